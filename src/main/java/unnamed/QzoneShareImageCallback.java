package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.connect.share.QzoneShare;
import com.tencent.tauth.IUiListener;
import com.tencent.utils.AsynLoadImgBack;

import java.util.ArrayList;

public class QzoneShareImageCallback implements AsynLoadImgBack {

    final QzoneShare share;
    final Bundle params;
    final Activity activity;
    final IUiListener listener;

    public QzoneShareImageCallback(QzoneShare _owner, Bundle _p, Activity act, IUiListener _listener) {
        this.share = _owner;
        this.params = _p;
        this.activity = act;
        this.listener = _listener;
    }

    @Override
    public void saved(int code, String uri) {

    }

    @Override
    public void batchSaved(int code, ArrayList<String> pathList) {
        if (code == 0) {
            params.putStringArrayList("imageUrl", pathList);
        }
        QzoneShare.a(share, activity, params, listener);
    }
}

package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.tencent.utils.AsynLoadImgBack;

import java.util.ArrayList;

public class QQShareFallbackCallback implements AsynLoadImgBack {

    final QQShare share;
    final Bundle params;
    final String localPath;
    final String remoteUrl;
    final IUiListener listener;
    final Activity activity;

    public QQShareFallbackCallback(QQShare _owner, Bundle _p, String _path, String _url, IUiListener _listener, Activity _activity) {
        this.share = _owner;
        this.params = _p;
        this.localPath = _path;
        this.remoteUrl = _url;
        this.listener = _listener;
        this.activity = _activity;
    }

    @Override
    public void saved(int code, String uri) {
        if (code == 0) {
            params.putString("", uri);
        } else if (TextUtils.isEmpty(localPath)
                && TextUtils.isEmpty(remoteUrl)) {
            if (listener != null) {
                listener.onError(new UiError(
                        -6, "",
                        null));
                com.tencent.b.a.g.a(
                        "" ,
                        "");
            }
            return;
        }
        QQShare.a(share, activity, params, listener);
    }

    @Override
    public void batchSaved(int code, ArrayList<String> pathList) {

    }
}

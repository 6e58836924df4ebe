/*
 * AsynLoadImgBack callback that continues a QzoneShare after a batch of images is saved. Only
 * batchSaved acts; the single-image saved callback is empty.
 */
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

    public QzoneShareImageCallback(QzoneShare share, Bundle params, Activity activity, IUiListener listener) {
        this.share = share;
        this.params = params;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void saved(int code, String uri) {

    }

    @Override
    public void batchSaved(int code, ArrayList<String> pathList) {
        // On code 0, the saved paths replace the imageUrl list in params. Any other code keeps the
        // old list. QzoneShare.a runs in both cases.
        if (code == 0) {
            params.putStringArrayList("imageUrl", pathList);
        }
        QzoneShare.a(share, activity, params, listener);
    }
}

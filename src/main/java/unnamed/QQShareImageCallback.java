/*
 * AsynLoadImgBack callback for an image save inside a QQShare. Code 0 writes the saved uri into
 * params. A failure continues with the original params if localPath or remoteUrl is non-empty.
 * With both empty, it reports UiError -6 when a listener exists and skips QQShare.a.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.tencent.utils.AsynLoadImgBack;

import java.util.ArrayList;

public class QQShareImageCallback implements AsynLoadImgBack {

    final QQShare share;
    final Bundle params;
    final String localPath;
    final String remoteUrl;
    final IUiListener listener;
    final Activity activity;

    public QQShareImageCallback(QQShare share, Bundle params, String localPath, String remoteUrl, IUiListener listener, Activity activity) {
        this.share = share;
        this.params = params;
        this.localPath = localPath;
        this.remoteUrl = remoteUrl;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void saved(int code, String uri) {
        if (code == 0) {
            // Replaces the image entry in params with the saved uri before the share goes on.
            params.putString("", uri);
        } else if (TextUtils.isEmpty(localPath)
                && TextUtils.isEmpty(remoteUrl)) {
            if (listener != null) {
                listener.onError(new UiError(
                        -6, "",
                        null));
                com.tencent.b.a.g.a(
                        "", "");
            }
            // The method returns here whether or not a listener was notified.
            return;
        }
        QQShare.a(share, activity, params, listener);
    }

    @Override
    public void batchSaved(int code, ArrayList<String> pathList) {

    }
}

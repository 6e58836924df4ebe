/*
 * Dialog cancel listener that turns a cancel into a completion. It hands the stored result to
 * listener.onComplete and skips the call when the listener is null.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.connect.auth.AuthAgent;
import com.tencent.tauth.IUiListener;

public class CancelListener implements DialogInterface.OnCancelListener {

    final AuthAgent.a owner;
    final IUiListener listener;
    final Object result;

    public CancelListener(AuthAgent.a owner, IUiListener listener, Object result) {
        this.owner = owner;
        this.listener = listener;
        this.result = result;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (listener != null) {
            listener.onComplete(result);
        }
    }
}

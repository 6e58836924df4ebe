package unnamed;

import android.content.DialogInterface;

import com.tencent.connect.auth.AuthAgent;
import com.tencent.tauth.IUiListener;

public class CancelListener implements DialogInterface.OnCancelListener {

    final AuthAgent.a owner;
    final IUiListener listener;
    final Object result;

    public CancelListener(AuthAgent.a _owner, IUiListener _listener, Object _result) {
        this.owner = _owner;
        this.listener = _listener;
        this.result = _result;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (listener != null) {
            listener.onComplete(result);
        }
    }
}

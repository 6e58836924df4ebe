/*
 * Cancel listener for a NetworkRequester's progress dialog: when the user cancels, it stops that
 * requester's most recent queued request, if there is one, and dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

class CancelDialogListener
        implements DialogInterface.OnCancelListener {
    final NetworkRequester requester;

    CancelDialogListener(NetworkRequester requester) {
        this.requester = requester;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (this.requester.request != null) {
            this.requester.request.cancel(); //volley取消请求
        }
        this.requester.dismissProgress(); //关闭进度条显示
    }
}

/*
 * Runs on the UI thread: if the helper's dialog is already showing, only its message changes, so
 * repeated calls reuse one dialog. Otherwise a new dialog is created, shown and stored in the
 * helper.
 */
package unnamed;

import android.app.ProgressDialog;

class ShowProgressTask implements Runnable {
	private final CharSequence message;

	final ProgressDialogHelper2 helper;

	ShowProgressTask(ProgressDialogHelper2 helper,
                     CharSequence message) {
		this.helper = helper;
		this.message = message;
	}

	public void run() {
		if ((this.helper.progressDialog != null)
				&& (this.helper.progressDialog.isShowing())) {
			this.helper.progressDialog.setMessage(this.message);
		} else {
			this.helper.dismissProgress();
			this.helper.progressDialog = new ProgressDialog(this.helper.activity);
			// Not cancelable, so the user cannot close it with back; it stays until
			// dismissProgress removes it.
			this.helper.progressDialog.setCancelable(false);
			this.helper.progressDialog.setMessage(this.message);
			this.helper.progressDialog.show();
		}
	}
}

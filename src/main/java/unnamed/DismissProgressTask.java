/*
 * Runs on the UI thread to dismiss the helper's showing progress dialog and clear the field,
 * swallowing any exception thrown while doing so.
 */
package unnamed;

class DismissProgressTask implements Runnable {
	final ProgressDialogHelper2 helper;

	DismissProgressTask(ProgressDialogHelper2 helper) {
		this.helper = helper;
	}

	public void run() {
		try {
			if (this.helper.isProgressShowing()) {
				this.helper.progressDialog.dismiss();
				this.helper.progressDialog = null;
			}
		} catch (Exception e) {
		}
	}
}

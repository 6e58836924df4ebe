/*
 * Shows and hides one ProgressDialog for an activity. Each change is posted to the UI thread as a
 * ShowProgressTask or DismissProgressTask, which read and replace the package-private
 * progressDialog field.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;

public class ProgressDialogHelper2 {
	
	Activity activity;
	/**
	 * Set by ShowProgressTask and cleared by DismissProgressTask; null while no dialog exists.
	 */
	ProgressDialog progressDialog;

	public ProgressDialogHelper2(Activity activity) {
		this.activity = activity;
	}

	public boolean isProgressShowing() {
		return this.progressDialog != null && this.progressDialog.isShowing();
	}

	public void showProgress() {
		showProgressWithId(AlipayResourceIds.getProcessingId());
	}

	public void showProgressWithId(int resId) {
		showProgressMessage(activity.getText(resId));
	}

	private void showProgressMessage(CharSequence message) {
		activity.runOnUiThread(new ShowProgressTask(this, message));
	}

	public void dismissProgress() {
		activity.runOnUiThread(new DismissProgressTask(this));
	}
}

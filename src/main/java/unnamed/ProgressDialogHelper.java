/*
 * Single shared helper for a progress dialog shown on the activity inherited from LoadingToast.
 * showProgress closes any earlier dialog and opens a new indeterminate one, which the back key can
 * cancel but an outside touch cannot. The other methods cancel the dialog, dismiss it silently, or
 * dismiss it and show a long toast. Every method except dismissProgress does nothing while the
 * activity is finishing.
 */
package unnamed;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.widget.Toast;

class ProgressDialogHelper extends LoadingToast {
    private ProgressDialog progressDialog = null;

    private static ProgressDialogHelper instance = null;

    /**
     * Created on the first call and returned on every later one.
     */
    public static final ProgressDialogHelper getInstance() {
    	if(instance == null) {
    		instance =  new ProgressDialogHelper();
    	}
    	return instance;
    }

	@Override
	public void cancelProgress() {
		// A null activity also passes this check.
		if(this.activity==null||!this.activity.isFinishing()) {
			if(this.progressDialog!=null&&this.progressDialog.isShowing()) {
				this.progressDialog.cancel();
			}
		}
	}

	@Override
	public void dismissWithToast(String msg) {
		if(this.activity==null||!this.activity.isFinishing()) {
			if(this.progressDialog!=null&&this.progressDialog.isShowing()) {
				this.progressDialog.dismiss();
			}
			// A null or empty message dismisses the dialog without a toast.
			if(!TextUtils.isEmpty(msg)) {
				Toast.makeText(this.activity, msg, Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	public void showProgress(String message) {
		if(this.activity==null||!this.activity.isFinishing()) {
			// A dialog still showing from an earlier call is closed first, so none is left open.
			dismissProgress("");
			progressDialog = new ProgressDialog(this.activity);
			if (!progressDialog.isShowing()) {
				progressDialog.setMessage(message);
				progressDialog.setIndeterminate(true);
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.setCancelable(true);
				progressDialog.show();
			}
		}

	}

	@Override
	public void dismissProgress(String msg) {
		try{
			if(this.progressDialog!=null) {
				if(this.progressDialog.isShowing()) {this.progressDialog.dismiss();}
			}
		} catch(Exception e){
			// Exceptions from dismissing are ignored, so this can be called in any state.
			;
		}

	}

}

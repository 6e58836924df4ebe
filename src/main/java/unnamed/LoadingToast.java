/*
 * Base for loading indicators. Every factory returns the object from
 * ProgressDialogHelper.getInstance, whatever kind is passed, and the convenience methods all
 * reduce to showProgress, dismissProgress or dismissWithToast.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

/** 加载提示：种类1为进度对话框(ProgressDialogHelper) */
public abstract class LoadingToast {
	protected Activity activity;

	public static LoadingToast getInstance(int kind, Context context) {
		LoadingToast toast = ProgressDialogHelper.getInstance();
		// Only an Activity context is stored. Any other context leaves the activity field as it
		// was, which may be null or an earlier screen.
		if (context instanceof Activity) {
			toast.activity = (Activity) context;
		}
		return toast;
	}

	public static LoadingToast create(int kind, Context context) {
		return getInstance(kind, context);
	}

	public static LoadingToast show(int kind, Activity activity) {
		return getInstance(kind, activity);
	}

	public abstract void cancelProgress();

	public abstract void dismissWithToast(String msg);

	public abstract void showProgress(String message);

	public abstract void dismissProgress(String msg);

	/**
	 * show, showLoading and setMessage all call showProgress, so setMessage also shows the
	 * progress.
	 */
	public void show(String message) {
		showProgress(message);
	}

	public void showLoading(String message) {
		showProgress(message);
	}

	public void setMessage(String message) {
		showProgress(message);
	}

	/**
	 * Passes an empty message to dismissProgress. The dismiss(String) overload, hide, showError
	 * and showMessage all go to dismissWithToast.
	 */
	public void dismiss() {
		dismissProgress("");
	}

	public void dismiss(String msg) {
		dismissWithToast(msg);
	}

	public void hide(String msg) {
		dismissWithToast(msg);
	}

	public void showError(String msg) {
		dismissWithToast(msg);
	}

	public void showMessage(String msg) {
		dismissWithToast(msg);
	}
}

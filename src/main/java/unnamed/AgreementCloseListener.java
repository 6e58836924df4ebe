/*
 * Click listener that finishes the UserAgreement screen it holds when the view it is set on is
 * clicked.
 */
package unnamed;

import android.view.View;

import cn.aldedor.androidApp.ui.view.UserAgreement;

public class AgreementCloseListener implements View.OnClickListener {

	final UserAgreement activity;

	public AgreementCloseListener(UserAgreement activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}

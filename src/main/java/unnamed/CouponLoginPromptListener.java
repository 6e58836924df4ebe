/*
 * Answer handler for the login prompt shown from PersonalFragment. Confirm starts the Login
 * activity from the fragment, and cancel does nothing.
 */
package unnamed;

import android.content.Intent;

import cn.aldedor.androidApp.ui.view.Login;

/**
 * Callback for the coupon-center login dialog. Confirm opens Login without the "login_key" extra
 * that goLogin adds; cancel does nothing.
 */
class CouponLoginPromptListener implements DialPopup.DialPopupCallback {
    final PersonalFragment fragment;

    CouponLoginPromptListener(PersonalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void submit() {
        // The fragment must still be attached when the dialog is answered. A null getActivity
        // makes the Intent constructor throw.
        fragment.startActivity(new Intent(fragment.getActivity(), Login.class));
    }

    @Override
    public void onCancel() {
    }
}

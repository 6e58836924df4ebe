/*
 * On click, asks the modify-phone screen to request a code for its current phone number, passing
 * along whether it is in binding mode.
 */
package unnamed;

import android.view.View;

import cn.aldedor.androidApp.ui.view.ModifyPhone;

public class PhoneSubmitListener implements View.OnClickListener {
    final ModifyPhone activity;

    public PhoneSubmitListener(ModifyPhone activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ModifyPhone.requestCode(activity, ModifyPhone.getPhoneNumber(activity), ModifyPhone.isBindingMode(activity));
    }
}

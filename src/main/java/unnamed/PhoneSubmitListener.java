package unnamed;

import android.view.View;

import cn.aldedor.androidApp.ui.view.ModifyPhone;

public class PhoneSubmitListener implements View.OnClickListener {
    final ModifyPhone phone;

    public PhoneSubmitListener(ModifyPhone phone) {
        this.phone = phone;
    }

    @Override
    public void onClick(View v) {
        // Requests a code for the entered number, passing the binding-mode flag as it stands at
        // click time.
        ModifyPhone.requestCode(phone, ModifyPhone.getPhoneNumber(phone), ModifyPhone.isBindingMode(phone));
    }
}

/*
 * Handles the bind-phone prompt that the recharge entry shows when no phone number is cached:
 * confirming opens ModifyPhone with extra 1, and cancelling does nothing.
 */
package unnamed;

import android.content.Intent;

import cn.aldedor.androidApp.ui.view.ModifyPhone;

class ModifyPhoneSubmitListener implements DialPopup.DialPopupCallback {
    final PersonalFragment fragment;

    ModifyPhoneSubmitListener(PersonalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void submit() {
        Intent intent = new Intent(fragment.getActivity(), ModifyPhone.class);
        intent.putExtra("modify_phone_extra", 1);
        fragment.getActivity().startActivity(intent);
    }

    @Override
    public void onCancel() {

    }
}

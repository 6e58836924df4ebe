/*
 * Handles the binding request response on the modify-phone screen. Success passes the stored user
 * id and the new number to changePhoneNumber, failure toasts a non-empty server message, and a
 * network error toasts a fixed retry text.
 */
package unnamed;

import android.text.TextUtils;

import cn.aldedor.androidApp.ui.view.ModifyPhone;

import com.android.volley.VolleyError;

public class PhoneBindCallback implements NetworkRequester.ResponseCallback {
    private final String newPhone;
    final ModifyPhone activity;

    public PhoneBindCallback(ModifyPhone activity, String newPhone) {
        this.activity = activity;
        this.newPhone = newPhone;
    }

    @Override
    public void onSuccess(Object response) {
        // A missing "user_id" preference yields 0, and that value is still passed on.
        activity.changePhoneNumber(ModifyPhone.getUserPreferences(activity).getInt("user_id", 0), newPhone);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFailure(String errMsg) {
        if (!TextUtils.isEmpty(errMsg)) {
            ToastHelper.makeToast(activity, errMsg).show();
        }
    }

    @Override
    public void onError(VolleyError error) {
        ToastHelper.makeToast(activity, "网络异常！请重试").show();
    }
}

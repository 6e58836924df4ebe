/*
 * Completes a phone change. On success it shows a toast, saves the new number under "phoneNum",
 * returns it to the caller in the "newPhoneNum" extra with result code 2000, and finishes the
 * screen. A failure toasts a non-empty server message and a network error a fixed text.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import cn.aldedor.androidApp.ui.view.ModifyPhone;

import com.android.volley.VolleyError;

public class PhoneChangeCallback implements NetworkRequester.ResponseCallback {
    private final String newPhone;
    final ModifyPhone activity;

    public PhoneChangeCallback(ModifyPhone activity, String newPhone) {
        this.activity = activity;
        this.newPhone = newPhone;
    }

    @Override
    public void onSuccess(Object response) {
        ToastHelper.makeToast(activity, "修改成功").show();
        ModifyPhone.getUserPreferences(activity).putString("phoneNum", newPhone);
        Intent data = new Intent();
        data.putExtra("newPhoneNum", newPhone);
        // The result is set before finish() so that it reaches the caller's onActivityResult.
        activity.setResult(2000, data);
        activity.finish();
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

/*
 * Handles the send-code request on the modify-phone screen. Success shows the code inputs if this
 * was a resend, leaves binding mode and starts the resend timer. A failure toasts a non-empty
 * server message and a network error a fixed text.
 */
package unnamed;

import android.text.TextUtils;

import cn.aldedor.androidApp.ui.view.ModifyPhone;

import com.android.volley.VolleyError;

public class SendCodeCallback implements NetworkRequester.ResponseCallback {
    private final boolean isResend;
    final ModifyPhone activity;

    public SendCodeCallback(ModifyPhone activity, boolean isResend) {
        this.activity = activity;
        this.isResend = isResend;
    }

    @Override
    public void onSuccess(Object response) {
        if (isResend) {
            activity.showCodeInputs();
        }
        // Binding mode is cleared on every success, whether or not this was a resend.
        ModifyPhone.setBindingMode(activity, false);
        ModifyPhone.getResendTimer(activity).start();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onError(VolleyError error) {
        ToastHelper.makeToast(activity, "网络异常,请重试!").show();
    }

    @Override
    public void onFailure(String errMsg) {
        if (!TextUtils.isEmpty(errMsg)) {
            ToastHelper.makeToast(activity, errMsg).show();
        }
    }
}

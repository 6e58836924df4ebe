/*
 * Handles the response to a request made from the old-phone screen. Success starts that screen's
 * resend timer, failure shows the server message, and a network error shows a fixed retry toast.
 */
package unnamed;

import android.text.TextUtils;

import cn.aldedor.androidApp.ui.view.ModifyPhoneOld;

import com.android.volley.VolleyError;

public class OldPhoneCountdownCallback implements NetworkRequester.ResponseCallback {
    final ModifyPhoneOld activity;

    public OldPhoneCountdownCallback(ModifyPhoneOld activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        ModifyPhoneOld.getResendTimer(activity).start();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFailure(String errMsg) {
        // A null or empty message shows nothing.
        if (!TextUtils.isEmpty(errMsg)) {
            ToastHelper.makeToast(activity, errMsg).show();
        }
    }

    @Override
    public void onError(VolleyError error) {
        ToastHelper.makeToast(activity, "网络异常！请重试").show();
    }
}

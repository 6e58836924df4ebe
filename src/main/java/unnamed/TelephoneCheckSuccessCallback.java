/*
 * On a successful phone check, it sets the application-wide AldedorApplication.isTestMode flag and
 * closes the TelephoneCheck screen. Failures and network errors are shown as toasts.
 */
package unnamed;

import cn.aldedor.androidApp.app.AldedorApplication;
import cn.aldedor.androidApp.ui.view.TelephoneCheck;

import com.android.volley.VolleyError;

public class TelephoneCheckSuccessCallback implements NetworkRequester.ResponseCallback {

    final TelephoneCheck activity;

    public TelephoneCheckSuccessCallback(TelephoneCheck activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final Object response) {
        // The flag is static, so it stays set for the rest of the process after this screen
        // closes.
        AldedorApplication.isTestMode = true;
        activity.finish();
    }

    @Override
    public void onFailure(final String message) {
        ToastHelper.makeToast(activity, message).show();
    }

    @Override
    public void onError(VolleyError error) {
        ToastHelper.makeToast(activity, "网络连接故障").show();
    }

    @Override
    public void onStart() {

    }
}

/*
 * Network callback for the TelephoneCheck screen that only reports problems. Success and start do
 * nothing, a non-empty failure message is toasted, and a network error shows a fixed
 * connection-fault toast.
 */
package unnamed;

import android.text.TextUtils;

import cn.aldedor.androidApp.ui.view.TelephoneCheck;

import com.android.volley.VolleyError;

public class TelephoneCheckFailureCallback implements NetworkRequester.ResponseCallback {

    final TelephoneCheck activity;

    public TelephoneCheckFailureCallback(TelephoneCheck activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final Object response) {

    }

    @Override
    public void onFailure(final String message) {
        if (!TextUtils.isEmpty(message))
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

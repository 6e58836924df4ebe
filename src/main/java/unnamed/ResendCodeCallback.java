/*
 * Handles the reply to a verification-code request on the third-party login screen. Success
 * relabels the code button with a 60-second resend text, restyles it and starts the screen's
 * timer. A non-empty failure message and network errors show toasts.
 */
package unnamed;

import android.graphics.Color;
import android.text.TextUtils;

import cn.aldedor.androidApp.R;
import cn.aldedor.androidApp.ui.view.ThirdPartiesLogin;

import com.android.volley.VolleyError;

public class ResendCodeCallback implements NetworkRequester.ResponseCallback {

    final ThirdPartiesLogin login;

    public ResendCodeCallback(ThirdPartiesLogin login) {
        this.login = login;
    }

    @Override
    public void onSuccess(Object response) {
        ThirdPartiesLogin.getCodeButton(login).setText("60秒后重发");
        ThirdPartiesLogin.getCodeButton(login).setBackgroundResource(R.drawable.modify_phone_reget_bg);
        ThirdPartiesLogin.getCodeButton(login).setTextColor(Color.parseColor("#FFBDA4"));
        // The timer starts only after the button already shows its waiting state.
        ThirdPartiesLogin.getTimer(login).start();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFailure(String message) {
        if (!TextUtils.isEmpty(message))
            ToastHelper.makeToast(login, message).show();
    }

    @Override
    public void onError(VolleyError error) {
        ToastHelper.makeToast(login, "网络异常！请重试").show();
    }
}

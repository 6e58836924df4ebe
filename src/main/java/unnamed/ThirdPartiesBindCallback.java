/*
 * Handles the reply to a phone-binding check on the third-party login screen. Success sends a
 * verification code to the phone given at construction. Any non-empty failure is shown as a fixed
 * toast saying the number is already registered.
 */
package unnamed;

import android.text.TextUtils;

import cn.aldedor.androidApp.ui.view.ThirdPartiesLogin;

import com.android.volley.VolleyError;

public class ThirdPartiesBindCallback implements NetworkRequester.ResponseCallback {

    final ThirdPartiesLogin login;
    private final String phone;

    public ThirdPartiesBindCallback(ThirdPartiesLogin login, String phone) {
        this.login = login;
        this.phone = phone;
    }

    @Override
    public void onSuccess(Object response) {
        login.sendCode(phone);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onError(VolleyError error) {
        ToastHelper.makeToast(login, "网络异常！").show();
    }

    @Override
    public void onFailure(String message) {
        // The server's message text is not shown; only its presence decides whether the toast
        // appears.
        if (!TextUtils.isEmpty(message))
            ToastHelper.makeToast(login, "该手机号已被注册！").show();
    }
}

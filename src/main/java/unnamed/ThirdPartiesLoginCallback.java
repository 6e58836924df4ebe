/*
 * Continues the third-party login flow. When the request succeeds, it asks the screen to bind the
 * account, passing the screen's stored user id with the open id, nickname and portrait captured at
 * construction. Non-empty failure messages and network errors appear as short toasts.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.Toast;

import cn.aldedor.androidApp.ui.view.ThirdPartiesLogin;

import com.android.volley.VolleyError;

public class ThirdPartiesLoginCallback implements NetworkRequester.ResponseCallback {

    final ThirdPartiesLogin login;
    private final String openId;
    private final String nickname;
    private final String portrait;

    public ThirdPartiesLoginCallback(ThirdPartiesLogin login, String openId, String nickname, String portrait) {
        this.login = login;
        this.openId = openId;
        this.nickname = nickname;
        this.portrait = portrait;
    }

    @Override
    public void onSuccess(Object response) {
        // The user id is read from the screen when the reply arrives, not when this callback was
        // built.
        login.bindAccount(ThirdPartiesLogin.getUserId(login), this.openId, this.nickname, this.portrait);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFailure(String message) {
        if (!TextUtils.isEmpty(message))
            Toast.makeText(login, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(VolleyError error) {
        Toast.makeText(login, "网络异常", Toast.LENGTH_SHORT).show();
    }
}

/*
 * Handles the reply to a third-party registration. On success it asks the login screen to bind the
 * third-party account, using the login type, user id, nickname and portrait given at construction.
 * Non-empty failure messages and network errors appear as short toasts.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.Toast;

import cn.aldedor.androidApp.ui.view.ThirdPartiesLogin;

import com.android.volley.VolleyError;

public class ThirdPartiesRegisterCallback implements NetworkRequester.ResponseCallback {

    final ThirdPartiesLogin login;
    private final int loginType;
    private final String userId;
    private final String nickname;
    private final String portrait;

    public ThirdPartiesRegisterCallback(ThirdPartiesLogin login, int loginType, String userId, String nickname, String portrait) {
        this.login = login;
        this.loginType = loginType;
        this.userId = userId;
        this.nickname = nickname;
        this.portrait = portrait;
    }

    @Override
    public void onSuccess(Object response) {
        // Binding starts only from this success path, so a failed or errored registration never
        // triggers it.
        login.bindThirdParty(loginType, userId, nickname, portrait);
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

/*
 * Finishes a third-party login once the server accepts it. Success stores the user id and phone
 * number in preferences and marks the login as successful under "is_success". It then opens Main
 * with login_flag 2 and finishes the login screen, so it leaves the back stack. Failures and
 * network errors show short toasts.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import cn.aldedor.androidApp.ui.view.Main;
import cn.aldedor.androidApp.ui.view.ThirdPartiesLogin;

import com.android.volley.VolleyError;

public class ThirdPartiesMainCallback implements NetworkRequester.ResponseCallback {

    final ThirdPartiesLogin login;
    private final int userId;
    private final String phoneNum;
    /**
     * Held with the other login details but not written to preferences.
     */
    private final String password;

    public ThirdPartiesMainCallback(ThirdPartiesLogin login, int userId, String phoneNum, String password) {
        this.login = login;
        this.userId = userId;
        this.phoneNum = phoneNum;
        this.password = password;
    }

    @Override
    public void onSuccess(Object response) {
        ThirdPartiesLogin.getPrefs(login).put("user_id", userId);
        ThirdPartiesLogin.getPrefs(login).put("phoneNum", phoneNum);
        ThirdPartiesLogin.getPrefs(login).remove("pwssword"); // 密码（及其MD5）不保存在本地
        // AddressDeleteClickListener reads this flag before it asks for a server delete.
        ThirdPartiesLogin.getPrefs(login).put("is_success", true);

        Intent intent = new Intent(login, Main.class);
        intent.putExtra("login_flag", 2);
        login.startActivity(intent);
        login.finish();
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

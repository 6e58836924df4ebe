/*
 * Edits the user's name. The field is prefilled from the username_key preference, and
 * checkUsername validates the text on submit. A valid name is sent with the stored user id to
 * AccountRepository.changeUsername, whose UserNameChangeCallback is given the new name. A failed
 * check shows a toast and sends nothing. getUserPreferences exposes the preference helper to code
 * outside the class.
 */
package cn.aldedor.androidApp.ui.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import cn.aldedor.androidApp.R;
import cn.aldedor.androidApp.ui.widget.ClearEditText;

import com.umeng.analytics.MobclickAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AccountRepository;
import unnamed.PreferenceHelper;
import unnamed.ToastHelper;
import unnamed.UserNameChangeCallback;

public class ModifyUserName extends BaseActivity implements View.OnClickListener {
    private ClearEditText usernameInput;
    private ImageButton backButton;
    private AccountRepository userService;
    private Button submitButton;
    private PreferenceHelper userPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_username);
        initViews();
        bindListeners();
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    private void initViews() {
        userPreferences = new PreferenceHelper(this);
        userService = new AccountRepository();
        backButton = (ImageButton) findViewById(R.id.settings_modify_username_back);
        submitButton = (Button) findViewById(R.id.settings_modify_username_btn);
        usernameInput = (ClearEditText) findViewById(R.id.modify_username_et);

        // A missing stored name leaves the field empty.
        usernameInput.setText(userPreferences.getString("username_key", ""));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.settings_modify_username_back:
                finish();
                break;
            case R.id.settings_modify_username_btn:
                String newUsername = usernameInput.getText().toString();
                // A missing user_id falls back to 0.
                int userId = userPreferences.getInt("user_id", 0);
                if (checkUsername(newUsername)) {
                    updateUsername(userId, newUsername);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure: empty, fewer than 4 characters, more than
     * 16, then the pattern. Each failure shows its own toast and returns false.
     */
    private boolean checkUsername(String username) {
        boolean flag = false;
        if (TextUtils.isEmpty(username)) {
            ToastHelper.makeToast(this, "请输入用户名").show();
        } else if (username.length() < 4) {
            ToastHelper.makeToast(this, "用户名不能少于4个字符").show();
        } else if (username.length() > 16) {
            ToastHelper.makeToast(this, "用户名不能多于16个字符").show();
        } else {
            // The first character must be a letter or an ideograph in U+4E00 to U+9FA5, followed
            // by 3 to 15 letters, digits, underscores or such ideographs, which matches the 4 to
            // 16 length bounds. For example, "ab_1" passes, "1abc" fails the pattern and "abc"
            // fails on length first.
            Pattern pattern = Pattern.compile("^[a-zA-Z\u4e00-\u9fa5]{1}[0-9a-zA-Z_\u4e00-\u9fa5]{3,15}$");
            Matcher matcher = pattern.matcher(username);
            if (!matcher.find()) {
                ToastHelper.makeToast(this, "用户名必须由中文字母数字组成,以中文或字母开头").show();
            } else {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Does no validation itself; onClick calls it only after checkUsername passes.
     */
    public void updateUsername(int userId, String username) {
        userService.changeUsername(this, userId, username,
                new UserNameChangeCallback(this, username));
    }

    public static PreferenceHelper getUserPreferences(ModifyUserName modifyUserName) {
        return modifyUserName.userPreferences;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd so the events pair up.
        MobclickAgent.onPageStart("改用户名");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("改用户名");
        MobclickAgent.onPause(this);
    }
}

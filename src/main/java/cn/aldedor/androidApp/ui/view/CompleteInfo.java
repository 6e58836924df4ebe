/*
 * Screen that completes a new account with a nickname and password, using the phone number stored
 * under "phoneNum". A submit tap copies the inputs into fields and validates them locally; only
 * then is AccountCheckApi asked to check the username. Registration and login follow through
 * RegistrationRepository and LoginApi, reached through the static call* entry points marked for
 * callbacks. The static getters expose the views, the preference helper and the last inputs.
 */
package cn.aldedor.androidApp.ui.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import cn.aldedor.androidApp.R;

import com.umeng.analytics.MobclickAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AccountCheckApi;
import unnamed.LoginApi;
import unnamed.RegistrationRepository;
import unnamed.CompleteInfoCallback;
import unnamed.RegisterCallback;
import unnamed.CompleteInfoLoginListener;
import unnamed.PreferenceHelper;
import unnamed.ToastHelper;

public class CompleteInfo extends BaseActivity implements View.OnClickListener {

    private ImageButton backButton;
    private Button submitButton;
    private EditText usernameEdit, passwordEdit, ensurePasswordEdit;
    /**
     * Last submitted values, set before validation, so the static getters return them even when
     * validation fails.
     */
    private String username, password, confirmPassword, phoneNumber;
    private PreferenceHelper preferenceHelper;

    private RegistrationRepository registerService;
    private LoginApi loginApi;
    private AccountCheckApi usernameChecker;

    /**
     * The simple class name, so log lines read "CompleteInfo".
     */
    private static final String LOG_TAG = CompleteInfo.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.complete_info);
        initViews();
        bindListeners();
    }

    private void initViews() {
        preferenceHelper = new PreferenceHelper(this);
        registerService = new RegistrationRepository();
        usernameChecker = new AccountCheckApi();
        loginApi = new LoginApi();
        backButton = (ImageButton) findViewById(R.id.complete_info_back);
        submitButton = (Button) findViewById(R.id.complete_info_btn);
        usernameEdit = (EditText) findViewById(R.id.complete_info_et_username);
        passwordEdit = (EditText) findViewById(R.id.complete_info_et_pwd);
        ensurePasswordEdit = (EditText) findViewById(R.id.complete_info_et_ensure);
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回按钮
            case R.id.complete_info_back:
                // Back only finishes; nothing entered is kept.
                finish();
                break;
            case R.id.complete_info_btn:
                username = usernameEdit.getText().toString();
                password = passwordEdit.getText().toString();
                confirmPassword = ensurePasswordEdit.getText().toString();
                // A missing phone number reads as empty, which makes validation fail without a
                // toast.
                phoneNumber = preferenceHelper.getString("phoneNum", "");
                Log.i(LOG_TAG, phoneNumber);
                // checkUsername runs only when every check passes.
                if (validateInput(username, password, confirmPassword, phoneNumber)) {
                    checkUsername(username);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 验证输入
     *
     * @param username        用户昵称
     * @param password        用户密码
     * @param confirmPassword 密码重复输入，用于校验
     * @param phoneNumber     用户手机号
     * @return 账号密码是否合法正确
     */
    private boolean validateInput(String username, String password, String confirmPassword, String phoneNumber) {
        // Any empty field returns false with no message shown.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)
                || TextUtils.isEmpty(confirmPassword) || TextUtils.isEmpty(phoneNumber)) {
            return false;
        }

        // 验证用户名的合法性
        if (username.length() < 4) {
            ToastHelper.makeToast(this, "用户名不能少于4个字符").show();
            return false;
        } else if (username.length() > 16) {
            ToastHelper.makeToast(this, "用户名不能多于16个字符").show();
            return false;
        } else {
            String regex = "^[a-zA-Z\u4e00-\u9fa5]{1}[0-9a-zA-Z_\u4e00-\u9fa5]{3,15}$";
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(username);
            // With the ^ and $ anchors, find succeeds only if the whole name matches.
            if (!matcher.find()) {
                ToastHelper.makeToast(this, "昵称须由数字、字母、中文组成，且以中文或字母开头！").show();
                return false;
            }
        }

        //当用户名为合法值时，验证密码的合法性
        if (!confirmPassword.equals(password)) {
            // The mismatch check comes before the length check: "12345" typed twice gets the
            // length message, while differing entries get this one whatever their length. Accepted
            // lengths are 6 to 16 inclusive.
            ToastHelper.makeToast(this, "俩次输入的密码不一致！").show();
            return false;
        } else if (password.length() < 6 || password.length() > 16) {
            ToastHelper.makeToast(this, "密码长度应该为6-16位").show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * 校验用户名
     */
    private void checkUsername(String username) {
        // The result goes to CompleteInfoCallback, which may continue through callRegister or
        // callLogin.
        usernameChecker.checkUserName(this, username, new CompleteInfoCallback(this));
    }
    //*********************给Callback调用**************************************
    public static void callRegister(CompleteInfo completeInfo, String userName, String password, String confirmPassword, String phoneNumber)
    {
        // Static entry that lets the callback reach the private register method.
        completeInfo.register(userName, password, confirmPassword, phoneNumber);
    }

    private void register(String userName, String password, String confirmPassword,
                          String phoneNumber) {
        // The password is also handed to the callback for the login after registration.
        registerService.register(this, userName, password, confirmPassword, phoneNumber, new RegisterCallback(this, password));
    }

    //*********************给Callback调用**************************************
    public static void callLogin(CompleteInfo completeInfo, String userName, String password, String rruid)
    {
        // Static entry to the private login method; rruid is passed through unchanged.
        completeInfo.login(userName, password, rruid);
    }

    private void login(String userName, String password, String rruid) {
        // Passes the password on to the listener as well as to the login call.
        loginApi.login(this, userName, password, rruid, new CompleteInfoLoginListener(this, password));
    }


    // accessors -------------------------------------------------------------------------------------------------------
    public static EditText getUsernameEdit(CompleteInfo completeInfo)
    {
        return completeInfo.usernameEdit;
    }
    public static EditText getPasswordEdit(CompleteInfo completeInfo)
    {
        return completeInfo.passwordEdit;
    }
    public static EditText getEnsurePasswordEdit(CompleteInfo completeInfo)
    {
        return completeInfo.ensurePasswordEdit;
    }
    public static PreferenceHelper getPreferenceHelper(CompleteInfo completeInfo)
    {
        return  completeInfo.preferenceHelper;
    }
    /**
     * Exposes LOG_TAG, the class's simple name.
     */
    public static String getTag()
    {
        return LOG_TAG;
    }
    public static RegistrationRepository getRegisterService(CompleteInfo completeInfo)
    {
        return completeInfo.registerService;
    }
    public static String getUsername(CompleteInfo completeInfo)
    {
        return  completeInfo.username;
    }
    public static String getPassword(CompleteInfo completeInfo)
    {
        return  completeInfo.password;
    }
    public static String getConfirmPassword(CompleteInfo completeInfo)
    {
        return  completeInfo.confirmPassword;
    }
    public static String getPhoneNumber(CompleteInfo completeInfo)
    {
        return  completeInfo.phoneNumber;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page analytics for this screen, paired with onPageEnd in onPause.
        MobclickAgent.onPageStart("完善资料");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("完善资料");
        MobclickAgent.onPause(this);
    }

}

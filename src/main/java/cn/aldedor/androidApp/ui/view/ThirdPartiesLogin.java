/*
 * Collects a phone number, SMS code and password from a user who arrives from a social login,
 * identified by the SHARE_MEDIA value passed in. onCreate reads the media type, user id and name
 * from the launching intent's "data" bundle and shows a matching greeting. The get-code button
 * validates the phone and sends it to checkPhoneNum with a ThirdPartiesBindCallback. The submit
 * button validates all four fields and sends the phone and code to checkCode with a
 * ThirdPartiesLoginCallback. The public methods sendCode, bindAccount and bindThirdParty issue the
 * resend, phone-change and password requests, and the static getters expose the code button, user
 * id, preferences and countdown timer to code that holds this activity.
 */
package cn.aldedor.androidApp.ui.view;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.aldedor.androidApp.R;
import cn.aldedor.androidApp.ui.widget.ClearEditText;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.regex.Pattern;

import unnamed.AccountCheckApi;
import unnamed.AccountRepository;
import unnamed.ThirdPartiesBindCallback;
import unnamed.ResendCodeCallback;
import unnamed.ThirdPartiesLoginCallback;
import unnamed.ThirdPartiesRegisterCallback;
import unnamed.ThirdPartiesMainCallback;
import unnamed.PreferenceHelper;
import unnamed.CommonUtils;
import unnamed.ToastHelper;

/**
 * Every request made here hands this activity to its callback object, so server replies reach this
 * instance.
 */
public class ThirdPartiesLogin extends BaseActivity implements
		View.OnClickListener {
    private ImageButton backButton;
    private TextView usernameView;
    private TextView mediaView;
    private ClearEditText phoneEdit;
    private ClearEditText codeEdit;
    private ClearEditText passwordEdit;
    private ClearEditText confirmPasswordEdit;
    private Button codeButton;
    private Button submitButton; //注册
    private AccountCheckApi accountApi;
    private AccountRepository thirdPartyApi;
    private int userId;
    private String userName;
    private PreferenceHelper prefs;
    /**
     * Built in initViews with a 60 000 ms span that ticks every 1 000 ms; this class only creates
     * it and exposes it through getTimer.
     */
    private CodeCountDownTimer timer;
    private ProgressDialog progressDialog;

    /**
     * Static accessors give code that holds only the activity reference access to private fields.
     */
    public static Button getCodeButton(ThirdPartiesLogin activity) {
        return activity.codeButton;
    }

    public static int getUserId(ThirdPartiesLogin activity) {
        return activity.userId;
    }

    public static PreferenceHelper getPrefs(ThirdPartiesLogin activity) {
        return activity.prefs;
    }

    public static CodeCountDownTimer getTimer(ThirdPartiesLogin activity) {
        return activity.timer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sms_login);
        // Must follow setContentView, because initViews looks up views in the sms_login layout and
        // findViewById returns null before that layout is set.
        initViews();
    }

    private void initViews() {
	    timer = new CodeCountDownTimer(60000, 1000);
        prefs = new PreferenceHelper(this);
        accountApi = new AccountCheckApi();
        thirdPartyApi = new AccountRepository();

        usernameView = (TextView) findViewById(R.id.sms_login_textview_username);
        mediaView = (TextView) findViewById(R.id.sms_login_textview_media);
        phoneEdit = (ClearEditText) findViewById(R.id.sms_login_phone);
        codeEdit = (ClearEditText) findViewById(R.id.sms_login_verfify_code);
        passwordEdit = (ClearEditText) findViewById(R.id.sms_login_et_pwd);
        confirmPasswordEdit = (ClearEditText) findViewById(R.id.sms_login_et_repwd);
        codeButton = (Button) findViewById(R.id.sms_login_get_message_code);
        submitButton = (Button) findViewById(R.id.sms_login_btn);
        backButton = (ImageButton) findViewById(R.id.sms_login_btn_back);

        // The launching intent must carry a "data" bundle, otherwise data is null and the next line
        // throws. "id" defaults to 0 when missing.
        Bundle data = getIntent().getBundleExtra("data");
        // Any media other than QQ or SINA falls to the last branch and gets the third greeting;
        // this includes a missing entry, which reads as null.
        SHARE_MEDIA media = (SHARE_MEDIA) data.getSerializable("media");
        userId = data.getInt("id");
        userName = data.getString("name");
        if (media == SHARE_MEDIA.QQ) {
            mediaView.setText("亲爱的QQ用户:");
        } else if (media == SHARE_MEDIA.SINA) {
            mediaView.setText("亲爱的新浪微博用户:");
        } else {
            mediaView.setText("亲爱的人人用户");
        }
        // When name is null or empty, the username view keeps its layout text.
        if (!TextUtils.isEmpty(userName)) {
            usernameView.setText(userName);
        }
        codeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    // 向服务器发送手机号，检查是否已经注册
    private void checkPhone(String phoneNum) {
        // The callback also receives the phone number, so it can use that number after the server
        // replies.
        accountApi.checkPhoneNum(this, phoneNum, new ThirdPartiesBindCallback(this, phoneNum));
    }

    /**
     * Requests an SMS code for phoneNum and routes the reply to ResendCodeCallback; no code in
     * this class calls it, so the call comes from outside through the activity reference.
     */
    public void sendCode(String phoneNum) {
        accountApi.sendCheckCode(this, phoneNum, new ResendCodeCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sms_login_btn_back:
                finish();
                break;
            case R.id.sms_login_get_message_code:
                // The empty check runs first, so the user sees the missing-number toast rather
                // than the bad-format one; only a number that passes CommonUtils.isValidPhone
                // reaches the server.
                if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
                    ToastHelper.makeToast(this, "请输入手机号").show();
                } else if (!CommonUtils.isValidPhone(phoneEdit.getText()
                        .toString())) {
                    ToastHelper.makeToast(this, "请输入正确的手机号码").show();
                } else {
                    checkPhone(phoneEdit.getText().toString());
                }
                break;
            case R.id.sms_login_btn: //注册操作
                String phone = phoneEdit.getText().toString();
                String code = codeEdit.getText().toString();
                String password = passwordEdit.getText().toString();
                String confirmPassword = confirmPasswordEdit.getText().toString();

                // register runs only when validateInput returns true; on false, validateInput has
                // already shown its toast.
                if (validateInput(phone, code, password, confirmPassword)) {
                    register(phone, code, password, confirmPassword);
                }
                break;
            default:
                break;
        }
    }

    /**
     * This only sends the phone and code for verification; the password and its confirmation
     * travel inside ThirdPartiesLoginCallback for use after the reply.
     */
    private void register(final String phone, final String code,
                          String password, String confirmPassword) {
        //验证码校验回调
        accountApi.checkCode(this, phone, code,
                new ThirdPartiesLoginCallback(this, phone, password, confirmPassword));
    }

    /**
     * Asks thirdPartyApi.changePhoneNum to attach the phone to account mealId, and forwards all
     * four values to ThirdPartiesRegisterCallback.
     */
    public void bindAccount(final int mealId, final String phone,
                            final String password, final String confirmPassword) {
        thirdPartyApi.changePhoneNum(this,
                mealId, phone,
                new ThirdPartiesRegisterCallback(this, mealId, phone, password, confirmPassword));
    }

    /**
     * Sends the password and its confirmation to setPassword for account id;
     * ThirdPartiesMainCallback gets the id, phone and password but not the confirmation.
     */
    public void bindThirdParty(final int id, final String phone,
                               final String password, final String confirmPassword) {
        thirdPartyApi.setPassword(this, id, password, confirmPassword,
                new ThirdPartiesMainCallback(this, id, phone, password));
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which alone gets a toast: phone
     * present, phone valid, six-digit code, passwords equal, then length. The phone checks read
     * phoneEdit directly, not the phone argument.
     */
    private boolean validateInput(String phone, String code, String password,
                                  String confirmPassword) {
        // 验证手机号，返回boolean
        boolean isValid = false;
        if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
            ToastHelper.makeToast(this, "请输入手机号").show();
        } else if (!CommonUtils
                .isValidPhone(phoneEdit.getText().toString())) {
            ToastHelper.makeToast(this, "请输入正确的手机号码").show();
        } else if (!Pattern.compile("^\\d{6}$").matcher(code)
                .find()) {
            ToastHelper.makeToast(this, "请输入正确的验证码！").show();
        } else if (!(confirmPassword.equals(password))) {
            ToastHelper.makeToast(this, "俩次输入的密码不一致！").show();
        } else if ((password.length() < 6) || (password.length() > 16)) {
            ToastHelper.makeToast(this, "密码长度应该为6-16位").show();
        } else {
            isValid = true;
        }
        return isValid;
    }

    /**
     * A non-static inner class, so its callbacks can reach the enclosing activity's code button.
     */
    public class CodeCountDownTimer extends CountDownTimer {
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Restores the button fully: clickable again, retry text, the orange text color and the
         * selector background.
         */
        @Override
        public void onFinish() {
            getCodeButton(ThirdPartiesLogin.this).setClickable(true);
            getCodeButton(ThirdPartiesLogin.this).setText("重新获取验证码");
            getCodeButton(ThirdPartiesLogin.this).setTextColor(
                    Color.parseColor("#ff7744"));
            getCodeButton(ThirdPartiesLogin.this).setBackgroundResource(
                    R.drawable.btn_get_code_selector);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getCodeButton(ThirdPartiesLogin.this).setClickable(false);
            getCodeButton(ThirdPartiesLogin.this).setText(
                    (millisUntilFinished / 1000) + "秒后重发");
        }
    }
}

/*
 * Drives phone-number registration with an SMS code. Asking for a code validates the number and
 * calls checkPhoneNum. The public sendCode calls sendCheckCode, and CodeTimer turns the get-code
 * button into a sixty-second countdown. Registering requires a six-digit code, the agreement
 * checkbox and a valid phone, then checks the code through AccountCheckApi. Network replies go to
 * callback objects built with this activity, and onCreate also starts ApplicationInitTask on a
 * background thread.
 */
package cn.aldedor.androidApp.ui.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.aldedor.androidApp.R;

import com.umeng.analytics.MobclickAgent;

import java.util.regex.Pattern;

import unnamed.AccountCheckApi;
import unnamed.ApplicationInitTask;
import unnamed.RegistCodeCallback;
import unnamed.RegistCountdownCallback;
import unnamed.RegistPhoneCallback;
import unnamed.PreferenceHelper;
import unnamed.CommonUtils;
import unnamed.ToastHelper;

public class Regist extends BaseActivity implements View.OnClickListener {

    private ImageButton backButton;
    private Button registButton;
    private Button getCodeButton;

    /* 注册页面的两个输入框 */
    private EditText phoneEdit;
    private EditText codeEdit;
    /* 手机号码和验证码 */
    private String phone;
    private String code;

    private CheckBox agreeCheckBox;
    private TextView agreementView;

    private AccountCheckApi registerApi;

    private CodeTimer codeTimer;
    private PreferenceHelper prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.regist);
        // The init task runs on its own thread, so only a failure to create or start that thread
        // is caught here, not errors inside the task.
        try {
            // 在后台线程中执行初始化任务
            new Thread(new ApplicationInitTask(this)).start();
        } catch (Exception e) {
            Log.d("Mytag", "定位异常" + e.getMessage());
        }
        initViews();
        bindListeners();
    }

    /**
     * 初始化组件
     */
    private void initViews() {
        // Sixty seconds in one-second ticks; the timer is created here but never started in this
        // class, and getCodeTimer hands it out.
        codeTimer = new CodeTimer(60 * 1000, 1000);
        prefs = new PreferenceHelper(this);
        registerApi = new AccountCheckApi();
        backButton = (ImageButton) findViewById(R.id.regist_back);
        registButton = (Button) findViewById(R.id.regist_btn);
        getCodeButton = (Button) findViewById(R.id.regist_get_message_code);
        phoneEdit = (EditText) findViewById(R.id.regist_phone);
        codeEdit = (EditText) findViewById(R.id.regist_verfify_code);
        agreeCheckBox = (CheckBox) findViewById(R.id.regist_cb);
        agreementView = (TextView) findViewById(R.id.regist_user_agree);
    }

    /**
     * 绑定事件
     */
    private void bindListeners() {
        backButton.setOnClickListener(this);
        registButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        agreementView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.regist_back:
                finish();
                break;
            case R.id.regist_get_message_code:
                // The number is stored in the field before any check, so an invalid entry still
                // overwrites the last phone.
                phone = phoneEdit.getText().toString();
                if (TextUtils.isEmpty(phone)) {

                    ToastHelper.makeToast(this, "请输入手机号码").show();
                } else if (!CommonUtils.isValidPhone(phone)) {
                    ToastHelper.makeToast(this, "请输入正确的手机号码").show();
                } else {
                    // This step only calls checkPhoneNum; sending the code itself is the separate
                    // public sendCode.
                    requestCode(phone);
                }
                break;
            case R.id.regist_btn:
                code = codeEdit.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    ToastHelper.makeToast(this, "请输入验证码").show();
                } else if (!Pattern.compile("^\\d{6}$").matcher(code).find()) {
                    ToastHelper.makeToast(this, "请输入正确的验证码！").show();
                } else if (!agreeCheckBox.isChecked()) {
                    ToastHelper.makeToast(this, "请先同意易餐用户协议!").show();
                } else {
                    // The phone is read and validated again here because the field may have
                    // changed since the code was requested.
                    phone = phoneEdit.getText().toString();
                    if (!CommonUtils.isValidPhone(phone)) {
                        ToastHelper.makeToast(this, "请输入正确的手机号码").show();
                    } else {
                        register(phone, code);
                    }
                }
                break;
            case R.id.regist_user_agree:
                startActivity(new Intent(this, UserAgreement.class));
                break;
            default:
                break;
        }

    }

    /**
     * 获取验证码
     */
    private void requestCode(String phoneNum) {
        registerApi.checkPhoneNum(this, phoneNum, new RegistCodeCallback(this, phoneNum));
    }

    /**
     * 发送验证码
     */
    public void sendCode(String phoneNum) {
        // Public, unlike requestCode and register; RegistCountdownCallback receives this activity
        // for the reply.
        registerApi.sendCheckCode(this, phoneNum, new RegistCountdownCallback(this));
    }

    /**
     * 校验验证码并注册
     */
    private void register(String phone, String code) {
        // Passes phone and code to checkCode; what happens after a correct code is up to
        // RegistPhoneCallback.
        registerApi.checkCode(this, phone, code, new RegistPhoneCallback(this, phone));
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("注册界面");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("注册界面");
        MobclickAgent.onPause(this);
    }

    /**
     * 验证码计时器，用于计时
     */
    public class CodeTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and
         *                          {@link #onFinish()} is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public CodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Keeps the button unclickable for the whole countdown. For example, 59400 ms left
            // shows 59, because of integer division by 1000.
            getCodeButton.setClickable(false);
            getCodeButton.setBackgroundColor(Color.parseColor("#FF7744"));
            getCodeButton.setTextColor(Color.parseColor("#FFBDA4"));
            getCodeButton.setText(millisUntilFinished / 1000 + "秒后重发");
        }

        @Override
        public void onFinish() {
            // Restores clickability and the selector background that onTick replaced with a flat
            // color.
            getCodeButton.setClickable(true);
            getCodeButton.setText("重新获取验证码");
            getCodeButton.setTextColor(Color.parseColor("#ff7744"));
            getCodeButton.setBackgroundResource(R.drawable.btn_get_code_selector);
        }
    }

    /**
     * Static accessors take the activity explicitly so code outside the class can reach its
     * preferences and timer.
     */
    public static PreferenceHelper getPrefs(Regist regist) {
        return regist.prefs;
    }

    public static CodeTimer getCodeTimer(Regist regist) {
        return regist.codeTimer;
    }
}

/*
 * Verifies the currently bound phone before it can be changed. The number comes from the phoneNum
 * preference, is shown masked, and is used both to request a code and to check the entered one.
 * The get-code button sends a code through AccountCheckApi with OldPhoneCountdownCallback. The
 * submit button checks a six-character code with OldPhoneVerifiedCallback. OldPhoneResendTimer
 * restyles and disables the get-code button during a 60-second countdown, then makes it clickable
 * again. getResendTimer exposes the timer to code outside the class.
 */
package cn.aldedor.androidApp.ui.view;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.aldedor.androidApp.R;

import com.umeng.analytics.MobclickAgent;

import unnamed.AccountCheckApi;
import unnamed.OldPhoneCountdownCallback;
import unnamed.OldPhoneVerifiedCallback;
import unnamed.PreferenceHelper;
import unnamed.ToastHelper;

public class ModifyPhoneOld extends BaseActivity implements View.OnClickListener {
    private ImageButton backButton;
    private Button submitButton, getCodeButton;
    private EditText codeInput;
    private PreferenceHelper userPreferences;
    private AccountCheckApi smsService;
    private OldPhoneResendTimer resendTimer;
    private TextView hintText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_phone_verify_oldphone);
        initViews();
        bindListeners();
    }

    private void initViews() {
        userPreferences = new PreferenceHelper(this);
        smsService = new AccountCheckApi();
        // Ticks each second for 60 s; other code reaches it through getResendTimer.
        resendTimer = new OldPhoneResendTimer(60000, 1000);
        backButton = (ImageButton) findViewById(R.id.modify_phone_verify_old_btn_back);
        submitButton = (Button) findViewById(R.id.modify_phone_old_btn);
        getCodeButton = (Button) findViewById(R.id.modify_phone_verify_old_btn_get_code);
        codeInput = (EditText) findViewById(R.id.modify_phone_verify_old_et_code);
        hintText = (TextView) findViewById(R.id.modify_phone_verify_old_textview);
        // Shows the first three characters, four stars and everything from index 7 on; with an
        // 11-digit number that leaves the first three and last four digits.
        String maskedPhone = userPreferences.getString("phoneNum", "").substring(0, 3) + "****" + userPreferences.getString("phoneNum", "").substring(7);
        hintText.setText("已绑定手机号" + maskedPhone);
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Read on every click, so each action uses the number stored at that moment.
        String phoneNumber = userPreferences.getString("phoneNum", "");
        switch (v.getId()) {
            case R.id.modify_phone_verify_old_btn_back:
                finish();
                break;
            case R.id.modify_phone_verify_old_btn_get_code:
                // Without a stored number this button silently does nothing.
                if (!TextUtils.isEmpty(phoneNumber)) {
                    sendCode(phoneNumber);
                }
                break;
            case R.id.modify_phone_old_btn:
                final String checkCode = codeInput.getText().toString();
                // Empty input and wrong length get different toasts. Only input of exactly six
                // characters, of any kind, is sent for checking.
                if (TextUtils.isEmpty(checkCode)) {
                    ToastHelper.makeToast(this, "请输入验证码").show();
                } else if (checkCode.length() != 6) {
                    ToastHelper.makeToast(this, "请输入正确的验证码").show();
                } else {
                    verifyCode(phoneNumber, checkCode);
                }
                break;
            default:
                break;
        }
    }

    protected void sendCode(String phone) {
        // The reply is handled by OldPhoneCountdownCallback, built with this activity.
        smsService.sendCheckCode(this, phone, new OldPhoneCountdownCallback(this));
    }

    private void verifyCode(String phoneNumber, String checkCode) {
        smsService.checkCode(this, phoneNumber, checkCode, new OldPhoneVerifiedCallback(this));
    }

    public class OldPhoneResendTimer extends CountDownTimer {

        public OldPhoneResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick reapplies the countdown style, disables the button and shows whole seconds
            // left by integer division, e.g. 45600 ms shows 45.
            getCodeButton.setText("60秒后重发");
            getCodeButton.setBackgroundResource(R.drawable.modify_phone_reget_bg);
            getCodeButton.setTextColor(Color.parseColor("#FFBDA4"));
            getCodeButton.setClickable(false);
            getCodeButton.setText(millisUntilFinished / 1000 + "秒后重发");
        }

        @Override
        public void onFinish() {
            // Re-enables the button and switches it to its selector background and accent color.
            getCodeButton.setClickable(true);
            getCodeButton.setText("重新获取验证码");
            getCodeButton.setTextColor(Color.parseColor("#ff7744"));
            getCodeButton.setBackgroundResource(R.drawable.modify_phone_verify_old_btn_get_code_selector);
        }
    }


    public static OldPhoneResendTimer getResendTimer(ModifyPhoneOld modifyPhoneOld) {
        return modifyPhoneOld.resendTimer;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd so the events pair up.
        MobclickAgent.onPageStart("修改电话");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("修改电话");
        MobclickAgent.onPause(this);
    }
}

/*
 * Binds or replaces the account's phone number in two stages. The first stage accepts a number of
 * exactly 11 digits starting with 1 and asks AccountCheckApi to send a code, passing bindingMode
 * as SendCodeCallback's resend flag. showCodeInputs then rebuilds the screen in code, replacing
 * the number field and button with a masked hint, a code field, a resend button and a finish
 * button. Those buttons' listeners and the callbacks all receive this activity. They can use the
 * static accessors and the public requestCode, submitNewPhone and changePhoneNumber methods.
 * PhoneResendTimer drives the resend countdown and is cancelled in onDestroy.
 */
package cn.aldedor.androidApp.ui.view;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.aldedor.androidApp.R;
import cn.aldedor.androidApp.ui.widget.ClearEditText;

import com.umeng.analytics.MobclickAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AccountCheckApi;
import unnamed.AccountRepository;
import unnamed.CodeVerifyClickListener;
import unnamed.PhoneBindCallback;
import unnamed.PhoneChangeCallback;
import unnamed.PhoneSubmitListener;
import unnamed.PreferenceHelper;
import unnamed.SendCodeCallback;
import unnamed.ToastHelper;

public class ModifyPhone extends BaseActivity implements View.OnClickListener {
    private ClearEditText codeInput;
    private ImageButton backButton;
    private Button nextButton;
    private Button resendButton;
    private EditText phoneInput;
    private TextView titleText;
    private PreferenceHelper userPreferences;
    AccountCheckApi smsService;
    private AccountRepository accountService;
    /**
     * Counts down 60 s in 1 s ticks for the resend button; this class only creates and cancels it.
     */
    private PhoneResendTimer resendTimer;
    /**
     * The number last submitted from the first stage; showCodeInputs masks it, so it must be set
     * before that runs.
     */
    private String phoneNumber;
    /**
     * Starts true and is passed as the second argument of sendVerifyCode by the first-stage
     * button; setBindingMode lets other code change it.
     */
    private boolean bindingMode = true;
    private LinearLayout parentLayout;
    private RelativeLayout editLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_phonenumber);
        initViews();
    }

    private void initViews() {
        userPreferences = new PreferenceHelper(this);
        backButton = (ImageButton) findViewById(R.id.modify_phone_btn_back);
        resendTimer = new PhoneResendTimer(60000, 1000);
        smsService = new AccountCheckApi();
        accountService = new AccountRepository();

        parentLayout = (LinearLayout) findViewById(R.id.modify_phone_parent);
        editLayout = (RelativeLayout) findViewById(R.id.modify_phone_edit_layout);
        nextButton = (Button) findViewById(R.id.modify_phone_btn);
        phoneInput = (EditText) findViewById(R.id.modify_phone_et_number);
        titleText = (TextView) findViewById(R.id.modify_phone_title_textview);
        // An extra value of 1 only changes the title; the flow stays the same.
        if (getIntent().getIntExtra("modify_phone_extra", 0) == 1) {
            titleText.setText("绑定手机号");
        }

        nextButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.modify_phone_btn_back:
                this.finish();
                break;
            case R.id.modify_phone_btn:
                phoneNumber = phoneInput.getText().toString();

                // The pattern is anchored to the whole string: a 1 followed by exactly ten digits
                // passes. Ten or twelve digits, a leading 2, or surrounding spaces fail.
                Pattern pattern = Pattern.compile("^1\\d{10}$");
                Matcher matcher = pattern.matcher(phoneNumber);
                if (matcher.find()) {
                    sendVerifyCode(phoneNumber, bindingMode);
                } else {
                    ToastHelper.makeToast(this, "请输入正确的手机号码").show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Static entry point that sends a code to any given phone with the caller's own resend flag.
     */
    public static void requestCode(ModifyPhone modifyPhone, String phone, boolean isResend) {
        modifyPhone.sendVerifyCode(phone, isResend);
    }

    /**
     * SendCodeCallback is built with this activity and the resend flag; the reply is handled
     * there.
     */
    private void sendVerifyCode(final String phone, final boolean isResend) {
        smsService.sendCheckCode(this, phone, new SendCodeCallback(this, isResend));
    }

    /**
     * Removes the number row and the next button from parentLayout, then appends a hint, a 50 dp
     * row holding codeInput and resendButton, and a 45 dp finish button. A second call would
     * append another set, so it should run once per screen.
     */
    @SuppressLint("NewApi")
    public void showCodeInputs() {
        parentLayout.removeView(editLayout);
        parentLayout.removeView(nextButton);

        TextView registerHintTextview = new TextView(this);
        LinearLayout.LayoutParams textviewParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textviewParam.setMargins(dpToPx(10), dpToPx(16), dpToPx(10), 0);
        registerHintTextview.setLayoutParams(textviewParam);
        // Keeps the first three characters and everything from index 7 on, so an 11-digit number
        // shows its first three and last four digits around four stars. This needs phoneNumber to
        // have at least 7 characters.
        registerHintTextview.setText("验证码已发送至" + phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7));

        LinearLayout codeLayout = new LinearLayout(this, null, 0);
        LinearLayout.LayoutParams linearParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(50));
        linearParam.setMargins(0, dpToPx(22), 0, 0);
        codeLayout.setLayoutParams(linearParam);
        codeLayout.setBackgroundResource(R.drawable.moify_phone_layout_bg);

        codeInput = new ClearEditText(this);
        codeInput.setHint("请输入手机验证码");
        // Zero widths with weights 0.6 and 0.4 split the row 60/40 between the code field and the
        // resend button.
        LinearLayout.LayoutParams codeParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, (float) 0.6);
        codeInput.setLayoutParams(codeParams);
        codeInput.setBackgroundColor(Color.parseColor("#00000000"));

        resendButton = new Button(this);
        resendButton.setPadding(dpToPx(20), 0, dpToPx(20), 0);
        LinearLayout.LayoutParams resendParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, (float) 0.4);
        resendButton.setLayoutParams(resendParams);
        resendButton.setBackgroundResource(R.drawable.modify_phone_reget_bg);
        resendButton.setTextColor(Color.parseColor("#FFBDA4"));
        // Matches the countdown format at its start until the timer's first tick replaces it.
        resendButton.setText("60秒后重发");

        Button submitButton = new Button(this);
        LinearLayout.LayoutParams submitParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(45));
        submitParam.setMargins(dpToPx(8), dpToPx(25), dpToPx(8), 0);
        submitButton.setBackgroundResource(R.drawable.green_button);
        submitButton.setLayoutParams(submitParam);
        submitButton.setText("完成");
        submitButton.setTextColor(Color.WHITE);

        codeLayout.addView(codeInput);
        codeLayout.addView(resendButton);
        parentLayout.addView(registerHintTextview);
        parentLayout.addView(codeLayout);
        parentLayout.addView(submitButton);

        // Each listener is given this activity, so it can reach the code field and phone number
        // through the static accessors.
        resendButton.setOnClickListener(new PhoneSubmitListener(this));
        submitButton.setOnClickListener(new CodeVerifyClickListener(this));

    }

    /**
     * AccountCheckApi checks the code for newPhone; PhoneBindCallback is given the number for what
     * follows.
     */
    public void submitNewPhone(String newPhone, String code) {
    	smsService.checkCode(this, newPhone, code, new PhoneBindCallback(this, newPhone));
    }

    /**
     * Sends the account update through AccountRepository; PhoneChangeCallback is given the new
     * number.
     */
    public void changePhoneNumber(int userId, final String newNumber) {
        accountService.changePhoneNum(this, userId, newNumber,
                new PhoneChangeCallback(this, newNumber));
    }

    /**
     * Example: 10 dp at density 2.0 gives 20 px; the cast drops any fraction.
     */
    public int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * An inner class so it can reach resendButton. That button is null until showCodeInputs builds
     * it, so the timer must only be started after that.
     */
    public class PhoneResendTimer extends CountDownTimer {

        public PhoneResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            resendButton.setClickable(false);
            // Shows whole seconds by integer division, e.g. 59400 ms left shows 59.
            resendButton.setText(millisUntilFinished / 1000 + "秒后重发");
        }

        @Override
        public void onFinish() {
            resendButton.setClickable(true);
            resendButton.setText("重新获取验证码");
        }
    }

    /**
     * Static accessors take the activity explicitly so code outside the class can read and change
     * its private state.
     */
    public static boolean isBindingMode(ModifyPhone modifyPhone) {
        return modifyPhone.bindingMode;
    }

    public static void setBindingMode(ModifyPhone modifyPhone, boolean bindingMode) {
        modifyPhone.bindingMode = bindingMode;
    }

    public static PhoneResendTimer getResendTimer(ModifyPhone modifyPhone) {
        return modifyPhone.resendTimer;
    }

    public static ClearEditText getCodeInput(ModifyPhone modifyPhone) {
        return modifyPhone.codeInput;
    }

    public static String getPhoneNumber(ModifyPhone modifyPhone) {
        return modifyPhone.phoneNumber;
    }

    public static PreferenceHelper getUserPreferences(ModifyPhone modifyPhone) {
        return modifyPhone.userPreferences;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd so the events pair up.
        MobclickAgent.onPageStart("绑定电话");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("绑定电话");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running countdown so no later tick touches this activity's views.
        resendTimer.cancel();
    }
}

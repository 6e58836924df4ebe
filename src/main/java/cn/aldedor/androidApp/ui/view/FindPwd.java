/*
 * Drives password recovery for a registered phone. The get-code button checks the number locally,
 * then asks AccountCheckApi whether it is registered, with FindPwdPhoneCallback handling the reply
 * and reaching the API and the countdown timer through the static accessors. The submit button
 * checks the phone and a six-digit code, then asks the server to verify the pair, passing both
 * values on to FindPwdCheckCallback. CodeTimer locks and restyles the get-code button on every
 * tick and restores it when time runs out.
 */
package cn.aldedor.androidApp.ui.view;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.aldedor.androidApp.R;

import com.umeng.analytics.MobclickAgent;

import java.util.regex.Pattern;

import unnamed.AccountCheckApi;
import unnamed.CommonUtils;
import unnamed.FindPwdCheckCallback;
import unnamed.FindPwdPhoneCallback;
import unnamed.ToastHelper;

/**
 * 找回密码：已注册的手机号收验证码，校验通过后到ResetPassword设置新密码
 */
public class FindPwd extends BaseActivity implements View.OnClickListener {
	private EditText phoneEdit, codeEdit;
	private Button getCodeButton;
	private AccountCheckApi accountService;
	private CountDownTimer countDownTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_pwd);
		accountService = new AccountCheckApi();
		// Created once: 60,000 ms in total with a tick every 1,000 ms, so the button label counts
		// down from about 60 seconds.
		countDownTimer = new CodeTimer(60 * 1000, 1000);
		phoneEdit = (EditText) findViewById(R.id.find_pwd_phone);
		codeEdit = (EditText) findViewById(R.id.find_pwd_code);
		getCodeButton = (Button) findViewById(R.id.find_pwd_get_code);
		getCodeButton.setOnClickListener(this);
		findViewById(R.id.find_pwd_btn).setOnClickListener(this);
		findViewById(R.id.find_pwd_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Read once before the switch because both the get-code and submit branches validate it.
		String phone = phoneEdit.getText().toString();
		switch (v.getId()) {
		case R.id.find_pwd_back:
			finish();
			break;
		case R.id.find_pwd_get_code:
			if (!CommonUtils.isValidPhone(phone)) {
				ToastHelper.makeToast(this, "请输入正确的手机号码").show();
			} else {
				// 手机号已注册时（检查失败）才发送验证码
				accountService.checkPhoneNum(this, phone, new FindPwdPhoneCallback(this, phone));
			}
			break;
		case R.id.find_pwd_btn:
			String code = codeEdit.getText().toString();
			if (!CommonUtils.isValidPhone(phone)) {
				ToastHelper.makeToast(this, "请输入正确的手机号码").show();
			} else if (!Pattern.compile("^\\d{6}$").matcher(code).find()) {
				ToastHelper.makeToast(this, "请输入正确的验证码！").show();
			} else {
				accountService.checkCode(this, phone, code, new FindPwdCheckCallback(this, phone, code));
			}
			break;
		default:
			break;
		}
	}

	public static AccountCheckApi getAccountService(FindPwd findPwd) {
		return findPwd.accountService;
	}

	public static CountDownTimer getCountDownTimer(FindPwd findPwd) {
		return findPwd.countDownTimer;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page name for the analytics agent; onPause ends the same name, so both strings must
		// match.
		MobclickAgent.onPageStart("找回密码");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("找回密码");
		MobclickAgent.onPause(this);
	}

	/** 验证码倒计时，与注册页相同 */
	class CodeTimer extends CountDownTimer {
		CodeTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Each tick disables clicks and applies flat colours so the button looks inactive;
			// with 45,500 ms left, integer division shows 45 seconds.
			getCodeButton.setClickable(false);
			getCodeButton.setBackgroundColor(Color.parseColor("#FF7744"));
			getCodeButton.setTextColor(Color.parseColor("#FFBDA4"));
			getCodeButton.setText(millisUntilFinished / 1000 + "秒后重发");
		}

		@Override
		public void onFinish() {
			// Re-enables clicks and restores the selector background that the flat colour replaced
			// during ticks.
			getCodeButton.setClickable(true);
			getCodeButton.setText("重新获取验证码");
			getCodeButton.setTextColor(Color.parseColor("#ff7744"));
			getCodeButton.setBackgroundResource(R.drawable.btn_get_code_selector);
		}
	}
}

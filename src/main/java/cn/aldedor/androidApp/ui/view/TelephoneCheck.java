/*
 * Verifies a phone number by SMS code: the number comes from the "firsttelephone" extra, a
 * 60-second countdown starts at creation, and during it the resend button stays disabled. On
 * submit, the code must be exactly six digits before AccountCheckApi checks it. Resend and check
 * results go to callbacks built on this activity.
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
import android.widget.Toast;

import cn.aldedor.androidApp.R;

import com.umeng.analytics.MobclickAgent;

import java.util.regex.Pattern;

import unnamed.AccountCheckApi;
import unnamed.TelephoneCheckFailureCallback;
import unnamed.TelephoneCheckSuccessCallback;
import unnamed.ToastHelper;

public class TelephoneCheck extends BaseActivity implements View.OnClickListener{
	
	/**返回*/
	private ImageButton backButton;
	
	/**提交*/
	private Button submitButton;
	
	/**接收短信的号码*/
	private TextView phoneText;
	
	/**输入验证码*/
	private EditText codeEdit;
	
	/**获取短信*/
	private Button getCodeButton;
	
	/**电话接口*/
	private AccountCheckApi accountCheckApi;
	
	/**获取短信号码*/
	private String phone;
	
	/**输入的验证码*/
	private String code;
	
	private CodeCountdownTimer countdownTimer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_telephone_check);
		phone = getIntent().getStringExtra("firsttelephone");
		// finish() only schedules the close, so the rest of onCreate still runs with the empty
		// number.
		if (TextUtils.isEmpty(phone)) {
			finish();
		}
		// Sixty seconds with one-second ticks. Integer division of the remaining milliseconds
		// gives the label, so 59999 ms shows "59秒后重发".
		countdownTimer = new CodeCountdownTimer(60000, 1000);
		countdownTimer.start();
		accountCheckApi = new AccountCheckApi();
		// 初始化控件
		initViews();
	}

	/**
	 * 初始化属性
	 */
	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.telephone_back);
		phoneText = (TextView) findViewById(R.id.telephone_number);
		phoneText.setText(phone);
		codeEdit = (EditText) findViewById(R.id.telepnone_verfify_code);
		getCodeButton = (Button) findViewById(R.id.telephone_get_message_code);
		submitButton = (Button) findViewById(R.id.telephone_submit);
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		// The countdown's onTick sets this again every second, so resending is blocked until
		// onFinish.
		getCodeButton.setClickable(false);
		getCodeButton.setOnClickListener(this);
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
	switch (v.getId()) {
	case R.id.telephone_back:
		finish();
		break;
	case R.id.telephone_get_message_code:
		sendCode();
		break;
	case R.id.telephone_submit:
		code = codeEdit.getText().toString();
		if (TextUtils.isEmpty(code)) {
			Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
			return;
		} else {
			// The anchors make find() accept only a string of exactly six digits; "12345" and
			// "1234567" are both rejected.
			if (!Pattern.compile("^\\d{6}$").matcher(code).find()) {
				ToastHelper.makeToast(this, "请输入正确的验证码").show();
				return;
			}
		}
		checkCode(code);
		break;
	default:
		break;
	}	
	}

	/**
	 * 客户端发送验证码
	 */
	private void sendCode() {
		// Requests a new code for the same number. Failures go to TelephoneCheckFailureCallback.
		accountCheckApi.sendCheckCode(this, phone, new TelephoneCheckFailureCallback(this));
	}
	/**
	 * 验证码与服务器比较
	 */
	private void checkCode(String inputCode) {
		// The entered code is checked against the number; the success handling lives in
		// TelephoneCheckSuccessCallback.
		accountCheckApi.checkCode(this, phone, inputCode, new TelephoneCheckSuccessCallback(this));
	}

	@Override
	public void onResume() {
		super.onResume();
	MobclickAgent.onPageStart("电话核对"); // 统计页面
	MobclickAgent.onResume(this); 
    }
	
	@Override
	public void onPause() {
		super.onPause();
	MobclickAgent.onPageEnd("电话核对");
	MobclickAgent.onPause(this);
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops later ticks from updating the button after the activity is destroyed.
		countdownTimer.cancel();
	}

	/**定义计时器*/
	class CodeCountdownTimer extends CountDownTimer{

		public CodeCountdownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Once the countdown ends, the button becomes clickable with the retry text and its
			// selector background.
			getCodeButton.setClickable(true);
			getCodeButton.setText("重新获取验证码");
			getCodeButton.setTextColor(Color.parseColor("#ff7744"));
			getCodeButton.setBackgroundResource(R.drawable.btn_get_code_selector);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Each tick keeps the button disabled and shows the whole seconds remaining.
			getCodeButton.setClickable(false);
			getCodeButton.setBackgroundColor(Color.parseColor("#FF7744"));
			getCodeButton.setTextColor(Color.parseColor("#FFBDA4"));
			getCodeButton.setText(millisUntilFinished/1000 + "秒后重发");
		}
		
	}
}

/*
 * Lets the signed-in user change their password. submit reads the stored user id and the three
 * inputs, and checkPasswords requires a matching new password of 6 to 16 characters, with a toast
 * on failure. Only a passing check hands the request to AccountRepository.changePassword, with a
 * ModifyPasswordCallback that carries this activity and the new password. Static getters expose
 * the inputs and the preference helper, and analytics page events bracket resume and pause.
 */
package cn.aldedor.androidApp.ui.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import cn.aldedor.androidApp.R;
import cn.aldedor.androidApp.ui.widget.ClearEditText;

import com.umeng.analytics.MobclickAgent;

import unnamed.AccountRepository;
import unnamed.ModifyPasswordCallback;
import unnamed.PreferenceHelper;
import unnamed.ToastHelper;

public class ModifyPassword extends BaseActivity implements View.OnClickListener {
	private ImageButton backButton;
	private ClearEditText oldPasswordInput, newPasswordInput, confirmPasswordInput;
	private Button submitButton;
	private AccountRepository passwordService;
	private PreferenceHelper userPreferences;

	/**
	 * Static accessors take the activity explicitly and return its private fields.
	 */
	public static ClearEditText getOldPasswordInput(ModifyPassword modifyPassword) {
		return modifyPassword.oldPasswordInput;
	}

	public static ClearEditText getNewPasswordInput(ModifyPassword modifyPassword) {
		return modifyPassword.newPasswordInput;
	}

	public static ClearEditText getConfirmPasswordInput(ModifyPassword modifyPassword) {
		return modifyPassword.confirmPasswordInput;
	}

	public static PreferenceHelper getUserPreferences(ModifyPassword modifyPassword) {
		return modifyPassword.userPreferences;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_pwd);
		initViews();
		bindListeners();
	}

	private void initViews() {
		// Helpers are created here, before any click can reach submit.
		userPreferences = new PreferenceHelper(this);
		passwordService = new AccountRepository();
		backButton = (ImageButton) findViewById(R.id.modify_pwd_btn_back);
		submitButton = (Button) findViewById(R.id.modify_pwd_btn);
		newPasswordInput = (ClearEditText) findViewById(R.id.modify_pwd_et_new);
		oldPasswordInput = (ClearEditText) findViewById(R.id.modify_pwd_et_old);
		confirmPasswordInput = (ClearEditText) findViewById(R.id.modify_pwd_et_ensure);
	}

	private void bindListeners() {
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.modify_pwd_btn_back:
			finish();
			break;
		case R.id.modify_pwd_btn:
			submit();
			break;
		default:
			break;
		}
	}

	private void submit() {
		// A missing user_id falls back to 0, which is still sent.
		int userId = userPreferences.getInt("user_id", 0);
		final String oldPassword = oldPasswordInput.getText().toString();
		final String newPassword = newPasswordInput.getText().toString();
		final String confirmPassword = confirmPasswordInput.getText().toString();
		// The old password gets no local check; it is only passed along with the request.
		if (checkPasswords(newPassword, confirmPassword)) {
			submitPasswordChange(userId, oldPassword, newPassword, confirmPassword);
		}
	}

    // 检验输入的密码
	private boolean checkPasswords(String password, String cpassword) {
		boolean flag = false;
		// Mismatch is checked before length. For example, "12345" and "12346" get the mismatch
		// toast, while "12345" twice gets the length toast. Two empty inputs match and then fail
		// on length 0. Lengths 6 and 16 both pass.
		if (!cpassword.equals(password)) {
			ToastHelper.makeToast(this, "俩次输入的密码不一致！").show();
		} else if (password.length() < 6 || password.length() > 16) {
			ToastHelper.makeToast(this, "密码长度应该为6-16位").show();
		} else {
			flag = true;
		}
		return flag;
	}
	private void submitPasswordChange(int userId, String oldPassword, String newPassword, String confirmPassword) {
		// How the request ends is handled by ModifyPasswordCallback, which gets this activity and
		// the new password.
		passwordService.changePassword(this, userId, oldPassword, newPassword, confirmPassword, new ModifyPasswordCallback(this, newPassword));
	}

	/**
	 * 当该Activity可见时被调用
	 */
	@Override
	public void onResume() {
		super.onResume();
		// The page name given to onPageStart must match the one in onPageEnd so the analytics
		// events pair up.
		MobclickAgent.onPageStart("修改密码");
		MobclickAgent.onResume(this);
	}

	/**
	 * 暂停Activity
	 */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("修改密码");
		MobclickAgent.onPause(this);
	}
}

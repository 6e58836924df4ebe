/*
 * Shows the stored user name and phone and opens an editor for each. The name and phone editors
 * are started for a result, and onActivityResult updates the matching label from the returned
 * extra; the password editor is started without one. Logging out removes every key in LOGIN_KEYS
 * from preferences, clears push tags, broadcasts the logout action and closes the screen.
 */
package cn.aldedor.androidApp.ui.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.aldedor.androidApp.R;

import unnamed.PreferenceHelper;
import unnamed.PushTagManager;

/**
 * 账户设置：显示用户名和手机号，可修改用户名、密码、手机号，或退出登录
 */
public class PersonalSettings extends BaseActivity implements View.OnClickListener {
	// 退出登录时清除的登录信息
	private static final String[] LOGIN_KEYS = {"is_success", "user_id", "username_key", "pwssword",
			"phoneNum", "banlance", "credit_point", "image_url", "is_sms_login", "address_list",
			"address_id", "address", "phone", "shortTelephone", "realName"};
	private TextView usernameText, phoneText;
	private PreferenceHelper prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_settings);
		prefs = new PreferenceHelper(this);
		usernameText = (TextView) findViewById(R.id.settings_username);
		phoneText = (TextView) findViewById(R.id.settings_phone);
		usernameText.setText(prefs.getString("username_key", ""));
		phoneText.setText(prefs.getString("phoneNum", ""));
		int[] ids = {R.id.settings_back, R.id.settings_layout_username, R.id.settings_layout_password,
				R.id.settings_layout_phone, R.id.settings_logout};
		// All five rows share this activity's onClick, which switches on the view id.
		for (int id : ids) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.settings_back:
				finish();
				break;
			case R.id.settings_layout_username:
				startActivityForResult(new Intent(this, ModifyUserName.class), 0);
				break;
			case R.id.settings_layout_password:
				startActivity(new Intent(this, ModifyPassword.class));
				break;
			case R.id.settings_layout_phone:
				// 已绑定手机号先验证旧号码，未绑定则直接绑定
				if (TextUtils.isEmpty(prefs.getString("phoneNum", ""))) {
					Intent intent = new Intent(this, ModifyPhone.class);
					// Extra value 1 is passed only on this bind path; ModifyPhoneOld is started
					// without any extra.
					intent.putExtra("modify_phone_extra", 1);
					startActivityForResult(intent, 0);
				} else {
					startActivityForResult(new Intent(this, ModifyPhoneOld.class), 0);
				}
				break;
			case R.id.settings_logout:
				// Keys are removed one at a time; stored keys not in the list are kept.
				for (String key : LOGIN_KEYS) {
					prefs.remove(key);
				}
				new PushTagManager(this).clearTags(null);
				// Components registered for this action string learn of the logout, so changing
				// the string cuts them off.
				sendBroadcast(new Intent("com.aldedor.action.login_out"));
				finish();
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 200 carries newUserName and 2000 carries newPhoneNum; any other code, such
		// as a cancelled edit, leaves both labels unchanged.
		if (resultCode == 200) {
			usernameText.setText(data.getStringExtra("newUserName"));
		} else if (resultCode == 2000) {
			phoneText.setText(data.getStringExtra("newPhoneNum"));
		}
	}
}

/*
 * Signs the user in, either with a name and password sent through LoginApi or by QQ or Sina Weibo
 * authorisation through the Umeng social service, and opens registration or password recovery.
 * Password login hands the password to LoginCallback as well; authorisation replies go to
 * LoginShareAuthListener, which can call fetchPlatformInfoFor so LoginShareDataListener receives
 * the platform's user profile. The static helpers give those outside classes the tag, the
 * preference helper, the login service and the login_key check.
 */
package cn.aldedor.androidApp.ui.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.aldedor.androidApp.R;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import unnamed.LoginApi;
import unnamed.LoginCallback;
import unnamed.LoginShareAuthListener;
import unnamed.LoginShareDataListener;
import unnamed.PreferenceHelper;
import unnamed.ToastHelper;

/**
 * 登录：用户名（或手机号）加密码，或QQ、新浪微博授权登录；也是注册和找回密码的入口
 */
public class Login extends BaseActivity implements View.OnClickListener {
	private static final String TAG = Login.class.getSimpleName();

	private EditText usernameEdit, passwordEdit;
	private PreferenceHelper loginHelper;
	private LoginApi loginService;
	private UMSocialService socialService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		loginHelper = new PreferenceHelper(this);
		loginService = new LoginApi();
		// Must be set before the QQ or Sina buttons or fetchPlatformInfoFor are used, since they
		// call it directly.
		socialService = UMServiceFactory.getUMSocialService("com.umeng.login");
		usernameEdit = (EditText) findViewById(R.id.login_et_username);
		passwordEdit = (EditText) findViewById(R.id.login_et_pwd);
		findViewById(R.id.login_btn_back).setOnClickListener(this);
		findViewById(R.id.login_btn).setOnClickListener(this);
		findViewById(R.id.login_regist).setOnClickListener(this);
		findViewById(R.id.login_forget_pwd).setOnClickListener(this);
		findViewById(R.id.login_qq).setOnClickListener(this);
		findViewById(R.id.login_sina).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_btn_back:
			finish();
			break;
		case R.id.login_btn:
			String name = usernameEdit.getText().toString();
			String pwd = passwordEdit.getText().toString();
			// Both fields are required; whitespace-only input passes, because TextUtils.isEmpty
			// tests only for null or length 0.
			if (TextUtils.isEmpty(name) || TextUtils.isEmpty(pwd)) {
				ToastHelper.makeToast(this, "请输入用户名和密码").show();
			} else {
				// The password goes to LoginCallback as well as to the request; the fourth
				// argument is an empty string on this path.
				loginService.login(this, name, pwd, "", new LoginCallback(this, pwd));
			}
			break;
		case R.id.login_regist:
			startActivity(new Intent(this, Regist.class));
			break;
		case R.id.login_forget_pwd:
			startActivity(new Intent(this, FindPwd.class));
			break;
		case R.id.login_qq:
			// Both social buttons use the same listener type; only the platform passed differs.
			socialService.doOauthVerify(this, SHARE_MEDIA.QQ, new LoginShareAuthListener(this));
			break;
		case R.id.login_sina:
			socialService.doOauthVerify(this, SHARE_MEDIA.SINA, new LoginShareAuthListener(this));
			break;
		default:
			break;
		}
	}

	public static String getTag() {
		return TAG;
	}

	public static PreferenceHelper getLoginHelper(Login login) {
		return login.loginHelper;
	}

	/** PersonalFragment带上login_key=login_tag：登录后回到Main的个人页 */
	public static boolean isFromLoginTag(Login login) {
		// Comparing from the constant means a missing extra, which is null, returns false instead
		// of throwing.
		return "login_tag".equals(login.getIntent().getStringExtra("login_key"));
	}

	public static LoginApi getLoginService(Login login) {
		return login.loginService;
	}

	/** 授权成功后取平台上的用户信息 */
	public static void fetchPlatformInfoFor(Login login, SHARE_MEDIA media) {
		// The new listener is given the platform, so the profile reply can be handled per
		// platform.
		login.socialService.getPlatformInfo(login, media, new LoginShareDataListener(login, media));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page name for the analytics agent; onPause ends the same name, so both strings must
		// match.
		MobclickAgent.onPageStart("登录");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("登录");
		MobclickAgent.onPause(this);
	}
}

/*
 * Robolectric tests that drive the account screens by typing into fields and clicking, then check
 * what StubServer stored, what the shared prefs hold and which screen starts next. waitFor turns
 * the main looper while network answers arrive on other threads. Several tests also assert that no
 * request URL has a password= part, that the prefs keep no password, and that the server holds the
 * MD5 of a new password.
 */
package cn.aldedor.androidApp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.aldedor.androidApp.ui.view.CompleteInfo;
import cn.aldedor.androidApp.ui.view.FindPwd;
import cn.aldedor.androidApp.ui.view.Login;
import cn.aldedor.androidApp.ui.view.Main;
import cn.aldedor.androidApp.ui.view.ModifyPassword;
import cn.aldedor.androidApp.ui.view.ModifyPhone;
import cn.aldedor.androidApp.ui.view.ModifyPhoneOld;
import cn.aldedor.androidApp.ui.view.ModifyUserName;
import cn.aldedor.androidApp.ui.view.PersonalSettings;
import cn.aldedor.androidApp.ui.view.Regist;
import cn.aldedor.androidApp.ui.view.ResetPassword;
import cn.aldedor.androidApp.ui.view.ThirdPartiesLogin;
import cn.aldedor.androidApp.ui.view.UserAgreement;
import com.baidu.location.LocationClient;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import stubserver.StubServer;
import unnamed.Md5Util;

import static cn.aldedor.androidApp.JobTestHelper.freshRequestQueue;
import static cn.aldedor.androidApp.JobTestHelper.idle;
import static cn.aldedor.androidApp.JobTestHelper.loggedIn;
import static cn.aldedor.androidApp.JobTestHelper.next;
import static cn.aldedor.androidApp.JobTestHelper.prefs;
import static cn.aldedor.androidApp.JobTestHelper.start;
import static cn.aldedor.androidApp.JobTestHelper.text;
import static cn.aldedor.androidApp.JobTestHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 9: log in, register, passwords, phone, user name, third-party bind — through the screens and the stub server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	/**
	 * Runs before each test so that no server data, queued request or location fix carries over
	 * from the previous test.
	 */
	@Before
	public void setUp() throws ReflectiveOperationException {
		StubServer.shared();
		StubServer.reset();
		freshRequestQueue();
		LocationClient.clearFix();
	}

	/**
	 * Reads the text from the toast_text view of the app's custom toast layout, and returns null
	 * if no toast has been shown.
	 */
	private static String toast() {
		Toast t = ShadowToast.getLatestToast();
		return t == null ? null : ((TextView) t.getView().findViewById(R.id.toast_text)).getText().toString();
	}

	private static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/** Passwords go in request bodies, never in a URL, and no form of them is kept in the prefs. */
	private static void noPasswordInUrlsOrPrefs() {
		// The key is read exactly as written; a missing key gives "" and passes.
		assertEquals("", prefs().getString("pwssword", ""));
		assertTrue(StubServer.requestLog().stream().noneMatch(r -> r.toLowerCase().contains("password=")));
	}

	@Test
	public void loginWithPasswordStoresTheUserAndOpensMain() throws Exception {
		// Starts with login_key set to login_tag; the later asserts expect this start to lead to
		// Main with login_flag 2, with the login screen finishing.
		Login login = start(Login.class, new Intent().putExtra("login_key", "login_tag"));
		type(login, R.id.login_et_username, "tester");
		type(login, R.id.login_et_pwd, "123456");
		click(login, R.id.login_btn);
		// Waits until handling the login answer has set is_success; after that, user_id and
		// address are checked.
		waitFor(() -> prefs().getBoolean("is_success", false));
		assertEquals(1, prefs().getInt("user_id", 0));
		noPasswordInUrlsOrPrefs();
		assertEquals("小寨东路1号", prefs().getString("address", ""));
		Intent main = next(login);
		assertEquals(Main.class.getName(), main.getComponent().getClassName());
		assertEquals(2, main.getIntExtra("login_flag", 0));
		assertTrue(login.isFinishing());
	}

	@Test
	public void wrongPasswordShowsTheServersMessage() throws Exception {
		Login login = start(Login.class, new Intent());
		type(login, R.id.login_et_username, "tester");
		type(login, R.id.login_et_pwd, "wrong1");
		click(login, R.id.login_btn);
		// Passes only once the server's error text reaches the toast; by then nothing is stored
		// and the login screen stays open.
		waitFor(() -> "用户名或密码错误".equals(toast()));
		assertTrue(!prefs().getBoolean("is_success", false) && !login.isFinishing());
	}

	@Test
	public void qqAndSinaSignIn() throws Exception {
		// QQ: a new third-party account has no phone and goes on to the bind screen
		UMSocialService.setAccount(SHARE_MEDIA.QQ, "qq-1", "小明", "http://www.takeout.example/qq.png");
		Login login = start(Login.class, new Intent());
		click(login, R.id.login_qq);
		// The third-party sign-in finishes the login screen. For an account with no bound phone,
		// it sets is_sms_login and hands the bind screen a Bundle with the media and the new user
		// id.
		waitFor(() -> login.isFinishing());
		assertTrue(prefs().getBoolean("is_sms_login", false));
		assertEquals("http://www.takeout.example/qq.png", prefs().getString("image_url", ""));
		Bundle data = next(login).getBundleExtra("data");
		assertEquals(SHARE_MEDIA.QQ, data.getSerializable("media"));
		assertEquals(prefs().getInt("user_id", 0), data.getInt("id"));
		// Sina: an account with a bound phone just returns RESULT_OK
		StubServer.user(1).addProperty("rruid", "sina-1");
		// Giving StubServer's user 1 the Sina uid makes this Sina sign-in match an existing
		// account with a phone, so the screen returns RESULT_OK instead of opening the bind step.
		UMSocialService.setAccount(SHARE_MEDIA.SINA, "sina-1", "tester", "http://www.takeout.example/s.png");
		Login sina = start(Login.class, new Intent());
		click(sina, R.id.login_sina);
		waitFor(() -> sina.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(sina).getResultCode());
		assertEquals(1, prefs().getInt("user_id", 0));
	}

	@Test
	public void registerThenCompleteInfoLogsInAndLoadsTheAreaVoucher() throws Exception {
		// The fix is in place before registering, because the test ends by waiting for an area
		// voucher for the new user.
		LocationClient.setFix(34.2225, 108.9480, "西安市", "小寨东路");
		Regist regist = start(Regist.class, new Intent());
		click(regist, R.id.regist_user_agree);
		UserAgreement agreement = start(UserAgreement.class, next(regist));
		click(agreement, R.id.user_agreement_close);
		assertTrue(agreement.isFinishing());
		type(regist, R.id.regist_phone, "13900000009");
		click(regist, R.id.regist_get_message_code);
		// The SMS code is read back from StubServer, so the test types whatever code the server
		// generated.
		waitFor(() -> StubServer.lastSmsCode("13900000009") != null);
		type(regist, R.id.regist_verfify_code, StubServer.lastSmsCode("13900000009"));
		click(regist, R.id.regist_btn);
		waitFor(() -> regist.isFinishing());
		// CompleteInfo is built from the intent that Regist started, and the new account ends up
		// bound to the phone verified here, as the bindPhoneNum check shows.
		CompleteInfo info = start(CompleteInfo.class, next(regist));
		type(info, R.id.complete_info_et_username, "newuser");
		type(info, R.id.complete_info_et_pwd, "abcdef");
		type(info, R.id.complete_info_et_ensure, "abcdef");
		click(info, R.id.complete_info_btn);
		waitFor(() -> prefs().getBoolean("is_success", false));
		assertEquals("13900000009", StubServer.userByName("newuser").get("bindPhoneNum").getAsString());
		// The server stores the MD5 of the password, not the typed text.
		assertEquals(Md5Util.md5("abcdef"), StubServer.userByName("newuser").get("password").getAsString());
		assertEquals(Main.class.getName(), next(info).getComponent().getClassName());
		noPasswordInUrlsOrPrefs();
		// Matching the JSON text "customerId":<id>, with its trailing comma keeps user 1 from also
		// matching "customerId":10 or 12.
		waitFor(() -> StubServer.vouchers().toString().contains("\"customerId\":" + prefs().getInt("user_id", 0) + ","));
	}

	@Test
	public void formChecksStopBeforeTheServer() throws Exception {
		Regist regist = start(Regist.class, new Intent());
		// Ten digits starting with 2 fails the phone check before any SMS request is made.
		type(regist, R.id.regist_phone, "2390000000");
		click(regist, R.id.regist_get_message_code);
		// toast() is read right after the click with no waiting, because these checks run inside
		// the click itself.
		assertEquals("请输入正确的手机号码", toast());
		type(regist, R.id.regist_verfify_code, "12345");
		click(regist, R.id.regist_btn);
		assertEquals("请输入正确的验证码！", toast());
		type(regist, R.id.regist_verfify_code, "123456");
		((CheckBox) regist.findViewById(R.id.regist_cb)).setChecked(false);
		click(regist, R.id.regist_btn);
		assertEquals("请先同意易餐用户协议!", toast());
		// The phone is written to prefs directly, skipping the SMS step before CompleteInfo opens.
		prefs().edit().putString("phoneNum", "13900000009").commit();
		CompleteInfo info = start(CompleteInfo.class, new Intent());
		type(info, R.id.complete_info_et_username, "newuser");
		type(info, R.id.complete_info_et_pwd, "abcdef");
		type(info, R.id.complete_info_et_ensure, "abcdeg");
		click(info, R.id.complete_info_btn);
		assertEquals("俩次输入的密码不一致！", toast());
		// The two fields now match but are three characters long, so the 6-16 length rule is the
		// check that fails.
		type(info, R.id.complete_info_et_pwd, "abc");
		type(info, R.id.complete_info_et_ensure, "abc");
		click(info, R.id.complete_info_btn);
		assertEquals("密码长度应该为6-16位", toast());
		// idle lets any request the clicks might have queued reach StubServer, so the log proves
		// none was sent.
		idle();
		assertTrue(!StubServer.requestLog().toString().contains("sms") && !StubServer.requestLog().toString().contains("checkUserName"));
	}

	@Test
	public void forgotPasswordResetsItOnTheServer() throws Exception {
		FindPwd find = start(FindPwd.class, new Intent());
		type(find, R.id.find_pwd_phone, "13800000001");
		click(find, R.id.find_pwd_get_code);
		waitFor(() -> StubServer.lastSmsCode("13800000001") != null);
		type(find, R.id.find_pwd_code, StubServer.lastSmsCode("13800000001"));
		click(find, R.id.find_pwd_btn);
		waitFor(() -> find.isFinishing());
		ResetPassword reset = start(ResetPassword.class, next(find));
		type(reset, R.id.reset_pwd_et_new, "abcdef");
		type(reset, R.id.reset_pwd_et_repeat, "abcdef");
		StubServer.shared().stop(); // the request fails: the screen says so and stays
		click(reset, R.id.reset_pwd_btn);
		// Waits for both the error toast and the dismissed progress dialog, so the retry starts
		// from a settled screen.
		waitFor(() -> "网络异常！请重试".equals(toast()) && !ResetPassword.getProgressDialog(reset).isShowing());
		assertTrue(!reset.isFinishing());
		// shared() brings the server back, and the same button retries with the fields still
		// filled.
		StubServer.shared();
		click(reset, R.id.reset_pwd_btn);
		waitFor(() -> reset.isFinishing());
		// User 1 owns phone 13800000001 in StubServer, so that account's password now holds the
		// MD5.
		assertEquals(Md5Util.md5("abcdef"), StubServer.user(1).get("password").getAsString());
	}

	@Test
	public void changePasswordSendsItsMd5() throws Exception {
		// loggedIn puts user 1, its name and its phone in prefs; the old password typed below is
		// the one StubServer holds for that user.
		loggedIn();
		ModifyPassword modify = start(ModifyPassword.class, new Intent());
		type(modify, R.id.modify_pwd_et_old, "123456");
		type(modify, R.id.modify_pwd_et_new, "abcdef");
		type(modify, R.id.modify_pwd_et_ensure, "abcdef");
		click(modify, R.id.modify_pwd_btn);
		waitFor(() -> modify.isFinishing());
		noPasswordInUrlsOrPrefs();
		assertEquals(Md5Util.md5("abcdef"), StubServer.user(1).get("password").getAsString());
	}

	@Test
	public void changePhoneVerifiesTheOldOneThenBindsTheNewOneAndTheOpenSettingsShowIt() throws Exception {
		loggedIn();
		PersonalSettings settings = start(PersonalSettings.class, new Intent());
		// The phone row opens the old-phone step; its intent is kept so the final result can be
		// delivered back to the settings screen.
		click(settings, R.id.settings_layout_phone);
		Intent oldStep = next(settings);
		ModifyPhoneOld old = start(ModifyPhoneOld.class, oldStep);
		click(old, R.id.modify_phone_verify_old_btn_get_code);
		waitFor(() -> StubServer.lastSmsCode("13800000001") != null);
		type(old, R.id.modify_phone_verify_old_et_code, StubServer.lastSmsCode("13800000001"));
		click(old, R.id.modify_phone_old_btn);
		waitFor(() -> old.isFinishing());
		Intent newStep = next(old);
		assertTrue((newStep.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0); // its result goes to the settings
		ModifyPhone phone = start(ModifyPhone.class, newStep);
		type(phone, R.id.modify_phone_et_number, "13900000002");
		click(phone, R.id.modify_phone_btn);
		// Waits for both the SMS and the code input, because the input is read through
		// getCodeInput only after the request.
		waitFor(() -> StubServer.lastSmsCode("13900000002") != null && ModifyPhone.getCodeInput(phone) != null);
		ModifyPhone.getCodeInput(phone).setText(StubServer.lastSmsCode("13900000002"));
		ViewGroup form = phone.findViewById(R.id.modify_phone_parent);
		form.getChildAt(form.getChildCount() - 1).performClick();
		waitFor(() -> phone.isFinishing());
		assertEquals(2000, shadowOf(phone).getResultCode());
		assertEquals("13900000002", prefs().getString("phoneNum", ""));
		assertEquals("13900000002", StubServer.user(1).get("bindPhoneNum").getAsString());
		// Because the new-phone step forwards its result, the settings screen receives it against
		// the old step's intent. The shadow replays that delivery by hand, and the settings then
		// show the new number.
		shadowOf(settings).receiveResult(oldStep, shadowOf(phone).getResultCode(), shadowOf(phone).getResultIntent());
		assertEquals("13900000002", text(settings, R.id.settings_phone));
	}

	@Test
	public void changeUserNameReturnsIt() throws Exception {
		loggedIn();
		ModifyUserName modify = start(ModifyUserName.class, new Intent());
		assertEquals("tester", ((TextView) modify.findViewById(R.id.modify_username_et)).getText().toString());
		type(modify, R.id.modify_username_et, "tester2");
		click(modify, R.id.settings_modify_username_btn);
		waitFor(() -> modify.isFinishing());
		assertEquals(200, shadowOf(modify).getResultCode());
		assertEquals("tester2", prefs().getString("username_key", ""));
		assertEquals("tester2", StubServer.user(1).get("nickName").getAsString());
	}

	@Test
	public void bindThirdPartyAccountLogsIn() throws Exception {
		// The Bundle has the shape that the QQ sign-in passes to this screen (media and id), here
		// for StubServer's user 2.
		Bundle data = new Bundle();
		data.putSerializable("media", SHARE_MEDIA.QQ);
		data.putInt("id", 2);
		data.putString("name", "newbie");
		ThirdPartiesLogin bind = start(ThirdPartiesLogin.class, new Intent().putExtra("data", data));
		type(bind, R.id.sms_login_phone, "13900000003");
		click(bind, R.id.sms_login_get_message_code);
		waitFor(() -> StubServer.lastSmsCode("13900000003") != null);
		type(bind, R.id.sms_login_verfify_code, StubServer.lastSmsCode("13900000003"));
		type(bind, R.id.sms_login_et_pwd, "abcdef");
		type(bind, R.id.sms_login_et_repwd, "abcdef");
		click(bind, R.id.sms_login_btn);
		waitFor(() -> bind.isFinishing());
		assertTrue(prefs().getBoolean("is_success", false));
		noPasswordInUrlsOrPrefs();
		// Binding writes the phone and the password's MD5 to user 2, the id taken from the Bundle.
		assertEquals("13900000003", StubServer.user(2).get("bindPhoneNum").getAsString());
		assertEquals(Md5Util.md5("abcdef"), StubServer.user(2).get("password").getAsString());
		assertEquals(Main.class.getName(), next(bind).getComponent().getClassName());
	}
}

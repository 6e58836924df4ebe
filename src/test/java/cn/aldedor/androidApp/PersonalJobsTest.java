/*
 * Exercises the personal tab of Main and the screens reached from it under Robolectric against the
 * reset StubServer: settings and log-out, the push switch, present exchange for points, and the
 * coupon list and detail. Login is simulated only by writing the preference keys the app reads, so
 * each test sets up its user through the shared preferences before opening a screen. Navigation is
 * checked by reading queued intents and, where the next screen matters, building it from that
 * intent. waitFor covers the asynchronous server replies, and idle lets queued main-thread work
 * run.
 */
package cn.aldedor.androidApp;

import static cn.aldedor.androidApp.JobTestHelper.freshRequestQueue;
import static cn.aldedor.androidApp.JobTestHelper.idle;
import static cn.aldedor.androidApp.JobTestHelper.letTheLastClickPass;
import static cn.aldedor.androidApp.JobTestHelper.next;
import static cn.aldedor.androidApp.JobTestHelper.text;
import static cn.aldedor.androidApp.JobTestHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.aldedor.androidApp.ui.view.Login;
import cn.aldedor.androidApp.ui.view.Main;
import cn.aldedor.androidApp.ui.view.ModifyPhone;
import cn.aldedor.androidApp.ui.view.ModifyPhoneOld;
import cn.aldedor.androidApp.ui.view.PersonalSettings;
import cn.aldedor.androidApp.ui.view.PresentActivity;
import cn.aldedor.androidApp.ui.view.PromotionActivity;
import cn.aldedor.androidApp.ui.view.PromotionDetailActivity;
import cn.jpush.android.api.JPushInterface;

import com.android.volley.NetworkDispatcher;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import stubserver.StubServer;
import unnamed.PresentAdapter;

/** Issue 10: personal page, push switch, settings and log-out, presents, coupons. */
@RunWith(RobolectricTestRunner.class)
public class PersonalJobsTest {
	/**
	 * The default preferences the app itself reads; setUp fetches them again for each test and
	 * writes hotarea_pguid and hotarea_name before any screen is built.
	 */
	private SharedPreferences prefs;

	@Before
	public void setUp() throws ReflectiveOperationException {
		StubServer.shared();
		StubServer.reset();
		freshRequestQueue();
		// Clears the push-stopped state a previous test may have left, which the push switch test
		// relies on.
		JPushInterface.reset();
		letTheLastClickPass();
		prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		prefs.edit().putString("hotarea_pguid", "1001").putString("hotarea_name", "小寨").commit();
	}

	/**
	 * Writes is_success, user_id, username_key and credit_point; the server may overwrite name and
	 * points later, as when old becomes tester.
	 */
	private void login(int id, String name, long points) {
		prefs.edit().putBoolean("is_success", true).putInt("user_id", id).putString("username_key", name)
				.putLong("credit_point", points).commit();
	}

	/** Main with the personal tab (2) shown. */
	private ActivityController<Main> personalTab() {
		ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
		controller.get().findViewById(R.id.tab_btn_personal).performClick();
		idle();
		// Clearing the queued intents after the tab switch means next(main) returns only what the
		// test's own clicks start.
		shadowOf(controller.get()).clearNextStartedActivities();
		return controller;
	}

	@Test
	public void loggedOutPersonalPageOffersLogin() {
		Main main = personalTab().get();
		assertEquals(View.VISIBLE, main.findViewById(R.id.personal_unlogin).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.personal_haslogin).getVisibility());
		main.findViewById(R.id.personal_btn_login).performClick();
		Intent intent = next(main);
		assertEquals(Login.class.getName(), intent.getComponent().getClassName());
		assertEquals("login_tag", intent.getStringExtra("login_key"));
	}

	@Test
	public void loggedInPersonalPageShowsServerUserInfoAndRefreshedBalance() throws Exception {
		// The name old and 0 points mean the shown tester, 500 and 100.0 can only come from the
		// server's user 1, which also fills the cached phoneNum and address_id.
		login(1, "old", 0L);
		prefs.edit().putString("image_url", "http://www.takeout.example/images/avatar1.png").commit();
		ActivityController<Main> controller = personalTab();
		Main main = controller.get();
		waitFor(() -> "tester".equals(text(main, R.id.personal_tv_username)));
		assertEquals("500", text(main, R.id.personal_tv_cridt_point));
		assertEquals("100.0", text(main, R.id.personal_tv_balance));
		assertEquals("13800000001", prefs.getString("phoneNum", null));
		assertEquals(1, prefs.getInt("address_id", 0));

		StubServer.user(1).addProperty("accountBalance", 150.0);
		// The recharge broadcast plus a pause and resume makes the page fetch again, so the new
		// balance 150.0 is shown and stored as a float under banlance.
		main.sendBroadcast(new Intent("com.aldedor.action.recharge"));
		idle();
		controller.pause().resume();
		waitFor(() -> "150.0".equals(text(main, R.id.personal_tv_balance)));
		assertEquals(150.0f, prefs.getFloat("banlance", 0f), 0.001);

		// Volley starts its own NetworkDispatcher threads for each request queue it starts, so a
		// higher count after the resume would mean the avatar load made a new queue.
		long dispatchers = volleyDispatchers();
		controller.pause().resume(); // the avatar loads again, through the app's one request queue
		assertTrue(volleyDispatchers() <= dispatchers);
		// Once Main is destroyed no receiver for the recharge action may stay registered.
		controller.pause().stop().destroy();
		assertEquals(0, shadowOf(RuntimeEnvironment.getApplication())
				.getReceiversForIntent(new Intent("com.aldedor.action.recharge")).size());
	}

	private static long volleyDispatchers() {
		// Counts all live Volley dispatcher threads in the JVM, so the value only means something
		// compared before and after an action.
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
	}

	@Test
	public void pushSwitchStopsAndResumesPush() {
		Main main = personalTab().get();
		View pushSwitch = main.findViewById(R.id.personal_switch);
		// Each click flips both the stored push_switch_state and JPush's stop state; the defaults
		// passed to getBoolean are opposite to the expected value, so a missing key fails.
		pushSwitch.performClick();
		assertFalse(prefs.getBoolean("push_switch_state", true));
		assertTrue(JPushInterface.isPushStopped(main));
		pushSwitch.performClick();
		assertTrue(prefs.getBoolean("push_switch_state", false));
		assertFalse(JPushInterface.isPushStopped(main));
	}

	@Test
	public void settingsRoutesThePhoneRowAndLogOutClearsTheLogin() {
		login(1, "tester", 500L);
		prefs.edit().putString("phoneNum", "13800000001").putString("SAVED1", "1001").commit();
		ActivityController<Main> controller = personalTab();
		Main main = controller.get();
		main.findViewById(R.id.personal_layout_my_account).performClick();
		Intent intent = next(main);
		assertEquals(PersonalSettings.class.getName(), intent.getComponent().getClassName());

		PersonalSettings settings = Robolectric.buildActivity(PersonalSettings.class, intent).setup().get();
		assertEquals("tester", text(settings, R.id.settings_username));
		assertEquals("13800000001", text(settings, R.id.settings_phone));
		// With a cached phoneNum the phone row leads to ModifyPhoneOld.
		settings.findViewById(R.id.settings_layout_phone).performClick();
		assertEquals(ModifyPhoneOld.class.getName(), next(settings).getComponent().getClassName());
		// With phoneNum emptied the same row leads to ModifyPhone with modify_phone_extra set to
		// 1.
		prefs.edit().putString("phoneNum", "").commit();
		settings.findViewById(R.id.settings_layout_phone).performClick();
		intent = next(settings);
		assertEquals(ModifyPhone.class.getName(), intent.getComponent().getClassName());
		assertEquals(1, intent.getIntExtra("modify_phone_extra", 0));

		// Log-out finishes the settings screen and clears is_success, user_id and SAVED1.
		settings.findViewById(R.id.settings_logout).performClick();
		assertTrue(settings.isFinishing());
		assertFalse(prefs.getBoolean("is_success", false));
		assertEquals(0, prefs.getInt("user_id", 0));
		assertEquals(null, prefs.getString("SAVED1", null));
		idle();
		// Main shows the logged-out row only after a pause and resume.
		controller.pause().resume();
		assertEquals(View.VISIBLE, main.findViewById(R.id.personal_unlogin).getVisibility());
	}

	/** The present list of the server, grouped by points; the popup of item 1 (保温杯, 300 points). */
	private PopupWindow presentPopup() throws Exception {
		PresentActivity activity = Robolectric.buildActivity(PresentActivity.class).setup().get();
		StickyListHeadersListView list = activity.findViewById(R.id.present_list);
		// The adapter is set only once the server's presents arrive, so its presence marks the
		// reply.
		waitFor(() -> list.getAdapter() != null);
		PresentAdapter adapter = (PresentAdapter) list.getAdapter();
		assertEquals(3, adapter.getCount());
		// Rows 1 and 2 share a header id, so they are grouped under the same points header.
		assertEquals(adapter.getHeaderId(1), adapter.getHeaderId(2));
		// Clicking the view built for row 1 shows the popup, read back as the application's latest
		// popup window.
		adapter.getView(1, null, list).performClick();
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	@Test
	public void anEmptyPresentListShowsNoRows() {
		// Only create() runs, so no later lifecycle step fills the list and deliverData is its
		// only source; the first call makes the adapter and the second goes through setPresents on
		// it.
		PresentActivity activity = Robolectric.buildActivity(PresentActivity.class).create().get();
		PresentActivity.deliverData(activity, new ArrayList<Object>()); // a new adapter
		PresentActivity.deliverData(activity, new ArrayList<Object>()); // setPresents
		assertEquals(0, ((StickyListHeadersListView) activity.findViewById(R.id.present_list)).getAdapter().getCount());
	}

	@Test
	public void exchangeTakesThePoints() throws Exception {
		login(1, "tester", 500L);
		// These preferences supply the delivery details sent with the exchange, checked through
		// the customerMobile parameter.
		prefs.edit().putString("address", "小寨东路1号").putString("realName", "张三").putString("phone", "13800000001").commit();
		PopupWindow popup = presentPopup();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(R.id.p_exchange).performClick();
		// 500 points less the 300-point present leaves 200, which both the server and the cached
		// credit_point must show.
		waitFor(() -> StubServer.points(1) == 200L);
		waitFor(() -> !popup.isShowing());
		assertEquals(200L, prefs.getLong("credit_point", 0L));
		assertTrue(StubServer.requestLog().stream().anyMatch(
				r -> r.contains("submitPresentOrder.do") && r.contains("customerMobile=13800000001")));
	}

	@Test
	public void exchangeRefusedWithoutEnoughPoints() throws Exception {
		login(2, "newbie", 10L);
		View popupView = presentPopup().getContentView();
		// User 2's 10 points are short of 300, so the button is hidden and the popup shows 300 −
		// 10 = 290 missing.
		assertEquals(View.INVISIBLE, popupView.findViewById(R.id.p_exchange).getVisibility());
		assertEquals("290", ((TextView) popupView.findViewById(R.id.p_exchange_text)).getText().toString());
	}

	@Test
	public void couponCentreAndDetailShowTheUsersCoupons() throws Exception {
		login(1, "tester", 500L);
		prefs.edit().putString("promotion_mark", "1").commit();
		Main main = personalTab().get();
		main.findViewById(R.id.personal_layout_promotion).performClick();
		// Opening the coupon centre clears promotion_mark before the list screen starts.
		assertEquals(null, prefs.getString("promotion_mark", null));
		Intent intent = next(main);
		assertEquals(PromotionActivity.class.getName(), intent.getComponent().getClassName());

		ListView list = Robolectric.buildActivity(PromotionActivity.class, intent).setup().get()
				.findViewById(R.id.promotion_list);
		waitFor(() -> list.getAdapter() != null);
		// User 1 has two coupons on the server; the detail screen given V0002 lists only the one
		// matching entry.
		assertEquals(2, list.getAdapter().getCount());

		intent = new Intent(RuntimeEnvironment.getApplication(), PromotionDetailActivity.class)
				.putExtra("promotion_detail", "V0002");
		ListView detail = Robolectric.buildActivity(PromotionDetailActivity.class, intent).setup().get()
				.findViewById(R.id.promotion_list);
		waitFor(() -> detail.getAdapter() != null);
		assertEquals(1, detail.getAdapter().getCount());
		assertTrue(detail.getAdapter().getItem(0).toString().contains("V0002"));
	}

	@Test
	public void couponRowAsksToLogInWhenLoggedOut() {
		Main main = personalTab().get();
		// Logged out, the coupon row shows a popup instead of opening the list, and its confirm
		// button leads to Login.
		main.findViewById(R.id.personal_layout_promotion).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertEquals("登录后才可进入优惠券中心哦~",
				((TextView) popup.getContentView().findViewById(R.id.popu_phone)).getText().toString());
		popup.getContentView().findViewById(R.id.popu_success).performClick();
		assertEquals(Login.class.getName(), next(main).getComponent().getClassName());
	}
}

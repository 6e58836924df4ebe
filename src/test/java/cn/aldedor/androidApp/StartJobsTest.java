/*
 * Robolectric tests that drive the app's real activities, application and crash handler against
 * the shared StubServer and the stubbed location and push libraries, and check what the user sees
 * at start-up and later. setUp clears every piece of static or shared state the tests touch, so
 * each test begins with fresh server data, a fresh request queue, no location fix, a reset push
 * stub and a zero last location. The private helpers build activities the same way for every test:
 * startedAfterSplash runs AppStart through its delay and reports which activity it launched, main
 * opens Main with given extras, shownTab returns the fragment in Main's content area, and texts
 * flattens a view tree into its text so a test can wait for a word to appear.
 */
package cn.aldedor.androidApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static cn.aldedor.androidApp.JobTestHelper.freshRequestQueue;
import static cn.aldedor.androidApp.JobTestHelper.idle;
import static cn.aldedor.androidApp.JobTestHelper.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Process;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.aldedor.androidApp.app.AldedorApplication;
import cn.aldedor.androidApp.entity.OrderOfOrderList;
import cn.aldedor.androidApp.ui.view.AppStart;
import cn.aldedor.androidApp.ui.view.Login;
import cn.aldedor.androidApp.ui.view.Main;
import cn.aldedor.androidApp.ui.view.Navigation;
import cn.aldedor.androidApp.ui.view.PromotionDetailActivity;
import cn.jpush.android.api.JPushInterface;

import com.baidu.location.LocationClient;
import com.google.gson.Gson;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

import stubserver.StubServer;
import unnamed.CrashHandler;
import unnamed.DeviceIdUtil;
import unnamed.OrderListFragment;
import unnamed.PersonalFragment;
import unnamed.SmartFoxConnector;

/** Issue 2's start test and issue 11: the whole start, Main's tabs, live order status, coupon pushes, crash restart. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
	/**
	 * The Robolectric application, fetched anew before each test.
	 */
	private Application app;
	/**
	 * The app's default shared preferences; the tests seed and read flags such as firstnavigation,
	 * user_id and hotarea_pguid through it.
	 */
	private SharedPreferences prefs;

	@Before
	public void setUp() throws ReflectiveOperationException {
		// Gets the shared stub server and then puts its data back to the starting state, so orders
		// and users added by one test never reach the next.
		StubServer.shared();
		StubServer.reset();
		freshRequestQueue();
		LocationClient.clearFix();
		JPushInterface.reset();
		// A fresh Location has latitude 0, which
		// theWholeStartShowsTheServersSuppliersForTheLocatedArea treats as "no fix yet" and waits
		// to see change.
		AldedorApplication.lastLocation = new Location("");
		app = RuntimeEnvironment.getApplication();
		prefs = PreferenceManager.getDefaultSharedPreferences(app);
	}

	@Test
	public void firstRunHandsOverToNavigationWhoseClickOpensMainAndIsRemembered() {
		// Without the firstnavigation flag, the splash leads to Navigation.
		assertEquals(Navigation.class.getName(), startedAfterSplash());
		Navigation navigation = Robolectric.buildActivity(Navigation.class).setup().get();
		((ViewPager) navigation.findViewById(R.id.vpager)).setCurrentItem(2, false);
		idle();
		navigation.findViewById(R.id.nav_start).performClick();
		assertTrue(prefs.getBoolean("firstnavigation", false));
		assertEquals(Main.class.getName(), shadowOf(navigation).getNextStartedActivity().getComponent().getClassName());
		// A second splash run now reads the stored flag and goes to Main, which shows the choice
		// is remembered.
		assertEquals(Main.class.getName(), startedAfterSplash());
	}

	@Test
	public void theWholeStartShowsTheServersSuppliersForTheLocatedArea() {
		// The stubbed LocationClient will report this fix and address to the app.
		LocationClient.setFix(34.2225, 108.9480, "西安市", "小寨东路");
		// commit() writes synchronously, so the splash sees the flag at once.
		prefs.edit().putBoolean("firstnavigation", true).commit();
		assertEquals(Main.class.getName(), startedAfterSplash());
		// Waiting here ensures Main is built only after the located fix has been stored.
		waitFor(() -> AldedorApplication.lastLocation.getLatitude() != 0);
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		// Polls until the supplier name from the stub server's data appears anywhere in Main's
		// view tree. That needs the location lookup, the area save and the supplier list request
		// to have all finished.
		waitFor(() -> texts(main.getWindow().getDecorView()).contains("老王面馆"));
		// The located area's pguid is saved for the next start, the case
		// anAreaSavedBeforeIsTheAppsAreaAtTheNextStart covers.
		assertEquals("1001", prefs.getString("hotarea_pguid", ""));
	}

	@Test
	public void anAreaSavedBeforeIsTheAppsAreaAtTheNextStart() {
		prefs.edit().putString("hotarea_pguid", "1001").putString("hotarea_name", "小寨").commit();
		AldedorApplication application = (AldedorApplication) app;
		// onCreate is called by hand a second time so it reads the prefs written just above;
		// Robolectric already ran it once, before they existed.
		application.onCreate();
		assertEquals("1001", application.hotArea.getPguid());
		assertEquals("小寨", application.hotArea.getAreaName());
	}

	@Test
	public void eachExtraOpensItsTabAndBackTwiceLeaves() {
		assertTrue(shownTab(main(new Intent().putExtra("login_flag", 2))) instanceof PersonalFragment);
		Main orders = main(new Intent().putExtra("tag", AldedorApplication.takeOrderTag));
		assertTrue(shownTab(orders) instanceof OrderListFragment);
		// The same ACTION_DOWN event is sent twice; the test checks only that Main is finishing
		// after the second.
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		orders.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		orders.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(orders.isFinishing());
	}

	@Test
	public void anOrderStatusChangeOfThisDevicesOrderEndsInANotificationWhoseTapShowsTheOrdersTab() {
		AldedorApplication application = (AldedorApplication) app;
		// The order pushes below need the app's SmartFox connection, which is made in the
		// background.
		waitFor(() -> AldedorApplication.smartFox.isConnected());
		idle(); // the guest's SmartFox login subscribes with customerId 0; tester logs in after it
		prefs.edit().putInt("user_id", 1).commit();
		// An order by customer 1 from this device, starting at status 2, is mirrored into the
		// app's own order list so the app has an entry to update.
		int own = StubServer.addOrder(1, DeviceIdUtil.getDeviceId(app), 2);
		application.orders.add(new Gson().fromJson("{\"id\":" + own + ",\"orderStatus\":2}", OrderOfOrderList.class));
		StubServer.setOrderStatus(StubServer.addOrder(2, "other-device", 2), 3); // another customer's order
		StubServer.setOrderStatus(StubServer.addOrder(0, "other-device", 2), 3); // another device's guest order
		StubServer.setOrderStatus(own, 3);
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The two foreign changes were sent before this device's own change, so exactly one
		// notification shows they produced none.
		waitFor(() -> shadowOf(manager).size() == 1);
		Notification notification = shadowOf(manager).getAllNotifications().get(0);
		assertEquals("订单处理通知", shadowOf(notification).getContentTitle().toString());
		assertEquals("订单" + own + "餐厅已确认", shadowOf(notification).getContentText().toString());
		// The push also moved the app's cached order from status 2 to 3.
		assertEquals(3, application.orders.get(0).getOrderStatus());
		ActivityController<Main> showing = Robolectric.buildActivity(Main.class).setup();
		// Delivers the notification's saved intent to an already running Main, as a tap would, so
		// the new-intent path is checked rather than a fresh start.
		showing.newIntent(shadowOf(notification.contentIntent).getSavedIntent());
		idle();
		assertTrue(shownTab(showing.get()) instanceof OrderListFragment);
		// once tester is logged in at a SmartFox login, tester's order of another device reaches the app too
		AldedorApplication.smartFox.disconnect();
		// A fresh SmartFoxConnector run logs in again, now with user_id 1 saved, so the login is
		// no longer the guest's.
		new SmartFoxConnector(application).run();
		idle();
		StubServer.setOrderStatus(5002, 3);
		// A second notification shows that the change reached the app.
		waitFor(() -> shadowOf(manager).size() == 2);
	}

	@Test
	public void aCouponPushMarksTheCouponRowAndOpensLoginOrTheCoupon() {
		// Main must be showing for its mark view to be checked.
		Main main = main(new Intent().putExtra("login_flag", 2));
		// With the last argument false, the push only arrives. The later calls with true are
		// expected to open an activity, as a tap would.
		JPushInterface.sendNotification(app, "送您一张优惠券", "{\"voucherSN\":\"V0001\"}", false);
		idle();
		assertEquals("1", prefs.getString("promotion_mark", null));
		assertEquals(View.VISIBLE, main.findViewById(R.id.mark_present_main).getVisibility());
		JPushInterface.sendNotification(app, "送您一张优惠券", "{\"voucherSN\":\"V0001\"}", true);
		idle();
		// No user_id is saved yet, so the tap must lead to Login.
		assertEquals(Login.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		prefs.edit().putInt("user_id", 1).commit();
		JPushInterface.sendNotification(app, "送您一张优惠券", "{\"voucherSN\":\"V0001\"}", true);
		idle();
		Intent detail = shadowOf(app).getNextStartedActivity();
		assertEquals(PromotionDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The voucherSN from the push's JSON extra is passed on under promotion_detail.
		assertEquals("V0001", detail.getStringExtra("promotion_detail"));
	}

	@Test
	public void aCrashRestartsAppStartAndASecondOneGoesToTheDefaultHandler() {
		// The JVM-wide default handler is saved here and restored in finally, so the collector
		// installed below never outlives this test.
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		List<Throwable> handedOn = new CopyOnWriteArrayList<Throwable>();
		try {
			// The collector is installed before init, the point at which the test expects
			// CrashHandler to pick up the handler it hands later crashes to.
			Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn.add(e));
			CrashHandler crashHandler = CrashHandler.getInstance();
			crashHandler.init(app);
			crashHandler.uncaughtException(Thread.currentThread(), new RuntimeException("first"));
			AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
			// The restart is an alarm whose PendingIntent wraps an intent for AppStart.
			Intent restart = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
			assertEquals(AppStart.class.getName(), restart.getComponent().getClassName());
			// ShadowProcess records the kill instead of ending the test JVM.
			assertTrue(ShadowProcess.wasKilled(Process.myPid()));
			RuntimeException second = new RuntimeException("second");
			// A second crash through the same handler is not restarted again but must reach the
			// collecting default handler.
			crashHandler.uncaughtException(Thread.currentThread(), second);
			assertTrue(handedOn.contains(second));
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
	}

	/** AppStart走完2秒启动页后打开的界面 */
	private String startedAfterSplash() {
		// setup() runs create, start and resume; idle(2000) then lets the splash's delay run out,
		// after which the splash must have started the next activity and finished itself.
		AppStart start = Robolectric.buildActivity(AppStart.class).setup().get();
		idle(2000);
		assertTrue(start.isFinishing());
		// getNextStartedActivity consumes the recorded intent, so each call of this helper reads a
		// fresh one.
		return shadowOf(start).getNextStartedActivity().getComponent().getClassName();
	}

	private Main main(Intent extras) {
		// setClass fills in the component, since callers pass intents that hold only extras.
		Main main = Robolectric.buildActivity(Main.class, extras.setClass(app, Main.class)).setup().get();
		// Idling lets fragment transactions posted during setup complete before the tab is
		// inspected.
		idle();
		return main;
	}

	private static Fragment shownTab(Main main) {
		// If no fragment is in main_content, isVisible throws a NullPointerException, and that
		// fails the test too.
		Fragment fragment = main.getSupportFragmentManager().findFragmentById(R.id.main_content);
		assertTrue(fragment.isVisible());
		return fragment;
	}

	/**
	 * Depth-first walk: a TextView's text followed by a newline, then the texts of a ViewGroup's
	 * children in order. A layout holding TextViews "a" and "b" gives "a\nb\n".
	 */
	private static String texts(View view) {
		StringBuilder all = new StringBuilder();
		if (view instanceof TextView) {
			all.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				all.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return all.toString();
	}
}

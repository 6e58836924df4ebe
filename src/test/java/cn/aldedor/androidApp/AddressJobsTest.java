/*
 * Robolectric tests for the area picker, the location step and the address book screens, checking
 * StubServer's stored addresses, the prefs the screens write and the lists they show. Setup clears
 * server data, the request queue, the location fix and the application's last location. logIn
 * marks a user as signed in by writing is_success, user_id and a cached address_list to the prefs.
 * A guest, with none of that written, keeps its single address on the device.
 */
package cn.aldedor.androidApp;

import static cn.aldedor.androidApp.JobTestHelper.freshRequestQueue;
import static cn.aldedor.androidApp.JobTestHelper.idle;
import static cn.aldedor.androidApp.JobTestHelper.text;
import static cn.aldedor.androidApp.JobTestHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.location.Location;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;

import cn.aldedor.androidApp.app.AldedorApplication;
import cn.aldedor.androidApp.ui.view.AddressActivity;
import cn.aldedor.androidApp.ui.view.UserAddressAdd;
import cn.aldedor.androidApp.ui.view.UserAddressManager;
import cn.aldedor.androidApp.ui.view.UserAddressUpdate;

import com.baidu.location.LocationClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Issue 5: the delivery area, location and the address book, through the screens and the stub server. */
@RunWith(RobolectricTestRunner.class)
public class AddressJobsTest {
	/**
	 * One cached address, id 1 and marked default, stored as a JSON array in the form the book
	 * reads from address_list; StubServer also starts user 1 with one address.
	 */
	private static final String SEED_ADDRESS = "[{\"id\":1,\"addressDetail\":\"小寨东路1号\",\"mobilePhone\":\"13800000001\",\"realName\":\"张三\",\"defaultAddress\":1}]";
	private SharedPreferences prefs;

	@Before
	public void setUp() throws ReflectiveOperationException {
		StubServer.shared();
		StubServer.reset();
		freshRequestQueue();
		LocationClient.clearFix();
		// An empty Location replaces any fix a previous test left on the application.
		AldedorApplication.lastLocation = new Location("");
		prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	@Test
	public void locateSavesTheServersAreaWhileTheBlankCityUrlsEndInTheNetworkToast() {
		AddressActivity activity = Robolectric.buildActivity(AddressActivity.class).setup().get();
		// 城市和热点区域的URL为空：两次请求都失败，界面按错误路径提示并保留默认城市
		waitFor(() -> ShadowToast.showedToast("网络出现问题，请检查网络后重新进入！"));
		assertEquals("西安", text(activity, R.id.user_agreement_tv));
		// With a fix set, the locate button resolves to StubServer's area 1001, saves it and ends
		// the screen with RESULT_OK.
		LocationClient.setFix(34.2225, 108.9480, "西安市", "小寨东路1号");
		activity.findViewById(R.id.button2).performClick();
		waitFor(activity::isFinishing);
		assertEquals("1001", prefs.getString("hotarea_pguid", ""));
		assertEquals("小寨", prefs.getString("hotarea_name", ""));
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
	}

	@Test
	public void backWithoutAnAreaLocatesAndAFailedFixSavesTheFailureAndCloses() {
		AddressActivity activity = Robolectric.buildActivity(AddressActivity.class).setup().get();
		// Pressing back with no area chosen starts a locate. With no fix the locate fails, and the
		// empty id and the failure text are still saved before the screen closes.
		activity.onBackPressed();
		waitFor(activity::isFinishing);
		// The null default makes this fail if the key was never written, so the empty string
		// proves it was saved.
		assertEquals("", prefs.getString("hotarea_pguid", null));
		assertEquals("定位失败", prefs.getString("hotarea_name", ""));
	}

	@Test
	public void bookShowsTheServersAddressesAndSelectingOneFillsThePrefs() {
		// The cached list is empty, so the one row shown must come from the server.
		logIn("[]");
		// Old values are set first, so the click below has to overwrite each of them.
		prefs.edit().putString("address", "旧地址").putInt("address_id", 99).commit();
		ListView list = book().findViewById(R.id.address_list);
		waitFor(() -> list.getChildCount() == 1);
		assertEquals("小寨东路1号", text(list.getChildAt(0), R.id.address_list_item_detail));
		list.getChildAt(0).findViewById(R.id.swipelist_frontview).performClick();
		assertEquals("小寨东路1号", prefs.getString("address", ""));
		assertEquals("13800000001", prefs.getString("phone", ""));
		assertEquals("张三", prefs.getString("realName", ""));
		assertEquals(1, prefs.getInt("address_id", 0));
	}

	@Test
	public void addWithALoggedInUserReachesTheServerAndTheList() {
		logIn(SEED_ADDRESS);
		UserAddressManager book = book();
		book.findViewById(R.id.addressmanager_add_view).performClick();
		// The add screen is built from the intent the book started for a result, so its result can
		// be replayed into the book later.
		IntentForResult started = shadowOf(book).getNextStartedActivityForResult();
		UserAddressAdd add = Robolectric.buildActivity(UserAddressAdd.class, started.intent).setup().get();
		fill(add, R.id.address_add_etAddress, "钟楼南街2号");
		fill(add, R.id.address_add_etPhone, "13800000002");
		fill(add, R.id.address_add_etName, "李四");
		prefs.edit().putInt("user_id", 99).commit(); // a user the server does not know: its refusal shows
		add.findViewById(R.id.address_add_btnConfirm).performClick();
		// showedCustomToast matches the text in the toast_text view of the app's own toast layout.
		waitFor(() -> ShadowToast.showedCustomToast("用户不存在", R.id.toast_text));
		assertFalse(add.isFinishing());
		prefs.edit().putInt("user_id", 1).commit();
		add.findViewById(R.id.address_add_btnConfirm).performClick();
		waitFor(add::isFinishing);
		assertEquals(2, StubServer.addresses(1).size());
		// Delivering the add screen's result makes the book reload, with the new address as the
		// second row.
		shadowOf(book).receiveResult(started.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
		ListView list = book.findViewById(R.id.address_list);
		waitFor(() -> list.getChildCount() == 2);
		assertEquals("钟楼南街2号", text(list.getChildAt(1), R.id.address_list_item_detail));
	}

	@Test
	public void editChangesTheAddressAtTheServerInThePrefsAndInTheList() {
		logIn(SEED_ADDRESS);
		// The edited address is also the selected one, so the edit must update the selected
		// address in prefs as well.
		prefs.edit().putString("address", "小寨东路1号").putInt("address_id", 1).commit();
		UserAddressManager book = book();
		ListView list = book.findViewById(R.id.address_list);
		waitFor(() -> list.getChildCount() == 1);
		list.getChildAt(0).findViewById(R.id.address_list_item_edit).performClick();
		IntentForResult started = shadowOf(book).getNextStartedActivityForResult();
		UserAddressUpdate update = Robolectric.buildActivity(UserAddressUpdate.class, started.intent).setup().get();
		fill(update, R.id.address_update_etAddress, "小寨东路9号");
		update.findViewById(R.id.address_update_btnConfirm).performClick();
		waitFor(update::isFinishing);
		assertEquals("小寨东路9号", StubServer.addresses(1).get(0).getAsJsonObject().get("addressDetail").getAsString());
		assertEquals("小寨东路9号", prefs.getString("address", ""));
		shadowOf(book).receiveResult(started.intent, shadowOf(update).getResultCode(), shadowOf(update).getResultIntent());
		idle();
		assertEquals("小寨东路9号", text(list.getChildAt(0), R.id.address_list_item_detail));
	}

	@Test
	public void deletingTheSelectedAddressRemovesItAtTheServerAndSelectsTheOneLeft() throws Exception {
		// A second address is added straight through the server's HTTP API before the screen
		// opens, so user 1 has two addresses.
		new java.net.URL("http://www.app-host.example/mvc/v3/customer/api/mobile/addAddressv2.do?customerId=1"
				+ "&addressDesc=zhonglou&phone=13800000002&shortPhone=&realName=li").openStream().close();
		// The cache is filled from StubServer's current list, keeping the book's rows in step with
		// the server's.
		logIn(StubServer.addresses(1).toString());
		prefs.edit().putString("address", "小寨东路1号").putInt("address_id", 1).commit();
		ListView list = book().findViewById(R.id.address_list);
		waitFor(() -> list.getChildCount() == 2);
		// The first row is the selected address, so deleting it must move the selection to the
		// address that is left.
		list.getChildAt(0).findViewById(R.id.address_list_item_delete).performClick();
		waitFor(() -> StubServer.addresses(1).size() == 1);
		// The remaining id is read from the server rather than assumed, because the added address
		// got its id there.
		int left = StubServer.addresses(1).get(0).getAsJsonObject().get("id").getAsInt();
		assertEquals(left, prefs.getInt("address_id", 0));
		assertEquals("zhonglou", prefs.getString("address", ""));
		assertEquals(1, list.getAdapter().getCount());
	}

	@Test
	public void theAddFormRejectsABadPhone() {
		logIn(SEED_ADDRESS);
		UserAddressAdd add = Robolectric.buildActivity(UserAddressAdd.class).setup().get();
		fill(add, R.id.address_add_etAddress, "钟楼南街2号");
		fill(add, R.id.address_add_etPhone, "1380000");
		fill(add, R.id.address_add_etName, "李四");
		add.findViewById(R.id.address_add_btnConfirm).performClick();
		// idle gives any request a chance to reach StubServer before its log is checked.
		idle();
		assertTrue(ShadowToast.showedCustomToast("请输入正确的手机号码！", R.id.toast_text));
		assertFalse(add.isFinishing());
		assertFalse(StubServer.requestLog().toString().contains("addAddressv2"));
	}

	@Test
	public void aGuestKeepsItsFirstAddressLocallyAndMayNotAddASecond() {
		UserAddressManager book = book();
		book.findViewById(R.id.addressmanager_add_view).performClick();
		IntentForResult started = shadowOf(book).getNextStartedActivityForResult();
		UserAddressAdd add = Robolectric.buildActivity(UserAddressAdd.class, started.intent).setup().get();
		fill(add, R.id.address_add_etAddress, "钟楼南街2号");
		fill(add, R.id.address_add_etPhone, "13800000002");
		fill(add, R.id.address_add_etName, "李四");
		add.findViewById(R.id.address_add_btnConfirm).performClick();
		// The result is delivered straight after the click, with no wait for a server.
		shadowOf(book).receiveResult(started.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
		ListView list = book.findViewById(R.id.address_list);
		waitFor(() -> list.getChildCount() == 1);
		assertEquals("钟楼南街2号", prefs.getString("address", ""));
		book.findViewById(R.id.addressmanager_add_view).performClick();
		// A second add opens nothing and shows the sign-in toast instead.
		assertNull(shadowOf(book).getNextStartedActivityForResult());
		assertTrue(ShadowToast.showedCustomToast("如需添加更多地址，请登录", R.id.toast_text));
	}

	private void logIn(String addressList) {
		// Writes the signed-in flag, user 1 and the cached list that the book reads when it
		// starts.
		prefs.edit().putBoolean("is_success", true).putInt("user_id", 1).putString("address_list", addressList).commit();
	}

	private static UserAddressManager book() {
		return Robolectric.buildActivity(UserAddressManager.class).setup().get();
	}

	private static void fill(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}
}

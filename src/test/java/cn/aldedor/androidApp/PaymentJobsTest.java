/*
 * Drives the ordering and payment screens end to end under Robolectric against the in-process
 * StubServer. A cart is seeded and the order form is filled and submitted, with SMS verification
 * for a new phone, and payment then runs through the balance screen, the Alipay shortfall screen
 * or a recharge. Each test starts from reset server data, so ids such as 5002 and 5004 and user
 * 1's balance of 100 are predictable. Assertions read both the UI (dialogs, toasts, texts, queued
 * intents) and the server's stored orders, balances and request log. waitFor bridges the
 * asynchronous network replies.
 */
package cn.aldedor.androidApp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.aldedor.androidApp.app.AldedorApplication;
import cn.aldedor.androidApp.entity.OrderOfOrderList;
import cn.aldedor.androidApp.entity.ShoppingCart;
import cn.aldedor.androidApp.ui.view.Login;
import cn.aldedor.androidApp.ui.view.OrderDetailActivity;
import cn.aldedor.androidApp.ui.view.PayEnoughActivity;
import cn.aldedor.androidApp.ui.view.PayUnenoughActivity;
import cn.aldedor.androidApp.ui.view.Recharge;
import cn.aldedor.androidApp.ui.view.ShoppingcartActivity;
import cn.aldedor.androidApp.ui.view.TakeOrderActivity;
import cn.aldedor.androidApp.ui.view.TelephoneCheck;
import com.alipay.android.app.sdk.AliPay;
import com.google.gson.Gson;
import java.time.LocalDate;
import stubserver.StubServer;
import unnamed.OrderPopup;
import unnamed.PhoneDatabase;

import static cn.aldedor.androidApp.JobTestHelper.freshRequestQueue;
import static cn.aldedor.androidApp.JobTestHelper.app;
import static cn.aldedor.androidApp.JobTestHelper.idle;
import static cn.aldedor.androidApp.JobTestHelper.letTheLastClickPass;
import static cn.aldedor.androidApp.JobTestHelper.loggedIn;
import static cn.aldedor.androidApp.JobTestHelper.prefs;
import static cn.aldedor.androidApp.JobTestHelper.start;
import static cn.aldedor.androidApp.JobTestHelper.text;
import static cn.aldedor.androidApp.JobTestHelper.waitFor;
import static cn.aldedor.androidApp.OrderingJobsTest.cartOf;
import static cn.aldedor.androidApp.OrderingJobsTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 7: take an order, check its phone, pay by balance or Alipay, recharge — through the screens and the stub server. */
@RunWith(RobolectricTestRunner.class)
public class PaymentJobsTest {

	/**
	 * Each test gets the same server data, a new request queue and a click guard that accepts the
	 * first tap, so results do not depend on run order; later taps on the same control are
	 * preceded by idle(600) for the same guard.
	 */
	@Before
	public void setUp() throws ReflectiveOperationException {
		StubServer.shared();
		StubServer.reset();
		freshRequestQueue();
		letTheLastClickPass();
	}

	/** The cart screen's checkout leads to the order form, filled in here with phone and address. */
	private static TakeOrderActivity orderForm(String phone, String address) {
		// Robolectric never launches activities by itself: the checkout tap only queues an intent,
		// next() takes it and start() builds the form from it, so the form receives exactly the
		// extras the cart put on it.
		ShoppingcartActivity cart = start(ShoppingcartActivity.class, new Intent().putExtra("tag_normal", true));
		cart.findViewById(R.id.shoppingcart_take_order_btn).performClick();
		TakeOrderActivity form = start(TakeOrderActivity.class, next(TakeOrderActivity.class));
		((TextView) form.findViewById(R.id.take_order_phone)).setText(phone);
		((TextView) form.findViewById(R.id.take_order_address)).setText(address);
		// The phone and address are only typed into the fields; nothing is sent until the caller
		// taps the confirm button.
		return form;
	}

	/**
	 * Reads the cart the app keeps in its session map rather than the screen, so totals are
	 * checked as the app computed them, packing and delivery included.
	 */
	private static ShoppingCart sessionCart() {
		return (ShoppingCart) app().sessionAttributes.get("shoppingCart");
	}

	/**
	 * Only the latest alert dialog is read, so each check must directly follow the tap that raised
	 * it; otherwise an earlier dialog's message comes back.
	 */
	private static String dialogMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return shadowOf(dialog).getMessage().toString();
	}

	/** OrderPopup's pay button path: reCheckOrder decides the pay screen, which is started here. */
	private static <T extends Activity> T payScreen(int orderId, Class<T> expected) throws Exception {
		// A bare Activity hosts the popup, so whichever pay screen getPayInfo starts is queued on
		// this host and can be read back from its shadow.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// The order is parsed from the server's own JSON, so the popup sees the same price and
		// status the server holds.
		OrderOfOrderList order = new Gson().fromJson(StubServer.order(orderId), OrderOfOrderList.class);
		new OrderPopup(host).getPayInfo(order, "orderList");
		// getPayInfo decides asynchronously; peekNextStartedActivity leaves the intent queued so
		// getNextStartedActivity can then take it and hand it to start with the expected class.
		waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
		return start(expected, shadowOf(host).getNextStartedActivity());
	}

	private static boolean broadcast(String action) {
		// True if any broadcast sent through the application had this action; the payment and
		// recharge tests use it to see the app announce the change.
		return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().anyMatch(i -> action.equals(i.getAction()));
	}

	@Test
	public void anOrderReachesTheServerAndTheDetailOpens() throws Exception {
		cartOf("1001", 2, "1003", 1);
		// Checking this phone against PhoneDatabase first is what the next test leaves out, and
		// that test is the one that goes through SMS verification before the order is sent.
		PhoneDatabase.getInstance(RuntimeEnvironment.getApplication()).isValid("13800000001");
		TakeOrderActivity form = orderForm("13800000001", "小寨东路1号");
		form.findViewById(R.id.take_order_no_spicy_btn).performClick();
		// chooseTime is called directly with no view to open the time dialog; the first entry of
		// that dialog's list is then clicked.
		form.chooseTime(null);
		ListView slots = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView1);
		slots.performItemClick(null, 0, 0);
		assertEquals("立即送出", text(form, R.id.take_order_send_time));
		form.findViewById(R.id.take_order_confirm_order_bottom_btn).performClick();
		// Submission is asynchronous; the form finishing marks the server's reply, after which the
		// detail intent carries the takeorder tag and the session holds both cart and order.
		waitFor(form::isFinishing);
		assertEquals("takeorder", next(OrderDetailActivity.class).getStringExtra("tag"));
		assertEquals(35.5, sessionCart().getTotalAmount(), 0.001); // goods 30 + packing 2.5 + delivery 3
		// Both order tests find the new order under 5004 after a reset; its stored text must hold
		// the cart's product names, the typed address and the remark set by the no-spicy button.
		String order = StubServer.order(5004).toString();
		assertTrue(order.contains("油泼面") && order.contains("拍黄瓜") && order.contains("小寨东路1号") && order.contains("不要辣"));
		// The server's stored price equals the session total, so client and server agree on
		// packing and delivery.
		assertEquals(35.5, StubServer.order(5004).get("orderPrice").getAsDouble(), 0.001);
		assertEquals(5004, ((OrderOfOrderList) app().sessionAttributes.get("shoppingCart_order")).getId());
	}

	@Test
	public void anUnknownPhoneIsCheckedBySmsThenTheOrderGoesOnceWithPackingOnce() throws Exception {
		cartOf("1001", 2, "1003", 1);
		TakeOrderActivity form = orderForm("13900000009", "小寨东路2号");
		form.findViewById(R.id.take_order_confirm_order_bottom_btn).performClick();
		// The code is read back from the server, which keeps the last code sent per phone, so the
		// test can type it as a user would.
		waitFor(() -> StubServer.lastSmsCode("13900000009") != null);
		waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
		// Packing is already in the total after the first tap; the assertion after the second tap
		// shows it was not added twice.
		assertEquals(35.5, sessionCart().getTotalAmount(), 0.001);
		TelephoneCheck check = start(TelephoneCheck.class, next(TelephoneCheck.class));
		assertEquals("13900000009", text(check, R.id.telephone_number));
		((TextView) check.findViewById(R.id.telepnone_verfify_code)).setText(StubServer.lastSmsCode("13900000009"));
		check.findViewById(R.id.telephone_submit).performClick();
		waitFor(check::isFinishing);
		assertTrue(AldedorApplication.isTestMode);
		// The pause lets the click guard accept the second tap on the same confirm button.
		idle(600);
		form.findViewById(R.id.take_order_confirm_order_bottom_btn).performClick();
		waitFor(form::isFinishing);
		assertEquals(35.5, sessionCart().getTotalAmount(), 0.001); // a second tap adds no packing again
		assertTrue(StubServer.order(5004).toString().contains("13900000009"));
	}

	@Test
	public void theFormRefusesABadPhoneAnEmptyAddressUnderTheMinimumAndOver300() throws Exception {
		cartOf("1001", 1);
		PhoneDatabase.getInstance(RuntimeEnvironment.getApplication()).isValid("13800000001");
		// A seven-digit phone is refused before the address is looked at.
		TakeOrderActivity form = orderForm("1380000", "小寨东路1号");
		View submit = form.findViewById(R.id.take_order_confirm_order_bottom_btn);
		submit.performClick();
		assertEquals("请准确填写联系电话！", dialogMessage());
		((TextView) form.findViewById(R.id.take_order_phone)).setText("13800000001");
		((TextView) form.findViewById(R.id.take_order_address)).setText("  ");
		// Each retry first waits out the click guard; otherwise the tap would be dropped and
		// dialogMessage would return the previous dialog again.
		idle(600);
		submit.performClick();
		assertEquals("请准确填写联系地址！", dialogMessage());
		((TextView) form.findViewById(R.id.take_order_address)).setText("小寨东路1号");
		idle(600);
		submit.performClick();
		assertEquals("小于最低起送价，请添加菜品！", dialogMessage()); // 12 + 1 + 3 < 20
		// Changing the count in the session cart changes the total the form checks without
		// returning to the cart screen; 25 of the product priced 12 makes the goods alone 300.
		sessionCart().getProducts().get(0).setBuyCount(25);
		idle(600);
		submit.performClick();
		assertTrue(dialogMessage().startsWith("金额超过300元")); // 300 + 25 + 3
		// A short idle gives any request a tap might have queued time to reach the server before
		// the log is read.
		idle(100);
		assertFalse(StubServer.requestLog().toString().contains("submitOrder"));
	}

	@Test
	public void aLoginFromTheFormWithoutACachedPhoneKeepsOnlinePaymentOff() throws Exception {
		cartOf("1001", 2);
		TakeOrderActivity form = orderForm("13800000001", "小寨东路1号");
		form.findViewById(R.id.take_order_select_send_online).performClick();
		Intent login = next(Login.class);
		// commit writes synchronously, so the form sees the user id but no phoneNum when it
		// handles the result.
		prefs().edit().putInt("user_id", 1).putString("username_key", "tester").commit(); // no phoneNum cached
		// Delivers a RESULT_OK from Login to the form as if the login screen had returned.
		shadowOf(form).receiveResult(login, Activity.RESULT_OK, null);
		form.findViewById(R.id.take_order_select_send_method).performClick();
		form.findViewById(R.id.take_order_select_send_online).performClick();
		// After switching the delivery method and back to online, getPayMethod still returns 0.
		assertEquals(0, TakeOrderActivity.getPayMethod(form));
	}

	@Test
	public void aBalancePaymentGoesDirectlyOrWithThePassword() throws Exception {
		loggedIn();
		// Today's spending of 29 under today's date would give 29 + 24.5 = 53.5 over the quota if
		// it were added in, so the hidden password row shows that only the order's own amount is
		// compared.
		StubServer.user(1).addProperty("costDay", LocalDate.now().toString());
		StubServer.user(1).addProperty("totalCostToday", 29.0);
		PayEnoughActivity pay = payScreen(5002, PayEnoughActivity.class);
		assertEquals("24.5", text(pay, R.id.price_amount));
		assertEquals(View.GONE, pay.findViewById(R.id.layout_psd).getVisibility()); // 24.5 is within the quota of 50, whatever was paid today
		pay.submit(null);
		waitFor(pay::isFinishing);
		assertEquals(1, StubServer.order(5002).get("orderStatus").getAsInt());
		// The starting balance of 100 loses the order's 24.5, leaving 75.5.
		assertEquals(75.5, StubServer.balance(1), 0.001);
		assertTrue(broadcast("com.aldedor.action.pay"));
		// over the quota the pay password is asked for
		StubServer.user(1).addProperty("quotaPerDay", 10.0);
		// The new order is created after the quota is lowered to 10, so its pay screen is computed
		// with the lower quota.
		int orderId = StubServer.addOrder(1, "seed-device", 9);
		PayEnoughActivity withPassword = payScreen(orderId, PayEnoughActivity.class);
		assertEquals(View.VISIBLE, withPassword.findViewById(R.id.layout_psd).getVisibility());
		idle(600);
		// An empty password is refused with a toast before anything is sent; the password is then
		// typed and submitted once the click guard has passed.
		withPassword.submit(null);
		assertEquals("用户密码未输入", ShadowToast.getTextOfLatestToast());
		((TextView) withPassword.findViewById(R.id.pay_password)).setText("123456");
		idle(600);
		withPassword.submit(null);
		waitFor(withPassword::isFinishing);
		assertEquals(1, StubServer.order(orderId).get("orderStatus").getAsInt());
		assertFalse(StubServer.requestLog().toString().contains("pwd=")); // the password goes in the POST body, not the URL
	}

	@Test
	public void theShortfallIsPaidOnlyWhenAlipaySaysPaid() throws Exception {
		loggedIn();
		// With a balance of 10 the order's 24.5 leaves 24.5 − 10 = 14.5 to pay, so reCheckOrder
		// picks PayUnenoughActivity.
		StubServer.user(1).addProperty("accountBalance", 10.0);
		PayUnenoughActivity pay = payScreen(5002, PayUnenoughActivity.class);
		assertEquals("14.5", text(pay, R.id.pay_need));
		pay.submit(null);
		// Alipay answers with a cancel unless answerNextPaid was called, so this submit must leave
		// the screen open and the order's status at 9.
		waitFor(() -> "用户中途取消支付操作".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(pay.isFinishing());
		assertEquals(9, StubServer.order(5002).get("orderStatus").getAsInt());
		// Only after a paid answer does the status become 1 and the pay broadcast go out.
		AliPay.answerNextPaid();
		idle(600);
		pay.submit(null);
		waitFor(pay::isFinishing);
		assertEquals(1, StubServer.order(5002).get("orderStatus").getAsInt());
		assertTrue(broadcast("com.aldedor.action.pay"));
	}

	@Test
	public void aRechargeIsCreditedOnlyWhenPaid() throws Exception {
		loggedIn();
		Recharge recharge = start(Recharge.class, new Intent());
		// The first commit, before any amount button is tapped, is cancelled by Alipay and must
		// leave the balance at 100.
		recharge.findViewById(R.id.recharge_btn_commit).performClick();
		waitFor(() -> "用户中途取消支付操作".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(100.0, StubServer.balance(1), 0.001);
		AliPay.answerNextPaid();
		// With a paid answer queued, the two-hundred button and commit credit 100 + 200 = 300 and
		// send the recharge broadcast.
		recharge.findViewById(R.id.recharge_two_hundreds).performClick();
		recharge.findViewById(R.id.recharge_btn_commit).performClick();
		waitFor(recharge::isFinishing);
		assertEquals(300.0, StubServer.balance(1), 0.001);
		assertTrue(broadcast("com.aldedor.action.recharge"));
	}
}

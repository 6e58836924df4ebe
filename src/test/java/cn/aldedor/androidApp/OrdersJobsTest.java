/*
 * Drives the order screens under Robolectric against a stub server and checks what they show and
 * start. Each test resets the server and request queue, writes login preferences where needed,
 * builds an activity and polls with waitFor until the asynchronous responses have rendered. It
 * then asserts on view texts, started intents, toasts, popups and the server's recorded requests
 * and orders. A failing server is simulated by pointing the proxy port at a closed port and
 * restored from the value captured in setUp. Helpers find rows by order id among the laid-out
 * children, join the texts of visible buttons and take started intents one at a time.
 */
package cn.aldedor.androidApp;

import static cn.aldedor.androidApp.JobTestHelper.freshRequestQueue;
import static cn.aldedor.androidApp.JobTestHelper.app;
import static cn.aldedor.androidApp.JobTestHelper.idle;
import static cn.aldedor.androidApp.JobTestHelper.letTheLastClickPass;
import static cn.aldedor.androidApp.JobTestHelper.text;
import static cn.aldedor.androidApp.JobTestHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.aldedor.androidApp.entity.OrderOfOrderList;
import cn.aldedor.androidApp.entity.ShoppingCart;
import cn.aldedor.androidApp.entity.Supplier;
import cn.aldedor.androidApp.ui.fragment.ViewPagerFragment;
import cn.aldedor.androidApp.ui.view.EvaluateListActivity;
import cn.aldedor.androidApp.ui.view.EvaluateSupplierActivity;
import cn.aldedor.androidApp.ui.view.Main;
import cn.aldedor.androidApp.ui.view.NewProductListActivity;
import cn.aldedor.androidApp.ui.view.OrderDetailActivity;
import cn.aldedor.androidApp.ui.view.PayEnoughActivity;
import cn.aldedor.androidApp.ui.view.ReceiveParcels;
import cn.aldedor.androidApp.ui.view.ShoppingcartActivity;
import cn.aldedor.androidApp.ui.widget.ScrollerNumberPicker;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.fb.FeedbackAgent;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import unnamed.OrderPopup;

/** Issue 8: the order list, detail and actions, evaluation, parcels and about us, through the screens and the stub server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class OrdersJobsTest {
	/**
	 * Default preferences of the application; logIn and the parcel test write here before an
	 * activity is built, so the activity reads the values when it starts.
	 */
	private SharedPreferences prefs;
	/**
	 * Captured before any test changes the property, so serverUp can put back the port the stub
	 * server is reached through.
	 */
	private String proxyPort;

	@Before
	public void setUp() throws ReflectiveOperationException {
		StubServer.shared();
		// After the reset, customer 1 has three orders (5001 to 5003), which the tests count on;
		// each order added later raises that count, e.g. seven more make ten.
		StubServer.reset();
		// A new request queue for each test.
		freshRequestQueue();
		proxyPort = System.getProperty("http.proxyPort");
		letTheLastClickPass();
		prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	@After
	public void tearDown() {
		// Runs even when a test fails after serverDown, so a later test is not left with requests
		// going to the closed port.
		serverUp();
	}

	@Test
	public void theOrderListShowsTheUsersOrdersAndReloadsOnTheChangeBroadcast() {
		logIn();
		Main main = ordersTab();
		ListView list = orderList(main);
		// Three orders is the state right after the reset.
		waitFor(() -> orderCount(list) == 3);
		View done = row(list, 5001);
		assertEquals("老王面馆", text(done, R.id.orderlist_name));
		assertEquals("订单金额: ￥29.0", text(done, R.id.orderlist_price));
		assertEquals("订单完成", text(done, R.id.orderlist_statu));
		// Three orders is fewer than the page size of 10, so the list shows its end-of-list footer
		// after the first page.
		assertTrue(shows(list, "没有更多订单"));
		// The first request carries the logged-in user's id with page size 10 and page 1.
		assertTrue(StubServer.requestLog().toString().contains("&customerId=1&pageSize=10&pageNum=1"));
		// The server-side change stays unseen until the change broadcast makes the list load
		// again.
		StubServer.setOrderStatus(5003, 13);
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.aldedor.action.change"));
		waitFor(() -> "订单完成".equals(text(row(list, 5003), R.id.orderlist_statu)));
		// the fragment's view rebuilt (detached and attached again) shows the orders too
		FragmentManager fragments = main.getSupportFragmentManager();
		Fragment orders = fragments.findFragmentById(R.id.main_content);
		// Each commit is followed by executePendingTransactions, so the detach has run before the
		// attach and the view is rebuilt within the test.
		fragments.beginTransaction().detach(orders).commit();
		fragments.executePendingTransactions();
		fragments.beginTransaction().attach(orders).commit();
		fragments.executePendingTransactions();
		assertEquals(3, orderCount(orderList(main)));
	}

	@Test
	public void aGuestWithoutOrdersIsOfferedToOrderWhichOpensTheSupplierTab() {
		// No logIn here, so the list loads as a guest, gets no orders and shows the empty layout
		// with its order button.
		Main main = ordersTab();
		View empty = main.findViewById(R.id.orderlist_non_layout);
		waitFor(empty::isShown);
		assertEquals("去点菜", text(main, R.id.orderlist_non_button));
		main.findViewById(R.id.orderlist_non_button).performClick();
		idle();
		// The click switches away from the orders tab, which hides the empty layout.
		assertFalse(empty.isShown());
	}

	@Test
	public void aFailedLoadOffersAReloadThatShowsTheOrders() {
		logIn();
		// The port is closed before the activity is built, so the first load fails and the empty
		// layout offers a reload instead of the order button.
		serverDown();
		Main main = ordersTab();
		waitFor(() -> main.findViewById(R.id.orderlist_non_layout).isShown());
		assertEquals("重新加载", text(main, R.id.orderlist_non_button));
		serverUp();
		main.findViewById(R.id.orderlist_non_button).performClick();
		ListView list = orderList(main);
		waitFor(() -> orderCount(list) == 3 && list.isShown());
	}

	@Test
	public void theListAsksForTheNextPageAfterAFullPageAndStopsAtTheEnd() {
		logIn();
		// Seven added plus three from the reset make ten, exactly one full page, so the list asks
		// for page 2; that page is empty, the footer appears and no page 3 is requested.
		for (int i = 0; i < 7; i++) {
			StubServer.addOrder(1, "seed-device", 1);
		}
		ListView list = orderList(ordersTab());
		waitFor(() -> shows(list, "没有更多订单"));
		assertEquals(10, orderCount(list));
		String log = StubServer.requestLog().toString();
		assertTrue(log.contains("pageNum=2"));
		assertFalse(log.contains("pageNum=3"));
	}

	@Test
	public void eachRowsButtonsFollowItsStatus() {
		logIn();
		// Orders in statuses 1, 5, 10 and 13 join the three from the reset, giving seven rows.
		int placed = StubServer.addOrder(1, "seed-device", 1);
		int cancelled = StubServer.addOrder(1, "seed-device", 5);
		int payFailed = StubServer.addOrder(1, "seed-device", 10);
		int commented = StubServer.addOrder(1, "seed-device", 13);
		// The comment flag is set on the stored order itself, so the list reads it with that
		// order.
		StubServer.order(commented).addProperty("hasComment", 1);
		ListView list = orderList(ordersTab());
		waitFor(() -> orderCount(list) == 7);
		assertEquals("取消|催餐", buttons(row(list, placed), R.id.cancleorder, R.id.button1));
		assertEquals("确认收餐|催餐", buttons(row(list, 5003), R.id.cancleorder, R.id.button1));
		assertEquals("去支付", buttons(row(list, 5002), R.id.cancleorder, R.id.button1));
		assertEquals("评价|再次购买", buttons(row(list, 5001), R.id.cancleorder, R.id.button1));
		assertEquals("已评价|再次购买", buttons(row(list, commented), R.id.cancleorder, R.id.button1));
		// An empty string means neither button of the row is visible.
		assertEquals("", buttons(row(list, cancelled), R.id.cancleorder, R.id.button1));
		assertEquals("", buttons(row(list, payFailed), R.id.cancleorder, R.id.button1));
	}

	@Test
	public void rowActionsConfirmPayBuyAgainEvaluateAndDialTheSupplier() {
		logIn();
		int placed = StubServer.addOrder(1, "seed-device", 1);
		Main main = ordersTab();
		ListView list = orderList(main);
		waitFor(() -> orderCount(list) == 4);
		// Confirming on order 5003 moves it to status 13 on the server, after which the row shows
		// the buttons of a finished order.
		row(list, 5003).findViewById(R.id.cancleorder).performClick();
		waitFor(() -> "评价|再次购买".equals(buttons(row(list, 5003), R.id.cancleorder, R.id.button1)));
		assertEquals(13, StubServer.order(5003).get("orderStatus").getAsInt());
		assertTrue(ShadowToast.showedToast("收餐成功"));
		row(list, 5002).findViewById(R.id.button1).performClick();
		// waitForStart consumes the started intent, so each later call waits for the next activity
		// started.
		Intent pay = waitForStart(main);
		assertEquals(PayEnoughActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("orderList", pay.getStringExtra("tag"));
		row(list, 5001).findViewById(R.id.button1).performClick();
		assertEquals(ShoppingcartActivity.class.getName(), waitForStart(main).getComponent().getClassName());
		// Buy again fills the session cart from the order's products before opening the cart
		// screen.
		ShoppingCart cart = (ShoppingCart) app().sessionAttributes.get("shoppingCart");
		assertEquals("油泼面", cart.getProducts().get(0).getPName());
		row(list, 5001).findViewById(R.id.cancleorder).performClick();
		Intent evaluate = waitForStart(main);
		assertEquals(EvaluateSupplierActivity.class.getName(), evaluate.getComponent().getClassName());
		assertEquals("orderList", evaluate.getStringExtra("tag"));
		// On a placed order this button opens the dial popup for the supplier's number.
		row(list, placed).findViewById(R.id.cancleorder).performClick();
		assertDials(main, "02985550101");
		// 首页和商家列表也是弹窗的来源
		new OrderPopup(main).showPopup("拨打电话", "supplierList", main.getLayoutInflater(), "02985550101");
		assertDials(main, "02985550101");
	}

	@Test
	public void aRowOpensTheDetailRefetchedFromTheServerAndTheSupplierHeaderOpensItsMenu() {
		logIn();
		Main main = ordersTab();
		ListView list = orderList(main);
		waitFor(() -> orderCount(list) == 3);
		// The row's button puts the order in the session under "shoppingCart_order" and starts the
		// detail, which is then built from the captured intent.
		row(list, 5002).findViewById(R.id.up_button).performClick();
		Intent started = waitForStart(main);
		assertEquals(5002, ((OrderOfOrderList) app().sessionAttributes.get("shoppingCart_order")).getId());
		OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, started).setup().get();
		waitFor(() -> text(detail, R.id.order_detail_supplier_name).length() > 0);
		assertEquals("老王面馆", text(detail, R.id.order_detail_supplier_name));
		assertEquals("在线支付", text(detail, R.id.order_detail_payment));
		assertEquals("未支付", text(detail, R.id.progress_order_status));
		assertEquals("24.5", text(detail, R.id.order_detail_totalAmount));
		detail.findViewById(R.id.order_detail_supplier_detail).performClick();
		Intent menu = waitForStart(detail);
		assertEquals(NewProductListActivity.class.getName(), menu.getComponent().getClassName());
		assertTrue(menu.getBooleanExtra("NEWTAG", false));
	}

	@Test
	public void aDetailThatFailsToLoadShowsTheErrorLayoutAndItsButtonReloads() {
		logIn();
		serverDown();
		// detail() stores the order in the session before building the activity, since the
		// activity reads the order from there when it is created.
		OrderDetailActivity detail = detail(5001);
		// nonLayoutView and bodyView are fields of the activity, read directly to check which
		// layout is visible.
		waitFor(() -> detail.nonLayoutView.getVisibility() == View.VISIBLE);
		serverUp();
		detail.findViewById(R.id.detail_non_button).performClick();
		waitFor(() -> "老王面馆".equals(text(detail, R.id.order_detail_supplier_name)));
		assertEquals(View.VISIBLE, detail.bodyView.getVisibility());
		assertEquals("订单完成", text(detail, R.id.progress_order_status));
	}

	@Test
	public void theDetailBarFollowsTheOrderStatusAndItsConfirmAndPayButtonsWork() {
		logIn();
		// bar lists the visible bottom buttons in the order buy again, evaluate, cancel, e.g.
		// "催餐|取消" for a newly placed order.
		assertEquals("催餐|取消", bar(loaded(detail(StubServer.addOrder(1, "seed-device", 1)))));
		OrderDetailActivity sent = loaded(detail(5003));
		assertEquals("催餐|确认收餐|取消", bar(sent));
		// On a sent order this button confirms receipt; the activity restarts itself with the
		// session order now at status 13.
		sent.findViewById(R.id.order_detail_evaluate_supplier).performClick();
		assertEquals(OrderDetailActivity.class.getName(), waitForStart(sent).getComponent().getClassName());
		assertEquals(13, ((OrderOfOrderList) app().sessionAttributes.get("shoppingCart_order")).getOrderStatus());
		assertEquals("再次购买|评价", bar(loaded(detail(5001))));
		// A status 5 order hides the whole bottom bar, so bar returns an empty string.
		assertEquals("", bar(loaded(detail(StubServer.addOrder(1, "seed-device", 5)))));
		OrderDetailActivity unpaid = loaded(detail(5002));
		assertEquals("去支付", bar(unpaid));
		unpaid.findViewById(R.id.order_detail_evaluate_supplier).performClick();
		Intent pay = waitForStart(unpaid);
		assertEquals(PayEnoughActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("orderDetail", pay.getStringExtra("tag"));
	}

	/** The detail's pager fragment added to a container, removed and added anew: it shows its own pages, not the old ones. */
	@Test
	public void aPagerFragmentAddedAnewToAContainerShowsItsOwnPages() {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		FrameLayout frame = new FrameLayout(activity);
		frame.setId(R.id.detail_body);
		activity.setContentView(frame);
		Fragment old = new Fragment();
		Fragment page = new Fragment();
		// The first pager goes into the container with the old page; it is removed and a second
		// pager with the new page is added to the same container.
		ViewPagerFragment first = pager(activity, old);
		activity.getSupportFragmentManager().beginTransaction().remove(first).commit();
		pager(activity, page);
		assertFalse(old.isAdded());
		assertTrue(page.isAdded());
	}

	@Test
	public void evaluatingPicksTheDeliveryTimeAndStopsAtTheBlankSubmitUrl() {
		logIn();
		// The evaluation screen reads the order and its supplier from the session, so both are
		// built from server JSON and stored first.
		OrderOfOrderList order = new Gson().fromJson(StubServer.order(5001), OrderOfOrderList.class);
		order.setSupplier(new Gson().fromJson("{\"id\":101,\"companyName\":\"老王面馆\"}", Supplier.class));
		app().sessionAttributes.put("shoppingCart_order", order);
		EvaluateSupplierActivity evaluate = Robolectric.buildActivity(EvaluateSupplierActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), EvaluateSupplierActivity.class).putExtra("tag", "orderList")).setup().get();
		evaluate.findViewById(R.id.evaluate_res_time).performClick();
		PopupWindow popup = EvaluateSupplierActivity.getTimePopup(evaluate);
		assertTrue(popup.isShowing());
		ScrollerNumberPicker picker = popup.getContentView().findViewById(R.id.evaluate_time_picker);
		// Dragging up by two item heights scrolls the picker to index 2, which the confirm button
		// writes into the time field.
		drag(picker, -2 * ScrollerNumberPicker.getItemHeight(picker));
		waitFor(() -> EvaluateSupplierActivity.getChosenTime(evaluate) == 2);
		popup.getContentView().findViewById(R.id.evaluate_time_confirm).performClick();
		assertEquals("30分钟", text(evaluate, R.id.evaluate_res_time));
		((RatingBar) evaluate.findViewById(R.id.evaluate_total_rating)).setRating(5);
		evaluate.findViewById(R.id.evaluate_submit).performClick();
		// 提交评论的URL为空：请求到不了服务器，界面提示网络异常并留在评价页
		waitFor(() -> ShadowToast.showedToast("网络异常"));
		assertFalse(evaluate.isFinishing());
		// The comment flag stays 0 because the submit never reached the server.
		assertEquals(0, StubServer.order(5001).get("hasComment").getAsInt());
	}

	@Test
	public void theCommentListShowsMaskedNamesAndItsRetryReloadsAfterAFailure() {
		// The port is closed before the activity is built, so the first load fails and the empty
		// view with the retry button is shown.
		serverDown();
		EvaluateListActivity comments = Robolectric.buildActivity(EvaluateListActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), EvaluateListActivity.class).putExtra("SupplierID", 101)).setup().get();
		waitFor(() -> EvaluateListActivity.getEmptyView(comments).isShown());
		serverUp();
		comments.findViewById(R.id.evaluate_retry).performClick();
		ListView list = comments.findViewById(R.id.evaluate_listview);
		waitFor(() -> list.isShown() && list.getChildCount() == 2);
		assertEquals("t****r", text(list.getChildAt(0), R.id.e_name));
		assertEquals("送餐快", text(list.getChildAt(0), R.id.e_text));
		assertEquals("1****1", text(list.getChildAt(1), R.id.e_name));
		assertFalse(StubServer.requestLog().toString().contains("pageNum=2"));
	}

	@Test
	public void receiveParcelsKeepsTheDefaultFeeAtTheBlankFeeUrlAndSubmitsTheParcel() {
		// The hot area id feeds the fee request, and the name, address and phone fill the receiver
		// line.
		prefs.edit().putString("hotarea_pguid", "1001").putString("realName", "张三").putString("address", "小寨东路1号")
				.putString("phone", "13800000001").commit();
		ReceiveParcels parcels = Robolectric.buildActivity(ReceiveParcels.class).setup().get();
		// 快递费的路径为空：请求到了网站首页（不是JSON），费用保持布局中的￥2
		waitFor(() -> !ShadowLog.getLogsForTag(ReceiveParcels.getTag()).isEmpty());
		assertTrue(StubServer.requestLog().toString().contains("GET /?pguid=1001"));
		assertEquals("￥2", text(parcels, R.id.parcles_deleivry_charge));
		assertEquals("张三 小寨东路1号", text(parcels, R.id.parcels_textivew_reciever));
		parcels.findViewById(R.id.parcels_layout_set_company).performClick();
		// The company dialog's third item is chosen, and its name must appear in the company field
		// and in the submitted parcel.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		assertEquals("圆通", text(parcels, R.id.parcels_textview_parcels_company));
		parcels.findViewById(R.id.parcels_btn_save).performClick();
		waitFor(parcels::isFinishing);
		assertTrue(ShadowToast.showedToast("提交成功"));
		assertEquals("圆通", StubServer.parcels().get(0).getAsJsonObject().get("courier").getAsString());
	}

	@Test
	public void aboutUsShowsTheVersionChecksForUpdatesOpensFeedbackAndDialsTheServicePhone() {
		// The feedback tab shows the about-us page with the version, update, suggestion and
		// service-phone buttons.
		Main main = ordersTab();
		main.findViewById(R.id.tab_btn_feedback).performClick();
		idle();
		assertEquals("V1.0", text(main, R.id.version_view));
		main.findViewById(R.id.company_page_update).performClick();
		idle();
		assertTrue(ShadowToast.showedToast("没有更新"));
		assertEquals("已是最新版本", text(main, R.id.version_view));
		// The start count is read before the click, so only the one start caused by the suggestion
		// button is checked.
		int feedbacks = FeedbackAgent.getStartCount();
		main.findViewById(R.id.company_page_sug).performClick();
		assertEquals(feedbacks + 1, FeedbackAgent.getStartCount());
		main.findViewById(R.id.service_phone_btn1).performClick();
		assertDials(main, main.getString(R.string.service_phone));
	}

	private void logIn() {
		// The user id 1 written here is the customerId sent in the order list request.
		prefs.edit().putBoolean("is_success", true).putInt("user_id", 1).commit();
	}

	private static Main ordersTab() {
		// The "takeorder" tag makes Main open on the orders tab.
		return Robolectric.buildActivity(Main.class,
				new Intent(RuntimeEnvironment.getApplication(), Main.class).putExtra("tag", "takeorder")).setup().get();
	}

	private static ListView orderList(Activity main) {
		// The pull-to-refresh widget wraps the ListView that holds the rows.
		return ((PullToRefreshListView) main.findViewById(R.id.orderlist_listView)).getRefreshableView();
	}

	private static int orderCount(ListView list) {
		// The list's adapter wraps the order adapter with its header and footer, so the wrapped
		// count gives orders only; before the first load there is no adapter and the count is 0.
		return list.getAdapter() == null ? 0 : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	private static View row(ListView list, int orderId) {
		// Only laid-out children are searched, which is why the class runs on a tall screen so
		// that every row is laid out.
		for (int i = 0; i < list.getChildCount(); i++) {
			// Child index plus the first visible position gives the adapter position; header and
			// footer items are not orders and are skipped.
			Object item = list.getItemAtPosition(list.getFirstVisiblePosition() + i);
			if (item instanceof OrderOfOrderList && ((OrderOfOrderList) item).getId() == orderId) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row for order " + orderId);
	}

	private static OrderDetailActivity detail(int orderId) {
		app().sessionAttributes.put("shoppingCart_order", new Gson().fromJson(StubServer.order(orderId), OrderOfOrderList.class));
		return Robolectric.buildActivity(OrderDetailActivity.class).setup().get();
	}

	private static OrderDetailActivity loaded(OrderDetailActivity detail) {
		// A non-empty supplier name marks that the detail response has rendered.
		waitFor(() -> text(detail, R.id.order_detail_supplier_name).length() > 0);
		return detail;
	}

	private static ViewPagerFragment pager(FragmentActivity activity, Fragment page) {
		ViewPagerFragment pager = new ViewPagerFragment();
		pager.setFragments(Arrays.asList(page, new Fragment()));
		activity.getSupportFragmentManager().beginTransaction().add(R.id.detail_body, pager).commit();
		// executePendingTransactions and idle run the add and let the pager attach its pages
		// before the fragments are checked.
		activity.getSupportFragmentManager().executePendingTransactions();
		idle();
		return pager;
	}

	private static String bar(OrderDetailActivity detail) {
		// An empty string when the bottom bar is hidden.
		return detail.findViewById(R.id.order_detail_bottom).isShown() ? buttons(detail.getWindow().getDecorView(),
				R.id.order_detail_buyagain, R.id.order_detail_evaluate_supplier, R.id.order_detail_cancle) : "";
	}

	/** The texts of the shown buttons among ids, joined by "|". */
	private static String buttons(View root, int... ids) {
		StringBuilder texts = new StringBuilder();
		for (int id : ids) {
			TextView button = root.findViewById(id);
			if (button.getVisibility() == View.VISIBLE) {
				// The separator goes only between texts, so one visible button gives its text
				// alone and none gives an empty string.
				texts.append(texts.length() > 0 ? "|" : "").append(button.getText());
			}
		}
		return texts.toString();
	}

	/** The dial popup shows the number, and its call button opens the dialer on it. */
	private static void assertDials(Activity activity, String phone) {
		// The latest popup of the whole application is taken, so each call checks the popup opened
		// just before it.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// The popup must show the number, and its call button must start the dialer with a "tel:"
		// URI of it.
		assertEquals(phone, text(popup.getContentView(), R.id.popu_phone));
		popup.getContentView().findViewById(R.id.popu_success).performClick();
		Intent dial = waitForStart(activity);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:" + phone, dial.getDataString());
	}

	private static void drag(View view, int dy) {
		long t = SystemClock.uptimeMillis();
		// Down, move and up at one x; the move and the release share the same y, so the view
		// scrolls by dy once, negative being upward, with the release 400 ms after the down.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 150, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, 150 + dy, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 10, 150 + dy, 0));
	}

	private static boolean shows(View view, String text) {
		// Depth-first search that stops at the first shown TextView whose text equals the given
		// one exactly.
		if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
			return true;
		}
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				if (shows(group.getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	/** Requests through a closed port fail with a connection error. */
	private static void serverDown() {
		System.setProperty("http.proxyPort", "1");
	}

	private void serverUp() {
		// Puts back the port captured in setUp.
		System.setProperty("http.proxyPort", proxyPort);
	}

	private static Intent waitForStart(Activity activity) {
		// peek only polls without consuming; the started intent is then taken with get, so the
		// next call waits for a new start.
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity();
	}
}

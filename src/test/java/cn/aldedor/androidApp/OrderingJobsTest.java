/*
 * Robolectric tests for the supplier list, the menu with its half-price combos, search and
 * category picker, the cart totals, coupons and a web-page promotion. They check against
 * StubServer and the session cart in the application's sessionAttributes. cartOf and menuOf101
 * build supplier 101's cart and menu directly, while mainOnArea opens the supplier list on area
 * 1001. The totals in the comments follow supplier 101's numbers: a 20 minimum, 3 delivery, and a
 * packing charge per unit that cartOf takes from its table.
 */
package cn.aldedor.androidApp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashSet;

import cn.aldedor.androidApp.entity.Category;
import cn.aldedor.androidApp.entity.Product;
import cn.aldedor.androidApp.entity.ShoppingCart;
import cn.aldedor.androidApp.entity.Supplier;
import cn.aldedor.androidApp.ui.view.Login;
import cn.aldedor.androidApp.ui.view.Main;
import cn.aldedor.androidApp.ui.view.NewProductListActivity;
import cn.aldedor.androidApp.ui.view.ReceiveParcels;
import cn.aldedor.androidApp.ui.view.ShoppingcartActivity;
import cn.aldedor.androidApp.ui.view.TakeOrderActivity;
import cn.aldedor.androidApp.ui.view.WebViewActivity;
import cn.aldedor.androidApp.ui.widget.MyGallery;
import com.google.gson.Gson;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import stubserver.StubServer;
import unnamed.DelayedMessageRunnable;
import unnamed.PhoneDatabase;
import unnamed.ProductListAdapter;
import unnamed.ProductSearchAdapter;

import static cn.aldedor.androidApp.JobTestHelper.freshRequestQueue;
import static cn.aldedor.androidApp.JobTestHelper.app;
import static cn.aldedor.androidApp.JobTestHelper.idle;
import static cn.aldedor.androidApp.JobTestHelper.letTheLastClickPass;
import static cn.aldedor.androidApp.JobTestHelper.loggedIn;
import static cn.aldedor.androidApp.JobTestHelper.prefs;
import static cn.aldedor.androidApp.JobTestHelper.start;
import static cn.aldedor.androidApp.JobTestHelper.text;
import static cn.aldedor.androidApp.JobTestHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 6: suppliers, menu and cart — through the screens and the stub server. */
@RunWith(RobolectricTestRunner.class)
public class OrderingJobsTest {

	@Before
	public void setUp() throws ReflectiveOperationException {
		StubServer.shared();
		StubServer.reset();
		freshRequestQueue();
		letTheLastClickPass();
	}

	/**
	 * Reads the next started intent from the application rather than from one activity, so it sees
	 * starts made by any screen; it fails if a different screen was started.
	 */
	static Intent next(Class<? extends Activity> expected) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/**
	 * Returns the text of a view in the most recently shown popup window.
	 */
	static String popupText(int id) {
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		return ((TextView) popup.findViewById(id)).getText().toString();
	}

	/** A session cart of supplier 101 (as the server sends it) holding the given products. */
	static ShoppingCart cartOf(Object... idCount) {
		// Fills the application's existing session cart in place, so the screens read the same
		// object the test holds.
		ShoppingCart cart = (ShoppingCart) app().sessionAttributes.get("shoppingCart");
		// The supplier is parsed from StubServer's own JSON for 101, so its minimum and charges
		// match the server's.
		cart.setSupplier(new Gson().fromJson(StubServer.supplier(101), Supplier.class));
		// The columns are id, name, price and packing charge.
		String[][] menu = {{"1001", "油泼面", "12", "1"}, {"1002", "臊子面", "14", "1"}, {"1003", "拍黄瓜", "6", "0.5"}};
		// idCount alternates id and count, so cartOf("1001", 2) adds two 油泼面; an id missing from
		// the table adds nothing.
		for (int i = 0; i < idCount.length; i += 2) {
			for (String[] m : menu) {
				if (m[0].equals(idCount[i])) {
					Product p = new Product(m[0], m[1], Double.parseDouble(m[2]), 50, 0, Double.parseDouble(m[3]));
					p.setBuyCount((Integer) idCount[i + 1]);
					cart.getProducts().add(p);
				}
			}
		}
		// Totals are recomputed once, after every product is in.
		cart.calculate();
		return cart;
	}

	/** Main on area 1001 with the supplier list loaded; returns the list's own adapter. */
	static BaseAdapter supplierList(Main main) {
		ListView list = (ListView) main.findViewById(R.id.supplier_list_listView);
		// The list has header views, so the supplier adapter is unwrapped from the
		// HeaderViewListAdapter; having rows means the area's suppliers have loaded.
		waitFor(() -> list.getAdapter() != null && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() > 0);
		return (BaseAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	static Main mainOnArea() {
		// The area prefs are set first, so Main opens on area 1001 named 小寨.
		prefs().edit().putString("hotarea_pguid", "1001").putString("hotarea_name", "小寨").commit();
		return start(Main.class, new Intent());
	}

	@Test
	public void supplierListLoadsTheAreaAndTheSortPopupReloadsIt() throws Exception {
		Main main = mainOnArea();
		BaseAdapter suppliers = supplierList(main);
		// StubServer has two suppliers in area 1001.
		assertEquals(2, suppliers.getCount());
		assertEquals("小寨", text(main, R.id.supplier_head_location));
		waitFor(() -> main.findViewById(R.id.image_framelayout).getVisibility() == View.VISIBLE);
		// taste menu: 蛋糕甜点 (position 4) keeps only 甜心蛋糕
		main.findViewById(R.id.sort_tast).performClick();
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		ListView menu = (ListView) popup.findViewById(R.id.listView);
		assertEquals(7, menu.getAdapter().getCount());
		menu.performItemClick(null, 4, 4);
		// The pick reloads the list from the server with taste=3, which leaves only supplier 102.
		waitFor(() -> suppliers.getCount() == 1);
		assertEquals(102, ((Supplier) suppliers.getItem(0)).getId());
		assertEquals("蛋糕甜点", text(main, R.id.sort_tast));
		assertTrue(StubServer.requestLog().toString().contains("taste=3"));
	}

	@Test
	public void favouriteAsksForLoginThenTogglesOnTheServer() throws Exception {
		Main main = mainOnArea();
		BaseAdapter suppliers = supplierList(main);
		ListView list = (ListView) main.findViewById(R.id.supplier_list_listView);
		// getView builds a fresh row, so the click runs that row's own favourite handler.
		suppliers.getView(0, null, list).findViewById(R.id.buttonLayout).performClick();
		// While signed out, the tap shows a popup asking the user to log in instead of calling the
		// server.
		assertEquals("登录后才可收藏餐馆哦~", popupText(R.id.popu_phone));
		loggedIn();
		// The server's order of the two suppliers is not assumed; the row for 101 is found by its
		// id.
		int position = ((Supplier) suppliers.getItem(0)).getId() == 101 ? 0 : 1;
		suppliers.getView(position, null, list).findViewById(R.id.buttonLayout).performClick();
		waitFor(() -> StubServer.user(1).get("favorites").toString().contains("101"));
		assertEquals(1, ((Supplier) suppliers.getItem(0)).getIsFavorite());
	}

	@Test
	public void aRecycledRowOfASupplierWithNoGradeLightsNoStar() throws Exception {
		Main main = mainOnArea();
		BaseAdapter suppliers = supplierList(main);
		ListView list = (ListView) main.findViewById(R.id.supplier_list_listView);
		int position = ((Supplier) suppliers.getItem(0)).getId() == 101 ? 0 : 1;
		((Supplier) suppliers.getItem(position)).setGradePoint(0); // not rated yet
		View row = suppliers.getView(position, suppliers.getView(1 - position, null, list), list); // after 甜心蛋糕's 4 stars
		// getCreatedFromResId tells which drawable the first star's background came from; a grade
		// of 0 must reset it, even on a row last bound to a rated supplier.
		assertEquals(R.drawable.star_small_unlight, shadowOf(row.findViewById(R.id.supplier_item_star_1).getBackground()).getCreatedFromResId());
	}

	@Test
	public void aRowOpensTheMenuAndBannersOpenMenuParcelsOrPage() throws Exception {
		Main main = mainOnArea();
		BaseAdapter suppliers = supplierList(main);
		ListView list = (ListView) main.findViewById(R.id.supplier_list_listView);
		// Tapping a row sets the session cart's supplier to that row's supplier and opens the
		// menu.
		suppliers.getView(0, null, list).findViewById(R.id.supplier_item_layout).performClick();
		next(NewProductListActivity.class);
		ShoppingCart cart = (ShoppingCart) app().sessionAttributes.get("shoppingCart");
		assertEquals(((Supplier) suppliers.getItem(0)).getId(), cart.getSupplier().getId());
		MyGallery gallery = (MyGallery) main.findViewById(R.id.gallery_supplier);
		// The gallery fills after its data arrives, so the clicks wait until it is initialized.
		waitFor(() -> gallery.isInitialized());
		// Banner 0 opens supplier 101's menu, banner 1 opens the parcel screen, and banner 2 opens
		// a web page with the banner's URL.
		gallery.performItemClick(null, 0, 0);
		next(NewProductListActivity.class);
		assertEquals(101, cart.getSupplier().getId());
		gallery.performItemClick(null, 1, 1);
		next(ReceiveParcels.class);
		gallery.performItemClick(null, 2, 2);
		assertEquals("http://www.takeout.example/pages/promo.html", next(WebViewActivity.class).getStringExtra("detailUrl"));
	}

	@Test
	public void menuAddsProductsCombosAndSearchesThenChecksOut() throws Exception {
		cartOf();
		app().hotArea = new cn.aldedor.androidApp.entity.HotArea();
		NewProductListActivity menu = start(NewProductListActivity.class, new Intent());
		StickyListHeadersListView list = (StickyListHeadersListView) menu.findViewById(R.id.list);
		waitFor(() -> list.getAdapter() != null);
		BaseAdapter rows = (BaseAdapter) list.getAdapter();
		assertEquals(4, rows.getCount()); // the combo row, then 油泼面, 臊子面, 拍黄瓜
		// a normal product goes straight into the cart (no half-price dialog)
		rows.getView(1, null, list.getWrappedList()).performClick();
		// The click added 油泼面, row 1, to the same session cart object that the test reads here.
		ShoppingCart cart = (ShoppingCart) app().sessionAttributes.get("shoppingCart");
		assertEquals("1001", cart.getProducts().get(0).getId());
		assertNull(halfDialog(menu));
		// A second of looper time passes before the counter and the shortfall text are read.
		idle(1000);
		assertEquals("1", text(menu, R.id.product_list_order_num));
		assertEquals("还差4元满起送价", text(menu, R.id.btn_text)); // 20 - delivery 3 - packing 1 - 12
		// the combo row opens the half-price dialog: two or three picks make one product
		rows.getView(0, null, list.getWrappedList()).performClick();
		// A shown DialogFragment is committed on a later looper turn, so 100 ms passes before it
		// is looked up.
		idle(100);
		DialogFragment dialog = halfDialog(menu);
		ListView halves = (ListView) dialog.getDialog().findViewById(R.id.listView1);
		Button pack = (Button) dialog.getDialog().findViewById(R.id.product_add);
		// With one half picked, the button is disabled and labelled 还差一个; two or three halves
		// enable it.
		halves.performItemClick(null, 0, 0);
		assertFalse(pack.isEnabled());
		assertEquals("还差一个", pack.getText().toString());
		halves.performItemClick(null, 1, 1);
		assertTrue(pack.isEnabled());
		halves.performItemClick(null, 2, 2);
		assertTrue(pack.isEnabled());
		pack.performClick();
		idle(1000);
		// The combo's id joins the picked halves' ids with dashes, and its price is the sum of
		// theirs: 4 + 5 + 1.5 = 10.5.
		assertEquals("1101-1102-1103", cart.getProducts().get(1).getId());
		assertEquals(10.5, cart.getProducts().get(1).getPPrice(), 0.001);
		// the category picker lists the combo and both categories, and a pick closes it
		menu.findViewById(R.id.produce_category).performClick();
		idle(100);
		DialogFragment picker = (DialogFragment) menu.getSupportFragmentManager().findFragmentByTag("CategoryListDialogFragment");
		ListView categories = (ListView) picker.getDialog().findViewById(R.id.listView1);
		assertEquals(3, categories.getAdapter().getCount());
		categories.performItemClick(null, 2, 2);
		idle(100);
		assertNull(menu.getSupportFragmentManager().findFragmentByTag("CategoryListDialogFragment"));
		// search by pinyin prefix, tap the result to add it
		menu.findViewById(R.id.p_search).performClick();
		((TextView) menu.findViewById(R.id.clearEditText)).setText("saozi");
		ListView results = (ListView) menu.findViewById(R.id.list);
		// saozi, typed into the search box, matches only 臊子面 by its pinyin.
		assertEquals(1, results.getAdapter().getCount());
		results.getAdapter().getView(0, null, results).performClick();
		idle(1000);
		// 油泼面, the combo and 臊子面 make three.
		assertEquals(3, cart.getTotalQuantity());
		assertEquals(View.VISIBLE, menu.findViewById(R.id.p_list_take_order_btn).getVisibility());
		menu.findViewById(R.id.p_list_take_order_btn).performClick();
		// The cart screen is started as a normal order, with tag_normal set to true.
		assertTrue(next(ShoppingcartActivity.class).getBooleanExtra("tag_normal", false));
	}

	/** The menu of supplier 101 on an empty cart, once its list has loaded. */
	static NewProductListActivity menuOf101() {
		cartOf();
		app().hotArea = new cn.aldedor.androidApp.entity.HotArea();
		NewProductListActivity menu = start(NewProductListActivity.class, new Intent());
		// rows stays null until the list's adapter is set.
		waitFor(() -> rows(menu) != null);
		return menu;
	}

	/** The half-price dialog, shown by a page of the menu's pager. */
	static DialogFragment halfDialog(NewProductListActivity menu) {
		// The dialog belongs to the pager fragment's child manager rather than the activity's, so
		// it is looked up there.
		return (DialogFragment) NewProductListActivity.getPagerFragment(menu).getChildFragmentManager()
				.findFragmentByTag("HalfProductDialogFragment");
	}

	/** The menu's rows (the combo row, then 油泼面, 臊子面, 拍黄瓜). */
	static BaseAdapter rows(NewProductListActivity menu) {
		return (BaseAdapter) ((StickyListHeadersListView) menu.findViewById(R.id.list)).getAdapter();
	}

	@Test
	@Config(qualifiers = "de")
	public void halfPriceComboTakesAHalfWithNoStockSetUnderACommaLocale() throws Exception {
		// The German locale formats decimals with a comma, and the combo price must still come out
		// as 5.5; removing PStock from the first half covers a half with no stock set.
		StubServer.supplier(101).getAsJsonArray("halfCombine").get(0).getAsJsonObject().remove("PStock");
		// menuOf101 runs after the edit, so the menu is built from the changed JSON.
		NewProductListActivity menu = menuOf101();
		// A null parent is enough here, because only the row's click handler is under test.
		rows(menu).getView(0, null, null).performClick();
		idle(100);
		DialogFragment dialog = halfDialog(menu);
		ListView halves = (ListView) dialog.getDialog().findViewById(R.id.listView1);
		halves.performItemClick(null, 0, 0); // 凉皮(半份) 4, no stock set
		halves.performItemClick(null, 2, 2); // 冰峰(半份) 1.5
		dialog.getDialog().findViewById(R.id.product_add).performClick();
		idle(1000);
		Product combo = ((ShoppingCart) app().sessionAttributes.get("shoppingCart")).getProducts().get(0);
		assertEquals("1101-1103", combo.getId());
		// 4 + 1.5 gives the right price even under a comma locale.
		assertEquals(5.5, combo.getPPrice(), 0.001);
	}

	@Test
	public void promotionsWithoutALabelColourShowRed() throws Exception {
		// Both the supplier's promotion and the first category's promotion lose their label
		// colour.
		StubServer.supplier(101).getAsJsonArray("promotions").get(0).getAsJsonObject().remove("mobileLabelColor");
		StubServer.supplier(101).getAsJsonArray("categorys").get(0).getAsJsonObject().getAsJsonObject("promotion").remove("mobileLabelColor");
		Main main = mainOnArea();
		BaseAdapter suppliers = supplierList(main);
		int position = ((Supplier) suppliers.getItem(0)).getId() == 101 ? 0 : 1;
		View supplierRow = suppliers.getView(position, null, (ListView) main.findViewById(R.id.supplier_list_listView));
		// The supplier row shows the 20 minimum taken from the same JSON.
		assertEquals("20元起送", text(supplierRow, R.id.text_deliver_charge));
		NewProductListActivity menu = menuOf101();
		View label = rows(menu).getView(1, null, null).findViewById(R.id.product_mobileLabel_LinearLayout);
		// With no colour given, the product's promotion label is painted Color.RED.
		assertEquals(Color.RED, ((ColorDrawable) label.getBackground()).getColor());
		menu.findViewById(R.id.produce_category).performClick();
		idle(100);
		DialogFragment picker = (DialogFragment) menu.getSupportFragmentManager().findFragmentByTag("CategoryListDialogFragment");
		ListView categories = (ListView) picker.getDialog().findViewById(R.id.listView1);
		// The category picker row at position 1 still shows its promotion word without a colour.
		assertEquals(View.VISIBLE, categories.getAdapter().getView(1, null, categories).findViewById(R.id.category_mobileIconWord).getVisibility());
	}

	@Test
	public void searchShowsTheShortfallWithPackingAndAddsOnceTheKeyboardIsUp() throws Exception {
		NewProductListActivity menu = menuOf101();
		rows(menu).getView(1, null, null).performClick(); // 油泼面 12, packing 1
		idle(1000);
		menu.findViewById(R.id.p_search).performClick();
		assertEquals("还差4元满起送价", text(menu, R.id.b_text)); // 20 - delivery 3 - packing 1 - 12
		// Marks the soft keyboard as needed, so the add from search waits for it on a separate
		// thread.
		NewProductListActivity.setSoftInputNeeded(menu, true);
		((TextView) menu.findViewById(R.id.clearEditText)).setText("saozi");
		ListView results = (ListView) menu.findViewById(R.id.list);
		results.getAdapter().getView(0, null, results).performClick();
		ShoppingCart cart = (ShoppingCart) app().sessionAttributes.get("shoppingCart");
		// The add runs apart from the click, so the count is waited for: 油泼面 plus 臊子面 makes 2.
		waitFor(() -> cart.getTotalQuantity() == 2);
		// the thread that waited for the keyboard ends
		waitFor(() -> Thread.getAllStackTraces().values().stream().noneMatch(stack -> Arrays.stream(stack)
				.anyMatch(frame -> frame.getClassName().equals(DelayedMessageRunnable.class.getName()))));
	}

	@Test
	public void aSearchRowBoundToTheComboRowDropsThePreviousProduct() {
		Product noodles = new Product("1001", "油泼面", 12, 50, 0, 1).setCategory(new Category(1, "面食", "", null));
		// The second product sits in category -1, the half-price combo category, and has no name.
		Product combo = new Product().setCategory(new Category(-1, "半价组合", "", null));
		ProductSearchAdapter search = new ProductSearchAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(noodles, combo));
		// Row 1 is bound onto the view that row 0 used, so the empty name and the non-clickable
		// item show that the 油泼面 data was cleared.
		View row = search.getView(1, search.getView(0, null, null), null);
		assertEquals("", text(row, R.id.product_name));
		assertFalse(row.findViewById(R.id.product_list_child_item_view).isClickable());
	}

	@Test
	public void menuRowsRegroupWhenTheirProductsAreReplaced() {
		Category noodles = new Category(1, "面食", "", null);
		Category cold = new Category(2, "凉菜", "", null);
		noodles.setProducts(Arrays.asList(new Product("1001")));
		cold.setProducts(Arrays.asList(new Product("1003")));
		// The adapter starts with one product per category; setProducts then gives 面食 two
		// products.
		ProductListAdapter menu = new ProductListAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(noodles, cold));
		menu.setProducts(Arrays.asList(new Product("1001").setCategory(noodles), new Product("1002").setCategory(noodles),
				new Product("1003").setCategory(cold)));
		assertEquals(2, menu.getHeaderId(2)); // 凉菜 now starts at row 2
	}

	@Test
	public void aSupplierSerializesWithItsPromotionsAndMenuWhoseCopiesMatchInAHashSet() throws Exception {
		Supplier supplier = new Gson().fromJson(StubServer.supplier(101), Supplier.class);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// A Java serialization round trip, after which the copy must still hold its nested
		// promotions and products.
		new ObjectOutputStream(bytes).writeObject(supplier);
		Supplier copy = (Supplier) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertEquals("满30减5", copy.getPromotions().get(0).getMobileLabelOtherWord());
		assertEquals("油泼面", copy.getCategorys().get(0).getProducts().get(0).getPName());
		// A HashSet lookup uses hashCode and equals, so a deserialized product must hash and
		// compare equal to the product it was copied from.
		assertTrue(new HashSet<>(supplier.getCategorys().get(0).getProducts()).contains(copy.getCategorys().get(0).getProducts().get(0)));
	}

	@Test
	public void cartTotalsFollowPackingDeliveryAndTheMinimum() throws Exception {
		cartOf("1001", 1);
		// tag_normal set to true opens the cart screen on the session cart.
		ShoppingcartActivity cart = start(ShoppingcartActivity.class, new Intent().putExtra("tag_normal", true));
		assertEquals("16", text(cart, R.id.shoppingcart_order_total_price)); // 12 + packing 1 + delivery 3
		ListView list = (ListView) cart.findViewById(R.id.shoppingcart_product_list);
		View row = list.getAdapter().getView(0, null, list);
		row.findViewById(R.id.shoppintcart_item_sub_product_add_btn).performClick();
		assertEquals("29", text(cart, R.id.shoppingcart_order_total_price)); // 24 + 2 + 3
		assertEquals("确认美食", text(cart, R.id.shoppingcart_take_order_btn));
		// Back at one item, 20 - 3 - 1 - 12 leaves 4 short, so the button shows the shortfall and
		// takes no clicks.
		row.findViewById(R.id.shoppintcart_item_sub_product_delete_btn).performClick();
		Button order = (Button) cart.findViewById(R.id.shoppingcart_take_order_btn);
		assertEquals("还差4元满起送价", order.getText().toString());
		assertFalse(order.isClickable());
		assertEquals(2131099666, shadowOf(order.getBackground()).getCreatedFromResId());
		// Two items reach the minimum again, and the click opens the order form.
		row.findViewById(R.id.shoppintcart_item_sub_product_add_btn).performClick();
		order.performClick();
		next(TakeOrderActivity.class);
	}

	@Test
	public void couponNeedsLoginRefusesABadCodeAndTakesAGoodOne() throws Exception {
		cartOf("1001", 2);
		ShoppingcartActivity cart = start(ShoppingcartActivity.class, new Intent().putExtra("tag_normal", true));
		// The click handlers are called directly with a null view.
		cart.getUseCoupon(null);
		assertEquals("去登录", popupText(R.id.popu_success));
		// While signed out, the popup's confirm button opens Login flagged as coming from the
		// cart.
		cart.popu_success(null);
		assertTrue(next(Login.class).getBooleanExtra("isShoppingCart", false));
		loggedIn();
		cart.getUseCoupon(null);
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((TextView) popup.findViewById(R.id.popu_edittext)).setText("V0002");
		StubServer.shared().stop(); // a network error leaves the coupon free to be tried again
		cart.popu_success(null);
		waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
		StubServer.shared();
		ShadowToast.reset();
		// With the server back, V0002 is tried again and answered with some toast; the total stays
		// at 29 (2 × 12 + 2 + 3), so that code is refused.
		cart.popu_success(null);
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("29", text(cart, R.id.shoppingcart_order_total_price));
		((TextView) popup.findViewById(R.id.popu_edittext)).setText("V0001");
		cart.popu_success(null);
		waitFor(() -> "红包使用成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("24", text(cart, R.id.shoppingcart_order_total_price)); // 29 - 5
		cart.getUseCoupon(null);
		assertEquals(cart.getString(2131361906), popupText(R.id.popu_mark));
	}

	@Test
	public void webPageLinkStartsAPromotionPurchaseAfterLogin() throws Exception {
		WebViewActivity page = start(WebViewActivity.class, new Intent().putExtra("title", "活动")
				.putExtra("detailUrl", "http://www.takeout.example/pages/promo.html"));
		assertEquals("活动", text(page, R.id.title));
		WebView web = (WebView) page.findViewById(R.id.webview);
		// The page's link carries a URL-encoded JSON product with an id, a name and a price.
		String link = "aldedor:" + URLEncoder.encode("{\"id\":\"9001\",\"name\":\"特价油泼面套餐\",\"price\":\"9.9\"}", "utf-8");
		// The WebViewClient is called directly with the link, as a tap in the page would call it.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
		// While signed out, the link raises an alert dialog instead of starting a purchase.
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
		loggedIn();
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
		Intent promotion = next(ShoppingcartActivity.class);
		assertTrue(promotion.getBooleanExtra("isPromotion", false));
		ShoppingcartActivity cart = start(ShoppingcartActivity.class, promotion);
		// The total is the link's price alone, 9.9, and the coupon button is hidden for a
		// promotion.
		assertEquals("9.9", text(cart, R.id.shoppingcart_order_total_price));
		assertEquals(View.GONE, cart.findViewById(R.id.btn_use_coupon).getVisibility());
		// the server keeps the order at the price shown, with no delivery charge
		cart.findViewById(R.id.shoppingcart_take_order_btn).performClick();
		TakeOrderActivity form = start(TakeOrderActivity.class, next(TakeOrderActivity.class));
		PhoneDatabase.getInstance(RuntimeEnvironment.getApplication()).isValid("13800000001");
		((TextView) form.findViewById(R.id.take_order_phone)).setText("13800000001");
		((TextView) form.findViewById(R.id.take_order_address)).setText("小寨东路1号");
		form.findViewById(R.id.take_order_confirm_order_bottom_btn).performClick();
		waitFor(form::isFinishing);
		// StubServer numbered the order 5004; its stored price matches the 9.9 shown, and its
		// delivery charge is 0.
		assertEquals(9.9, StubServer.order(5004).get("orderPrice").getAsDouble(), 0.001);
		assertEquals(0, StubServer.order(5004).get("deliveryCharge").getAsDouble(), 0.001);
	}
}

/*
 * Runs the product list for the supplier held in the session shopping cart. It restores the cart's
 * products from preferences and builds a pager holding a product list fragment and a supplier
 * detail fragment. It keeps the bottom bar's item count, total price and minimum-order hint in
 * step with the cart. Helper listener and handler classes reach its private state through the
 * static accessors, passing the activity as the first argument. The static
 * ProductListFragment.isInCartActivity flag is set by updateOrderView and cleared by back or
 * resume, which then restore productListView as the content.
 */
package cn.aldedor.androidApp.ui.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.aldedor.androidApp.R;
import cn.aldedor.androidApp.app.AldedorApplication;
import cn.aldedor.androidApp.entity.Product;
import cn.aldedor.androidApp.entity.ShoppingCart;
import cn.aldedor.androidApp.entity.Supplier;
import cn.aldedor.androidApp.ui.fragment.ViewPagerFragment;
import cn.aldedor.androidApp.ui.widget.ClearEditText;
import cn.aldedor.androidApp.ui.widget.MarqueeTextView;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import unnamed.ClickUtil;
import unnamed.OrderUtils;
import unnamed.PinyinHelper;
import unnamed.ProductLayoutChangeListener;
import unnamed.ProductListAdapter;
import unnamed.ProductSearchAdapter;
import unnamed.ProductListCartClickListener;
import unnamed.ProductListFragment;
import unnamed.SupplierDetailFragment;
import unnamed.DelayedMessageRunnable;
import unnamed.SearchOpenClickListener;
import unnamed.ProductListBackClickListener;
import unnamed.ProductListHandler;
import unnamed.ProductItemActionListener;
import unnamed.ProductTabCheckListener;
import unnamed.ProductListTypeToken3;
import unnamed.CategoryPickClickListener;
import unnamed.ProductTabPageChangeListener;
import unnamed.SearchCancelClickListener;
import unnamed.SearchTextWatcher;

public class NewProductListActivity extends FragmentActivity {
	
	private Button searchButton;
	private TextView orderNumView, staticText;
	private TextView minOrderHint;
	private TextView totalPriceView;
	private View orderMarkView;
	private Button takeOrderButton;

	private MarqueeTextView supplierNameView;
	private ClearEditText searchEditText;
	/**
	 * Both views are inflated once, without a parent. productListView is the first content view
	 * and is set again on back or resume.
	 */
	private View productListView,searchLayout;
	private Context context;
	private AldedorApplication app;
	private ShoppingCart cart; //购物车
	private NumberFormat priceFormat;
	
	/**
	 * Guards the one-time view lookup and listener wiring in updateOrderView.
	 */
	private boolean initialized = false;
	/**
	 * toggleSoftInput acts only while this is true; helpers set it through setSoftInputNeeded.
	 */
	private boolean softInputNeeded = false;
	
	private InputMethodManager inputManager = null;
	
	private RadioButton produceRadio,supplierRadio;
	private FragmentManager fragmentManager;
	private ViewPagerFragment pagerFragment;
	private Supplier supplier;
	private SupplierDetailFragment supplierFragment;
	private ProductListFragment productFragment;
	private ProductSearchAdapter productListAdapter;
	private Button backButton, categoryButton;
	private PinyinHelper pinyinHelper;
	private ListView listView;
	private String keyword;
	/**
	 * minAmount and deliveryCharge are refreshed from productFragment by loadThresholds;
	 * packingFee is taken from the cart on each update.
	 */
	private int minAmount;
	private double deliveryCharge;
	private double packingFee;

	private View.OnClickListener clickListener = new ProductListCartClickListener(this);
	private Handler handler = new ProductListHandler(NewProductListActivity.this);
	/**
	 * Set in onCreate to the most recently created activity.
	 */
	public static NewProductListActivity instance;
	/** 是否在已选中了商品*/
	private boolean productChosen = false;
	private View selectedView = null;
	private Product selectedProduct = null;
	private ProductListAdapter.OnProductClickListener adapterCallback = new ProductItemActionListener(NewProductListActivity.this);
	/**
	 * Mode values passed to runBackgroundTask.
	 */
	public static final int modeShowCart = 1;
	public static final int modeRefreshProduct = 2;
	/**
	 * The search adapter always receives this same list, which is cleared and refilled in place
	 * rather than replaced.
	 */
	private List<Product> searchResults = new ArrayList<Product>();
	 private CompoundButton.OnCheckedChangeListener checkListener = new ProductTabCheckListener(NewProductListActivity.this);
	
	
	/**
	 * Each static accessor dereferences the given instance, so callers must pass a non-null
	 * activity.
	 */
	public static RadioButton getProduceRadio(NewProductListActivity instance) { return instance.produceRadio;}
	public static RadioButton getSupplierRadio(NewProductListActivity instance) { return instance.supplierRadio;}

	public static View getSearchLayout(NewProductListActivity instance) { return instance.searchLayout;}
	public static View getProductListView(NewProductListActivity instance) { return instance.productListView;}
	public static ViewPagerFragment getPagerFragment(NewProductListActivity instance) { return instance.pagerFragment;}
	public static FragmentManager getFragmentMgr(NewProductListActivity instance) { return instance.fragmentManager;}

	public static ProductListFragment getProductFragment(NewProductListActivity instance) { return instance.productFragment;}
	public static Button getCategoryButton(NewProductListActivity instance) { return instance.categoryButton;}

	public static void setSoftInputNeeded(NewProductListActivity instance, boolean value) { instance.softInputNeeded = value;}
	public static boolean isSoftInputNeeded(NewProductListActivity instance) { return instance.softInputNeeded;}
	
	public static Handler getHandler(NewProductListActivity instance) { return instance.handler;}
	
	public static void setProductChosen(NewProductListActivity instance, boolean value) { instance.productChosen = value;}
	public static void setSelectedView(NewProductListActivity instance, View v) { instance.selectedView = v;}
	public static void setSelectedProduct(NewProductListActivity instance, Product product) { instance.selectedProduct = product;}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		productListView = getLayoutInflater().inflate(R.layout.aldedor_v4_product_list,null);
		searchLayout = getLayoutInflater().inflate(  R.layout.layout_search,null);
		setContentView(productListView);
		context = this;
		instance = this;
		
		priceFormat = NumberFormat.getInstance();
		priceFormat.setMaximumFractionDigits(2);
		
		fragmentManager = this.getSupportFragmentManager();
		app = (AldedorApplication) this.getApplication();
		// The cart must already be in sessionAttributes under "shoppingCart"; a missing entry
		// fails on the first cart call below.
		cart = (ShoppingCart) app.sessionAttributes.get("shoppingCart");

		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		String rememberedSupplier = preferences.getString("supplier_remember", "");
		// Example: with no remembered supplier, the saved product JSON is blanked and the cart
		// starts empty. With a supplier and non-empty JSON, Gson rebuilds the product list using
		// the type token. With a supplier but empty JSON, the cart keeps the products it already
		// had.
		if (rememberedSupplier.equals("")) {
			Editor edit = preferences.edit();
			edit.putString("data_remember", "");
			edit.commit();
			cart.setProducts(new ArrayList<Product>());
		} else {
			String rememberedProducts = preferences.getString("data_remember", "");
			if (!"".equals(rememberedProducts)) {
				List<Product> products = new Gson().fromJson(rememberedProducts,
						new ProductListTypeToken3(NewProductListActivity.this).getType());
				cart.setProducts(products);
			}
		}
		app.sessionAttributes.put("shoppingCart", cart);
		
		// Read after the restore so the supplier detail page gets the session cart's supplier.
		supplier = cart.getSupplier();		
		
		produceRadio = (RadioButton)findViewById(R.id.radio_produce);
		supplierRadio = (RadioButton)findViewById(R.id.radio_supplier);
		produceRadio.setOnCheckedChangeListener(checkListener);
		supplierRadio.setOnCheckedChangeListener(checkListener);
		
		categoryButton = (Button)findViewById(R.id.produce_category);
		categoryButton.setOnClickListener(new CategoryPickClickListener(NewProductListActivity.this));
		
		// This fragment comes from the layout's fragment tag, so it exists only after
		// setContentView. List order sets the pager positions: 0 is products, 1 is supplier
		// details.
		pagerFragment = (ViewPagerFragment)fragmentManager.findFragmentById(R.id.fragment_ViewPager);

		
		List<Fragment> fragments = new ArrayList<Fragment>();

		productFragment = new ProductListFragment();
		productFragment.setCart(cart);
		fragments.add(productFragment);
		
		supplierFragment = new SupplierDetailFragment();
		supplierFragment.setSupplier(supplier);
		fragments.add(supplierFragment);
		
		pagerFragment.setFragments(fragments);
		pagerFragment.setPageChangeListener(new ProductTabPageChangeListener(NewProductListActivity.this));
		// setupHeader can start another activity and finish this one when the cart has no
		// supplier.
		setupHeader();
	}
	
	public void refreshSelectedProduct(){
		// When the product fragment is not showing the cart's supplier, the session cart is
		// emptied before the selection is added.
		if (!productFragment.isUsingCartSupplier()) {
			ShoppingCart cart = 
					(ShoppingCart) app.sessionAttributes.get("shoppingCart");
			
			cart.getProducts().clear();
			productFragment.refreshCart(cart, true);
		}
		
		// 未选中过商品且有库存时，自动加入购物车
		if (!productChosen && selectedProduct.getPStock() != null && selectedProduct.getPStock() != 0) {
			// Runs only when nothing was chosen yet and stock is neither null nor zero.
			// selectedProduct must be set through setSelectedProduct beforehand, because it is
			// dereferenced whenever productChosen is false.
			productFragment.addProductToCart(selectedView, selectedProduct, 0);
		}
	}
	
	@Override
	public void setVisible(boolean visible){
		// INVISIBLE keeps the icon's space in the header. searchIconView is assigned in
		// setupHeader, so this relies on onCreate having run.
		searchButton.setClickable(visible);
		if(visible){
			searchIconView.setVisibility(View.VISIBLE);
		}else{
			searchIconView.setVisibility(View.INVISIBLE);
		}
	}

	public TextView getOrderNumView() {
		// Looked up lazily so callers can use it before updateOrderView has wired the views.
		if (orderNumView == null) {
			orderNumView = (TextView) findViewById(R.id.p_list_order_num);
		}
		return orderNumView;
	}
	
	public static void triggerOrderViewUpdate(NewProductListActivity instance) {
		instance.updateOrderView();
	}
	
	private void updateOrderView() {
		if (productFragment != null) {
			// Sets the shared flag that makes onBackPressed and onResume restore productListView.
			ProductListFragment.isInCartActivity = true;
			ShoppingCart cart = (ShoppingCart) app.sessionAttributes.get("shoppingCart");
			
			// The first call finds the search and order views in the current content and attaches
			// listeners; later calls skip this.
			if (!initialized) {
				initialized = true;
				pinyinHelper = PinyinHelper.getInstance();
				listView = (ListView) findViewById(R.id.list);
				staticText = (TextView) findViewById(R.id.static_text);
				
				orderNumView = (TextView) findViewById(R.id.p_list_order_num);
				takeOrderButton = (Button) findViewById(R.id.p_list_take_order_btn);
				orderNumView.setOnClickListener(clickListener);
				takeOrderButton.setOnClickListener(clickListener);
				minOrderHint = (TextView) findViewById(R.id.b_text);
				totalPriceView = (TextView) findViewById(R.id.p_list_order_total_price);
				orderMarkView = findViewById(R.id.p_list_order_mark);
				findViewById(R.id.cancelbtn).setOnClickListener(new SearchCancelClickListener(NewProductListActivity.this));
				searchEditText = (ClearEditText) findViewById(R.id.clearEditText);
				searchEditText.addTextChangedListener(new SearchTextWatcher(NewProductListActivity.this));
				// addOnLayoutChangeListener exists only from Honeycomb (API 11), so older devices
				// get no layout listener.
				if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB){
					searchLayout.addOnLayoutChangeListener(new ProductLayoutChangeListener(NewProductListActivity.this));
				}
			}
			// Every call starts a clean search: the text, keyword and results are cleared, and an
			// existing adapter is emptied.
			searchEditText.setText("");
			keyword = "";
			searchResults.clear();
			if (productListAdapter != null) {
				productListAdapter.setProducts(searchResults);
			}
			
			// Thresholds are loaded before the price math so the delivery charge and minimum are
			// current.
			loadThresholds();
			orderNumView.setText(""+cart.getTotalQuantity());
			
			packingFee = cart.getPacking();

			totalPriceView.setText("0");
			if (cart.getTotalQuantity() != 0) {
				totalPriceView.setText(priceFormat.format(cart.getTotalAmount() + this.deliveryCharge + this.packingFee));
				orderMarkView.setVisibility(View.INVISIBLE);
			} else {
				orderMarkView.setVisibility(View.VISIBLE);
			}	
			// Example: cart amount 20, delivery 3, packing 1, minimum 30. The total shown is 24,
			// which is below 30, so the hint reads 30-3-1-20 = 6 and ordering is blocked. When the
			// cart amount is 0 or less, the hint shows the whole minimum.
			if (this.cart.getTotalAmount() + this.deliveryCharge + this.packingFee < minAmount) {
				minOrderHint.setVisibility(View.VISIBLE);
				if (this.cart.getTotalAmount() <= 0) {
					minOrderHint.setText("还差"
							+ priceFormat.format(minAmount)
							+ "元满起送价");
				} else {
					minOrderHint.setText("还差"
							+ priceFormat.format(minAmount
									- this.deliveryCharge - this.packingFee - this.cart.getTotalAmount())
							+ "元满起送价");
				}
				// Below the minimum, the order button is hidden and the count no longer opens the
				// cart.
				takeOrderButton.setClickable(false);
				takeOrderButton.setVisibility(View.GONE);
				orderNumView.setClickable(false);
			} else {
				minOrderHint.setVisibility(View.GONE);
				takeOrderButton.setVisibility(View.VISIBLE);
				takeOrderButton.setClickable(true);
				orderNumView.setClickable(true);
			}
		}
	}
	
	public void toggleSoftInput() {
		// The InputMethodManager is fetched once and cached.
		if (inputManager == null) {
			inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		if (this.softInputNeeded) {
			// toggleSoftInput shows the keyboard if it is hidden and hides it if it is shown, so
			// calls must stay balanced.
			inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	public void runBackgroundTask(int mode) {
		// 需要时切换软键盘
		toggleSoftInput();
		// The mode value (modeShowCart or modeRefreshProduct) goes to DelayedMessageRunnable,
		// which runs on a new thread instead of the UI thread.
		new Thread(new DelayedMessageRunnable(NewProductListActivity.this,mode)).start();
	}
	
	public void updateCartSummary(ShoppingCart cart) {
		// Needs the views wired by updateOrderView; the shortfall math is the same as there.
		packingFee = cart.getPacking();
		orderNumView.setText(String.valueOf(cart.getTotalQuantity()));
		if(cart.getTotalQuantity() != 0){
			orderMarkView.setVisibility(View.GONE);
			orderNumView.setClickable(true);
			totalPriceView.setText(priceFormat.format(cart.getTotalAmount() + this.deliveryCharge + this.packingFee));
		}else{
			orderMarkView.setVisibility(View.VISIBLE);
			totalPriceView.setText("0");
			// When the count drops to zero, the activity's own cart list is cleared and the
			// thresholds are reloaded.
			this.cart.getProducts().clear();
			orderNumView.setClickable(false);
			loadThresholds();
		}
		if (cart.getTotalAmount() + this.deliveryCharge + this.packingFee < minAmount) {
			minOrderHint.setVisibility(View.VISIBLE);
			if (this.cart.getTotalAmount() <= 0) {
				minOrderHint.setText("还差"
						+ priceFormat.format(minAmount) + "元满起送价");
			} else {
				minOrderHint.setText("还差"
						+ priceFormat.format(minAmount - this.deliveryCharge - this.packingFee
								- cart.getTotalAmount()) + "元满起送价");
			}
			takeOrderButton.setClickable(false);
			takeOrderButton.setVisibility(View.GONE);
		} else {
			minOrderHint.setVisibility(View.GONE);
			takeOrderButton.setVisibility(View.VISIBLE);
			takeOrderButton.setClickable(true);
		}

		if (productListAdapter != null) {
			// Reruns the current keyword so any visible search results reflect the updated cart.
			filterProducts(keyword);
		}
	}
	
	private void loadThresholds() {
		// When productFragment is null, the previous threshold values are kept.
		if (productFragment != null) {
			deliveryCharge = productFragment.getDeliveryCharge();
			minAmount = productFragment.getDeliveryLeastValue();
		}
	}
	
	public static void applySearchKeyword(NewProductListActivity instance, String keyword) {
		instance.filterProducts(keyword);
	}
	
	private void filterProducts(String newText) {
		// The keyword is stored so updateCartSummary can rerun the same search.
		keyword = newText;
		searchResults.clear();
		staticText.setVisibility(View.INVISIBLE);
		listView.setVisibility(View.VISIBLE);
		// An empty keyword hides the list and empties the adapter, without showing the no-result
		// text.
		if (TextUtils.isEmpty(newText)) {
			listView.setVisibility(View.INVISIBLE);
			if (productListAdapter != null) {
				productListAdapter.setProducts(searchResults);
			}
		} else {
			if (productFragment != null) {
				List<Product> products = productFragment.getDisplayedProducts();
				for (Product product : products) {
					String name = product.getPName();
					if (TextUtils.isEmpty(name)) {
						continue;
					}
					// A product matches if the name contains the keyword anywhere, or if its
					// pinyin from pinyinHelper starts with the keyword. Example: typing the
					// opening letters of a name's pinyin matches it even when no character
					// matches. Products with empty names are skipped.
					if (name.indexOf(newText.toString()) != -1
							|| pinyinHelper.toPinyin(name)
									.startsWith(newText.toString())) {
						searchResults.add(product);
					}
				}
			}
			// No match shows staticText and hides the list.
			if (searchResults.size() <= 0) {
				staticText.setVisibility(View.VISIBLE);
				listView.setVisibility(View.INVISIBLE);
				if (productListAdapter != null) {
					productListAdapter.setProducts(searchResults);
				}
			} else if (productListAdapter == null) {
				productListAdapter = new ProductSearchAdapter(
						NewProductListActivity.this, searchResults);
				productListAdapter.setBuyEnabled(OrderUtils.isSupplierAvailable(supplier));
				productListAdapter.setListener(adapterCallback);
				productListAdapter.setSkipConfirm(productFragment.isUsingCartSupplier());
				listView.setAdapter(productListAdapter);
			} else {
				productListAdapter.setProducts(searchResults);
			}
		}
	}
	
	/**
	 * Assigned in setupHeader and toggled by setVisible.
	 */
	private ImageView searchIconView;
	
	public void setupHeader() {
		// Cart totals are recalculated first. Search stays disabled until setVisible(true) is
		// called.
		cart.calculate();
		searchButton = (Button) findViewById(R.id.p_search);
		searchIconView = (ImageView) findViewById(R.id.p_search_view);
		searchIconView.setVisibility(View.INVISIBLE);
		searchButton.setClickable(false);
		searchButton.setOnClickListener(new SearchOpenClickListener(NewProductListActivity.this));
		backButton = (Button) findViewById(R.id.product_list_back_to_addressList);
		backButton.setOnClickListener(new ProductListBackClickListener(NewProductListActivity.this));

		if(cart.getSupplier() == null){
			SharedPreferences config = PreferenceManager.getDefaultSharedPreferences(context);
			String pguid = config.getString("hotarea_pguid","");
			String hotareaname = config.getString("hotarea_name","");
			// With no supplier, the user goes to AddressActivity if the hot area guid or name is
			// missing, otherwise to Main. This activity finishes in both cases.
			if(pguid.equals("") || hotareaname.equals("")){
				Intent intent = new Intent(NewProductListActivity.this,AddressActivity.class);
				startActivity(intent);
				finish();
			}else{
				Intent intent = new Intent(this,Main.class);
				startActivity(intent);
				finish();
			}
		}else{
			supplierNameView = (MarqueeTextView) findViewById(R.id.product_list_supplier_name);
			supplierNameView.setText(cart.getSupplier().getCompanyName());
		}
	}
	
	@Override
	public void onBackPressed() {
		// While the flag is set, back returns to the product list instead of leaving.
		if (ProductListFragment.isInCartActivity) {
			setContentView(productListView);
			ProductListFragment.isInCartActivity = false;
		} else {
			exitToOrderDetail();
		}
	}
	public static void triggerExit(NewProductListActivity instance) {
		instance.exitToOrderDetail();
	}
	
	private void exitToOrderDetail() {
		// 如果是从订单状态界面过来的
		if (getIntent().getBooleanExtra("NEWTAG", false)) {
			if (OrderDetailActivity.instance == null) {
				// 不需要操作
			} else {
				// 快速重复点击时不重复触发事件
				if (ClickUtil.isFastClick()) {
					return;
				}
				OrderDetailActivity.instance.finish();
				Intent intent = new Intent(context, OrderDetailActivity.class);	
				intent.putExtra("MYTAG", true);
				startActivity(intent);
			}
		}
		finish();
	}
	
	
	// SDK 35 hands <fragment> tags to the platform's fragments: send them to support-v4's.
	@Override
	public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
		return "fragment".equals(name) ? onCreateView(name, context, attrs) : super.onCreateView(parent, name, context, attrs);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Exceptions while restoring the layout are printed and swallowed so resume completes.
		try {
			if (ProductListFragment.isInCartActivity) {
				setContentView(productListView);
				ProductListFragment.isInCartActivity = false;
				toggleSoftInput();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}

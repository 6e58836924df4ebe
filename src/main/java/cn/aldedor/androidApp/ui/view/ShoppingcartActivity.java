/*
 * Shows the shopping cart screen and lets the user apply a coupon before ordering. It reads
 * single-product extras from the intent and loads the ShoppingCart kept in the application's
 * sessionAttributes under "shoppingCart". It then builds a product list with packaging, delivery
 * and coupon footers. Listener and adapter classes elsewhere reach its private state through the
 * static accessors and call back through onCartChanged and onCouponResult. Each cart change
 * recomputes the totals, writes the cart back to the session map and enables or greys out the
 * order button against the supplier's minimum delivery value. readIntent must run before
 * initViews, because promotion and the product extras decide how the list is built.
 */
package cn.aldedor.androidApp.ui.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.aldedor.androidApp.R;
import cn.aldedor.androidApp.app.AldedorApplication;
import cn.aldedor.androidApp.entity.Product;
import cn.aldedor.androidApp.entity.ShoppingCart;
import cn.aldedor.androidApp.entity.Supplier;
import cn.aldedor.androidApp.entity.UseCoupon;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ShoppingCartAdapter;
import unnamed.OrderRepository;
import unnamed.CartSupplierTypeToken;
import unnamed.BackKeyListener;
import unnamed.FinishClickListener;
import unnamed.ShoppingcartUpdateListener;
import unnamed.CheckoutClickListener;
import unnamed.ShoppingcartResponseListener;
import unnamed.OrderUtils;

public class ShoppingcartActivity extends BaseActivity{
	/**
	 * Set from the "isPromotion" extra; when true the list holds one product built from the intent
	 * extras, totals come from the extra price, and the coupon button is hidden.
	 */
	private boolean promotion = false;
	private List<Product> products;
	ShoppingCart cart;
	private Button backButton;
	private TextView orderNumView;
	private TextView totalPriceView;
	private Button orderButton;

	private ListView productList;
	private TextView deliveryPriceView;
	private TextView packagingPriceView;//餐盒和袋子
	private NumberFormat priceFormat;
	private AldedorApplication aldedorApp;
	private LayoutInflater inflater;
	private Context context;
	private PopupWindow couponPopup;
	private SharedPreferences prefs;
	private View rootView;
	private View popupView;
	private TextView popupTitle;
	private TextView popupMark;
	private EditText couponInput;
	private Button failButton;
	private Button successButton;
	private boolean loggedIn;
	/**
	 * Created in onCreate and used by popu_success to send coupon codes for checking.
	 */
	private OrderRepository couponService;

	/** 产品信息,单品点餐时还是用到 **/
	private String productId;
	private String productName;
	private String productPrice;
	
	private View couponFooter;
	private View packagingFooter;
	private View deliveryFooter;//配送费用

	/**
	 * Stays null until a successful coupon result; its par value is subtracted from totals only
	 * while couponApplied is true.
	 */
	private UseCoupon coupon = null;
	private TextView couponValueView;
	private View popBottom;
	private View hLine;
	private Button useCouponButton;
	
	/**
	 * Changed only through setCouponBusy; while true, the popup's confirm button just dismisses
	 * instead of sending another request.
	 */
	private boolean couponBusy;
	/**
	 * Becomes true only in the success branch of handleCouponResult; it switches refreshTotals to
	 * subtract the coupon and the popup to a notice.
	 */
	private boolean couponApplied;

	/**
	 * These static accessors let the listener classes read or change the given activity's private
	 * fields.
	 */
	public static AldedorApplication getAldedorApp(ShoppingcartActivity activity){
		return activity.aldedorApp;
	}

	public static Context getContext(ShoppingcartActivity activity){
		return activity.context;
	}

	public static boolean isPromotion(ShoppingcartActivity activity){
		return activity.promotion;
	}

	public static String getProductId(ShoppingcartActivity activity){
		return activity.productId;
	}

	public static PopupWindow getCouponPopup(ShoppingcartActivity activity){
		return activity.couponPopup;
	}

	public static UseCoupon getCoupon(ShoppingcartActivity activity){
		return activity.coupon;
	}

	public static void setCouponBusy(ShoppingcartActivity activity, boolean busy){
		activity.couponBusy = busy;
	}

	public static boolean isCouponApplied(ShoppingcartActivity activity){
		return activity.couponApplied;
	}

	public static OrderRepository getCouponService(ShoppingcartActivity activity){
		return activity.couponService;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aldedor_v3_shoppingcart);
		
		readIntent();
		aldedorApp = (AldedorApplication) getApplication();
		cart = (ShoppingCart) aldedorApp.sessionAttributes.get("shoppingCart");
		if(cart == null){
			finish();
			return;
		}
		context = this;
		inflater = this.getLayoutInflater();
		couponService = new OrderRepository(context);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		//如果刚开始没有指定供应商，则从最后一家供应商的保存里恢复（当然，如果有的话）
		if(!getIntent().getBooleanExtra("tag_normal", true)){
			restoreSupplier();
		}
		try {
			initViews();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Parses the JSON stored under "supplier_remember" with Gson, using the type from
	 * CartSupplierTypeToken. It replaces the cart's supplier only when the ids differ, then stores
	 * the cart back. Parse errors are printed and the current supplier is kept.
	 */
	private void restoreSupplier() {
		String rememberedSupplier = prefs.getString("supplier_remember","");
		if(!"".equals(rememberedSupplier)){
			try {
				Gson gson = new Gson();
				Supplier supplier = gson.fromJson(prefs.getString("supplier_remember",""), new CartSupplierTypeToken(this).getType());
				if(supplier != null && supplier.getId()!= cart.getSupplier().getId()){
					cart.setSupplier(supplier);
					aldedorApp.sessionAttributes.put("shoppingCart", cart);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * 获取点餐信息，单品点餐
	 */
	private void readIntent(){
		Intent intent = getIntent();
		//获取菜品信息
		productId = intent.getStringExtra("id");
		productName = intent.getStringExtra("name");
		productPrice = intent.getStringExtra("price");
		promotion = intent.getBooleanExtra("isPromotion", false);
		
	}
	/**
	 * 初始化界面
	 */
	public void initViews(){
		// This is a second inflation, separate from the content view, and is used here only as the
		// anchor for showAsDropDown.
		rootView = inflater.inflate(R.layout.aldedor_v3_shoppingcart, null);
		
		popupView = inflater.inflate(R.layout.popuwindow_usecoupon, null);
		couponPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		// Focusable so the popup view receives key events, which BackKeyListener handles.
		couponPopup.setFocusable(true);
		couponPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupView.setOnKeyListener(new BackKeyListener(ShoppingcartActivity.this));
		popupTitle = (TextView) popupView.findViewById(R.id.popu_title);//使用红包1
		popupMark = (TextView) popupView.findViewById(R.id.popu_mark);//验证红包1
		couponInput = (EditText) popupView.findViewById(R.id.popu_edittext);//输入红包密码
		failButton = (Button) popupView.findViewById(R.id.popu_failed);//取消1
		successButton = (Button) popupView.findViewById(R.id.popu_success);//确定1
		useCouponButton = (Button) findViewById(R.id.btn_use_coupon);
		popBottom = popupView.findViewById(R.id.pop_bottom);
		hLine = popupView.findViewById(R.id.h_line);
		
		backButton = (Button) findViewById(R.id.shoppingcart_back_to_product_list);
		backButton.setOnClickListener(new FinishClickListener(this));
		orderNumView = (TextView) findViewById(R.id.shoppingcart_order_num);
		// Promotion mode always shows a quantity of 1, whatever the cart holds.
		if(promotion){
			orderNumView.setText("1");
		}else{
			orderNumView.setText(String.valueOf(cart.getTotalQuantity()));
		}
		
		priceFormat = NumberFormat.getInstance();
		// Minimum fraction digits stay at the default of zero, so 3.0 shows as "3". The default
		// half-even rounding turns 7.125 into "7.12".
		priceFormat.setMaximumFractionDigits(2);
		totalPriceView = (TextView) findViewById(R.id.shoppingcart_order_total_price);
		//菜品列表的footview
		productList = (ListView) findViewById(R.id.shoppingcart_product_list);
		//添加footview
		packagingFooter = inflater.inflate(R.layout.aldedor_shoppingcart_packagingfee, null);
		packagingPriceView = (TextView) packagingFooter.findViewById(R.id.shoppingcart_list_pake);
		packagingPriceView.setText("0.0");//初始为0
		// Footers are added before setAdapter, which older ListView versions require.
		productList.addFooterView(packagingFooter);
		
		deliveryFooter =  View.inflate(ShoppingcartActivity.this, R.layout.aldedor_v3_shoppingcart_deliverycost,null);
		deliveryPriceView = (TextView) deliveryFooter.findViewById(R.id.shoppingcart_list_delivery_price);
		productList.addFooterView(deliveryFooter);
		if(promotion){
			products = new ArrayList<Product>();
			Product product = new Product();
			product.setId(productId);
			product.setPName(productName);
			product.setPPrice(Double.parseDouble(productPrice));
			products.add(product);
			
			packagingPriceView.setText("0.0");
			deliveryPriceView.setText("0.0");
		}else{
			// Packaging text is overwritten only when the fee is positive; otherwise it keeps the
			// initial "0.0".
			ShoppingCart sessionCart = (ShoppingCart) aldedorApp.sessionAttributes.get("shoppingCart");
			sessionCart.calculate();
			//更新餐盒费
			if(sessionCart.getPacking()>0)
				packagingPriceView.setText(String.valueOf(sessionCart.getPacking()));
			products = sessionCart.getProducts();

			deliveryPriceView.setText(String.valueOf(sessionCart.getSupplier().getDeliveryCharge()));
		}
		if(promotion){
			totalPriceView.setText(productPrice);
		}else{
			//包括了餐盒费
			cart.setTotalAmount(cart.getTotalAmount()+(cart.getSupplier().getDeliveryCharge()));
			aldedorApp.sessionAttributes.put("shoppingCart", cart);
			totalPriceView.setText(priceFormat.format(((ShoppingCart)aldedorApp.sessionAttributes.get("shoppingCart")).getTotalAmount()+cart.getPacking()));
		}
		
		if(!promotion){
			useCouponButton.setVisibility(View.VISIBLE);
			couponFooter = inflater.inflate(R.layout.aldedor_shoppingcart_usecoupon, null);
			couponValueView = (TextView) couponFooter.findViewById(R.id.shoppingcart_list_coupon);
			productList.addFooterView(couponFooter);
		}else{
			useCouponButton.setVisibility(View.GONE);
		}
		
		// The update listener carries adapter changes back into onCartChanged.
		ShoppingCartAdapter adapter = new ShoppingCartAdapter(this,products,new ShoppingcartUpdateListener(this),!promotion);
		productList.setAdapter(adapter);
		// At startup coupon is still null, so the coupon footer is removed right after being
		// added; handleCouponResult adds it back after a success.
		if(!useCouponButton.isShown() || (coupon == null || coupon.getParValue() == 0)){
			productList.removeFooterView(couponFooter);
		}
		
		orderButton = (Button) findViewById(R.id.shoppingcart_take_order_btn);
		orderButton.setOnClickListener(new CheckoutClickListener(this));
	}
	
	
	public static void onCartChanged(ShoppingcartActivity receiver,ShoppingCart cart){
		receiver.refreshCart(cart);
	}
	
	/**
	 * Recalculates the cart. Because finish() does not return, the labels below are still updated
	 * after an emptied cart is stored and the activity is finishing.
	 */
	private void refreshCart(ShoppingCart cart){
		cart.calculate();
		if(cart.getTotalQuantity() == 0){
			cart.getProducts().clear();
			aldedorApp.sessionAttributes.put("shoppingCart", cart);
			finish();
		}
		orderNumView.setText(String.valueOf(cart.getTotalQuantity()));
		refreshTotals(cart);
	}
	
	/**
	 * Displayed total is amount + packing + delivery, minus the coupon's par value when one is
	 * applied. The shortfall uses the same sum. With a minimum of 20, amount 10, packing 2,
	 * delivery 3 and a coupon of 5, the total shows 10. The button then greys out, reads
	 * "还差10元满起送价" and ignores clicks.
	 */
	private void refreshTotals(ShoppingCart cart){
		packagingPriceView.setText(String.valueOf(cart.getPacking()));
		if(couponApplied){
			totalPriceView.setText(priceFormat.format(cart.getTotalAmount()+cart.getPacking()+cart.getSupplier().getDeliveryCharge()-coupon.getParValue()));
			if(cart.getTotalAmount()+cart.getSupplier().getDeliveryCharge()+cart.getPacking()-coupon.getParValue()<cart.getSupplier().getDeliveryLeastValue()){//未达到起送价要求
				orderButton.setBackgroundResource(R.drawable.grey_button);
				orderButton.setTextColor(Color.parseColor("#555555"));
				orderButton.setText("还差" + priceFormat.format(cart.getSupplier().getDeliveryLeastValue() -cart.getPacking()-cart.getSupplier().getDeliveryCharge()-(cart.getTotalAmount()-coupon.getParValue())) + "元满起送价");
				orderButton.setClickable(false);
			}else{
				orderButton.setBackgroundResource(R.drawable.green_button);
				orderButton.setTextColor(Color.parseColor("#ffffff"));
				orderButton.setText("确认美食");
				orderButton.setClickable(true);
			}
		}
		else{
			totalPriceView.setText(priceFormat.format(cart.getTotalAmount()+cart.getPacking()+cart.getSupplier().getDeliveryCharge()));
			if(cart.getTotalAmount()+cart.getPacking()+cart.getSupplier().getDeliveryCharge()<cart.getSupplier().getDeliveryLeastValue()){//未达到起送价要求
				orderButton.setBackgroundResource(R.drawable.grey_button);
				orderButton.setTextColor(Color.parseColor("#555555"));
				orderButton.setText("还差" + priceFormat.format(cart.getSupplier().getDeliveryLeastValue()-cart.getPacking()-cart.getSupplier().getDeliveryCharge()-cart.getTotalAmount()) + "元满起送价");
				orderButton.setClickable(false);
			}else{
				orderButton.setBackgroundResource(R.drawable.green_button);
				orderButton.setTextColor(Color.parseColor("#ffffff"));
				orderButton.setText("确认美食");
				orderButton.setClickable(true);
			}
		}
		// After the labels are set, delivery is added into the stored totalAmount and the cart is
		// saved to the session, as initViews does.
		cart.setTotalAmount(cart.getTotalAmount()+cart.getSupplier().getDeliveryCharge());
		aldedorApp.sessionAttributes.put("shoppingCart", cart);
		
	}
	
	@Override
	public void onBackPressed() {
		finish();
	}
	
	/**
	 * Takes a View, which matches a layout onClick handler. A user id of 0 counts as not logged
	 * in. The popup is set up in one of three states: already used (notice and a single button),
	 * ready for input (code field with cancel/confirm), or logged out (login prompt).
	 */
	public void getUseCoupon(View v){

		if(OrderUtils.getUserId(context) == 0){//没有登陆过
			loggedIn = false;
		}else{
			loggedIn = true;
		}
		
		//根据登陆和红包用过没用过设置PopupWindow
		//用过后，就把点击事件置成dismiss
		
		if(loggedIn){
			if(couponApplied){
				popupTitle.setText("温馨提示");
				couponInput.setVisibility(View.GONE);
				popupMark.setVisibility(View.VISIBLE);
				popupMark.setText(R.string.coupon_used_notice);
				failButton.setVisibility(View.GONE);
				hLine.setVisibility(View.GONE);
				popBottom.setVisibility(View.GONE);;
				successButton.setText("确定");
			}else{
				popupTitle.setText("使用红包");
				couponInput.setVisibility(View.VISIBLE);
				popupMark.setVisibility(View.GONE);
				failButton.setText("取消");
				successButton.setText("确定");
				hLine.setVisibility(View.VISIBLE);
				popBottom.setVisibility(View.VISIBLE);
			}
			
		}else{
			popupTitle.setText("温馨提示");
			couponInput.setVisibility(View.GONE);
			hLine.setVisibility(View.VISIBLE);
			popupMark.setVisibility(View.VISIBLE);
			failButton.setText("不用了");
			successButton.setText("去登录");
			popBottom.setVisibility(View.GONE);
		}
		
		couponPopup.showAsDropDown(rootView, 0, 0);
	}
	
	public void popu_failed(View v){
		couponPopup.dismiss();
	}
	
	/**
	 * Relies on loggedIn as set by the last getUseCoupon call.
	 */
	public void popu_success(View v){
		if(loggedIn){
			if(couponApplied || couponBusy)
				couponPopup.dismiss();
			else{
				String couponCode = couponInput.getText().toString().trim();
				//最后一次更新的供应商id
				int updateSupplierId = prefs.getInt("last_update_supplier_id", -1);
				int supplierId ;
				if(updateSupplierId == -1){
					supplierId = ((ShoppingCart) aldedorApp.sessionAttributes.get("shoppingCart")).getSupplier().getId();
				}else{
					supplierId = updateSupplierId;
				}
				// "".endsWith(couponCode) is true only for an empty code; since the code is
				// trimmed, whitespace-only input also gets the toast and sends no request.
				if(couponCode == null || "".endsWith(couponCode)){
					Toast toast = Toast.makeText(context, "未输入红包密码", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}else{
					//发送到服务器验证
					int userId = OrderUtils.getUserId(context);
					// The server's answer is handled by ShoppingcartResponseListener.
					couponService.getUseCoupon(couponCode , supplierId, userId, new ShoppingcartResponseListener(ShoppingcartActivity.this));
				}
			}
		}else{//不用了   /去登陆
			// Logged-out confirm opens Login, flagged with "isShoppingCart".
			Intent intent = new Intent(ShoppingcartActivity.this, Login.class);
			intent.putExtra("isShoppingCart", true);
			startActivity(intent);
			couponPopup.dismiss();
		}
	}
	public static void onCouponResult(ShoppingcartActivity receiver,Map map){
		receiver.handleCouponResult(map);
	}
	/**
	 * Dismisses the popup in every case. A null map and any non-"success" status count as failure,
	 * and the status text is shown as the toast. A missing status falls through to success, which
	 * reads the coupon from "coupon", adds the footer back and recomputes totals.
	 */
	private void handleCouponResult(Map<String,Object> map){
		couponPopup.dismiss();
		if(map == null){
			Toast toast = Toast.makeText(context, "红包使用失败，请重新输入", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			couponApplied = false;
		}else if(map.get("status") != null && !"success".equals(map.get("status"))){//根据结果显示不同的内容
			Toast toast = Toast.makeText(context, (String)map.get("status"), Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			couponApplied = false;
		}else{
			//更新红包价格到购物车
			coupon = (UseCoupon) map.get("coupon");
			Toast toast = Toast.makeText(context, "红包使用成功", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			couponApplied = true;
			productList.addFooterView(couponFooter);
			couponValueView.setText(String.valueOf(coupon.getParValue()));
			ShoppingCart cart = (ShoppingCart) aldedorApp.sessionAttributes.get("shoppingCart");
			cart.calculate();
			refreshTotals(cart);
		}
	}
	@Override
	public void onResume() {
		// Page start and end use the same page name, so the analytics can pair them and time this
		// screen.
		super.onResume();
		MobclickAgent.onPageStart("美食车");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("美食车");
		MobclickAgent.onPause(this);
	}
}

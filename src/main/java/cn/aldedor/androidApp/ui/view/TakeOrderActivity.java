/*
 * Runs the order checkout screen: it reads the supplier id and promotion flag from the launching
 * intent, takes the shopping cart from the application's session map, and on resume (while
 * needReset is set) clears the inputs and rebinds every view. Binding refreshes the payment
 * options from login state and cached phone, and fills saved customer data. Submission goes
 * through OrderRepository with callbacks built on this activity; the success and error paths
 * dismiss the loading toast and close the product list and cart screens. The public static methods
 * take the activity as an argument and give other classes, including the listeners and callbacks
 * created here, access to its private fields and methods.
 */
package cn.aldedor.androidApp.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.aldedor.androidApp.R;
import cn.aldedor.androidApp.app.AldedorApplication;
import cn.aldedor.androidApp.entity.OrderOfOrderList;
import cn.aldedor.androidApp.entity.PromotionOrder;
import cn.aldedor.androidApp.entity.ShoppingCart;
import cn.aldedor.androidApp.ui.widget.ClearEditText;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.AccountCheckApi;
import unnamed.ActivityStack;
import unnamed.AddressSelectClickListener;
import unnamed.CloseClickListener;
import unnamed.DialogDismissClickListener;
import unnamed.FocusChangeListener;
import unnamed.KeyboardLayoutListener;
import unnamed.LoadingToast;
import unnamed.SubmittedOrderTypeToken;
import unnamed.OrderRepository;
import unnamed.OrderSubmitCallback;
import unnamed.OrderSubmitSimpleCallback;
import unnamed.OrderUtils;
import unnamed.PhoneDatabase;
import unnamed.RemarkLimitWatcher;
import unnamed.SubmitOrderClickListener;
import unnamed.NoSpicyClickListener;
import unnamed.MoreRiceClickListener;
import unnamed.NoShallotGarlicClickListener;
import unnamed.NoChangeClickListener;
import unnamed.TelephoneCheckCallback;
import unnamed.TimePickItemClickListener;

public class TakeOrderActivity extends BaseActivity implements View.OnClickListener{

	private AldedorApplication application;
	private ShoppingCart shoppingCart;

	/** 店家餐厅ID */
	private String supplierId;

	/** 送达时间显示框 */
	private TextView sendTimeText;

	/** mark代表送餐时间栏的箭头 */
	private View sendTimeMark;
	/** 标识位，是否为传单订单 */
	private boolean isPromotion = false;

	/** 地址、电话、短号、备注的输入框 */
	private ClearEditText addressEdit, phoneEdit, shortPhoneEdit, noteEdit;
	/** 分别显示默认地址、默认手机号、在线支付及其提示 */
	private TextView defaultAddressText, defaultDataText, onlinePayText, onlineNoticeText;
	private SharedPreferences preferences;
	/** 备注备选按钮 */
	private Button noSpicyButton, noShallotGarlicButton, noChangeButton, moreRiceButton;
	/** 返回按钮和提交订单按钮 */
	private Button backButton, confirmButton;
	/** 填写顾客资料或修改 */
	private View nonCustomerDataView, addressView;
	/** 上下文 */
	private Context context;
	public static final String TAG = "takeorder";
	/**
	 * Request code for the login screen started from onClick; onActivityResult matches on it to
	 * refresh the payment options.
	 */
	private static int REQUEST_CODE_LOGIN = 4;

	/** 标记已填过顾客资料 */
	private boolean hasCustomerData = false;
	/** 标记支付方式：1为在线支付，0为另一种方式 */
	private int payMethod = 0;
	/**
	 * Only written and read through the static accessors below; nothing in this class consults it.
	 */
	private boolean reachedBindPage = false;
	/** 标记手机号已校验 */
	private boolean phoneChecked = false;

	/**
	 * Like reachedBindPage, this flag only changes through the static accessors.
	 */
	private boolean atBindPage = false;

	/** 为true时onResume重置输入框并重新绑定控件 */
	private boolean needReset = true;
	
	/** 判断是否缓存了手机号 */
	private boolean hasPhoneNum;
	
	/** 判断是否登陆 */
	private boolean isLoggedIn;
	
	private ImageView onlineCheckMark;
	
	private ImageView methodCheckMark;
	
	private ImageView lockImage;
	
	private TextView toBoundPhoneText;
	
	/**在线支付选择框*/
	private View onlinePayView;
	/**另一种支付方式选择框*/
	private View sendMethodView;
	
	/**背景布局*/
	private View mainBackground;
	/**选择提醒框*/
	private View chooseNotice;
	/**主体*/
	private View body;
	/**下单业务集*/
	private OrderRepository orderRepository;
	
	private PhoneDatabase phoneDatabase;

	/**
	 * Each static accessor from here on reads or writes one private field of the given activity
	 * instance.
	 */
	public static SharedPreferences getPrefs(TakeOrderActivity activity) {
		return activity.preferences;
	}

	public static ShoppingCart getShoppingCart(TakeOrderActivity activity) {
		return activity.shoppingCart;
	}

	public static Context getActivityContext(TakeOrderActivity activity) {
		return activity.context;
	}

	public static Button getNoSpicyButton(TakeOrderActivity activity) {
		return activity.noSpicyButton;
	}

	public static Button getNoShallotGarlicButton(TakeOrderActivity activity) {
		return activity.noShallotGarlicButton;
	}

	public static Button getNoChangeButton(TakeOrderActivity activity) {
		return activity.noChangeButton;
	}

	public static Button getMoreRiceButton(TakeOrderActivity activity) {
		return activity.moreRiceButton;
	}

	public static TextView getSendTimeText(TakeOrderActivity activity) {
		return activity.sendTimeText;
	}

	public static boolean isPromotionOrder(TakeOrderActivity activity) {
		return activity.isPromotion;
	}

	public static String getSupplierId(TakeOrderActivity activity) {
		return activity.supplierId;
	}

	public static ClearEditText getPhoneEdit(TakeOrderActivity activity) {
		return activity.phoneEdit;
	}

	public static ClearEditText getAddressEdit(TakeOrderActivity activity) {
		return activity.addressEdit;
	}

	public static ClearEditText getShortPhoneEdit(TakeOrderActivity activity) {
		return activity.shortPhoneEdit;
	}

	public static ClearEditText getNoteEdit(TakeOrderActivity activity) {
		return activity.noteEdit;
	}

	public static boolean isCustomerDataFilled(TakeOrderActivity activity) {
		return activity.hasCustomerData;
	}

	public static View getChooseNotice(TakeOrderActivity activity) {
		return activity.chooseNotice;
	}

	public static View getBody(TakeOrderActivity activity) {
		return activity.body;
	}

	public static int getPayMethod(TakeOrderActivity activity) {
		return activity.payMethod;
	}

	/**
	 * Setting this to true makes the next onResume clear the phone, short-phone and address inputs
	 * and run bindViews again.
	 */
	public static void setNeedReset(TakeOrderActivity activity, boolean value) {
		activity.needReset = value;
	}

	public static void setReachedBindPage(TakeOrderActivity activity, boolean value) {
		activity.reachedBindPage = value;
	}

	public static void setPhoneChecked(TakeOrderActivity activity, boolean value) {
		activity.phoneChecked = value;
	}

	public static boolean isReachedBindPage(TakeOrderActivity activity) {
		return activity.reachedBindPage;
	}

	public static boolean isPhoneChecked(TakeOrderActivity activity) {
		return activity.phoneChecked;
	}

	public static void setAtBindPage(TakeOrderActivity activity, boolean value) {
		activity.atBindPage = value;
	}

	public static boolean isAtBindPage(TakeOrderActivity activity) {
		return activity.atBindPage;
	}

	public static OrderRepository getOrderRepository(TakeOrderActivity activity) {
		return activity.orderRepository;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aldedor_v3_take_order);
		 
		// The intent extras are read first, so isPromotion is known before bindViews hides the
		// send-time row.
		readIntentExtras();
		
		context = this;
		
		// The same database handle is reused by checkPhone, which looks it up again if it is null.
		phoneDatabase = PhoneDatabase.getInstance(context);
		// Test mode is forced off each time this screen is created, so checkPhone goes through
		// AccountCheckApi rather than the local branch.
		AldedorApplication.isTestMode = false;
		
		orderRepository = new OrderRepository(this);
		
        mainBackground = findViewById(R.id.main_background);
        
        chooseNotice = findViewById(R.id.take_order_choose_notice);
        
        body = findViewById(R.id.mybody);

		application = (AldedorApplication) getApplication();
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// bindViews and refreshPaymentOptions dereference this cart. If the session holds none,
		// the exception surfaces inside onResume's try block and is only logged.
		shoppingCart = (ShoppingCart) application.sessionAttributes.get("shoppingCart");
	}

	/**
	 * super is not called, and the result code is not checked, so the options refresh after any
	 * return from login, cancelled or not.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//登陆返回时刷新
		if(requestCode == REQUEST_CODE_LOGIN){
			refreshPaymentOptions();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("提交订单"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
		// needReset starts true, so the first resume does the full binding. Before that the edit
		// fields are still null, hence the null checks below. Later resumes skip all of this until
		// setNeedReset(true) is called.
		if(needReset){
			//重置标记状态
			needReset = false;
		try {
			if (null != addressEdit) addressEdit.setText("");
			if (null != phoneEdit) phoneEdit.setText("");
			if (null != shortPhoneEdit) shortPhoneEdit.setText("");
			// An exception thrown part way through bindViews is caught below, which leaves the
			// views after that point without listeners.
			bindViews();
		} catch (Exception e) {
			Log.d("Mytag",TakeOrderActivity.TAG+"-onResume异常：");
			e.printStackTrace();
		}
	}}
	
	/**刷新支付方式*/
	private void refreshPaymentOptions(){
		// A non-empty "phoneNum" preference counts as a cached phone number. This key is separate
		// from the "phone" key that fillCustomerInfo reads.
		if("".equals(preferences.getString("phoneNum", ""))){
			//判断缓存是否有当前用户手机
			this.hasPhoneNum = false;
		}else{
			this.hasPhoneNum = true;
		}
		
		// A user id of 0 from OrderUtils is treated as not logged in.
		if(OrderUtils.getUserId(context) == 0){
			// 先判断自己是否登录
			this.isLoggedIn = false;
		}else{
			this.isLoggedIn = true;
		}
		
		// When logged in, customer data is filled here; bindViews fills it for the logged-out
		// case, so it runs once per bindViews either way.
		if(this.isLoggedIn){
			//重新获取用户信息，抽出为方法
			fillCustomerInfo();
		}
		
		// For promotion orders, online payment is only greyed out, and neither choice view gets a
		// click listener from this method.
		if (isPromotion){
			//灰色显示禁用效果
			onlinePayText.setTextColor(Color.parseColor("#cfcfcf"));
			onlinePayText.setText("在线支付");
		} else {
			// When the value is 1, there are three cases. A logged-out user sees a lock and a
			// login prompt, and both views route taps to onClick. A logged-in user with a cached
			// phone gets both views enabled. A logged-in user without one gets online payment
			// disabled with a bind-phone notice.
			if (shoppingCart.getSupplier().getOnlinePaySupport() == 1) {
				// 商家支持在线支付
				if (!this.isLoggedIn) {
					// 若还未登陆显示登陆锁图片
					toBoundPhoneText.setVisibility(View.VISIBLE);
					lockImage.setVisibility(View.VISIBLE);
					onlineNoticeText.setVisibility(View.VISIBLE);
					onlineNoticeText.setText("（登录后可用）");
					toBoundPhoneText.setText("去登录");
					// 添加去登陆事件
					onlinePayView.setClickable(true);
					onlinePayView.setOnClickListener(this);
					sendMethodView.setOnClickListener(this);
				} else if(this.hasPhoneNum){
					//若缓存记录有当前手机号
					// 若已登录隐藏登陆锁图片
					onlineNoticeText.setVisibility(View.INVISIBLE);
					toBoundPhoneText.setVisibility(View.INVISIBLE);
					lockImage.setVisibility(View.INVISIBLE);
					// 添加点击事件
					onlinePayView.setClickable(true);
					onlinePayView.setOnClickListener(this);
					sendMethodView.setOnClickListener(this);
					
				}else {
					//若没有缓存手机号
					// 灰色禁用在线支付
					onlinePayText.setTextColor(Color.parseColor("#cfcfcf"));
					onlinePayText.setText("在线支付");
					//提示需要绑定手机号
					toBoundPhoneText.setVisibility(View.INVISIBLE);
					lockImage.setVisibility(View.INVISIBLE);
					onlineNoticeText.setVisibility(View.VISIBLE);
					onlineNoticeText.setText("（需要绑定手机号）");
					// 去掉登录前添加的点击事件，选择其他方式后在线支付仍不可选
					onlinePayView.setOnClickListener(null);
					onlinePayView.setClickable(false);
					sendMethodView.setOnClickListener(this);
				}
			} else {
				//灰色显示禁用
				onlinePayText.setTextColor(Color.parseColor("#cfcfcf"));
				onlinePayText.setText("在线支付");
			}
		}
	}
	
	/**填写用户用户信息*/
	private void fillCustomerInfo(){
		// Saved data counts only when both "phone" and "address" are non-empty. The short number
		// is optional and is appended after a semicolon when present. hasCustomerData is never set
		// back to false here.
		if (!TextUtils.isEmpty(preferences.getString("phone", ""))
				&& !TextUtils.isEmpty(preferences.getString("address", ""))) {
			if(!TextUtils.isEmpty(preferences.getString("shortTelephone", ""))){
				defaultDataText.setText(preferences.getString("phone", "")+";"+preferences.getString("shortTelephone", ""));
				shortPhoneEdit.setText(preferences.getString("shortTelephone", ""));
			}else{
				defaultDataText.setText(preferences.getString("phone", ""));
			}
			defaultAddressText.setText(preferences.getString("address", ""));
			hasCustomerData = true;
			phoneEdit.setText(preferences.getString("phone", ""));
			addressEdit.setText(preferences.getString("address", ""));
		}
		// The two views are looked up again on every call, because this method can run before
		// bindViews.
		nonCustomerDataView = findViewById(R.id.non_customer_data);
		addressView = findViewById(R.id.take_to_address);
		
		// The saved-address row replaces the blank form only when the user is logged in and saved
		// data exists. Tapping that row goes to AddressSelectClickListener.
		if (this.isLoggedIn && hasCustomerData) {
			// 已登录并且有资料就填上并点击进入下一页
			nonCustomerDataView.setVisibility(View.GONE);
			addressView.setVisibility(View.VISIBLE);
			addressView.setOnClickListener(new AddressSelectClickListener(this));
		} else {
			nonCustomerDataView.setVisibility(View.VISIBLE);
			addressView.setVisibility(View.GONE);
		}
	}

	/**
	 * 各种事件的重载绑定
	 */
	private void bindViews() {
		//在线支付
		onlinePayText = (TextView) findViewById(R.id.take_order_online);
		//上选择框标记
		onlineCheckMark = (ImageView) findViewById(R.id.imageView2);
		//下选择框标记
		methodCheckMark = (ImageView) findViewById(R.id.imageView21);
		//需要登陆状态显示
		toBoundPhoneText = (TextView) findViewById(R.id.to_bound_phone);
		//在线支付选择框
		onlinePayView = findViewById(R.id.take_order_select_send_online);
		//另一种支付方式选择框
		sendMethodView = findViewById(R.id.take_order_select_send_method);
		//在线支付提示
		onlineNoticeText = (TextView) findViewById(R.id.take_order_online_notice);
		// The lock image is shown or hidden by refreshPaymentOptions according to login state.
		lockImage = (ImageView) findViewById(R.id.imageView12);
		//左上角返回按钮
		backButton = (Button) findViewById(R.id.take_order_back_to_supplier_list_btn);
		// Every field used by refreshPaymentOptions is looked up above this point. Moving that
		// call earlier would hit null views on the first resume.
		backButton.setOnClickListener(new CloseClickListener(this));
		//手机号码输入框
		phoneEdit = (ClearEditText) findViewById(R.id.take_order_phone);
		//短号输入框
		shortPhoneEdit = (ClearEditText) findViewById(R.id.take_order_shortphone);
		//地址输入框
		addressEdit = (ClearEditText) findViewById(R.id.take_order_address);
		//手机号按钮
		defaultDataText = (TextView) findViewById(R.id.take_order_default_data);
		//地址按钮
		defaultAddressText = (TextView) findViewById(R.id.take_order_default_open_add);
		//送达时间选择栏
		View take_order_select_send_time = findViewById(R.id.take_order_select_send_time);
		//送达时间栏右箭头
		sendTimeMark = findViewById(R.id.select_send_mark);
		//当前订单是传单的时候
		if(this.isPromotion){
			// Promotion orders hide the whole delivery-time row and its arrow.
			sendTimeMark.setVisibility(View.GONE);
			take_order_select_send_time.setVisibility(View.GONE);
		}
		//送达时间显示框
		sendTimeText = (TextView) findViewById(R.id.take_order_send_time);
		//刷新支付方式
		refreshPaymentOptions();
		// Covers the logged-out case, because refreshPaymentOptions only calls fillCustomerInfo
		// when logged in.
		if (!this.isLoggedIn) {// 如果未登陆就重填
			fillCustomerInfo();
		}
		//送餐区位id
		shoppingCart.setpGuid(preferences.getString("hotarea_pguid", ""));
		//备注输入框
		noteEdit = (ClearEditText) findViewById(R.id.take_order_note_editText);
		
		// View.addOnLayoutChangeListener exists from API 11 (Honeycomb), so older devices get no
		// keyboard layout listener.
		if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.HONEYCOMB){
			//监听布局变化
			mainBackground.addOnLayoutChangeListener(new KeyboardLayoutListener(this));
		}
        //备注输入框设置焦点改变时的监听器
        noteEdit.setOnFocusChangeListener(new FocusChangeListener(this));
        //备注输入框文字改变时的监听器
        noteEdit.addTextChangedListener(new RemarkLimitWatcher(this));
		// 初始化不要辣、不要葱姜蒜、不用找零、加米饭按钮并添加监听
		noSpicyButton = (Button) findViewById(R.id.take_order_no_spicy_btn); //  不要辣
		noSpicyButton.setOnClickListener(new NoSpicyClickListener(this));

		noShallotGarlicButton = (Button) findViewById(R.id.take_order_no_shallot_zingiber_garlic_btn); //  不要葱姜蒜
		noShallotGarlicButton.setOnClickListener(new NoShallotGarlicClickListener(this));

		noChangeButton = (Button) findViewById(R.id.take_order_no_change_btn); // 不用找零
		noChangeButton.setOnClickListener(new NoChangeClickListener(this));

		moreRiceButton = (Button) findViewById(R.id.take_order_more_rice_btn);	//加米饭
		moreRiceButton.setOnClickListener(new MoreRiceClickListener(this));

		// 提交订单监听
		confirmButton = (Button) findViewById(R.id.take_order_confirm_order_bottom_btn);
		// The submit listener is attached last, after every field it may read has been looked up.
		confirmButton.setOnClickListener(new SubmitOrderClickListener(this));
	}

	/**
	 * Static entry point that forwards to the private checkPhone for the given activity.
	 */
	public static void checkPhone(TakeOrderActivity activity, String phone) {
		activity.checkPhone(phone);
	}

	/**校验手机号 */
	private void checkPhone(String phone){
		// Fallback for when the handle from onCreate is missing.
		if (this.phoneDatabase == null)
			this.phoneDatabase = PhoneDatabase.getInstance(context);
		// When toInteger returns null, a check code is requested for the number, and
		// TelephoneCheckCallback receives the result. Any other result marks the phone as checked
		// at once.
		if (phoneDatabase.toInteger(phone) == null){
			if(!AldedorApplication.isTestMode){
				new AccountCheckApi().sendCheckCode(context, phone, new TelephoneCheckCallback(this, phone));
			}else{
				phoneDatabase.isValid(phone);
				this.phoneChecked = true;
			}
		} else {
			phoneChecked = true;
		}
		// The cursor is closed on every branch, including after the asynchronous send has only
		// been started.
		phoneDatabase.closeCursor();
	}
	
	/** 下单成功后清除之前的业务状态 */
	private void clearRememberedData(){
		// commit() writes both keys synchronously before the broadcast, so the cleared values are
		// in place by the time it goes out.
		preferences.edit().putString("data_remember", "").putString("supplier_remember", "").commit();
		sendBroadcast(new Intent("com.aldedor.action.suppliers"));
	}

	public static void onOrderSuccess(TakeOrderActivity activity, Object response) {
		activity.onOrderSuccess(response);
	}
	
	/** 下单成功 */
	private void onOrderSuccess(Object response){
		// Dismisses the loading toast created with the same id (1) elsewhere.
		LoadingToast.create(1, this).dismiss();
		//清除之前业务状态
		this.clearRememberedData();
		Toast toast = Toast.makeText(getApplicationContext(),"下单成功", Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		// 取得包括文字部分的LinearLayout
		LinearLayout linearLayout = (LinearLayout) toast.getView();
		ImageView imageCodeProject = new ImageView(getApplicationContext());
		imageCodeProject.setImageResource(R.drawable.successicon);
		// 参数0与1控制图片与文字的上下位置:0在上1在下
		if (linearLayout != null) linearLayout.addView(imageCodeProject, 0);// 添加图片
		toast.show();
		// The untyped response is serialized to JSON and parsed back through the type token, which
		// turns it into an OrderOfOrderList.
		Gson gson = new Gson();
		try {
			OrderOfOrderList order = gson.fromJson(gson.toJson(response),
					new SubmittedOrderTypeToken(this).getType());
			// The parsed order is left in the session map under "shoppingCart_order", and the
			// detail screen is started with the tag "takeorder".
			application.sessionAttributes.put("shoppingCart_order", order);
			Intent intent = new Intent(context, OrderDetailActivity.class);
			intent.putExtra("tag", TAG);
			sendBroadcast(new Intent("com.aldedor.action.change"));
			
			startActivity(intent);
			// This screen, the product list and the cart activity are all closed once the detail
			// screen is launched.
			finish();
			if (NewProductListActivity.instance != null) {
				NewProductListActivity.instance.finish();
			}
			ActivityStack.getInstance()
					.finishActivity(ShoppingcartActivity.class);
		} catch (Exception e) {
			Log.d("Mytag", "返回信息异常" + e.getMessage());
		}
	}

	public static void exitAfterOrderSuccess(TakeOrderActivity activity) {
		activity.exitAfterOrderSuccess();
	}
	
	/**下单成功并退出*/
	private void exitAfterOrderSuccess(){
		// Unlike onOrderSuccess, this path opens no detail screen. It sets the static orderPlaced
		// flag and closes the surrounding screens, including any web view.
		LoadingToast.create(1, this).dismiss();
		this.clearRememberedData();
		Toast toast = Toast.makeText(context, "下单成功", Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		// 取得包括文字部分的LinearLayout
		LinearLayout linearLayout = (LinearLayout) toast.getView();
		ImageView imageCodeProject = new ImageView(getApplicationContext());
		imageCodeProject.setImageResource(R.drawable.successicon);
		// 参数0与1控制图片与文字的上下位置:0在上1在下
		if (linearLayout != null) linearLayout.addView(imageCodeProject, 0);// 添加图片
		toast.show();
		AldedorApplication.orderPlaced = true;
		try {
			if (NewProductListActivity.instance != null) {
				NewProductListActivity.instance.finish();
			}

			if (WebViewActivity.instance != null) {
				WebViewActivity.instance.finish();
			}
			ActivityStack.getInstance().finishActivity(ShoppingcartActivity.class);
			finish();
		} catch (Exception e) {
			Log.d("Mytag", "结束界面异常" + e.getMessage());
		}
	}

	public static void showErrorAndExit(TakeOrderActivity activity, String msg) {
		activity.showErrorAndExit(msg);
	}
	
	/**错误消息并退出*/
	private void showErrorAndExit(String msg){
		// Shows the message as a long toast, starts Main, then closes the product list, web view,
		// cart and this screen.
		LoadingToast.create(1, this).dismiss();
		Toast toast = Toast.makeText(context, msg,
				Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
		
		//回到主界面
		Intent intent = new Intent(context, Main.class);
		startActivity(intent);
		
		try {
			if (NewProductListActivity.instance != null) {
				NewProductListActivity.instance.finish();
			}
			
			if (WebViewActivity.instance != null) {
				WebViewActivity.instance.finish();
			}
			
			ActivityStack.getInstance().finishActivity(ShoppingcartActivity.class);
			finish();
		} catch (Exception e) {
			Log.d("Mytag", "结束界面异常" + e.getMessage());
		}
	}

	/**读取传参信息*/
	private void readIntentExtras() {
		Intent intent = getIntent();
		// supplierId is null when the "id" extra is absent. isPromotion defaults to false.
		this.supplierId = intent.getStringExtra("id");	//分店id
		this.isPromotion = intent.getBooleanExtra("isPromotion",false);
	}	
	
	@Override
	public void onClick(View v) {
		// On the online choice, a logged-out user is sent to login for a result. A logged-in user
		// gets the check mark and payMethod 1, and the online view is made unclickable until the
		// other option is picked.
		if (v.getId() == R.id.take_order_select_send_online) {
			//选择在线支付，未登录时先去登录
			if(!this.isLoggedIn){
				startActivityForResult(new Intent(context,Login.class),REQUEST_CODE_LOGIN);
			}else{
				onlineCheckMark.setVisibility(View.VISIBLE);
				methodCheckMark.setVisibility(View.INVISIBLE);
				onlinePayView.setClickable(false);
				sendMethodView.setClickable(true);
				payMethod = 1;
			}
		} else if (v.getId() == R.id.take_order_select_send_method){
			onlineCheckMark.setVisibility(View.INVISIBLE);
			methodCheckMark.setVisibility(View.VISIBLE);
			sendMethodView.setClickable(false);
			onlinePayView.setClickable(true);
			payMethod = 0;
		}
	}
	
	/**
	 * Builds a dialog listing "立即送出" followed by quarter-hour slots that fall in either delivery
	 * window and are not earlier than the current minute.
	 */
	public void chooseTime(View view) {
		final Dialog timeDialog = new Dialog(context, R.style.time_dialog);
		timeDialog.setContentView(R.layout.aldedor_v3_take_order_send_time_select);
		ListView listview = (ListView) timeDialog.findViewById(R.id.listView1);
		List<String> data = new ArrayList<String>();
		data.add("立即送出");
		
		try {
			// Parsing "HH:mm" strings puts every Date on the same base day, so compareTo compares
			// only the time of day. The current time is reformatted and reparsed for the same
			// reason.
			SimpleDateFormat sdf=new SimpleDateFormat("HH:mm");
	        Date date_sendBeginAm = sdf.parse(shoppingCart.getSupplier().getSendBeginAm());
	        Date date_closeTimeAm = sdf.parse(shoppingCart.getSupplier().getCloseTimeAm());
			Date date_sendBeginPm = sdf.parse(shoppingCart.getSupplier().getSendBeginPm());
			Date date_closeTimePm = sdf.parse(shoppingCart.getSupplier().getCloseTimePm());
			Date date_now = new Date();//当前时间
			String dateNowStr = sdf.format(date_now);//把当前时间按照指定格式变为字符串
			Date date_new = sdf.parse(dateNowStr);//把字符串变为时间
			// Generates 96 zero-padded slots from 00:00 to 23:45 in 15-minute steps.
			for (int i = 0; i <= 23; i++) {
				for (int j = 0; j <=59; j=j+15) {
					String timeStr = "";
					if (i < 10) {
						timeStr = "0" + i;
					} else {
						timeStr = "" + i;
					}
					if (j < 10) {
						timeStr = timeStr + ":0" + j;
					} else {
						timeStr = timeStr + ":" + j;
					}
					Date date = sdf.parse(timeStr);
					// && binds tighter than ||, so a slot qualifies if it lies in the morning
					// window or the afternoon window, with both ends inclusive. For example, with
					// a window of 10:00–13:00 and a current time of 10:20, slots 10:30 through
					// 13:00 are kept.
					if (date.compareTo(date_sendBeginAm) >= 0&&date.compareTo(date_closeTimeAm)<=0||date.compareTo(date_sendBeginPm) >= 0&&date.compareTo(date_closeTimePm)<=0) {//若大于等于送餐时间的下限,小于等于送餐时间的上限
						if(date.compareTo(date_new)>=0){//若在当前时间之后
							data.add(timeStr);
						}
					}		
				}
			}
			// With more than three entries, index 1 is removed twice, dropping the two earliest
			// slots after "立即送出". For example, [立即送出, 10:30, 10:45, 11:00] becomes [立即送出, 11:00].
			// With exactly three entries nothing is removed.
			if (data.size() > 3) {
				for (int i = 1; i < 3; i++) {
					data.remove(1);
				}
			}
		} catch (Exception e) {
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,R.layout.aldedor_v3_take_order_send_time_select_item,R.id.user_agreement_tv,data);
		listview.setAdapter(adapter);
		// The item listener gets the dialog so it can close it after a pick. A tap on the outer
		// layout dismisses it without a choice.
		listview.setOnItemClickListener(new TimePickItemClickListener(this,timeDialog));
		timeDialog.findViewById(R.id.send_time_linearLayout).setOnClickListener(new DialogDismissClickListener(this, timeDialog));
		timeDialog.show();
	}

	public static void appendNoteFromButton(TakeOrderActivity activity, Button button) {
		activity.appendNoteFromButton(button);
	}
	
	/**点击备注按钮执行方法 
	 * @param button 点击得到的备注按钮
	 */
	private void appendNoteFromButton(Button button){
		// If the note is empty, it becomes the button's text. If the text is not yet present, it
		// is appended after a space. Otherwise only a toast is shown. Presence is a substring
		// test, so text that already sits inside a longer note counts as added.
		if(TextUtils.isEmpty(this.noteEdit.getText().toString())){
			this.noteEdit.setText(button.getText().toString());
			// The button is turned yellow only when its text was actually added.
			button.setTextColor(getResources().getColor(R.color.yellow));
		}else if(!this.noteEdit.getText().toString().contains(button.getText().toString())){
			this.noteEdit.setText(this.noteEdit.getText().toString()+" "+button.getText().toString());
			button.setTextColor(getResources().getColor(R.color.yellow));
		}else{
			final Toast toast =Toast.makeText(this, "别担心，已经加过这个备注了！", Toast.LENGTH_SHORT);
        	toast.setGravity(Gravity.CENTER, 0, 0);
        	toast.show();
		}
		// Moves the cursor to the end of the note after each case.
		this.noteEdit.setSelection(this.noteEdit.getText().length());
	}

	public static void submitPromotionOrder(TakeOrderActivity activity, PromotionOrder order) {
		activity.submitPromotionOrder(order);
	}

	/**保存促销订单*/
	private void submitPromotionOrder(PromotionOrder order){
		// Promotion orders use OrderSubmitCallback, while cart orders below use
		// OrderSubmitSimpleCallback.
		orderRepository.submitPromotionOrder(order,new OrderSubmitCallback(this));
	}

	public static void submitShoppingCart(TakeOrderActivity activity, ShoppingCart cart) {
		activity.submitShoppingCart(cart);
	}

	/**保存外卖订单*/
	private void submitShoppingCart(ShoppingCart cart){
		orderRepository.submitOrder(cart,new OrderSubmitSimpleCallback(this));
	}
	
	@Override
	public void onPause() {
	super.onPause();
	// Ends the "提交订单" page session started in onResume.
	MobclickAgent.onPageEnd("提交订单");
	MobclickAgent.onPause(this);
    }
}

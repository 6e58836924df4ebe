/*
 * Confirms paying a session order from the account balance. It reads "order_customPayData" and
 * "order_shoppingCart" to show the order price and balance. The password field appears only when
 * the price exceeds the daily quota. On submit, PaymentRepository.confirmPayment receives the
 * password flag, the MD5 password and the order id, together with a PayEnoughCallback. The
 * callback reaches context and app through the static accessors.
 */
package cn.aldedor.androidApp.ui.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.aldedor.androidApp.R;
import cn.aldedor.androidApp.app.AldedorApplication;
import cn.aldedor.androidApp.entity.CustomPayData;
import cn.aldedor.androidApp.entity.OrderOfOrderList;

import com.umeng.analytics.MobclickAgent;

import java.text.NumberFormat;

import unnamed.ClickUtil;
import unnamed.Md5Util;
import unnamed.PayEnoughCallback;
import unnamed.PaymentRepository;

public class PayEnoughActivity extends BaseActivity {
	private PaymentRepository payService;
	private EditText passwordField;
	private Context context;
	private boolean needPassword;
	private AldedorApplication app;
	private int orderId;
	/**
	 * Starts as the stored "pwssword" preference (key as spelled) and is replaced by the MD5 of
	 * the typed password when they differ.
	 */
	private String savedPassword;
	
	public static Context getContext(PayEnoughActivity instance) { return instance.context;}
	public static AldedorApplication getApp(PayEnoughActivity instance) { return instance.app;}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_payenough);
		app = (AldedorApplication) this.getApplication();
		context = this;
		
		TextView priceTextView = (TextView) findViewById(R.id.price_amount);
		TextView balanceTextView = (TextView) findViewById(R.id.price_main);
		
		AldedorApplication application = (AldedorApplication) getApplication();
		CustomPayData customPay = (CustomPayData) application.sessionAttributes
				.get("order_customPayData");
		OrderOfOrderList order = (OrderOfOrderList) application.sessionAttributes
				.get("order_shoppingCart");
		// Both session entries must be present; a missing order or pay data fails here or at
		// getBalance.
		orderId = order.getId();

		NumberFormat priceFormat = NumberFormat.getInstance();
		priceFormat.setMaximumFractionDigits(2);
		priceTextView.setText(priceFormat.format(order.getOrderPrice()));
		
		double balance = customPay.getBalance();
		balanceTextView.setText("您的账户余额目前为"+priceFormat.format(balance)+"元"); 

		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		savedPassword = preferences.getString("pwssword", "");
		
		View passwordLayout = findViewById(R.id.layout_psd);

		double quotaPerDay = customPay.getQuotaPerDay();
		double money = order.getOrderPrice();
		// Example: quota 100 and order 120 require a password and show the field. An order of 80
		// hides it, and passwordField stays null.
		needPassword = !(money <= quotaPerDay);
		if (!needPassword) {
			passwordLayout.setVisibility(View.GONE);
		} else {
			passwordLayout.setVisibility(View.VISIBLE);
			passwordField = (EditText) findViewById(R.id.pay_password);
		}
		payService = new PaymentRepository(this);
	}
	
	public void backClick(View view) {
		finish();
	}
	
	public void submit(View v) {
		// Fast repeated taps are ignored so one payment is not submitted twice.
		if (ClickUtil.isFastClick()) {
			return;
		}
		if (!checkPassword()) {
			Toast.makeText(this, "用户密码未输入", Toast.LENGTH_LONG).show();
			return;
		}
		// When no password is needed, the stored preference value is passed unchanged.
		payService.confirmPayment(needPassword, savedPassword, orderId, new PayEnoughCallback(this));
	}
	
	/**
	 * 检查需要时是否已输入密码
	 * @return
	 */
	private boolean checkPassword() {
		// Returns false only when a password is needed and the trimmed input is empty.
		// passwordField is read only in this branch, which is why its null value is allowed. As a
		// side effect, savedPassword is updated for submit.
		if (needPassword) {
			// 需要密码，但为空
			if (TextUtils.isEmpty(passwordField.getText().toString().trim())) {
				return false;
			}
			String newMD5 = Md5Util.md5(passwordField.getText().toString().trim());
			// 与存储的密码不一致时，使用新输入的密码
			if (!newMD5.equals(savedPassword)) {
				savedPassword = newMD5;
			}
		}
		return true;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("足额支付"); // 统计页面
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("足额支付");
		MobclickAgent.onPause(this);
	}
}

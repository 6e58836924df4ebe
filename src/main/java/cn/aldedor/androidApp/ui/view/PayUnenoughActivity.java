/*
 * Pays the part of an order that the account balance does not cover. onCreate reads the custom pay
 * data and the order from the application session, computes the shortfall as order price minus
 * balance and shows total, balance and shortfall with at most two decimals. submit builds a quoted
 * key-value order string from the pay record id, order id, shortfall and mixed-payment callback
 * URL and starts a PayThread with it; PayThread can reach the handler, a PayUnenoughHandler,
 * through getHandler.
 */
package cn.aldedor.androidApp.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import cn.aldedor.androidApp.R;
import cn.aldedor.androidApp.app.AldedorApplication;
import cn.aldedor.androidApp.entity.CustomPayData;
import cn.aldedor.androidApp.entity.OrderOfOrderList;

import com.umeng.analytics.MobclickAgent;

import java.text.NumberFormat;

import unnamed.ApiConstants;
import unnamed.ClickUtil;
import unnamed.PayThread;
import unnamed.PayUnenoughHandler;

/**
 * 余额不足时的支付：先扣余额，差额通过支付宝支付，结果由PayUnenoughHandler处理
 */
public class PayUnenoughActivity extends BaseActivity {
	/**
	 * Created by the field initialiser, so it exists before onCreate runs and before any PayThread
	 * starts.
	 */
	private Handler handler = new PayUnenoughHandler(this);
	private AldedorApplication app;
	private Context context;
	private CustomPayData customPay;
	private OrderOfOrderList order;
	private String needAmount;

	public static Handler getHandler(PayUnenoughActivity instance) { return instance.handler;}
	public static AldedorApplication getApp(PayUnenoughActivity instance) { return instance.app;}
	public static Context getActivityContext(PayUnenoughActivity instance) { return instance.context;}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_payunenough);
		app = (AldedorApplication) getApplication();
		context = this;

		customPay = (CustomPayData) app.sessionAttributes.get("order_customPayData");
		// The key is "order_" plus the SHOPPING_CART constant; both lookups must be filled before
		// this screen opens, since the values are used without null checks.
		order = (OrderOfOrderList) app.sessionAttributes.get("order_" + ApiConstants.SHOPPING_CART);

		// Default-locale formatter without grouping and with up to two fraction digits: 35.678
		// becomes 35.68 and 1234.5 stays 1234.5, and the decimal separator follows the locale.
		NumberFormat priceFormat = NumberFormat.getInstance();
		priceFormat.setMaximumFractionDigits(2);
		priceFormat.setGroupingUsed(false);
		// 差额 = 订单金额 - 余额
		needAmount = priceFormat.format(order.getOrderPrice() - customPay.getBalance());
		((TextView) findViewById(R.id.price_amount)).setText(priceFormat.format(order.getOrderPrice()));
		((TextView) findViewById(R.id.price_main)).setText("您的账户余额目前为" + priceFormat.format(customPay.getBalance()) + "元");
		((TextView) findViewById(R.id.pay_need)).setText(needAmount);
	}

	public void backClick(View view) {
		finish();
	}

	/** 用支付宝支付差额，支付在PayThread中进行 */
	public void submit(View v) {
		// Returns early when ClickUtil reports a fast repeat click, so a double tap does not start
		// a second PayThread.
		if (ClickUtil.isFastClick()) {
			return;
		}
		// Each value is quoted and the pairs are joined with &, e.g. record 88, order 5 and
		// shortfall 12.5 give out_trade_no="88"&subject="订单5"&total_fee="12.5" followed by
		// notify_url.
		String payInfo = "out_trade_no=\"" + customPay.getRecordId() + "\"&subject=\"订单" + order.getId()
				+ "\"&total_fee=\"" + needAmount + "\"&notify_url=\"" + ApiConstants.MIXPAY_CALLBACK_URL + "\"";
		new PayThread(this, payInfo).start();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("差额支付");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("差额支付");
		MobclickAgent.onPause(this);
	}
}

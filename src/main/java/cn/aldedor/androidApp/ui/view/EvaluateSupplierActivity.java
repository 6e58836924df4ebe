/*
 * Collects a review for one order and submits it. onCreate takes the order from the application's
 * session under shoppingCart_order, shows its supplier name and builds a bottom popup holding a
 * wheel of ten-minute steps from 10 to 120. The picker, confirm, cancel and key listeners are
 * separate classes that reach chosenTime, deliveryScore, resTimeView and the popup through the
 * static accessors. Submitting sends the user name, order id, both ratings as whole numbers,
 * deliveryScore and the trimmed text through CommentApi, and EvaluateSupplierSubmitCallback
 * handles the reply, using showMessage for toasts.
 */
package cn.aldedor.androidApp.ui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.aldedor.androidApp.R;
import cn.aldedor.androidApp.app.AldedorApplication;
import cn.aldedor.androidApp.entity.OrderOfOrderList;
import cn.aldedor.androidApp.ui.widget.ScrollerNumberPicker;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommentApi;
import unnamed.EvaluateSupplierCancelListener;
import unnamed.EvaluateSupplierConfirmListener;
import unnamed.EvaluateSupplierKeyListener;
import unnamed.EvaluateSupplierPickerListener;
import unnamed.EvaluateSupplierSubmitCallback;

/**
 * 评价商家：总体和菜品评分、送达时间（弹出的滚轮中选择）和评价内容
 */
public class EvaluateSupplierActivity extends BaseActivity implements View.OnClickListener {
	private AldedorApplication app;
	private Context context;
	private CommentApi evaluateService;
	private OrderOfOrderList order;
	private RatingBar totalBar, productBar;
	private TextView resTimeView;
	private EditText contentEdit;
	private PopupWindow timePopup;
	/**
	 * Index into the wheel list, starting at 0, the 10-minute row; it becomes the picker's default
	 * when the popup is built.
	 */
	private int chosenTime;// 滚轮中选中的项
	/**
	 * Starts at 0 and changes only through setDeliveryScore, so submitting before any time is set
	 * sends 0.
	 */
	private int deliveryScore;// 送达时间（分钟）

	public static PopupWindow getTimePopup(EvaluateSupplierActivity instance) { return instance.timePopup;}
	public static int getChosenTime(EvaluateSupplierActivity instance) { return instance.chosenTime;}
	public static void setChosenTime(EvaluateSupplierActivity instance, int chosenTime) { instance.chosenTime = chosenTime;}
	public static int getDeliveryScore(EvaluateSupplierActivity instance) { return instance.deliveryScore;}
	public static void setDeliveryScore(EvaluateSupplierActivity instance, int deliveryScore) { instance.deliveryScore = deliveryScore;}
	public static TextView getResTimeView(EvaluateSupplierActivity instance) { return instance.resTimeView;}
	public static CommentApi getEvaluateService(EvaluateSupplierActivity instance) { return instance.evaluateService;}
	public static OrderOfOrderList getOrder(EvaluateSupplierActivity instance) { return instance.order;}
	public static AldedorApplication getApp(EvaluateSupplierActivity instance) { return instance.app;}
	public static Context getContext(EvaluateSupplierActivity instance) { return instance.context;}

	/**
	 * Uses the stored context, so it works only after onCreate has assigned it.
	 */
	public static void showMessage(EvaluateSupplierActivity instance, String message) {
		Toast.makeText(instance.context, message, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.evaluate_supplier);
		app = (AldedorApplication) getApplication();
		context = this;
		evaluateService = new CommentApi(this);
		// Precondition: an OrderOfOrderList must already be in the session under this key, since
		// the next line dereferences it and its supplier directly.
		order = (OrderOfOrderList) app.sessionAttributes.get("shoppingCart_order");

		((TextView) findViewById(R.id.evaluate_supplier_name)).setText(order.getSupplier().getCompanyName());
		totalBar = (RatingBar) findViewById(R.id.evaluate_total_rating);
		productBar = (RatingBar) findViewById(R.id.evaluate_product_rating);
		resTimeView = (TextView) findViewById(R.id.evaluate_res_time);
		contentEdit = (EditText) findViewById(R.id.evaluate_content);
		resTimeView.setOnClickListener(this);
		findViewById(R.id.evaluate_back).setOnClickListener(this);
		findViewById(R.id.evaluate_submit).setOnClickListener(this);
		// Built once here, so the same popup, picker and listeners are reused every time the time
		// row is tapped.
		initTimePopup();
	}

	private void initTimePopup() {
		View popupView = LayoutInflater.from(this).inflate(R.layout.evaluate_time_popup, null);
		ScrollerNumberPicker picker = (ScrollerNumberPicker) popupView.findViewById(R.id.evaluate_time_picker);
		List<String> times = new ArrayList<String>();
		// Builds 12 labels, 10 × i minutes for i from 1 to 12, giving 10, 20 … 120; index k
		// therefore stands for (k + 1) × 10 minutes, e.g. index 2 is 30 minutes.
		for (int i = 1; i <= 12; i++) {
			times.add(10 * i + "分钟");
		}
		picker.setData(times);
		picker.setDefault(chosenTime);
		picker.setOnSelectListener(new EvaluateSupplierPickerListener(this));
		popupView.findViewById(R.id.evaluate_time_confirm).setOnClickListener(new EvaluateSupplierConfirmListener(this));
		popupView.findViewById(R.id.evaluate_time_cancel).setOnClickListener(new EvaluateSupplierCancelListener(this));
		// Focusable in touch mode so the popup view can receive key events, such as Back, for
		// EvaluateSupplierKeyListener.
		popupView.setFocusableInTouchMode(true);
		popupView.setOnKeyListener(new EvaluateSupplierKeyListener(this));
		// Full width, content height, and the last argument makes the popup focusable so it takes
		// key input while shown.
		timePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// Colour 0 is fully transparent, so only the inflated layout is visible around the wheel.
		timePopup.setBackgroundDrawable(new ColorDrawable(0));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.evaluate_back:
			finish();
			break;
		case R.id.evaluate_res_time:
			// Anchored to the root view with bottom gravity and no offset, so the popup sits along
			// the bottom edge of the screen.
			timePopup.showAtLocation(v.getRootView(), Gravity.BOTTOM, 0, 0);
			break;
		case R.id.evaluate_submit:
			// The user name comes from default shared preferences; an empty string is sent when
			// none is stored.
			String userName = PreferenceManager.getDefaultSharedPreferences(this).getString("username_key", "");
			// RatingBar values are cut to int, so 3.5 stars is sent as 3; deliveryScore is sent as
			// stored.
			evaluateService.submitComment(userName, String.valueOf(order.getId()), (int) totalBar.getRating(),
					(int) productBar.getRating(), deliveryScore, contentEdit.getText().toString().trim(),
					new EvaluateSupplierSubmitCallback(this));
			break;
		default:
			break;
		}
	}
}

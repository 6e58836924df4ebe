/*
 * Shows one order's details and the action buttons its status allows. onActivityCreated creates
 * the OrderPopup presenter and an inflater; initViews then binds the views and calls loadOrder,
 * which passes the order to the presenter's buyAgainWithCallback with OrderLoadListener as
 * callback. On success that listener calls bindOrder, which fills the texts, adds footer rows,
 * sizes the list to its content and picks the bottom-bar actions through updateActions. The order
 * must be set through setOrder before onActivityCreated runs. The small listener classes read the
 * package-private fields presenter, inflater, activity, supplierPhone, order and hintView.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.aldedor.androidApp.R;
import cn.aldedor.androidApp.entity.OrderOfOrderList;
import cn.aldedor.androidApp.entity.Supplier;
import cn.aldedor.androidApp.ui.view.OrderDetailActivity;

import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;

public class OrderDetailFragment extends Fragment {

	public static final String ORDER_DETAIL_TAG = "orderDetail";
	/**
	 * Static, so it is shared by every instance; when it is set and an unpaid online order loads,
	 * payment starts at once and the flag is cleared.
	 */
	public static boolean payPending = false;
	LayoutInflater inflater;
	OrderPopup presenter;
	Activity activity;
	String supplierPhone;
	OrderOfOrderList order;
	/**
	 * Built during field initialisation and bound to this fragment, so OrderLoadListener can post
	 * the delayed hide message to it.
	 */
	Handler handler = new HideHintHandler(this);
	ImageView hintView;
	private View bottomBar;
	private View supplierDetailView;
	private TextView supplierNameText;
	private TextView supplierPhoneText;
	private TextView timeText;
	private TextView allNumText;
	private TextView totalAmountText;
	private TextView notesText;
	private TextView addressText;
	private TextView telephoneText;
	private TextView paymentText;
	private TextView deliveryChargeText;
	private TextView discountText;
	private TextView packFeeText;
	private ListView orderList;
	private Button callSupplierButton;
	private Button buyAgainButton;
	private Button evaluateButton;
	private Button cancelButton;
	private View couponFooter;
	private View deliveryCostFooter;
	private View packFeeFooter;
	/**
	 * Number of list rows counting footers, used by adjustListHeight to estimate the height of
	 * rows it does not measure.
	 */
	private int rowCount;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_order_detail, container,false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = getActivity();
		setOrder(order);
		presenter = new OrderPopup(activity);
		this.inflater = LayoutInflater.from(activity);
		// Any failure in initViews is printed and swallowed, which can leave the screen partly
		// bound and the order not loaded.
		try {
			initViews();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void loadOrder() {
		presenter.buyAgainWithCallback(order, false,
				new OrderLoadListener(this));
	}

	/**
	 * Requires initViews to have run, and requires the order to have a supplier and an address,
	 * since both are dereferenced without checks.
	 */
	final void bindOrder(OrderOfOrderList order) {
		if (order.getSupplier().getCompanyAddress() != null) {
			supplierDetailView.setClickable(true);
		}
		supplierDetailView.setFocusable(true);
		supplierDetailView.requestFocus();
		supplierDetailView.setOnClickListener(new ProductListClickListener(this));
		Supplier supplier = order.getSupplier();
		supplierNameText.setText(supplier.getCompanyName());
		// If the valid phone equals 55501234, the contact mobile is used instead, and 55501234 is
		// kept when that mobile is empty.
		supplierPhone = OrderPopup.getValidPhone(supplier
				.getContactPhone());
		if ("55501234".equals(supplierPhone)) {
			supplierPhone = supplier.getContactMobile();
			if (TextUtils.isEmpty(supplierPhone))
				supplierPhone = "55501234";

		}
		supplierPhoneText.setText(supplierPhone);
		callSupplierButton.setOnClickListener(new CallUrgeClickListener(this));
		timeText.setText("下单时间: " + order.getCreateTime());
		totalAmountText.setText(String.valueOf(order.getOrderPrice()));
		if(order.getRemarker() != "")
			notesText.setText(order.getRemarker());
		if (!TextUtils.isEmpty(order.getAddressVO().getStandbyPhoneNumber())) {
			telephoneText.setText(order.getAddressVO().getMobilePhone() + ";"
					+ order.getAddressVO().getStandbyPhoneNumber());
		} else {
			telephoneText.setText(order.getAddressVO().getMobilePhone());
		}
			addressText.setText(order.getAddressVO().getAddressDetail()
					);
		// 支付方式
		if (order.getPaymentType() == 0) {
			paymentText.setText("餐到付款");
		} else {
			paymentText.setText("在线支付");
		}
		rowCount = order.getProductList().size();
		allNumText.setText("合计: " + order.getOrderCount() + "份");
		packFeeText.setText(String.valueOf(order.getPacking()));
		// The two added rows are the pack-fee and delivery-cost footers, so 3 dishes give 5 rows,
		// and 6 with a coupon.
		rowCount += 2;
		deliveryChargeText.setText(String.valueOf(order.getDeliveryCharge()));
		orderList.addFooterView(packFeeFooter);
		orderList.addFooterView(deliveryCostFooter);
		// 包含优惠券的订单
		if (order.getDiscountItemVO() != null && order.getDiscountItemVO().size() != 0) {
			couponFooter = LayoutInflater.from(activity).inflate(R.layout.order_detail_usecoupon, null);
			discountText = (TextView) couponFooter.findViewById(R.id.discountfooter);
			// Only the first discount item's par value is shown.
			discountText.setText(String.valueOf(order.getDiscountItemVO().get(0).getParValue()));
			orderList.addFooterView(couponFooter);
			rowCount++;
		}
		// Because footers were already added, the ListView wraps this adapter in a
		// HeaderViewListAdapter, which adjustListHeight depends on when it unwraps the adapter.
		orderList.setAdapter(new OrderDetailProductAdapter(activity, order.getProductList()));
		adjustListHeight(orderList);

		orderList.setFastScrollEnabled(false);
		orderList.setFocusable(false);
		orderList.setFocusableInTouchMode(false);
		updateActions(order);
	}

	/**
	 * The hosting activity must be an OrderDetailActivity, otherwise the cast fails and
	 * onActivityCreated's catch swallows the error; the footers are inflated here so that
	 * bindOrder can fill and attach them.
	 */
	private void initViews() {
		View view = getView();
		hintView = ((OrderDetailActivity)getActivity()).getPayedBanner();
		bottomBar = view.findViewById(R.id.order_detail_bottom);

		packFeeFooter = inflater.inflate(R.layout.order_detail_pakefee, null);
		packFeeText = (TextView) packFeeFooter.findViewById(R.id.deliveryfooter_pakefee);
		deliveryCostFooter = inflater.inflate(R.layout.order_detail_deliverycost, null);
		deliveryChargeText = (TextView) deliveryCostFooter.findViewById(R.id.deliveryfooter);

		supplierDetailView = view.findViewById(R.id.order_detail_supplier_detail);
		supplierNameText = (TextView) view.findViewById(R.id.order_detail_supplier_name);
		supplierPhoneText = (TextView) view.findViewById(R.id.orderdetail_phoneofsupplier);
		timeText = (TextView) view.findViewById(R.id.order_detail_time);
		allNumText = (TextView) view.findViewById(R.id.order_detail_all_num);
		totalAmountText = (TextView) view.findViewById(R.id.order_detail_totalAmount);
		notesText = (TextView) view.findViewById(R.id.order_detail_notes);
		addressText = (TextView) view.findViewById(R.id.order_detail_address);
		telephoneText = (TextView) view.findViewById(R.id.order_detail_telephone);
		paymentText = (TextView) view.findViewById(R.id.order_detail_payment);
		
		callSupplierButton = (Button) view.findViewById(R.id.tele_supplier);
		
		buyAgainButton = (Button) view.findViewById(R.id.order_detail_buyagain);
		evaluateButton = (Button) view.findViewById(R.id.order_detail_evaluate_supplier);
		cancelButton = (Button) view.findViewById(R.id.order_detail_cancle);

		orderList = (ListView) view.findViewById(R.id.order_detail_orderList);

		loadOrder();
	}

	public ScrollView getScrollView() {
		return (ScrollView) getView().findViewById(R.id.scrollview);
	}

	/**
	 * Chooses bottom-bar actions by the status text; a status that matches none of these leaves
	 * the bar as the layout defines it.
	 */
	private void updateActions(OrderOfOrderList order) {
		String statues = OrderUtils.getOrderStatusText(order.getOrderStatus());
		Log.d("mytag", "订单状态statues====" + statues);
		if (statues.equals("下单成功")) {
			showPlacedActions();
		} else if(statues.equals("餐厅已确认") || statues.equals("已派送")){
			showConfirmedActions();
		} else if (statues.equals("已取消")) {
			bottomBar.setVisibility(View.GONE);
		} else if (statues.equals("未支付")) {
			//在线支付且payPending为true时，直接弹出支付
			if(order.getPaymentType() != 1 || !payPending){
				showUnpaidActions();
			} else {
				payPending = false;
				presenter.getPayInfo(order, ORDER_DETAIL_TAG);
			}
		} else if (statues.equals("支付失败")) {
			bottomBar.setVisibility(View.GONE);
		} else if (statues.equals("完成")) {
			showCompletedActions();
		}
	}

	/**
	 * The same three buttons are reused in every state, and each show method sets its own texts,
	 * looks and listeners on them.
	 */
	private void showPlacedActions() {
		bottomBar.setVisibility(View.VISIBLE);
		buyAgainButton.setText("催餐");
		buyAgainButton.setTextColor(Color.WHITE);
		buyAgainButton.setBackgroundResource(R.drawable.orangebutton);
		buyAgainButton.setOnClickListener(new CallUrgeButtonClickListener(this));
		evaluateButton.setVisibility(View.INVISIBLE);
		cancelButton.setText("取消");
		cancelButton.setBackgroundResource(R.drawable.canclebutton);
		cancelButton.setTextColor(Color.parseColor("#979797"));
		cancelButton.setOnClickListener(new CallCancelClickListener(this));
	}

	private void showConfirmedActions() {
		bottomBar.setVisibility(View.VISIBLE);
		buyAgainButton.setText("催餐");
		buyAgainButton.setTextColor(Color.WHITE);
		buyAgainButton.setBackgroundResource(R.drawable.orangebutton);
		buyAgainButton.setOnClickListener(new CallToUrgeListener(this));
		evaluateButton.setText("确认收餐");
		evaluateButton.setBackgroundResource(R.drawable.green_button_small);
		evaluateButton.setOnClickListener(new OrderActionListener(this));
		cancelButton.setOnClickListener(new CallToCancelListener(this));
	}

	private void showUnpaidActions() {
		bottomBar.setVisibility(View.VISIBLE);
		buyAgainButton.setVisibility(View.INVISIBLE);
		evaluateButton.setText("去支付");
		evaluateButton.setBackgroundResource(R.drawable.green_button_small);
		evaluateButton.setOnClickListener(new PayClickListener(this));
		cancelButton.setVisibility(View.INVISIBLE);
	}

	private void showCompletedActions() {
		bottomBar.setVisibility(View.VISIBLE);
		buyAgainButton.setText("再次购买");
		buyAgainButton.setTextColor(Color.WHITE);
		buyAgainButton.setBackgroundResource(R.drawable.green_button_small);
		buyAgainButton.setOnClickListener(new BuyAgainClickListener(this));
		evaluateButton.setVisibility(View.INVISIBLE);
		cancelButton.setBackgroundResource(R.drawable.orangebutton);
		cancelButton.setTextColor(Color.WHITE);
		// A hasComment of 0 offers evaluation; any other value shows the already-evaluated label
		// and turns off clicking.
		if (order.getHasComment() == 0){
			cancelButton.setText("评价");
			cancelButton.setOnClickListener(new EvaluateClickListener(this));
		} else {
			cancelButton.setText("已评价");
			cancelButton.setClickable(false);
		}
	}

	public void setOrder(OrderOfOrderList order) {
		this.order = order;
	}

	/**
	 * Sets the list height so the whole list fits inside its scroll view. It measures every
	 * product row unconstrained, then adds footer rows estimated at the height of row 0. For
	 * example, 3 rows of 60 px with rowCount 5 give 180 + 2*60 = 300 px, plus three divider
	 * heights.
	 */
	private void adjustListHeight(ListView listView) {
		OrderDetailProductAdapter adapter = (OrderDetailProductAdapter) ((HeaderViewListAdapter)listView.getAdapter()).getWrappedAdapter();
		// Returns without resizing when the wrapped adapter is null.
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View listItem = adapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		if (rowCount > adapter.getCount()) {
			View listItem = adapter.getView(0, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight() * (rowCount - adapter.getCount() );
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers are counted only for product rows, not for footer rows.
		params.height = totalHeight + (listView.getDividerHeight() * adapter.getCount());
		listView.setLayoutParams(params);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Starts the Umeng page record that onPause ends, so the page time covers each resumed
		// period.
		MobclickAgent.onPageStart("订单信息");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("订单信息");
	}

	@Override
	public void onDetach() {
		// Sets the support Fragment's private mChildFragmentManager field to null through
		// reflection, as HalfProductDialog does, and rethrows any reflection failure unchecked.
		super.onDetach();

		try {
			Field childFragmentManager = Fragment.class
					.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);

		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

}

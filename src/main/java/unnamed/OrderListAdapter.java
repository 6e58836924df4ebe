/*
 * List adapter that shows one row per OrderOfOrderList. getView inflates or reuses the
 * orderlist_item row, fills in the time, company name, price and status, and picks a status icon
 * and two button states from the status text. It then lets updateButtons style the buttons and
 * attaches click listeners that get the adapter, the order and the chosen state. The two state
 * fields are scratch values shared across rows, so they must be set before updateButtons and the
 * listener constructors read them. updateOrders swaps the list and redraws. Supplier images load
 * through the shared ImageLoader with a default icon.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.aldedor.androidApp.R;
import cn.aldedor.androidApp.app.AldedorApplication;
import cn.aldedor.androidApp.entity.OrderOfOrderList;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class OrderListAdapter extends BaseAdapter {
	public static final String ORDER_LIST_KEY = "orderList";
	Context context;
	List<OrderOfOrderList> orders;

	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	AldedorApplication app;
	LayoutInflater inflater;
	OrderPopup helper;
	/**
	 * Cancel button state for the row being bound. 0 shows 取消 (cancel), 1 shows 确认收餐 (confirm meal
	 * received), 2 shows a review button, and any other value hides it.
	 */
	private int cancelButtonState;
	/**
	 * Action button state for the row being bound. 0 shows 去支付 (pay), 1 shows 催餐 (hurry the
	 * order), 2 shows 再次购买 (buy again), and any other value hides it.
	 */
	private int actionButtonState;

	public OrderListAdapter(Context context, List<OrderOfOrderList> orders) {
		super();
		this.context = context;
		helper = new OrderPopup(context);
		this.orders = orders;
		app = helper.getApp();
		inflater = LayoutInflater.from(context);
		imageLoader = ImageLoader.getInstance();
		// The options are built once in the constructor and reused for every row's image load,
		// with supplier_default_icon passed in.
		displayOptions = ImageLoaderHelper.buildDisplayOptions(displayOptions,
				R.drawable.supplier_default_icon);

	}
	/**
	 * Keeps the given list reference itself, not a copy. notifyDataSetChanged makes the list call
	 * getCount and getView again against it.
	 */
	public void updateOrders(List<OrderOfOrderList> orders){
		this.orders = orders;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	public OrderOfOrderList getOrder(int position) {
		return orders.get(position);
	}

	@Override
	public Object getItem(int position) {
		return getOrder(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so an order's id changes when updateOrders reorders
		// the list.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A fresh row is inflated and its views are cached in a ViewHolder stored as the tag. A
		// recycled row reuses that holder, so findViewById runs once per row view.
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.orderlist_item, null);
			holder = new ViewHolder();
			holder.timeView = (TextView) convertView
					.findViewById(R.id.orderlist_time);
			holder.upButton = (LinearLayout) convertView
					.findViewById(R.id.up_button);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.orderlist_icon);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.orderlist_name);
			holder.priceView = (TextView) convertView
					.findViewById(R.id.orderlist_price);
			holder.statusImage = (ImageView) convertView
					.findViewById(R.id.orderlist_statu_image);

			holder.statusText = (TextView) convertView
					.findViewById(R.id.orderlist_statu);
			holder.cancelButton = (Button) convertView
					.findViewById(R.id.cancleorder);
			holder.actionButton = (Button) convertView
					.findViewById(R.id.button1);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Any exception while binding, for example from a null supplier, is only logged. The row
		// is returned partly filled and may still show fields from the order its recycled view
		// held before.
		try{

			final OrderOfOrderList order = getOrder(position);
			holder.timeView.setText(order.getCreateTime());
			holder.nameView.setText(order.getSupplier().getCompanyName());
			// The label reads 订单金额 (order amount), followed by the yuan sign and the raw price
			// value.
			holder.priceView.setText("订单金额: ￥" + order.getOrderPrice());
			String statusText = OrderUtils.getOrderStatusText(order
					.getOrderStatus());

			holder.statusText.setText(statusText);
			// The status text decides both states. For example, 未支付 (unpaid) sets cancel to 3
			// (hidden) and action to 0 (pay). A text that matches no branch leaves both fields at
			// the values set for the previously bound row.
			if (statusText.equals("下单成功")) {
				cancelButtonState = 0;
				actionButtonState = 1;
				holder.cancelButton.setVisibility(View.VISIBLE);
				holder.actionButton.setVisibility(View.VISIBLE);
				holder.statusImage.setImageResource(R.drawable.buysuccess);
			} else if (statusText.equals("餐厅已确认")) {
				cancelButtonState = 1;
				actionButtonState = 1;
				holder.statusImage.setImageResource(R.drawable.order_cooked);
				holder.cancelButton.setVisibility(View.VISIBLE);
				holder.actionButton.setVisibility(View.VISIBLE);
			} else if (statusText.equals("已派送")) {
				cancelButtonState = 1;
				actionButtonState = 1;
				holder.statusImage.setImageResource(R.drawable.order_sended);
				holder.cancelButton.setVisibility(View.VISIBLE);
				holder.actionButton.setVisibility(View.VISIBLE);
			} else if (statusText.equals("已取消")) {
				// State 3 on both buttons means updateButtons' default branches hide them. Only
				// the cancel button's visibility is set directly here.
				cancelButtonState = 3;
				actionButtonState = 3;
				holder.statusImage.setImageResource(R.drawable.order_cancled);
				holder.cancelButton.setVisibility(View.GONE);
			} else if (statusText.equals("未支付")) {
				cancelButtonState = 3;
				actionButtonState = 0;
				holder.statusImage.setImageResource(R.drawable.order_nopay);
				holder.cancelButton.setVisibility(View.GONE);
			} else if (statusText.equals("支付失败")) {
				cancelButtonState = 3;
				actionButtonState = 3;
				holder.statusImage.setImageResource(R.drawable.order_nopay);
				holder.cancelButton.setVisibility(View.GONE);
			} else if (statusText.equals("完成")) {
				// For 完成 (done), the status label shown is replaced by 订单完成 (order complete).
				holder.statusText.setText("订单完成");
				cancelButtonState = 2;
				actionButtonState = 2;
				holder.statusImage.setImageResource(R.drawable.ordersuccess);
				holder.cancelButton.setVisibility(View.VISIBLE);
				holder.actionButton.setVisibility(View.VISIBLE);
			}

			// Must run after the state fields are set above, because it reads them rather than
			// taking them as arguments.
			updateButtons(holder,order);

			String imageUrl = order.getSupplier().getSupplierImageUrl();
			// A null or empty URL shows the default icon directly, so a recycled ImageView never
			// keeps another supplier's picture.
			if (!TextUtils.isEmpty(imageUrl)) {
				loadImage(imageUrl, holder.icon);
			} else {
				holder.icon.setImageResource(R.drawable.supplier_default_icon);
			}

			// New listeners are attached on every bind, so a recycled row acts on its current
			// order, position and states.
			holder.upButton.setOnClickListener(new OrderItemClickListener(this,
					order));

			holder.cancelButton.setOnClickListener(new OrderActionClickListener(
					this, cancelButtonState, order, position));

			holder.actionButton
					.setOnClickListener(new OrderSecondActionClickListener(
							this, actionButtonState, order));
		
		
		} catch(Exception e) {
			Log.d("Mytag","orderlistAdapter"+e.getMessage());
		}


		return convertView;
	}

	private void updateButtons(ViewHolder holder, OrderOfOrderList order) {

		// Reset first, because a recycled button may have been made unclickable by the reviewed or
		// hidden case of an earlier row.
		holder.cancelButton.setClickable(true);
		switch (cancelButtonState) {
		case 0:
			holder.cancelButton.setTextColor(Color.parseColor("#cfcfcf"));

			holder.cancelButton.setText("取消");
			holder.cancelButton.setVisibility(View.VISIBLE);
			holder.cancelButton
					.setBackgroundResource(R.drawable.cancleorder);
			break;
		case 1:
			holder.cancelButton.setVisibility(View.VISIBLE);
			holder.cancelButton.setTextColor(Color.WHITE);
			holder.cancelButton.setText("确认收餐");
			holder.cancelButton
					.setBackgroundResource(R.drawable.green_button_small);

			break;
		case 2:
			holder.cancelButton.setVisibility(View.VISIBLE);
			holder.cancelButton.setTextColor(Color.WHITE);
			holder.cancelButton
					.setBackgroundResource(R.drawable.orangebutton);

			// A getHasComment value of 0 means no review yet, so the button offers 评价 (review).
			// Any other value shows 已评价 (reviewed).
			if(order.getHasComment() == 0){
				holder.cancelButton.setText("评价");
				holder.cancelButton.setClickable(true);
			}else{
			
				holder.cancelButton.setText("已评价");
				holder.cancelButton.setClickable(false);
			}

			break;
		default:
			holder.cancelButton.setClickable(false);
			holder.cancelButton.setVisibility(View.GONE);
			break;
		}

		switch (actionButtonState) {
		case 0:
			holder.actionButton.setVisibility(View.VISIBLE);
			holder.actionButton.setText("去支付");
			holder.actionButton
					.setBackgroundResource(R.drawable.green_button_small);
			break;

		case 1:
			holder.actionButton.setVisibility(View.VISIBLE);
			holder.actionButton.setText("催餐");
			holder.actionButton
					.setBackgroundResource(R.drawable.orangebutton);
			break;
		case 2:
			holder.actionButton.setVisibility(View.VISIBLE);
			holder.actionButton.setText("再次购买");
			holder.actionButton
					.setBackgroundResource(R.drawable.green_button_small);
			break;
		default:
			holder.actionButton.setVisibility(View.GONE);
			break;
		}
	}


	/**
	 * The listener gets the adapter and target view. displayOptions carries the default icon that
	 * was set up in the constructor.
	 */
	private void loadImage(String imageUrl, ImageView view) {
		imageLoader.displayImage(imageUrl, view, displayOptions,
				new SupplierImageListener(this, view));
	}

	/**
	 * Caches one row's views. It is stored as the row view's tag by getView.
	 */
	static class ViewHolder {
		TextView timeView;
		LinearLayout upButton;
		ImageView icon;
		TextView nameView;
		TextView priceView;
		ImageView statusImage;
		TextView statusText;
		Button cancelButton;
		Button actionButton;

		private ViewHolder() {
		}
	}

}

/*
 * Binds products into rows of a popup cart, each showing name, price and buy count with minus and
 * plus buttons. Row actions go to separate listener classes that are handed this adapter, the
 * product and the row's ViewHolder. DecreaseCountListener also gets a prepared delete-confirmation
 * dialog builder, CartIncrementListener handles the plus button and ListItemToggleClickListener
 * handles taps on the row. The owner gets cart changes through CartChangeListener.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.aldedor.androidApp.R;
import cn.aldedor.androidApp.app.AldedorApplication;
import cn.aldedor.androidApp.entity.Product;
import cn.aldedor.androidApp.entity.ShoppingCart;

import java.util.List;

public class PopupShoppingCartAdapter extends BaseAdapter {
	private Context context;
	private List<Product> products;
	private LayoutInflater inflater;
	AldedorApplication app;
	/**
	 * Package-private, like app, so the row listener classes in this package, which are handed
	 * this adapter, can reach it.
	 */
	CartChangeListener cartListener;

	public PopupShoppingCartAdapter(Context context, List<Product> items,
                                CartChangeListener cartListener) {
		this.context = context;
		products = items;
		this.cartListener = cartListener;
		inflater = LayoutInflater.from(context);
		app = AldedorApplication.getInstance();
	}

	public void setProducts(List<Product> products) {
		this.products = products;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// products must be non-null; a null list from the constructor or setProducts makes this
		// throw.
		return products.size();
	}

	public Product getProduct(int position) {
		return products.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change whenever setProducts replaces the list.
		return position;
	}

	@Override
	public Object getItem(int position) {
		return getProduct(position);
	}

	class ViewHolder {
		Button deleteButton;
		Button addButton;
		TextView productName;
		TextView productCount;
		TextView productPrice;
		TextView subProductNum;
		RelativeLayout rowLayout;
		TextView mark, markPop;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Product product = getProduct(position);
		// A fresh builder is made on every bind, and its confirm button is tied to this row's
		// product through RemoveProductListener. It is only built here, and the decrease listener
		// below receives it.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("删除菜品").setMessage("是否删除此菜品")
				.setPositiveButton("确认", new RemoveProductListener(this, product))
				.setNegativeButton("取消", new CancelDeleteListener(this));

		final ViewHolder viewHolder;
		// Inflating with a null parent means the layout's root layout params are not applied. The
		// holder caches every child lookup, so recycled rows skip findViewById.
		if (convertView == null) {
			convertView = inflater
					.inflate(R.layout.popup_shoppingcart_item, null);
			viewHolder = new ViewHolder();
			viewHolder.deleteButton = (Button) convertView
					.findViewById(R.id.shoppintcart_item_sub_product_delete_btn);
			viewHolder.addButton = (Button) convertView
					.findViewById(R.id.shoppintcart_item_sub_product_add_btn);
			viewHolder.subProductNum = (TextView) convertView
					.findViewById(R.id.shoppintcart_item_sub_product_num);
			viewHolder.productName = (TextView) convertView
					.findViewById(R.id.shoppingcart_item_product_name);
			viewHolder.productCount = (TextView) convertView
					.findViewById(R.id.shoppingcart_item_product_num);
			viewHolder.productPrice = (TextView) convertView
					.findViewById(R.id.shoppingcart_item_product_price);
			viewHolder.rowLayout = (RelativeLayout) convertView
					.findViewById(R.id.change_products_num);
			viewHolder.mark = (TextView) convertView.findViewById(R.id.mark);
			viewHolder.markPop = (TextView) convertView
					.findViewById(R.id.mark_pop);
			convertView.setTag(viewHolder);
		}
		else {
			// Recycled rows always carry a ViewHolder, because every row is first made in the
			// branch above, which sets the tag.
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.productName.setText(product.getPName());
		viewHolder.productPrice.setText(String.valueOf(product.getPPrice()));
		viewHolder.productCount.setText(String.valueOf(product.getBuyCount()));
		// The buy count goes into both productCount and subProductNum, so after binding the two
		// always show the same number.
		viewHolder.subProductNum.setText(String.valueOf(product.getBuyCount()));

		
		// Listeners are replaced on every bind, so a recycled row's buttons act on the product now
		// at this position and not on the one the row showed before.
		viewHolder.deleteButton.setOnClickListener(new DecreaseCountListener(this, product, builder, viewHolder));

		viewHolder.addButton.setOnClickListener(new CartIncrementListener(this, product, viewHolder));
		
		convertView.setOnClickListener(new ListItemToggleClickListener(this, viewHolder));
		return convertView;
	}

	/**
	 * The owner implements this to receive the cart after a change. The adapter only stores it.
	 */
	public interface CartChangeListener {
		public void onCartChanged(ShoppingCart cart);
	}

}

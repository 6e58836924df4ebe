/*
 * Shows a list of products as rows with a name, either a price or the sold-out text, and a check
 * mark that mirrors each product's select flag. The adapter only reads isSelect, so a change in
 * selection appears once the list is redrawn.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.aldedor.androidApp.R;
import cn.aldedor.androidApp.entity.Product;

import java.text.NumberFormat;
import java.util.List;

/**
 * 半价组合对话框中的菜品列表，选中的菜品显示勾选标记，无库存的显示售完
 */
public class ProductAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<Product> products;
	/**
	 * At most two fraction digits, so 9.999 shows as "10", and in an English locale 1234.5 shows
	 * as "1,234.5".
	 */
	private NumberFormat priceFormat = NumberFormat.getInstance();

	public ProductAdapter(Context context, List<Product> products) {
		this.inflater = LayoutInflater.from(context);
		this.products = products;
		priceFormat.setMaximumFractionDigits(2);
	}

	public Product getProduct(int position) {
		return products.get(position);
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so getView and getProduct are never reached with it.
		return products == null ? 0 : products.size();
	}

	@Override
	public Object getItem(int position) {
		return getProduct(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating against parent with attachToRoot false keeps the row's layout params
			// without adding the row to parent.
			convertView = inflater.inflate(R.layout.fragment_halfproduct_item, parent, false);
		}
		Product product = getProduct(position);
		((TextView) convertView.findViewById(R.id.halfproduct_item_name)).setText(product.getPName());
		TextView price = (TextView) convertView.findViewById(R.id.halfproduct_item_price);
		// Only a known stock of exactly 0 counts as sold out, and a null stock shows the price.
		// For example, stock 0 shows the sold-out text, while stock 3 with price 12.5 shows ￥12.5.
		boolean soldOut = product.getPStock() != null && product.getPStock() == 0;
		price.setText(soldOut ? "售完" : "￥" + priceFormat.format(product.getPPrice()));
		((ImageView) convertView.findViewById(R.id.halfproduct_item_check))
				.setVisibility(product.isSelect() ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}
}

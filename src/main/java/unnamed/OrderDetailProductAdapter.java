/*
 * Adapter for the product rows of one order. getView inflates fragment_order_detail_productitem
 * only when no recycled row is given. It caches the row's three text views in a ViewHolder stored
 * as the row tag, then fills them with the name, count and price of the product at that position.
 * getCount and getProduct read the caller's list directly, so it must be non-null and must not
 * change size without a following notifyDataSetChanged.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.aldedor.androidApp.R;
import cn.aldedor.androidApp.entity.Product;
import cn.aldedor.androidApp.ui.widget.MarqueeTextView;

import java.util.List;

/**
 * Lists order products from the caller's list, which is kept by reference; edits to it show after
 * notifyDataSetChanged.
 */
public class OrderDetailProductAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<Product> products;

	/**
	 * Per-row cache of the name, count and price views, kept in the row's tag.
	 */
	static class ViewHolder {

		MarqueeTextView nameView;
		TextView countView;
		TextView priceView;
	}

	public OrderDetailProductAdapter(Context context, List<Product> products) {

		this.products = products;
		this.inflater = LayoutInflater.from(context);

	}

	@Override
	public int getCount() {
		// A null list throws here, so callers must pass a list, even an empty one.
		return products.size();
	}


	@Override
	public long getItemId(int position) {
		// The row id is just the position, so an id does not follow its product when the list is
		// reordered.
		return position;
	}

	@Override
	public Object getItem(int position) {
		return getProduct(position);
	}

	public Product getProduct(int position) {
		// Throws IndexOutOfBoundsException for a position outside the list. getView catches it,
		// but getItem does not.
		return products.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {


            ViewHolder holder;
            if (convertView == null) {
                // Inflated with a null parent, so the layout parameters of the XML root are
                // dropped and the list supplies its defaults.
                convertView = inflater.inflate(
                R.layout.fragment_order_detail_productitem, null);

                holder = new ViewHolder();
                holder.nameView
                        = (MarqueeTextView) convertView.findViewById(R.id.order_detail_order_list_name);
                holder.countView
                        = (TextView) convertView.findViewById(R.id.order_detail_order_list_num);
                holder.priceView
                        = (TextView) convertView.findViewById(R.id.order_detail_order_list_price);

                // The holder is stored on the row so recycled rows skip the three findViewById
                // lookups.
                convertView.setTag(holder);
            } else{
                // A recycled row must come from this adapter, since its tag is cast to ViewHolder.
                holder = (ViewHolder) convertView.getTag();
            }
            // If binding throws, the exception is only logged, and the recycled row keeps its old
            // text for fields not yet set. Example: count 2 and price 12.5 show as 2份 and ￥12.5.
            try{
                Product p = getProduct(position);
                holder.nameView.setText(p.getPName());
                holder.countView.setText(p.getBuyCount()+"份");
                holder.priceView.setText("￥"+p.getPPrice());
            }
            catch (Exception e)
            {
                Log.d("Mytag","orderDetailAdapter"+e.getMessage());
            }

		return convertView;


	}


	
	
}

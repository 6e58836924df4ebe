/*
 * Adapts a list of categories into a flat product list for a sticky-header list view, where each
 * run of products sharing a category id forms one header group. The constructor flattens the
 * categories with buildProductList and records each group's first index in groupPositions.
 * getHeaderId, getHeaderView and getGroupPosition use those indices to map a row to its group and
 * category. getView binds each product row and forwards row clicks to the OnProductClickListener
 * given to setClickListener. Buy counts live on the Product objects themselves, so getView,
 * resetBuyCounts and callers of updateCountView all share that state.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.aldedor.androidApp.R;
import cn.aldedor.androidApp.entity.Category;
import cn.aldedor.androidApp.entity.Product;
import cn.aldedor.androidApp.entity.Promotion;
import cn.aldedor.androidApp.ui.widget.MarqueeTextView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class ProductListAdapter extends BaseAdapter implements
		StickyListHeadersAdapter {

	private LayoutInflater inflater;
	private List<Category> categories;
	/**
	 * Start index in products of each category run, in ascending order; the first entry is always
	 * 0.
	 */
	private ArrayList<Integer> groupPositions;
	private List<Product> products;
	/**
	 * Prices show at most two fraction digits in the default locale, so 3.456 renders as 3.46 and
	 * 12.5 as 12.5.
	 */
	private NumberFormat priceFormat = NumberFormat.getInstance();

	boolean enabled;
	/**
	 * Applied to every buy button each time getView binds a row, so a change shows once rows are
	 * redrawn.
	 */
	boolean buyEnabled;
	Context context;

	/* ============================= Constructors ================================ */
	
	public ProductListAdapter(Context context, List<Category> categories) {
		this.context = context;
		this.categories = categories;
		inflater = LayoutInflater.from(context);
		// Products must be flattened before buildGroupPositions runs, because that method reads
		// products.get(0) and needs at least one product.
		products = buildProductList();
		priceFormat.setMaximumFractionDigits(2);
		buildGroupPositions();
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}
	
	public void setBuyEnabled(boolean buyEnabled){
		this.buyEnabled = buyEnabled;
	}
	
	

	/* ================================ Accessors ======================================== */

	public List<Product> getProducts() {
		return products;
	}

	public void setProducts(List<Product> products) {
		this.products = products;
		// The group starts follow the new list; an empty list has no row to group.
		if (products.size() > 0)
			buildGroupPositions();
		// Makes the list view re-read getCount and rebind its visible rows and headers.
		notifyDataSetChanged();
	}
	
	public Product getProduct(int position){
		return products.get(position);
	}

	/* ================================ Helpers ======================================== */

	// A category with id -1 is the combo category: it is shown as a single placeholder item
	private List<Product> buildProductList() {
		// Categories are flattened in order. Each non-combo product gets a fresh Category copy
		// through the chained setCategory, and null products are skipped. The combo placeholder is
		// added only while the list is still empty and only inside the product loop. It therefore
		// appears only when the combo category comes first and holds at least one product.
		List<Product> products = new ArrayList<>();
		for (Category category : categories) {
			for (Product product : category.getProducts()) {
				if (category.getId() == -1) {
					if (products.size() == 0)
						products.add(new Product().setCategory(category));
				} else if(product != null){
					products.add(product
							.setCategory(new Category(category.getId(), category
									.getCategoryName(), category
									.getCateRemarks(), category.getPromotion())));
				}
			}
		}
		return products;
	}
	
	private void buildGroupPositions() {
		// Example: category ids [3, 3, 5, 5, 5, 3] give [0, 2, 5]. Only neighbouring rows are
		// compared, so a later run of an earlier id starts a new group.
		groupPositions = new ArrayList<>();
		int lastCateID = products.get(0).getCategory().getId();

		groupPositions.add(0);

		for (int i = 1; i < products.size(); i++) {
			if (products.get(i).getCategory().getId() != lastCateID) {
				lastCateID = products.get(i).getCategory().getId();
				groupPositions.add(i);
			}
		}

	}

	@Override
	public int getCount() {
		return products.size();
	}

	@Override
	public Object getItem(int position) {
		return getProduct(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are row positions, so they change whenever the list is replaced.
		return position;
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChildViewHolder viewHolder;
		// A fresh row caches its child views in a holder stored as the view's tag, and recycled
		// rows fetch that holder back instead of searching again.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.fragment_productlist_child_item, null);
			viewHolder = new ChildViewHolder();
			viewHolder.itemLayout = (LinearLayout) convertView
					.findViewById(R.id.product_list_child_item_view);
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.product_name);
			viewHolder.buyButton = (Button) convertView
					.findViewById(R.id.product_buy);

			viewHolder.labelLayout = (LinearLayout) convertView
					.findViewById(R.id.product_mobileLabel_LinearLayout);
			viewHolder.labelFirstView = (TextView) convertView
					.findViewById(R.id.product_mobileLabelFirstWord);
			viewHolder.labelOtherView = (TextView) convertView
					.findViewById(R.id.product_mobileLabelOtherWord);
			viewHolder.totalView = (TextView) convertView
					.findViewById(R.id.product_total_per);
			viewHolder.countView = (TextView) convertView
					.findViewById(R.id.mark_product_num);

			convertView.setTag(viewHolder);
		} else
			viewHolder = (ChildViewHolder) convertView.getTag();

		try {
			final Product product = getProduct(position);
			// A null or zero monthly amount still shows the sales text, with 0.
			if (product.getMounthAmount() != null
					&& product.getMounthAmount() != 0)
				viewHolder.totalView.setText("月售" + product.getMounthAmount()
						+ "份");
			else
				viewHolder.totalView.setText("月售" + "0" + "份");

			// Null buy counts are set to 0 on the product itself, which the stock check in the
			// click listener relies on when it unboxes the count.
			if (product.getBuyCount() == null)
				product.setBuyCount(0);
			
			// With num 0, updateCountView only shows the stored count, or hides the badge when the
			// count is 0.
			updateCountView(product.getBuyCount(), viewHolder.countView, 0);
			
			viewHolder.buyButton.setEnabled(buyEnabled);
			
			// The combo placeholder row forwards every click with isCombo true and has no stock
			// check.
			if (product.getCategory().getId() == -1) {
				viewHolder.nameView.setText("半价组合套餐");
				viewHolder.buyButton.setText("去点菜");
				viewHolder.buyButton.setVisibility(View.VISIBLE);
				viewHolder.buyButton.setClickable(false);
				viewHolder.itemLayout.setClickable(true);
				viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
								clickListener.onProductClick(view, true,
										product);
							
					}
				});
			} else {
				viewHolder.nameView.setText(product.getPName());
				viewHolder.buyButton.setText("￥"
						+ priceFormat.format(product.getPPrice()));
				viewHolder.buyButton.setClickable(false);
				// Rows with a stock of null or 0 hide the price button and turn off row clicks.
				if (product.getPStock() == null || product.getPStock() == 0) {
					viewHolder.buyButton
							.setVisibility(View.GONE);
					viewHolder.itemLayout.setClickable(false);
				} else {
					viewHolder.buyButton.setVisibility(View.VISIBLE);
					viewHolder.itemLayout
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									// The check runs at click time against the product's count as
									// it is then. Example: with stock 3 and count 3, a toast shows
									// and the listener is not called.
									if (product.getBuyCount() >= product
											.getPStock()) {
										Toast.makeText(context,
												"您数量超出库存，不能再添加了", Toast.LENGTH_SHORT)
												.show();
										return;
									}
									clickListener.onProductClick(view, false,
											product);
								}
							});
				}

			}
			// The promotion comes from the category attached to the product.
			final Promotion promotion = product.getCategory().getPromotion();
			if (promotion != null) {
				viewHolder.labelFirstView.setText(promotion
						.getMobileLabelFirstWord());
				String labelColorString = promotion.getMobileLabelColor() == null ? "" : promotion.getMobileLabelColor();
				viewHolder.labelOtherView.setText(promotion
						.getMobileLabelOtherWord());
				viewHolder.labelOtherView
						.setTextColor(labelColorString.length() < 5 ? Color.RED
								: Color.parseColor(labelColorString));
				viewHolder.labelLayout
						.setBackgroundColor(labelColorString.length() < 5 ? Color.RED
								: Color.parseColor(labelColorString));
				viewHolder.labelLayout.setVisibility(View.VISIBLE);
			} else
				viewHolder.labelLayout.setVisibility(View.GONE);
		} catch (Exception e) {
			// A failure while binding is only logged, and the row is returned partly bound.
			Log.d("Mytag", "produceAdapter-child" + e.getMessage());
		}
		return convertView;
	}

	/**
	 * Returns count plus num and sets the badge to match. Example: count 2 and num 1 show 3 and
	 * return 3, while count 0 and num 0 hide the badge and return 0. When count is nonzero the
	 * badge stays visible even if the sum is 0.
	 */
	public static int updateCountView(int count, TextView countView, int num) {
		if (count != 0) {
			countView.setVisibility(View.VISIBLE);
			if (num != 0) {
				countView.setText(String.valueOf(count + num));
				count += num;
			} else
				countView.setText(count + "");
		} else {
			if (num != 0) {
				countView.setVisibility(View.VISIBLE);
				countView.setText(num + "");
				count = num;
			} else {
				countView.setVisibility(View.INVISIBLE);
				count = 0;
			}

		}
		return count;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderViewHolder holder;
		if (convertView == null) {
			holder = new HeaderViewHolder();
			convertView = inflater.inflate(
					R.layout.fragment_productlist_group_item, null);
			holder.nameView = (MarqueeTextView) convertView
					.findViewById(R.id.categoryName);
			holder.iconView = (TextView) convertView
					.findViewById(R.id.category_mobileIconWord);
			holder.remarksView = (MarqueeTextView) convertView.findViewById(R.id.cateRemarks);
			convertView.setTag(holder);
		} else {
			holder = (HeaderViewHolder) convertView.getTag();
		}
		try {
			// The header shows the category of the product at the given position.
			Category category = products.get(position).getCategory();
			holder.nameView.setText(category.getCategoryName());
			Promotion promotion = category.getPromotion();

			if (promotion != null) {
				// A promoted category gets one fixed name color and a badge that uses the same red
				// fallback for short color strings. A category without a promotion gets another
				// color and hides both the badge and the remarks.
				holder.nameView.setTextColor(0xFFFF6421);
				holder.iconView.setText(promotion.getMobileIconWord());
				
				holder.iconView.setBackgroundDrawable(new BitmapDrawable(context.getResources(), ColorUtil.createColorBitmap(promotion.getMobileLabelColor() == null || promotion.getMobileLabelColor().length() < 5 ? Color.RED : Color.parseColor(promotion.getMobileLabelColor()))));
				holder.iconView.setVisibility(View.VISIBLE);
				holder.remarksView.setText(category.getCateRemarks());				
				holder.remarksView.setVisibility(View.VISIBLE);
			} else {
				holder.nameView.setTextColor(0xFF777777);
				holder.iconView.setVisibility(View.GONE);
				holder.remarksView.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			Log.d("Mytag", "produceAdapter-head" + e.getMessage());
		}
		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		// Returns the start index of the group that contains position. With [0, 2, 5], position 3
		// stops at 5 and returns 2, and position 6 passes every entry and returns the last one, 5.
		// The first entry is 0, so a non-negative position never reaches the i - 1 = -1 case.
		for (int i = 0; i < groupPositions.size(); i++) {
			if (position < groupPositions.get(i)) {
				return groupPositions.get(i - 1);
			}
		}
		return groupPositions.get(groupPositions.size() - 1);
	}

	static class ChildViewHolder {
		LinearLayout itemLayout;

		TextView nameView;
		TextView totalView;
		TextView countView;
		Button buyButton;
		LinearLayout labelLayout;
		TextView labelFirstView;
		TextView labelOtherView;
	}

	class HeaderViewHolder {
		MarqueeTextView nameView;
		TextView iconView;
		MarqueeTextView remarksView;
	}

	public int getGroupPosition(int groupPosition) {
		// Maps a group ordinal to its first row; with [0, 2, 5], ordinal 1 maps to 2.
		return groupPositions.get(groupPosition);
	}

	/* ============================ Listeners ================================= */
	
	public void setClickListener(OnProductClickListener clickListener) {
		this.clickListener = clickListener;
	}

	/**
	 * Click handlers read this field when a click happens, so it may be set after rows are bound.
	 */
	OnProductClickListener clickListener;

	public interface OnProductClickListener {
		public void onProductClick(View view, boolean isCombo, Product product);
	}

	/* ===================== Business Related Functions =========================== */	
	
	public void resetBuyCounts(){
		// Counts are cleared in place without notifying, so the badges change only after the next
		// rebind.
		for(Product product : getProducts()){
			product.setBuyCount(0);
		}
	}

	
}

/*
 * Fills product rows with the name, monthly sales, buy count, a price button and a promotion label
 * coloured from the category's promotion. The adapter holds the flags from setBuyEnabled and
 * setSkipConfirm and the listener from setListener. buyEnabled is applied to every row at bind
 * time, and each clickable row gets a ProductClickListener that is handed this adapter, its holder
 * and its product. Only setProducts triggers a redraw, so the other setters take effect on rows
 * bound afterwards.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.aldedor.androidApp.R;
import cn.aldedor.androidApp.entity.Product;
import cn.aldedor.androidApp.entity.Promotion;

import java.text.NumberFormat;
import java.util.List;

/**
 * Adapter for product rows. It reuses ProductListAdapter.ChildViewHolder and the
 * ProductListAdapter.OnProductClickListener type, so the row layout must provide every id bound
 * below.
 */
public class ProductSearchAdapter extends BaseAdapter {
  private List<Product> products;
  Context context;
  /**
   * Only stored and returned by isSkipConfirm; nothing else in this class reads it.
   */
  boolean skipConfirm;
  /**
   * Starts false, so buy buttons stay disabled until setBuyEnabled(true) is followed by a redraw.
   */
  boolean buyEnabled;
  /**
   * Package-private so ProductClickListener, which is handed this adapter, can reach it. It stays
   * null until setListener is called.
   */
  ProductListAdapter.OnProductClickListener listener;
  private LayoutInflater inflater;
  /**
   * Uses the default locale with at most two fraction digits, so 12.5 shows as "12.5" and 3.0 as
   * "3".
   */
  private NumberFormat priceFormat = NumberFormat.getInstance();
  
  public ProductSearchAdapter(Context context, List<Product> products) {
    inflater = LayoutInflater.from(context);
    this.products = products;
    this.context = context;
    priceFormat.setMaximumFractionDigits(2);
  }

  public void setSkipConfirm(boolean skip) {
    skipConfirm = skip;
  }

  public boolean isSkipConfirm() {
    return skipConfirm;
  }

  public void setListener(ProductListAdapter.OnProductClickListener listener) {
    this.listener = listener;
  }
  
  public void setBuyEnabled(boolean enabled) {
    buyEnabled = enabled;
  }

  /**
   * The list is kept by reference, and every call redraws all rows.
   */
  public void setProducts(List<Product> products) {
    this.products = products;
    notifyDataSetChanged();
  }

  @Override
  public Object getItem(int position) {
    return getProduct(position);
  }

  @Override
  public int getCount() {
    // products must be non-null, or this throws.
    return products.size();
  }

  @Override
  public long getItemId(int position) {
    // Ids are list positions, so they are not stable across setProducts.
    return position;
  }

  public Product getProduct(int position) {
    return products.get(position);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    // 获取view
    ProductListAdapter.ChildViewHolder holder = null;
    if (convertView == null) {
      // Inflated with a null parent, so the row's root layout params are not applied. The lookups
      // below run once per new row, and recycled rows take them from the tag.
      convertView = inflater.inflate(R.layout.fragment_productlist_child_item, null);

      holder = new ProductListAdapter.ChildViewHolder();

      holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.product_list_child_item_view);
      holder.nameView = (TextView) convertView.findViewById(R.id.product_name);
      holder.buyButton = (Button) convertView.findViewById(R.id.product_buy);
      holder.labelLayout = (LinearLayout) convertView.findViewById(R.id.product_mobileLabel_LinearLayout);
      holder.labelFirstView = (TextView) convertView.findViewById(R.id.product_mobileLabelFirstWord);
      holder.labelOtherView = (TextView) convertView.findViewById(R.id.product_mobileLabelOtherWord);
      holder.totalView = (TextView) convertView.findViewById(R.id.product_total_per);
      holder.countView = (TextView) convertView.findViewById(R.id.mark_product_num);

      convertView.setTag(holder);
    }
    else {
      holder = (ProductListAdapter.ChildViewHolder) convertView.getTag();
    }
    // Any exception while binding is only logged. The recycled row then keeps whatever the earlier
    // binding set.
    try {
      final Product product = getProduct(position);

      // 获取数据
      //如果月售值为0时显示月售为0份
      if (product.getMounthAmount() != null && product.getMounthAmount() != 0) {
        // Example: 25 gives a label with 25. A null value takes the same branch as 0, so a product
        // without monthly data also shows zero sales.
        holder.totalView.setText("月售" + product.getMounthAmount() + "份");
      }
      else {
        holder.totalView.setText("月售" + "0份");
      }
      // A null buy count is set to 0 on the product itself, so binding changes the model.
      if(product.getBuyCount()==null)
    	  product.setBuyCount(0);
      // The count is never null here because of the check just above.
      ProductListAdapter.updateCountView(product.getBuyCount(), holder.countView, 0);
      // Set on every bind, because a recycled row keeps the previous row's enabled state
      // otherwise.
      holder.buyButton.setEnabled(buyEnabled);
      // Rows whose category id is -1 show their name only, with no price and no click.
      if (product.getCategory().getId() != -1) {
        holder.nameView.setText(product.getPName());
        holder.buyButton.setText("￥" + priceFormat.format(product.getPPrice()));
        // The price button ignores taps, so clicks reach the row layout listener instead.
        holder.buyButton.setClickable(false);
        //如果商品库存为0，则不允许点击并隐藏价格按钮
        if (product.getPStock() != null && product.getPStock() != 0) {
          holder.buyButton.setVisibility(View.VISIBLE);
          // A new listener on each bind means a recycled row never acts on the product it showed
          // before.
          holder.itemLayout.setOnClickListener(new ProductClickListener(this, holder, product));
        }
        else {
          holder.buyButton.setVisibility(View.GONE);
          // A recycled row's old listener stays attached, so turning clickable off is what stops
          // taps from reaching it.
          holder.itemLayout.setClickable(false);
        }
      }
      else {
        holder.nameView.setText(product.getPName());
        holder.buyButton.setVisibility(View.GONE);
        holder.itemLayout.setClickable(false);
      }
      // The promotion comes from the category, so every product in one category shows the same
      // label.
      Promotion promotion = product.getCategory().getPromotion();
      if (promotion != null) {
        holder.labelFirstView.setText(promotion.getMobileLabelFirstWord());
        String color = promotion.getMobileLabelColor() == null ? "" : promotion.getMobileLabelColor();
        holder.labelOtherView.setText(promotion.getMobileLabelOtherWord());
        // Colour strings shorter than 5 characters, or none, fall back to red, so "#F00" gives red. Longer
        // strings go to Color.parseColor, and any it rejects throw into the catch below.
        holder.labelOtherView.setTextColor(color.length() < 5 ? Color.RED : Color.parseColor(color));
        holder.labelLayout.setBackgroundColor(color.length() < 5 ? Color.RED : Color.parseColor(color));
        holder.labelLayout.setVisibility(View.VISIBLE);
      }
      else {
        // Hidden explicitly, because a recycled row may still show the previous product's label.
        holder.labelLayout.setVisibility(View.GONE);
      }

    }
    catch (Exception e) {
      Log.d("Mytag", "produceAdapter-child" + e.getMessage());
    }

    return convertView;
  }
}

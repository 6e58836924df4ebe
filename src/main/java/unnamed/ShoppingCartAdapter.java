/*
 * List adapter for shopping cart rows that shows each product's name, price and buy count and sets
 * per-row plus and minus handlers, and a detail toggle when enabled. Those handlers read and
 * change the cart kept in the application's session attributes under shoppingCart. They reach back
 * into this adapter for its listener and app fields and report each change through
 * OnCartChangedListener. The list shown is the one passed in or the one last given to setProducts,
 * which the delete handler calls after removing an item.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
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

public class ShoppingCartAdapter extends BaseAdapter {
  private List<Product> products;
  /**
   * Package-visible because the row handlers in this package call it after each cart change.
   */
  OnCartChangedListener listener;
  private LayoutInflater inflater;
  private Context context;
  private boolean toggleEnabled; // 是否使添加与减少按钮可收缩

  public ShoppingCartAdapter(Context context, List<Product> products, OnCartChangedListener listener, boolean toggleEnabled) {
    this.context = context;
    this.toggleEnabled = toggleEnabled;
    this.products = products;
    this.listener = listener;
    inflater = LayoutInflater.from(context);
    app = AldedorApplication.getInstance();
  }

  /**
   * Refreshes the list at once; the delete handler calls this with the cart's list after a
   * removal.
   */
  public void setProducts(List<Product> products) {
    this.products = products;
    this.notifyDataSetChanged();
  }

  @Override
  public Object getItem(int position) {
    return getProduct(position);
  }

  @Override
  public int getCount() {
    return products.size();
  }

  @Override
  public long getItemId(int position) {
    // Ids are only positions, so they do not stay with a product when the list changes.
    return position;
  }

  public Product getProduct(int position) {
    return products.get(position);
  }

  class ViewHolder {
    RelativeLayout container;
    Button deleteButton; // 删除产品
    Button addButton; // 添加产品
    TextView priceText; // 产品的价格
    TextView nameText; // 产品名字
    TextView numText; // 产品的数量
    // 隐藏的textView
    TextView subNumText; // 产品的数量
    TextView markText; // 标签
    TextView markPopText; // 标签隐藏
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // 实例化控件
    ViewHolder holder = null;
    // Inflate and look up views only for a new row; a recycled row reuses the holder saved in its
    // tag.
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.shoppingcart_item, null);
      holder = new ViewHolder();

      holder.deleteButton = (Button) convertView.findViewById(R.id.shoppintcart_item_sub_product_delete_btn);
      holder.addButton = (Button) convertView.findViewById(R.id.shoppintcart_item_sub_product_add_btn);
      holder.subNumText = (TextView) convertView.findViewById(R.id.shoppintcart_item_sub_product_num);
      holder.nameText = (TextView) convertView.findViewById(R.id.shoppingcart_item_product_name);
      holder.numText = (TextView) convertView.findViewById(R.id.shoppingcart_item_product_num);
      holder.priceText = (TextView) convertView.findViewById(R.id.shoppingcart_item_product_price);
      holder.container = (RelativeLayout) convertView.findViewById(R.id.change_products_num);
      holder.markText = (TextView) convertView.findViewById(R.id.mark);
      holder.markPopText = (TextView) convertView.findViewById(R.id.mark_pop);

      convertView.setTag(holder);
    }
    else {
      holder = (ViewHolder) convertView.getTag();
    }
    try {
      final Product product = getProduct(position);
      // A new delete dialog builder is made on each bind so that its confirm handler holds this
      // row's product; only the minus handler shows it, when the count is one.
      final AlertDialog.Builder dialog = new AlertDialog.Builder(context);
      dialog.setTitle("删除菜品").setMessage("是否删除此菜品").setPositiveButton("确认", new DeleteItemListener(this,product))
          .setNegativeButton("取消", new CancelDeleteListener(this));

      holder.nameText.setText(product.getPName());
      holder.priceText.setText(String.valueOf(product.getPPrice()));
      holder.numText.setText(String.valueOf(product.getBuyCount()));
      holder.subNumText.setText(String.valueOf(product.getBuyCount()));

      // Handlers are set again on every bind because a recycled row may have shown another
      // product.
      holder.deleteButton.setOnClickListener(new DecreaseQuantityListener(this,product,dialog,holder));//要删除的产品
      holder.addButton.setOnClickListener(new IncreaseQuantityListener(this,product,holder));//要添加的产品

      if (toggleEnabled) {
        convertView.setOnClickListener(new ToggleDetailListener(this,holder));//这行才是控制HIDE或者SHOW的东东
      }

    }
    catch (Exception e) {
      // An invalid position or a missing view is only logged, and the row is returned without new
      // data.
      Log.d("Mytag", "数组越界+shoppingcartAdapter" + e.getMessage());
    }
    return convertView;
  }

  public interface OnCartChangedListener {
    /**
     * 购物车金额发生变化时被调用
     * 
     * @param cart
     *          当前的购物车
     */
    void onCartChanged(ShoppingCart cart);
  }

  /**
   * Application instance set in the constructor; the row handlers use its session attributes to
   * reach the cart.
   */
  AldedorApplication app;

}

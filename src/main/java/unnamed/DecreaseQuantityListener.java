/*
 * Handles a tap on a cart row's minus button by finding the product by id in the cart stored in
 * the session and lowering its buy count. A count above one drops by one, both count labels in the
 * row are refreshed, and the cart listener is told. A count of exactly one instead opens the
 * delete dialog built by the adapter, and that dialog's confirm handler does the removal.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import cn.aldedor.androidApp.entity.Product;
import cn.aldedor.androidApp.entity.ShoppingCart;

import java.util.ArrayList;
import java.util.List;

class DecreaseQuantityListener implements View.OnClickListener {
  final ShoppingCartAdapter adapter;
  private final Product product;
  private final AlertDialog.Builder dialog;
  private final ShoppingCartAdapter.ViewHolder holder;
  DecreaseQuantityListener(ShoppingCartAdapter adapter, Product product, AlertDialog.Builder dialog, ShoppingCartAdapter.ViewHolder holder) {
    this.adapter = adapter;
	this.product = product;
	this.dialog = dialog;
	this.holder = holder;
  }

  @Override
  public void onClick(View v) {
    ShoppingCart cart = (ShoppingCart) adapter.app.sessionAttributes.get("shoppingCart");
    List<Product> products = cart.getProducts();
    // A null product list becomes an empty one, so the loop below finds nothing and changes
    // nothing.
    if (products == null) {
      products = new ArrayList<Product>();
    }
    int i = 0;
    while (i < products.size()) {
      if (products.get(i).getId() == product.getId()) {
        if (products.get(i).getBuyCount() > 0) {
          //购买数量大于1，减一
          if (1 != products.get(i).getBuyCount()) {
            //商品购买量值减一，重新加载商品详情
            products.get(i).setBuyCount(products.get(i).getBuyCount() - 1);
            holder.subNumText.setText(String.valueOf(products.get(i).getBuyCount()));
            holder.numText.setText(String.valueOf(products.get(i).getBuyCount()));
            cart.setProducts(products);
            //更新购物车
            adapter.listener.onCartChanged(cart);
          } else {
            //购买量为1，删除此商品
            dialog.show();
            adapter.notifyDataSetChanged();
          }
        }
      }
      i++;
    }
  }
}

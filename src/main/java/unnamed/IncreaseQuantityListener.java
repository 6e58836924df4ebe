/*
 * Handles a tap on a cart row's plus button: it finds the first product in the session cart with
 * the row product's id, adds one to its buy count, writes the new count into both count labels of
 * the row, stores the list back and notifies the cart listener.
 */
package unnamed;

import android.view.View;

import cn.aldedor.androidApp.entity.Product;
import cn.aldedor.androidApp.entity.ShoppingCart;

import java.util.ArrayList;
import java.util.List;

class IncreaseQuantityListener implements View.OnClickListener {
  final ShoppingCartAdapter adapter;
  private final Product product;
  private final ShoppingCartAdapter.ViewHolder holder;
  
  IncreaseQuantityListener(ShoppingCartAdapter adapter,Product product,ShoppingCartAdapter.ViewHolder holder){
    this.adapter = adapter;
	this.product = product;
	this.holder = holder;
  }
  
  @Override
  public void onClick(View v) {
    // 获取shoppingCart实例
    ShoppingCart cart = (ShoppingCart) adapter.app.sessionAttributes.get("shoppingCart");
    List<Product> products = cart.getProducts();
    // With a null list nothing matches, so no count changes and no listener is called.
    if (products == null) {
      products = new ArrayList<Product>();
    }
    int j = 0;
    while (j < products.size()) {
      if (products.get(j).getId() == product.getId()) {
        products.get(j).setBuyCount(products.get(j).getBuyCount() + 1);
        holder.subNumText.setText(String.valueOf(products.get(j).getBuyCount()));
        holder.numText.setText(String.valueOf(products.get(j).getBuyCount()));
        cart.setProducts(products);
        adapter.listener.onCartChanged(cart);
        break;
      }
      j++;
    }
  }
}

/*
 * Confirm handler of the delete dialog: it removes the first cart entry whose id matches the row's
 * product, gives the shortened list to both the adapter and the session cart, and notifies the
 * cart listener.
 */
package unnamed;

import android.content.DialogInterface;

import cn.aldedor.androidApp.entity.Product;
import cn.aldedor.androidApp.entity.ShoppingCart;

import java.util.List;

class DeleteItemListener implements DialogInterface.OnClickListener {
  final ShoppingCartAdapter adapter;
  private final Product product;
  DeleteItemListener(ShoppingCartAdapter adapter,Product product) {
    this.adapter = adapter;
    this.product = product;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    ShoppingCart cart = (ShoppingCart) adapter.app.sessionAttributes.get("shoppingCart");
    List<Product> products = cart.getProducts();
    int i = 0;
    while (i < products.size()) {
      //如果点中的商品ID与购物车中此商品ID相等，删去，刷新
      if (products.get(i).getId() == product.getId()) {
        //点击移除事件，商品数量为0
        products.get(i).setBuyCount(0);
        // Removal shifts later entries down one index, so the break below ends the scan after this
        // first match.
        products.remove(i);
        adapter.setProducts(products);
        cart.setProducts(products);
        //更新购物车
        adapter.listener.onCartChanged(cart);
        break;
      }
      i++;
    }
    dialog.dismiss();
  }
}

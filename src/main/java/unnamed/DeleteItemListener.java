package unnamed;

import android.content.DialogInterface;

import cn.aldedor.androidApp.entity.Product;
import cn.aldedor.androidApp.entity.ShoppingCart;

import java.util.List;

/**
 * Confirm handler for deleting a row. It zeroes the count of the first cart entry with the
 * product's id, removes it, and then gives the same list to both the adapter and the cart before
 * notifying.
 */
class DeleteItemListener implements DialogInterface.OnClickListener {
  final ShoppingCartAdapter adapter;
  private final Product product;
  DeleteItemListener(ShoppingCartAdapter adapter,Product product) {
    this.adapter = adapter;
    this.product = product;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    ShoppingCart cart2 = (ShoppingCart) adapter.app.sessionAttributes.get("shoppingCart");
    List<Product> pro = cart2.getProducts();
    int i = 0;
    while (i < pro.size()) {
      //如果点中的商品ID与购物车中此商品ID相等，删去，刷新
      if (pro.get(i).getId() == product.getId()) {
        //点击移除事件，商品数量为0
        pro.get(i).setBuyCount(0);
        pro.remove(i);
        adapter.setProducts(pro);
        cart2.setProducts(pro);
        //更新购物车
        adapter.listener.onCartChanged(cart2);
        break;
      }
      i++;
    }
    // The dialog is dismissed even when no entry matched.
    dialog.dismiss();
  }
}

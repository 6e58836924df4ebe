/*
 * Confirms removal of a product from the session's shopping cart: finds the first cart product
 * with the same id, zeroes its buy count, removes it, gives the shortened list to both the adapter
 * and the cart, and tells the adapter's cart listener. The dialog is dismissed whether or not a
 * match was found.
 */
package unnamed;

import android.content.DialogInterface;

import cn.aldedor.androidApp.entity.Product;
import cn.aldedor.androidApp.entity.ShoppingCart;

import java.util.List;

class RemoveProductListener implements DialogInterface.OnClickListener {
    final PopupShoppingCartAdapter adapter;
    private final Product product;

    RemoveProductListener(PopupShoppingCartAdapter adapter, Product product) {
        this.adapter = adapter;
        this.product = product;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ShoppingCart cart = (ShoppingCart) adapter.app.sessionAttributes
                .get("shoppingCart");
        List<Product> orderProducts = cart.getProducts();
        for (int i = 0; i < orderProducts.size(); i++) {
            if (orderProducts.get(i).getId() == product.getId()) {
                orderProducts.get(i).setBuyCount(0);
                // The loop stops right after remove(i), so the shifted indexes after the removed
                // item are never walked.
                orderProducts.remove(i);
                adapter.setProducts(orderProducts);
                cart.setProducts(orderProducts);
                adapter.cartListener.onCartChanged(cart);
                break;
            }
        }
        dialog.dismiss();
    }
}

/*
 * Handles a tap on a cart row's plus control. It finds the matching product in the cart stored in
 * the application's session, raises its buy count by one, shows the new count in both of the row's
 * count views, and then hands the changed cart to the adapter's cart listener.
 */
package unnamed;

import android.view.View;

import cn.aldedor.androidApp.entity.Product;
import cn.aldedor.androidApp.entity.ShoppingCart;

import java.util.ArrayList;
import java.util.List;

class CartIncrementListener implements View.OnClickListener
{
    private final Product product;
    private final PopupShoppingCartAdapter.ViewHolder holder;
    final PopupShoppingCartAdapter adapter;

    CartIncrementListener(PopupShoppingCartAdapter adapter, Product product, PopupShoppingCartAdapter.ViewHolder holder)
    {
        this.adapter = adapter;
        this.product = product;
        this.holder = holder;
    }

    @Override
    public void onClick(View v)
    {
        // The cart is read from the session map under "shoppingCart" on every click, so the count
        // always starts from the current cart state.
        ShoppingCart sc = (ShoppingCart) adapter.app.sessionAttributes.get("shoppingCart");
        List<Product> products = sc.getProducts();
        if (products == null)
        {
            products = new ArrayList<Product>();
        }
        int i = 0;
        while (i < products.size())
        {
            // Products are matched by id. Only the first match is changed before the loop breaks,
            // so with no match nothing is updated and the listener is not called. For example, a
            // buy count of 2 becomes 3, and both views show "3".
            if (products.get(i).getId() == product.getId())
            {
                products.get(i).setBuyCount(products.get(i).getBuyCount() + 1);
                holder.subProductNum.setText(String.valueOf(products.get(i).getBuyCount()));
                holder.productCount.setText(String.valueOf(products.get(i).getBuyCount()));
                sc.setProducts(products);
                adapter.cartListener.onCartChanged(sc);
                break;
            }
            else
            {
                i++;
            }
        }
    }
}

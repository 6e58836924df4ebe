package unnamed;

import android.view.View;

import cn.aldedor.androidApp.entity.Product;
import cn.aldedor.androidApp.entity.ShoppingCart;

import java.util.ArrayList;
import java.util.List;

class CartIncrementListener implements View.OnClickListener
{
    private final Product product;
    private final ItemAdapter.ViewHolder holder;
    final ItemAdapter adapter;

    CartIncrementListener(ItemAdapter adapter, Product product, ItemAdapter.ViewHolder holder)
    {
        this.adapter = adapter;
        this.product = product;
        this.holder = holder;
    }

    @Override
    public void onClick(View arg0)
    {
        ShoppingCart sc = (ShoppingCart) adapter.app.sessionAttributes.get("shoppingCart");
        List<Product> products = sc.getProducts();
        if (products == null)
        {
            products = new ArrayList<Product>();
        }
        int i = 0;
        while (i < products.size())
        {
            if (products.get(i).getId() == product.getId())
            {
                products.get(i).setBuyCount(products.get(i).getBuyCount() + 1);
                holder.buyCountText.setText(String.valueOf(products.get(i).getBuyCount()));
                holder.itemCountText.setText(String.valueOf(products.get(i).getBuyCount()));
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

/*
 * Lowers a product's buy count by one in the shopping cart stored in the application's session
 * attributes under "shoppingCart", then updates both count views in the row and reports the
 * changed cart to the adapter's cart listener. At a count of one it does not decrement but shows
 * the supplied dialog instead.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import cn.aldedor.androidApp.entity.Product;
import cn.aldedor.androidApp.entity.ShoppingCart;

import java.util.ArrayList;
import java.util.List;

class DecreaseCountListener implements View.OnClickListener
{
	final PopupShoppingCartAdapter adapter;
	
	private final Product product;
	private final AlertDialog.Builder dialog;
	private final PopupShoppingCartAdapter.ViewHolder holder;

	DecreaseCountListener(PopupShoppingCartAdapter adapter, Product product, AlertDialog.Builder dialog, PopupShoppingCartAdapter.ViewHolder holder)
	{
		this.adapter = adapter;
		this.product = product;
		this.dialog = dialog;
		this.holder = holder;
	}

		@Override
		public void onClick(View v)
		{
			ShoppingCart shoppingCart = (ShoppingCart) adapter.app.sessionAttributes.get("shoppingCart");
			List<Product> products = shoppingCart.getProducts();
			// A null product list becomes an empty one, so the click then does nothing.
			if (products == null)
			{
				products = new ArrayList<Product>();
			}
			// The loop does not stop at the first match, so every entry with this id and a
			// positive count is handled.
			for (int i = 0; i < products.size(); i++)
			{
				if (products.get(i).getId() == product.getId() && products.get(i).getBuyCount() > 0)
				{
					if (1 == products.get(i).getBuyCount())
					{
						dialog.show();
						adapter.notifyDataSetChanged();
					}
					else
					{
						products.get(i).setBuyCount(products.get(i).getBuyCount() - 1);
						holder.subProductNum.setText(String.valueOf(products.get(i).getBuyCount()));
						holder.productCount.setText(String.valueOf(products.get(i).getBuyCount()));
						shoppingCart.setProducts(products);
						adapter.cartListener.onCartChanged(shoppingCart);
					}
				}
			}
		}
}

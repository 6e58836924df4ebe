/*
 * Opens a supplier's product list when its row is tapped, unless ClickUtil.isFastClick returns
 * true. The supplier is put into the shopping cart held in the application's session attributes.
 * The product list activity then starts with the current hot area's pguid and name as extras. Any
 * exception, such as a missing cart or hot area, is only logged.
 */
package unnamed;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import cn.aldedor.androidApp.app.AldedorApplication;
import cn.aldedor.androidApp.entity.HotArea;
import cn.aldedor.androidApp.entity.ShoppingCart;
import cn.aldedor.androidApp.entity.Supplier;
import cn.aldedor.androidApp.ui.view.NewProductListActivity;

class SupplierEnterListener
  implements android.view.View.OnClickListener
{

	private final int position;
	final SupplierListAdapter adapter;


    SupplierEnterListener(SupplierListAdapter supplierAdapter, int position)
    {
		this.adapter = supplierAdapter;
		this.position = position;
	}

	public void onClick(View view)
	{
		try
		{
			if (!ClickUtil.isFastClick()) {
				// current supplier object
				Supplier thisSupplier = adapter.getSuppliers().get(position);

				// shopping cart kept by the application
				ShoppingCart cart = (ShoppingCart)AldedorApplication.getInstance()
																.sessionAttributes.get("shoppingCart");

				// A cart that already has a supplier is cleared first, even when that supplier is
				// this same one.
				if (cart.getSupplier() == null) {
					cart.setSupplier(thisSupplier);
				} else {
					cart.clear();
					cart.setSupplier(thisSupplier);
				}


				// start next activity
				Intent intent = new Intent(adapter.context, NewProductListActivity.class);
				HotArea hotArea = AldedorApplication.getInstance().hotArea;
				intent.putExtra("pguid", hotArea.getPguid());
				intent.putExtra("hotarea_name", hotArea.getAreaName());
				adapter.context.startActivity(intent);
			}
		} catch (Exception e)
		{
			Log.d("Mytag", "frontException异常：" + e.getMessage());
		}
	}
}

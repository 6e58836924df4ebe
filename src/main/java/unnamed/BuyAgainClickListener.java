/*
 * Reorders a finished order. It writes the order's supplier id under the preference key
 * last_update_supplier_id when that id differs from the stored one, then opens the shopping cart
 * screen.
 */
package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import cn.aldedor.androidApp.ui.view.ShoppingcartActivity;

class BuyAgainClickListener implements View.OnClickListener {

	final OrderDetailFragment outer;

	BuyAgainClickListener(OrderDetailFragment fragment) {
		outer = fragment;
	}

	@Override
	public void onClick(View v) {
		if (outer.order != null && outer.order.getSupplier() != null) {
			SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(outer.activity);
			// A missing key reads as -1, so the first press writes the supplier id.
			int last_supplierId = mSharedPreferences.getInt("last_update_supplier_id", -1);
			if (last_supplierId != outer.order.getSupplier().getId()) {
				SharedPreferences.Editor edit = mSharedPreferences.edit();
				edit.putInt("last_update_supplier_id", outer.order.getSupplier().getId());
				edit.commit();
			}
		}
		Intent intent = new Intent(outer.activity, ShoppingcartActivity.class);
		outer.startActivity(intent);
	}
}

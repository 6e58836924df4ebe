/*
 * Opens the new product list screen with the extra NEWTAG set to true when the supplier area is
 * tapped, ignoring any tap for which ClickUtil.isFastClick returns true.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import cn.aldedor.androidApp.ui.view.NewProductListActivity;

class ProductListClickListener implements View.OnClickListener {

	final OrderDetailFragment fragment;

	ProductListClickListener(OrderDetailFragment orderDetailFragment) {
		fragment = orderDetailFragment;
	}

	@Override
	public void onClick(View v) {
		if(!ClickUtil.isFastClick()){
			Intent intent = new Intent(fragment.activity,
					NewProductListActivity.class);
			intent.putExtra("NEWTAG", true);
			fragment.startActivity(intent);
		}
	}
}

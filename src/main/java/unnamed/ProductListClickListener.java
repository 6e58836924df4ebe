package unnamed;

import android.content.Intent;
import android.view.View;

import cn.aldedor.androidApp.ui.view.NewProductListActivity;

/**
 * Opens the product list with NEWTAG set.
 */
class ProductListClickListener implements View.OnClickListener {

	final OrderDetailFragment outer;

	ProductListClickListener(OrderDetailFragment fragment) {
		outer = fragment;
	}

	@Override
	public void onClick(View v) {
		// Rapid repeat clicks are ignored.
		if(!ClickUtil.isFastClick()){
			Intent intent = new Intent(outer.activity,
					NewProductListActivity.class);
			intent.putExtra("NEWTAG", true);
			outer.startActivity(intent);
		}
	}
}

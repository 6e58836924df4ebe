/*
 * Opens the supplier evaluation screen from an order detail fragment, putting ORDER_DETAIL_TAG
 * into the intent under the extra key "tag".
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import cn.aldedor.androidApp.ui.view.EvaluateSupplierActivity;

class EvaluateClickListener implements View.OnClickListener {

	final OrderDetailFragment outer;

	EvaluateClickListener(OrderDetailFragment fragment) {
		outer = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(outer.activity,
				EvaluateSupplierActivity.class);
		intent.putExtra("tag", OrderDetailFragment.ORDER_DETAIL_TAG);
		outer.startActivity(intent);
	}
}

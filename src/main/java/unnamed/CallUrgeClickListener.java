/*
 * Asks the order detail fragment's OrderPopup to show its phone popup for urging the order, using
 * the supplier phone chosen in bindOrder.
 */
package unnamed;

import android.view.View;

class CallUrgeClickListener implements View.OnClickListener {

	final OrderDetailFragment outer;

	CallUrgeClickListener(OrderDetailFragment fragment) {
		outer = fragment;
	}

	@Override
	public void onClick(View v) {
		outer.presenter.showPopup("拨打电话催餐",
				OrderDetailFragment.ORDER_DETAIL_TAG, outer.inflater,
				outer.supplierPhone);
	}
}

/*
 * Asks the order detail fragment's OrderPopup to show its phone popup for cancelling the order,
 * using the supplier phone chosen in bindOrder.
 */
package unnamed;

import android.view.View;

class CallCancelClickListener implements View.OnClickListener {

	final OrderDetailFragment outer;

	CallCancelClickListener(OrderDetailFragment fragment) {
		outer = fragment;
	}

	@Override
	public void onClick(View v) {
		outer.presenter.showPopup("拨打电话取消订单",
				OrderDetailFragment.ORDER_DETAIL_TAG, outer.inflater,
				outer.supplierPhone);
	}
}

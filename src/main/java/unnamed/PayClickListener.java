/*
 * Requests payment info for the fragment's current order through its presenter, tagged with
 * ORDER_DETAIL_TAG.
 */
package unnamed;

import android.view.View;

class PayClickListener implements View.OnClickListener {

	final OrderDetailFragment fragment;

	PayClickListener(OrderDetailFragment orderDetailFragment) {
		fragment = orderDetailFragment;
	}

	@Override
	public void onClick(View v) {
		fragment.presenter.getPayInfo(fragment.order, OrderDetailFragment.ORDER_DETAIL_TAG);
	}
}

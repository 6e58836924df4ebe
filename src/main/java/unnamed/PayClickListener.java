package unnamed;

import android.view.View;

/**
 * Requests payment info for the current order, tagged as coming from the order detail screen.
 */
class PayClickListener implements View.OnClickListener {

	final OrderDetailFragment outer;

	PayClickListener(OrderDetailFragment fragment) {
		outer = fragment;
	}

	@Override
	public void onClick(View v) {
		outer.presenter.getPayInfo(outer.order, OrderDetailFragment.ORDER_DETAIL_TAG);
	}
}

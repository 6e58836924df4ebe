package unnamed;

import android.view.View;

/**
 * Hands the current order to the presenter's confirmOrder, with a callback that reacts only to
 * buy-again.
 */
class OrderActionListener implements View.OnClickListener {
    final OrderDetailFragment fragment;

    OrderActionListener(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.presenter.confirmOrder(fragment.order,
                new OrderActionCallback(this));
    }
}

package unnamed;

import android.view.View;

/**
 * Hands the current order to the presenter's handleOrder, with a callback that reacts only to
 * buy-again.
 */
class OrderActionListener implements View.OnClickListener {
    final OrderDetailFragment presenter;

    OrderActionListener(OrderDetailFragment fragment) {
        presenter = fragment;
    }

    @Override
    public void onClick(View view) {
        presenter.presenter.confirmOrder(presenter.order,
                new OrderActionCallback(this));
    }
}

/*
 * Popup callback for confirm-receipt on an order list row. Only onBuyAgain acts: it copies the
 * returned order's status onto the adapter's order at the stored position, then redraws the list.
 */
package unnamed;

import cn.aldedor.androidApp.entity.OrderOfOrderList;

/**
 * Result of a confirm-receipt started from a list row. ConfirmOrderCallback has already set the
 * row's order to status 13, so a redraw shows the row's new buttons.
 */
class ConfirmCallback implements OrderPopup.OrderPopupCallback {
    final OrderActionClickListener listener;
    private final int position;

    ConfirmCallback(OrderActionClickListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onBuyAgain(OrderOfOrderList order) {
        // The bounds check skips the status copy if the list has shrunk since the popup opened.
        // The list is redrawn either way.
        if (position < listener.adapter.getCount()) {
            listener.adapter.getOrder(position).setOrderStatus(order.getOrderStatus());
        }
        listener.adapter.notifyDataSetChanged();
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onSuccess(OrderOfOrderList order) {
    }
}

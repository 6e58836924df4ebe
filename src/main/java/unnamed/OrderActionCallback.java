/*
 * Receives the outcome of the presenter's confirmOrder for the order detail screen; only buy-again
 * does anything, while cancel and success are ignored.
 */
package unnamed;

import android.content.Intent;

import cn.aldedor.androidApp.entity.OrderOfOrderList;
import cn.aldedor.androidApp.ui.view.OrderDetailActivity;

class OrderActionCallback implements OrderPopup.OrderPopupCallback {
    final OrderActionListener listener;

    OrderActionCallback(OrderActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBuyAgain(OrderOfOrderList order) {
        // The broadcast makes a registered OrderListFragment reload page 1 in CHANGE_MODE; then
        // OrderDetailActivity is opened and the current activity finished.
        listener.fragment.activity
                .sendBroadcast(new Intent("com.aldedor.action.change"));
        listener.fragment.startActivity(new Intent(
                listener.fragment.activity, OrderDetailActivity.class));
        listener.fragment.activity.finish();
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onSuccess(OrderOfOrderList order) {
    }
}

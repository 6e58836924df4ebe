package unnamed;

import android.content.Intent;

import cn.aldedor.androidApp.entity.OrderOfOrderList;
import cn.aldedor.androidApp.ui.view.OrderDetailActivity;

class OrderActionCallback implements OrderPopup.OrderPopupCallback {
    final OrderActionListener receiver;

    OrderActionCallback(OrderActionListener listener) {
        receiver = listener;
    }

    /**
     * Broadcasts first so any registered OrderListFragment reloads page 1 in CHANGE_MODE. Then it
     * opens a new detail screen and finishes the current activity.
     */
    @Override
    public void onBuyAgain(OrderOfOrderList orderoforderlist) {
        receiver.presenter.activity
                .sendBroadcast(new Intent("com.aldedor.action.change"));
        receiver.presenter.startActivity(new Intent(
                receiver.presenter.activity, OrderDetailActivity.class));
        receiver.presenter.activity.finish();
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onSuccess(OrderOfOrderList orderoforderlist) {
    }
}

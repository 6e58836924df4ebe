/*
 * Hides the fragment's banner image on message 1, which OrderListCallback posts 2000 ms after
 * showing the banner; other messages are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class OrderListHandler extends Handler {
    final OrderListFragment fragment;

    OrderListHandler(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            fragment.bannerImage.setVisibility(View.GONE);
        }
    }
}

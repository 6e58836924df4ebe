/*
 * On click, hides the activity's non-layout view, shows its body view and asks the detail fragment
 * to load the order again, restoring the normal screen before the reload starts.
 */
package unnamed;

import android.view.View;

import cn.aldedor.androidApp.ui.view.OrderDetailActivity;

public class OrderDetailCloseClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    public OrderDetailCloseClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.nonLayoutView.setVisibility(View.INVISIBLE);
        activity.bodyView.setVisibility(View.VISIBLE);
        OrderDetailActivity.getDetailFragment(activity).loadOrder();
    }
}

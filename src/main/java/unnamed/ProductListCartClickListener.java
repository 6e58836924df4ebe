/*
 * One listener serves two buttons, told apart by view id. The take-order button runs checkout on
 * the product fragment, and the order count button shows the cart popup anchored to the search
 * layout. When the activity reports that soft input is needed, the popup goes through
 * runBackgroundTask instead of opening at once.
 */
package unnamed;

import android.view.View;

import cn.aldedor.androidApp.R;
import cn.aldedor.androidApp.ui.view.NewProductListActivity;

public class ProductListCartClickListener implements View.OnClickListener {
    final NewProductListActivity activity;

    public ProductListCartClickListener(NewProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // With no product fragment yet, both buttons do nothing.
        if (NewProductListActivity.getProductFragment(activity) != null) {
            // Clicks from views with any other id are ignored.
            switch (view.getId()) {
                case R.id.p_list_take_order_btn:
                    NewProductListActivity.getProductFragment(activity).checkout();
                    break;
                case R.id.p_list_order_num:
                    // The anchor is set before either path, so the popup hangs from the search
                    // layout whether it opens now or later.
                    NewProductListActivity.getProductFragment(activity).setAnchorView(NewProductListActivity.getSearchLayout(activity));
                    // modeShowCart is the message ProductListHandler maps to showCartPopup, so the
                    // deferred path ends in the same popup as the direct one.
                    if (NewProductListActivity.isSoftInputNeeded(activity)) {
                        activity.runBackgroundTask(NewProductListActivity.modeShowCart);
                    } else {
                        NewProductListActivity.getProductFragment(activity).showCartPopup();
                    }
                    break;
            }
        }
    }
}

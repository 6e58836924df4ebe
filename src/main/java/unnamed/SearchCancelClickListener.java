/*
 * Leaves search by putting the activity's stored product list view back as the whole content view.
 * That view object is reused rather than inflated again, so it comes back as it was left.
 */
package unnamed;

import android.view.View;

import cn.aldedor.androidApp.ui.view.NewProductListActivity;

public class SearchCancelClickListener implements View.OnClickListener {
    final NewProductListActivity activity;

    public SearchCancelClickListener(NewProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            // Restores the product list view, clears the static in-cart flag, then toggles soft
            // input. Exceptions are only logged.
            activity.setContentView(NewProductListActivity.getProductListView(activity));
            ProductListFragment.isInCartActivity = false;
            activity.toggleSoftInput();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * A click listener bound to one activity instance at construction. It ignores which view was
 * clicked, so it can be set on any view that should trigger the exit.
 */
package unnamed;

import android.view.View;

import cn.aldedor.androidApp.ui.view.NewProductListActivity;

public class ProductListBackClickListener implements View.OnClickListener {
    final NewProductListActivity activity;

    public ProductListBackClickListener(NewProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The click only calls triggerExit on the activity.
        NewProductListActivity.triggerExit(activity);
    }
}

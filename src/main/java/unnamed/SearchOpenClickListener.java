/*
 * Enters search by putting the activity's stored search layout in as the content view. This is the
 * same view that ProductListCartClickListener uses as the cart popup anchor.
 */
package unnamed;

import android.view.View;

import cn.aldedor.androidApp.ui.view.NewProductListActivity;

public class SearchOpenClickListener implements View.OnClickListener {
    final NewProductListActivity activity;

    public SearchOpenClickListener(NewProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            // Swaps the whole content view to the search layout, then updates the order view. Any
            // exception is only logged.
            activity.setContentView(NewProductListActivity.getSearchLayout(activity));
            NewProductListActivity.triggerOrderViewUpdate(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Finishes the shopping cart screen when the bound view is clicked, with no other cleanup here.
 */
package unnamed;

import android.view.View;

import cn.aldedor.androidApp.ui.view.ShoppingcartActivity;

public class FinishClickListener implements View.OnClickListener {
    final ShoppingcartActivity activity;

    public FinishClickListener(ShoppingcartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

/*
 * Finishes the order screen when the bound view is clicked, with no other cleanup here.
 */
package unnamed;

import android.view.View;

import cn.aldedor.androidApp.ui.view.TakeOrderActivity;

public class CloseClickListener implements View.OnClickListener {
    final TakeOrderActivity activity;

    public CloseClickListener(TakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

/*
 * Shows or hides the order screen's choose notice and body as a view gains or loses focus. It also
 * records in the activity whether the bind page is active.
 */
package unnamed;

import android.view.View;

import cn.aldedor.androidApp.ui.view.TakeOrderActivity;

public class FocusChangeListener implements View.OnFocusChangeListener {
    final TakeOrderActivity activity;

    public FocusChangeListener(TakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // The first focus gain after customer data is filled only sets the reached flag and
            // shows nothing. Later focus gains show both views.
            if (TakeOrderActivity.isCustomerDataFilled(activity)
                    && !TakeOrderActivity.isReachedBindPage(activity)) {
                TakeOrderActivity.setReachedBindPage(activity, true);
            } else {
                TakeOrderActivity.getChooseNotice(activity).setVisibility(View.VISIBLE);
                TakeOrderActivity.getBody(activity).setVisibility(View.VISIBLE);
            }
        } else {
            TakeOrderActivity.getChooseNotice(activity).setVisibility(View.INVISIBLE);
            TakeOrderActivity.getBody(activity).setVisibility(View.GONE);
        }
        // Equivalent to passing hasFocus directly.
        TakeOrderActivity.setAtBindPage(activity, !hasFocus ? false : true);
    }
}

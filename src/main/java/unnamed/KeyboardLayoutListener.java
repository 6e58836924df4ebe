/*
 * Reads a soft keyboard opening or closing from changes in a view's bottom edge, and shows or
 * hides the order screen's notice and body to match.
 */
package unnamed;

import android.view.View;

import cn.aldedor.androidApp.ui.view.TakeOrderActivity;

public class KeyboardLayoutListener implements View.OnLayoutChangeListener {
    final TakeOrderActivity activity;

    public KeyboardLayoutListener(TakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right,
            int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

        if (TakeOrderActivity.isCustomerDataFilled(activity)) {
            // A bottom edge that moves up by more than 150 pixels counts as the keyboard opening,
            // e.g. from 1800 to 1000. Shifts of 150 or less in either direction change nothing.
            if (oldBottom - bottom > 150) {
                TakeOrderActivity.getChooseNotice(activity).setVisibility(View.VISIBLE);
                TakeOrderActivity.getBody(activity).setVisibility(View.VISIBLE);
            } else if (bottom - oldBottom > 150) {
                TakeOrderActivity.getChooseNotice(activity).setVisibility(View.INVISIBLE);
                TakeOrderActivity.getBody(activity).setVisibility(View.GONE);
            }
        } else {
            // Without filled customer data, an opening keyboard shows the views only while the
            // bind page flag is set. A closing keyboard always hides them.
            if (oldBottom - bottom > 150) {
                if (TakeOrderActivity.isAtBindPage(activity)) {
                    TakeOrderActivity.getChooseNotice(activity).setVisibility(View.VISIBLE);
                    TakeOrderActivity.getBody(activity).setVisibility(View.VISIBLE);
                }
            } else if (bottom - oldBottom > 150) {
                TakeOrderActivity.getChooseNotice(activity).setVisibility(View.INVISIBLE);
                TakeOrderActivity.getBody(activity).setVisibility(View.GONE);
            }
        }

    }
}

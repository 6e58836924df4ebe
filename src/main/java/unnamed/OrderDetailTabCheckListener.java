/*
 * Acts as a hand-made radio group for the two order detail tabs. When one button becomes checked,
 * it unchecks the other and moves the pager to that tab's page; choosing the data tab also
 * refreshes the detail. Uncheck events do nothing.
 */
package unnamed;

import android.util.Log;
import android.widget.CompoundButton;

import cn.aldedor.androidApp.R;
import cn.aldedor.androidApp.ui.view.OrderDetailActivity;

public class OrderDetailTabCheckListener implements CompoundButton.OnCheckedChangeListener {
    final OrderDetailActivity activity;

    public OrderDetailTabCheckListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking the other button calls a listener again with isChecked false, which returns
        // here at once, so the two buttons do not bounce back and forth.
        if (isChecked) {
            try {
                switch (buttonView.getId()) {
                    case R.id.radio_progress:
                        if (OrderDetailActivity.getDataRadio(activity) != null) {
                            OrderDetailActivity.getDataRadio(activity).setChecked(false);
                        }
                        // The page is set only when the pager holds enough fragments: page 0 needs
                        // at least one and page 1 needs at least two.
                        if (OrderDetailActivity.getPagerFragment(activity).getFragments().size() > 0) {
                            OrderDetailActivity.getPagerFragment(activity).setCurrentPage(0);
                        }
                        break;
                    case R.id.radio_data:
                        if (OrderDetailActivity.getProgressRadio(activity) != null) {
                            OrderDetailActivity.getProgressRadio(activity).setChecked(false);
                        }
                        if (OrderDetailActivity.getPagerFragment(activity).getFragments().size() > 1) {
                            OrderDetailActivity.getPagerFragment(activity).setCurrentPage(1);
                        }
                        // The refresh runs even when the pager has fewer than two fragments and
                        // the page is left unchanged.
                        OrderDetailActivity.refreshDetail(activity);
                        break;
                }
            } catch (Exception e) {
                // Exceptions are only logged, so a tab switch never throws out of the listener.
                Log.d("Mytag", "CheckBox异常" + e.getMessage());
            }
        }

    }
}

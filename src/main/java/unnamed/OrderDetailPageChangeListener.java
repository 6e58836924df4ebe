/*
 * Keeps the order detail tabs in step with the pager. Selecting page 0 checks the progress radio
 * and page 1 checks the data radio; any other page changes nothing.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.util.Log;

import cn.aldedor.androidApp.ui.view.OrderDetailActivity;

public class OrderDetailPageChangeListener implements ViewPager.OnPageChangeListener {
    final OrderDetailActivity activity;

    public OrderDetailPageChangeListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        try {
            // The null checks skip a radio that is not set; setChecked(true) on an unchecked
            // button also notifies that button's checked-change listener.
            if (position == 0 && OrderDetailActivity.getProgressRadio(activity) != null) {
                OrderDetailActivity.getProgressRadio(activity).setChecked(true);
            }
            if (position == 1 && OrderDetailActivity.getDataRadio(activity) != null) {
                OrderDetailActivity.getDataRadio(activity).setChecked(true);
            }

        } catch (Exception e) {
            // Any exception is only logged, so a failed tab update does not stop the page change.
            Log.d("Mytag", "ViewPager异常" + e.getMessage());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}

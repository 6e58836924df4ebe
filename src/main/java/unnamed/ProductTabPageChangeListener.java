/*
 * Mirrors pager swipes onto the tab buttons. Page 0 checks the produce radio and page 1 the
 * supplier radio; any other page changes nothing.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import cn.aldedor.androidApp.ui.view.NewProductListActivity;

public class ProductTabPageChangeListener implements ViewPager.OnPageChangeListener {
    final NewProductListActivity activity;

    public ProductTabPageChangeListener(NewProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            // There is no null check here, so both radios must exist before any page is selected.
            NewProductListActivity.getProduceRadio(activity).setChecked(true);
        }
        if (position == 1) {
            NewProductListActivity.getSupplierRadio(activity).setChecked(true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}

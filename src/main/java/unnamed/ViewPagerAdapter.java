/*
 * Pager adapter over a fixed list of prebuilt views, where each page's key object is the view
 * itself.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 *
 * ViewPager适配器
 */
public class ViewPagerAdapter extends PagerAdapter {
    /**
     * 界面列表
     */
    private List<View> pages;

    public ViewPagerAdapter(List<View> pages) {
        this.pages = pages;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Comparing by identity works because instantiateItem returns the page view as its key.
        return view == object;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    /**
     * Removes the view by its position in the list, so the list must not change between adding a
     * page and removing it.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView(pages.get(position));
    }

    /**
     * The container must be a ViewPager because of the cast; each view is added at index 0.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ((ViewPager) container).addView(pages.get(position), 0);
        return pages.get(position);
    }


}

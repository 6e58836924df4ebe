/*
 * Hosts a ViewPager whose pages are a caller-supplied list of child fragments, shown through a
 * FragmentPagerAdapter on the child fragment manager. The list and an optional page-change
 * listener may be set before the view exists: the setters store them, and onActivityCreated
 * applies both once the pager has been inflated. getCurrentPage and setCurrentPage pass straight
 * to the pager. On detach, the base Fragment's child manager field is cleared by reflection.
 */
package cn.aldedor.androidApp.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.aldedor.androidApp.R;

import java.lang.reflect.Field;
import java.util.List;

public class ViewPagerFragment extends Fragment {

    /**
     * Kept so that a list set before onCreateView can still be attached later, in
     * onActivityCreated.
     */
    private List<Fragment> fragments;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_viewpager, container, false);
        // Until this runs, viewPager is null and the setters only store their arguments.
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Applies values stored earlier; the setters skip a null list or a null listener.
        setFragments(fragments);
        setPageChangeListener(pageChangeListener);
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
        if (viewPager != null && fragments != null) {
            // A new adapter is built on every call, replacing the previous one.
            viewPager.setAdapter(new FragmentListAdapter(getChildFragmentManager(), fragments));
        }
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public ViewPager.OnPageChangeListener getPageChangeListener() {
        return pageChangeListener;
    }

    /**
     * There is no null check, so this is valid only after the view is created or setViewPager has
     * been called.
     */
    public int getCurrentPage() {
        return viewPager.getCurrentItem();
    }

    public void setCurrentPage(int position) {
        viewPager.setCurrentItem(position);
    }

    public void setPageChangeListener(ViewPager.OnPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
        if (viewPager != null && pageChangeListener != null) {
            viewPager.setOnPageChangeListener(pageChangeListener);
        }
    }

    /**
     * 通过反射将 mChildFragmentManager 置空
     */
    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Looks the field up on the support Fragment class itself; if it is missing or cannot
            // be written, the reflection error is rethrown as a RuntimeException.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public class FragmentListAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;

        public FragmentListAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            try {
                // Positions past the end map to the last fragment: with 3 fragments, position 5
                // returns index 2.
                if (position >= fragments.size()) {
                    return fragments.get(fragments.size() - 1);
                }
            } catch (Exception ex) {
                Log.d("Mytag", "ViewPager" + ex.getMessage());
            }

            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // return 0 when null
            return fragments == null ? 0 : fragments.size();
        }
    }
}

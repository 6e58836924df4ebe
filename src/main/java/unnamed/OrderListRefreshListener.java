/*
 * Turns a pull from the top of the order list into a reload of page 1 in REFRESH_MODE; a pull
 * while a request is running is ignored.
 */
package unnamed;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class OrderListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final OrderListFragment fragment;

    OrderListRefreshListener(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pulls from the end are ended at once by PullStateListener; more pages come from
        // scrolling instead.
        if ((refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START)
                && (!fragment.loading)) {
            fragment.loadMode = OrderListFragment.REFRESH_MODE;
            fragment.page = 1;
            fragment.loadPage(fragment.page);
        }
    }
}

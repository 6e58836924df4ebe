/*
 * Ends any refresh started by pulling from the end of the order list as soon as it starts, so only
 * pulls from the start load data; all other modes and states are ignored.
 */
package unnamed;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullStateListener implements PullToRefreshBase.OnPullEventListener<ListView> {
    final OrderListFragment fragment;

    PullStateListener(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullEvent(
            PullToRefreshBase<ListView> refreshView,
            com.handmark.pulltorefresh.library.PullToRefreshBase.State state,
            com.handmark.pulltorefresh.library.PullToRefreshBase.Mode mode) {
        if (mode == PullToRefreshBase.Mode.PULL_FROM_END)
            switch (state) {
                case REFRESHING:
                    // A pull from the end is only possible once showOrders has set the mode to
                    // BOTH after a full page.
                    fragment.listView.onRefreshComplete();
                    break;
                default:
                    break;
            }
    }
}

package unnamed;

import android.widget.AbsListView;

class OrderListScrollListener implements AbsListView.OnScrollListener {
    final OrderListFragment fragment;

    OrderListScrollListener(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView abslistview, int i, int j, int k) {
        // k is the total item count, so this fires once the last row is visible. hasMore and
        // loading stop requests after the last page or while one is running.
        if ((abslistview.getLastVisiblePosition() + 1 == k) && (fragment.hasMore)
                && (!fragment.loading)) {
            fragment.page = 1 + fragment.page;
            fragment.loadMode = OrderListFragment.APPEND_MODE;
            fragment.footerText.setText("正在加载...");
            fragment.loadPage(fragment.page);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView abslistview, int i) {
    }
}

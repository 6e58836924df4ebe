package unnamed;

import android.widget.AbsListView;

class OrderListScrollListener implements AbsListView.OnScrollListener {
    final OrderListFragment fragment;

    OrderListScrollListener(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // totalItemCount counts every row, so this fires once the last row is visible. hasMore and
        // loading stop requests after the last page or while one is running.
        if ((view.getLastVisiblePosition() + 1 == totalItemCount) && (fragment.hasMore)
                && (!fragment.loading)) {
            fragment.page = 1 + fragment.page;
            fragment.loadMode = OrderListFragment.APPEND_MODE;
            fragment.footerText.setText("正在加载...");
            fragment.loadPage(fragment.page);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}

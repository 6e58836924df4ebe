/*
 * Handles the stages of an order-list request started by OrderListFragment.loadPage, writing
 * results straight into the fragment's fields. onStart sets loading and shows the loading toast
 * only in LOAD_MODE; onSuccess, onError and onFailure each end the pull-to-refresh and clear
 * loading, which lets the scroll, pull and resume triggers start another request. onSuccess hands
 * parsed orders to showOrders and then picks between the list and the empty layout, while onError
 * rolls back a failed append and may show a no-network empty state.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.aldedor.androidApp.R;

import com.android.volley.VolleyError;

import java.util.List;

class OrderListCallback implements NetworkRequester.ResponseCallback {
    final OrderListFragment fragment;

    OrderListCallback(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(VolleyError error) {
        fragment.finishRefresh();
        fragment.loading = false;
        fragment.footerText.setText("网络异常");
        // A failed APPEND_MODE load undoes the page increment from OrderListScrollListener and
        // re-enables paging, so the next scroll to the end retries the same page: page 3 fails,
        // page goes back to 2, and the next scroll asks for 3 again.
        if (fragment.loadMode == OrderListFragment.APPEND_MODE) {
            fragment.hasMore = true;
            fragment.page = -1 + fragment.page;
        }
        Log.d("Mytag", "orderlist加载失败" + error.getMessage());
        Toast.makeText(fragment.activity, "网络异常", Toast.LENGTH_LONG)
                .show();
        // The no-network empty state only replaces the list when there are no orders, so a failed
        // refresh keeps the orders already shown.
        if (!fragment.emptyLayout.isShown() && (fragment.orders == null
                || fragment.orders.size() == 0)) {
            fragment.emptyLayout.setVisibility(View.VISIBLE);
            fragment.listView.setVisibility(View.INVISIBLE);
            fragment.emptyImage.setImageResource(R.drawable.nonetwork);
            fragment.emptyButton.setText("重新加载");
        }
    }

    @Override
    public void onFailure(String message) {
        fragment.loading = false;
        fragment.footerText.setText("");
        String info = message;
        if (TextUtils.isEmpty(message))
            info = "订单加载失败";
        fragment.finishRefresh();
        Toast.makeText(fragment.activity, info, Toast.LENGTH_LONG)
                .show();
    }

    @Override
    public void onStart() {
        fragment.loading = true;
        if (fragment.loadMode == OrderListFragment.LOAD_MODE) {
            LoadingToast.getInstance(1, fragment.activity).show(
                    "正在加载订单");
        }
    }

    @Override
    public void onSuccess(Object response) {
        fragment.finishRefresh();
        fragment.loading = false;
        try {
            // An empty List response is treated like null; anything else goes through
            // parseOrderList.
            if (response != null && !(response instanceof List && ((List) response).isEmpty())) {
                fragment.showOrders(fragment.orderApi.parseOrderList(response));
            } else {
                // A null or empty response empties the list in CHANGE_MODE and otherwise only updates the
                // footer; paging stops either way.
                if (fragment.loadMode == OrderListFragment.CHANGE_MODE)
                    fragment.orders.clear();
                else
                    fragment.footerText.setText("没有更多订单");
                fragment.hasMore = false;
            }
            // Runs after both branches, so the "去点菜" empty layout appears whenever orders ends up
            // empty, for example after CHANGE_MODE clears it.
            if ((fragment.orders != null) && (fragment.orders.size() != 0)) {
                fragment.listView.setVisibility(View.VISIBLE);
                fragment.emptyLayout.setVisibility(View.GONE);
            } else {
                fragment.listView.setVisibility(View.INVISIBLE);
                fragment.emptyLayout.setVisibility(View.VISIBLE);
                fragment.emptyImage.setImageResource(R.drawable.orderlist_no_orders_bg);
                fragment.emptyButton.setText("去点菜");
            }
            // pendingRefresh is set by the fragment's onResume after a sync; the banner is shown
            // once and message 1, handled by OrderListHandler, hides it 2000 ms later.
            if (fragment.pendingRefresh) {
                fragment.pendingRefresh = false;
                fragment.bannerImage.setVisibility(View.VISIBLE);
                fragment.handler.sendEmptyMessageDelayed(1, 2000L);
            }
        } catch (Exception e) {
            // Parsing or view errors are only logged; loading has already been cleared above, so
            // later triggers still work.
            Log.d("Mytag", "orderlist解析异常" + e.getMessage());
        }
    }
}

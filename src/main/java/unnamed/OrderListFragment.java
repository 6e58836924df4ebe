/*
 * Shows the user's order history as a paged pull-to-refresh list whose contents are also kept in
 * the application object and reused when the views are set up again. Loads start from a pull down,
 * a scroll to the end, a resume after a sync, the com.aldedor.action.change broadcast, or the
 * empty-state button; each sets loadMode and page before calling loadPage. OrderListCallback reads
 * loadMode when the response arrives to decide whether results replace or extend orders and how
 * failures are shown. The loading flag, set in onStart and cleared on every outcome, keeps the
 * pull, scroll, resume and cached-load paths from starting a second request.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.aldedor.androidApp.R;
import cn.aldedor.androidApp.app.AldedorApplication;
import cn.aldedor.androidApp.entity.OrderOfOrderList;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class OrderListFragment extends Fragment {

    private AldedorApplication app;
    Activity activity;

    /**
     * Number of the last requested page, starting at 1; the scroll listener increments it before a
     * request and OrderListCallback.onError decrements it after a failed append.
     */
    int page;
    /**
     * True when the last page held at least OrderRepository.pageSize orders; scrolling to the end
     * loads another page only while it is set.
     */
    boolean hasMore;
    boolean loading;

    // 进入页面时，加载订单
    int loadMode = LOAD_MODE;

    /**
     * Values of loadMode: every mode but APPEND_MODE replaces orders with a fresh page; only
     * LOAD_MODE shows the loading toast, only APPEND_MODE rolls back page on a network error, and
     * only CHANGE_MODE clears orders on an empty response.
     */
    public static final int LOAD_MODE = 0;
    public static final int REFRESH_MODE = 1;
    public static final int APPEND_MODE = 2;
    public static final int CHANGE_MODE = 3;

    private OrderListAdapter adapter;
    PullToRefreshListView listView;

    TextView footerText;

    /**
     * showOrders either replaces this list or appends to it and then stores it in app.orders, so
     * both fields can refer to the same list and clearing one clears the other.
     */
    List<OrderOfOrderList> orders = new ArrayList<OrderOfOrderList>();

    OrderRepository orderApi;

    ImageView bannerImage;

    ImageView emptyImage;
    View emptyLayout;

    Button emptyButton;

    // 是否显示banner
    boolean pendingRefresh = false;
    private OrderChangeReceiver receiver;

    /**
     * Hides bannerImage on message 1, posted by OrderListCallback after a load that followed a
     * sync.
     */
    Handler handler = new OrderListHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.orderlist, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // activity and orderApi must be set before initViews, which registers the receiver and
        // builds the footer with activity and may start a load with orderApi.
        activity = this.getActivity();
        app = AldedorApplication.getInstance();
        orderApi = new OrderRepository(activity);
        // Clearing the flag here keeps the following onResume from loading again, since initViews
        // already loads or shows cached orders.
        AldedorApplication.isSyncing = false;
        initViews();
    }

    /**
     * Reuses app.orders when it holds any orders, otherwise requests page 1 unless a request is
     * running; loadMode is left as it is, LOAD_MODE on first creation.
     */
    private void restoreCachedOrders() {
        orders = app.orders;
        page = 1;
        if ((orders == null) || (orders.size() == 0)) {
            if (!loading) {
                loadPage(page);
            }
        } else {
            refreshAdapter();
        }
    }

    private void initViews() {
        View view = getView();
        // Registered once per fragment, also when its view is rebuilt, and unregistered only in
        // onDestroy, so these two calls must stay paired.
        if (receiver == null) {
            receiver = new OrderChangeReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.aldedor.action.change");
            activity.registerReceiver(receiver, intentFilter);
        }

        bannerImage = (ImageView) view.findViewById(R.id.paybanner);

        emptyLayout = view.findViewById(R.id.orderlist_non_layout);

        emptyImage = (ImageView) view.findViewById(R.id.orderlist_non_image);
        emptyButton = (Button) view.findViewById(R.id.orderlist_non_button);
        emptyButton.setOnClickListener(new EmptyStateClickListener(this));

        listView = (PullToRefreshListView) view
                .findViewById(R.id.orderlist_listView);
        // The false, true arguments select only the end loading layout, whose labels and icon are
        // blanked.
        ILoadingLayout lodingLayout = listView.getLoadingLayoutProxy(false,
                true);
        lodingLayout.setLastUpdatedLabel("");
        lodingLayout.setLoadingDrawable(null);
        lodingLayout.setPullLabel("");
        lodingLayout.setRefreshingLabel("");
        lodingLayout.setReleaseLabel("");
        // Starts with pull-from-start only; showOrders switches to BOTH after a full page and back
        // after a short one.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(new OrderListRefreshListener(this));
        listView.setOnPullEventListener(new PullStateListener(this));
        listView.setOnScrollListener(new OrderListScrollListener(this));
        // Shows paging status under the list; it is attached to the list view in refreshAdapter,
        // not here.
        footerText = new TextView(activity);
        footerText.setGravity(Gravity.CENTER);
        footerText.setPadding(0, 5, 0, 5);
        footerText.setTextColor(Color.parseColor("#555555"));
        footerText.setText("");
        restoreCachedOrders();
    }

    /**
     * loadMode is read when the response arrives, not now, so a trigger that changes it in between
     * also changes how this response is applied.
     */
    void loadPage(final int page) {
        if (emptyLayout.isShown()) {
            listView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
        orderApi.getHistoryOrders(page, new OrderListCallback(this));
    }

    /**
     * Null or empty lists change nothing here. If pageSize were 10, a 10-order page would set
     * hasMore and allow pulling from the end, while a 7-order page would stop paging and show
     * "没有更多订单".
     */
    void showOrders(List<OrderOfOrderList> orderList) {
        if (orderList != null && orderList.size() > 0) {
            if (orderList.size() >= OrderRepository.pageSize) {
                listView.setMode(PullToRefreshBase.Mode.BOTH);
                hasMore = true;
                footerText.setText("");
            } else {
                hasMore = false;
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                footerText.setText("没有更多订单");
            }
            if (loadMode != APPEND_MODE) {
                orders = orderList;
            } else {
                orders.addAll(orderList);
            }
            refreshAdapter();
            app.orders = orders;
        }
    }

    private void refreshAdapter() {
        // A view rebuilt on this fragment (detach and attach) has a new list view without adapter.
        if (adapter == null || listView.getRefreshableView().getAdapter() == null) {
            adapter = new OrderListAdapter(this.activity, orders);
            // The footer is added only once per list view, before setAdapter, which older ListView
            // versions require.
            listView.getRefreshableView().addFooterView(footerText);
            listView.setAdapter(adapter);
        } else {
            adapter.updateOrders(orders);
        }
    }

    // 结束刷新
    final void finishRefresh() {
        // Hides the same LoadingToast.getInstance(1, activity) that onStart shows, and ends the
        // pull indicator.
        LoadingToast.getInstance(1, activity).hide("");
        listView.onRefreshComplete();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activity.unregisterReceiver(receiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // When AldedorApplication.isSyncing is set, consumes it, clears orders and reloads page 1
        // in REFRESH_MODE, with pendingRefresh asking for the banner afterwards; if a request is
        // already running, orders is still cleared and the flag still set, but no new load starts.
        try {
            MobclickAgent.onPageStart("我的订单");
            if (AldedorApplication.isSyncing) {
                AldedorApplication.isSyncing = false;
                pendingRefresh = true;
                if (listView != null) {
                    listView.setRefreshing();
                }
                loadMode = REFRESH_MODE;
                page = 1;
                if (orders != null) {
                    orders.clear();
                }
                if (!loading) {
                    loadPage(page);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的订单");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Resets the support Fragment's private mChildFragmentManager field by reflection; if
            // that field is not found, detaching throws a RuntimeException.
            Field childFragmentManager = Fragment.class
                    .getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Reloads page 1 in CHANGE_MODE on each com.aldedor.action.change broadcast. Unlike the other
     * triggers, it does not check loading.
     */
    class OrderChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("Mytag", "mbr接收信息----------------------");
            try {
                // With no orders the empty layout is hidden first, so the list and its refresh
                // indicator are visible.
                if ((orders == null) || (orders.size() == 0)) {
                    listView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                }
                listView.setRefreshing();
                loadMode = CHANGE_MODE;
                page = 1;
                loadPage(page);
            } catch (Exception e) {
                Log.d("Mytag", "非界面刷新orders异常：" + e.getMessage());
            }
        }
    }
}

/*
 * Row click handler that puts the row's order in the application's session map, then starts
 * OrderDetailActivity from the adapter's context.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import cn.aldedor.androidApp.entity.OrderOfOrderList;
import cn.aldedor.androidApp.ui.view.OrderDetailActivity;

/**
 * 点击订单行：保存订单后打开订单详情
 */
class OrderItemClickListener implements View.OnClickListener {
    final OrderListAdapter adapter;
    private final OrderOfOrderList order;

    OrderItemClickListener(OrderListAdapter adapter, OrderOfOrderList order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View view) {
        // OrderDetailActivity reads the order under this key.
        adapter.app.sessionAttributes.put("shoppingCart_order", order);
        // The map is filled before the activity starts, and each click overwrites the same key, so
        // the detail screen gets the order from the most recent click.
        adapter.context.startActivity(new Intent(adapter.context, OrderDetailActivity.class));
    }
}

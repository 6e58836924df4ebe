/*
 * Secondary button handler for an order-list row, built with a fixed action type and order.
 * onClick hands that order to the adapter's helper.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import cn.aldedor.androidApp.entity.OrderOfOrderList;
import cn.aldedor.androidApp.entity.Supplier;

/**
 * actionType 0 pays, 1 opens the call popup to hurry the order, and 2 buys again. Any other value
 * does nothing.
 */
class OrderSecondActionClickListener implements View.OnClickListener {
    final OrderListAdapter adapter;
    private final int actionType;
    private final OrderOfOrderList order;

    OrderSecondActionClickListener(OrderListAdapter adapter, int actionType, OrderOfOrderList order) {
        this.adapter = adapter;
        this.actionType = actionType;
        this.order = order;
    }

    @Override
    public void onClick(View view) {
        // actionType is fixed at construction, so a given listener always performs the same action
        // for its row.
        switch (actionType) {
            case 0:
                // The pay request is tagged with OrderListAdapter.ORDER_LIST_KEY.
                adapter.helper.getPayInfo(order, OrderListAdapter.ORDER_LIST_KEY);
                break;
            case 1:
                // 无有效电话时改用手机号
                Supplier supplier = order.getSupplier();
                String phone = OrderPopup.getValidPhone(supplier.getContactPhone());
                // The mobile replaces the phone only when getValidPhone returns exactly this fixed
                // number and a non-empty contact mobile exists. Otherwise the fixed number is
                // shown.
                if ("55501234".equals(phone) && !TextUtils.isEmpty(supplier.getContactMobile())) {
                    phone = supplier.getContactMobile();
                }
                // The popup shows the chosen phone under the tag orderList and uses the adapter's
                // inflater.
                adapter.helper.showPopup("拨打电话催餐", "orderList", adapter.inflater, phone);
                break;
            case 2:
                adapter.helper.buyAgain(order, true);
                break;
            default:
                break;
        }
    }
}

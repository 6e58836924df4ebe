/*
 * Handles a click on one of an order row's action buttons, chosen by actionType. 0 shows a call
 * popup with the supplier's phone, 1 confirms the order through the adapter's helper, and 2 opens
 * the supplier evaluation screen. Any other action type does nothing.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.aldedor.androidApp.entity.OrderOfOrderList;
import cn.aldedor.androidApp.entity.Supplier;
import cn.aldedor.androidApp.ui.view.EvaluateSupplierActivity;

class OrderActionClickListener implements View.OnClickListener {
    final OrderListAdapter adapter;
    private final int actionType;
    private final OrderOfOrderList order;
    private final int position;

    OrderActionClickListener(OrderListAdapter adapter, int actionType, OrderOfOrderList order, int position) {
        this.adapter = adapter;
        this.actionType = actionType;
        this.order = order;
        this.position = position;
    }

    public void onClick(View view) {
        switch (this.actionType) {
            case 0:
                Supplier supplier = this.order.getSupplier();
                String phone = OrderPopup.getValidPhone(supplier.getContactPhone());
                // When getValidPhone yields this fallback constant, the supplier's mobile number
                // is tried instead; the constant is kept only if the mobile is empty.
                if ("55501234".equals(phone)){
                    phone = supplier.getContactMobile();
                    if (TextUtils.isEmpty(phone)){
                        phone = "55501234";
                    }
                }
                this.adapter.helper.showPopup("拨打电话取消订单", "orderList", this.adapter.inflater, phone);
                break;
            case 1:
                // The row position goes to ConfirmCallback along with this listener.
                this.adapter.helper.confirmOrder(this.order, new ConfirmCallback(this, this.position));
                break;
            case 2:
                // Only an order whose getHasComment() is 0 opens the evaluation screen; otherwise
                // the click is ignored.
                if (this.order.getHasComment() == 0) {
                    // The order reaches the next screen through the app's session attributes under
                    // "shoppingCart_order", while the Intent carries only the tag "orderList".
                    this.adapter.app.sessionAttributes.put("shoppingCart_order", this.order);
                    Intent intent = new Intent(this.adapter.context, EvaluateSupplierActivity.class);
                    intent.putExtra("tag", "orderList");
                    this.adapter.context.startActivity(intent);
                }
                break;
            default:
                break;
        }
    }
}

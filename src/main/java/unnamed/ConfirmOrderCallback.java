/*
 * Reports the result of the confirm-receipt request started by OrderPopup.confirmOrder. On success
 * it sets the order's status to 13, stores the order in the application session under
 * "shoppingCart_order" and hands it to the caller. Failures only show a toast.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import cn.aldedor.androidApp.entity.OrderOfOrderList;

import com.android.volley.VolleyError;

class ConfirmOrderCallback implements NetworkRequester.ResponseCallback{
    final OrderPopup popupRef;

    private final OrderOfOrderList order;
    private final OrderPopup.OrderPopupCallback callback;

    ConfirmOrderCallback(OrderPopup popupRef, OrderOfOrderList order,
                         OrderPopup.OrderPopupCallback callback) {
        this.popupRef = popupRef;
        this.order = order;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object response) {
        LoadingToast.getInstance(1, popupRef.context).showMessage("收餐成功");
        order.setOrderStatus(13);
        popupRef.app.sessionAttributes.put(ApiConstants.SHOPPING_CART + "_order", order);
        if (callback != null) {
            // The caller hears of success through onBuyAgain, not onSuccess, so code handling a
            // confirmation must implement onBuyAgain.
            callback.onBuyAgain(order);
        }

    }

    @Override
    public void onStart() {
        LoadingToast.getInstance(1, popupRef.context)
                .showProgress("正在核对订单信息...");
    }

    @Override
    public void onFailure(String error) {
        if (TextUtils.isEmpty(error)) {
            error = "订单信息核对失败";
        }
        LoadingToast.getInstance(1, popupRef.context).showMessage(error);
    }

    @Override
    public void onError(VolleyError error) {
        // Only this path calls onCancel; a server-side failure in onFailure produces no callback.
        if (callback != null) {
            callback.onCancel();
        }

        Log.d("Mytag", "确认收餐error=" + error.getMessage());
        LoadingToast.getInstance(1, popupRef.context).showMessage(
                "网络异常");
    }
}

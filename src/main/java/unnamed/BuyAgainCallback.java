/*
 * Handles the reply to an order-details request by showing progress and error toasts. It turns the
 * reply into an OrderOfOrderList and hands it to OrderPopup.loadSupplier, which continues with the
 * supplier lookup. isAgain changes the message wording and flips the flag passed on to
 * loadSupplier.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import cn.aldedor.androidApp.entity.OrderOfOrderList;

import com.android.volley.VolleyError;

class BuyAgainCallback implements NetworkRequester.ResponseCallback{
    final OrderPopup popupRef;
    private final boolean isAgain;

    BuyAgainCallback(OrderPopup popupRef, boolean isAgain) {
        this.popupRef = popupRef;
        this.isAgain = isAgain;
    }

    @Override
    public void onSuccess(Object response) {
        try {

            Log.d("Mytag", "获取到的订单" + popupRef.gson.toJson(response));

            if (response != null) {
                // The reply arrives as a generic object, so it is written back to JSON and parsed
                // again with the type token to get a typed order. A malformed reply throws and
                // ends in the catch below.
                OrderOfOrderList order = popupRef.gson
                        .fromJson(popupRef.gson.toJson(response),
                                new BuyAgainOrderTypeToken(this).getType());
                if (order != null) {
                    // The flag passed is the inverse of isAgain: false becomes true and true
                    // becomes false.
                    popupRef.loadSupplier(order, isAgain ? false : true);
                }
            } else {
                LoadingToast.getInstance(1, popupRef.context)
                        .showError("");
            }
        } catch (Exception e) {
            Log.d("Mytag", "BuyAgain-----异常" + e.getMessage());
            LoadingToast.getInstance(1, popupRef.context).showMessage(isAgain ? "订单信息核对失败" : "订单信息获取失败");
        }
    }

    @Override
    public void onStart() {
        String message = null;
        if (!isAgain) {
            message = "正在获取订单信息...";
        } else {
            message = "正在核对订单信息...";
        }
        LoadingToast.getInstance(1, popupRef.context).showProgress(message);
    }

    @Override
    public void onFailure(String error) {
        if (TextUtils.isEmpty(error)) {
            if (!isAgain) {
                error = "订单信息获取失败";
            } else {
                error = "订单信息核对失败";
            }
        }
        LoadingToast.getInstance(1, popupRef.context).showMessage(error);
    }

    @Override
    public void onError(VolleyError error) {
        // Only network errors notify the popup's listener. onFailure and parse errors show a
        // message without calling it.
        if (popupRef.listener != null) {
            popupRef.listener.onCancel();
        }

        Log.d("Mytag", "orderbuyAgain网络异常" + error.getMessage());
        LoadingToast.getInstance(1, popupRef.context).showMessage(
                "网络异常");
    }
}

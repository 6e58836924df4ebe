/*
 * Handles the response to a supplier-detail request for an order shown from a popup. On success it
 * rebuilds the response as a Supplier, copies over the contact numbers held by the order's old
 * supplier, and saves the order to the shopping cart. It then notifies the popup's listener and,
 * unless called from the cart, opens the cart screen. Failures and network errors both show a
 * message through the loading toast; only a network error calls the listener's onCancel.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.aldedor.androidApp.entity.OrderOfOrderList;
import cn.aldedor.androidApp.entity.Supplier;
import cn.aldedor.androidApp.ui.view.ShoppingcartActivity;

import com.android.volley.VolleyError;

class SupplierDetailCallback implements NetworkRequester.ResponseCallback{
    private final OrderOfOrderList order;
    private final boolean fromCart;
    final OrderPopup popup;
    SupplierDetailCallback(OrderPopup popup, OrderOfOrderList order, boolean fromCart) {
        this.popup = popup;
        this.order = order;
        this.fromCart = fromCart;
    }

    @Override
    public void onSuccess(Object supplierDetial) {
        Log.d("Mytag","supplierDetial" + supplierDetial);
        try {
            LoadingToast.getInstance(1, popup.context).dismiss("");
            if (supplierDetial != null) {
                // Serializing the response back to JSON and parsing it with the type token turns
                // whatever object the requester delivered into a Supplier.
                Supplier supplier = popup.gson.fromJson(
                        popup.gson.toJson(supplierDetial), new OrderSupplierTypeToken(this).getType());
                Log.d("Mytag", "suppliergetrest" + supplier.getRest());
                // order is the caller's own object, so the caller's order is changed too.
                // Contact numbers come from the order's previous supplier, which must be non-null.
                supplier.setContactPhone(order . getSupplier(). getContactPhone());
                supplier.setContactMobile(order. getSupplier(). getContactMobile());
                order.setSupplier(supplier);
                // Saving happens after the supplier is replaced, so the cart stores the refreshed
                // supplier.
                popup . saveShoppingCart(order);
                if (popup.listener != null) {
                    popup.listener.onSuccess(order);
                }
                if (!fromCart) {
                    popup.context.startActivity(new Intent(popup.context,
                            ShoppingcartActivity.class));
                }
            }
        } catch (Exception e) {
            // Any exception, including one from a missing old supplier, is only logged, and every
            // step after the failing one is skipped.
            Log.d("Mytag", "getDetailSupplier-----异常" + e.getMessage());
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFailure(String errorMsg) {
        // An empty message is replaced by a default that depends on fromCart: "fetch failed" from
        // the cart, "check failed" elsewhere.
        if (TextUtils.isEmpty(errorMsg)) {
            if (fromCart) {
                errorMsg = "订单信息获取失败";
            } else {
                errorMsg = "订单信息核对失败";
            }
        }
        LoadingToast.getInstance(1, popup.context).showMessage(errorMsg);
    }

    @Override
    public void onError(VolleyError error) {
        Log.d("My", "orderSupplier网络异常+error==" + error.getMessage());
        if(popup.listener != null){
            popup.listener.onCancel();
        }
        LoadingToast.getInstance(1, popup.context).showMessage("网络异常");
    }
}

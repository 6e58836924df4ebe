/*
 * Drives a loading toast through a payment request and handles its outcome. onStart shows a
 * loading message, while onError and onFailure replace it with an error. onSuccess marks the app
 * as syncing, broadcasts the payment, dismisses the toast and closes the screen. When the screen
 * was opened with tag "orderDetail", success also sets the session order's status to 1 and opens
 * the order detail screen again.
 */
package unnamed;

import android.content.Intent;
import android.util.Log;

import cn.aldedor.androidApp.app.AldedorApplication;
import cn.aldedor.androidApp.entity.OrderOfOrderList;
import cn.aldedor.androidApp.ui.view.OrderDetailActivity;
import cn.aldedor.androidApp.ui.view.PayEnoughActivity;

import com.android.volley.VolleyError;

public class PayEnoughCallback implements NetworkRequester.ResponseCallback {
    final PayEnoughActivity activity;

    public PayEnoughCallback(PayEnoughActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        // Sets the sync flag and broadcasts "com.aldedor.action.pay" first, so listeners hear of
        // the payment before this screen closes.
        AldedorApplication.isSyncing = true;
        activity.sendBroadcast(new Intent("com.aldedor.action.pay"));
        if (response != null) {
            Log.d("Mytag", "支付结果" + response.toString());
        }
        LoadingToast.getInstance(1, PayEnoughActivity.getContext(activity)).dismiss();
        String tag = activity.getIntent().getStringExtra("tag");
        // The literal is the receiver of equals, so a missing "tag" extra (null) just skips the
        // branch.
        if ("orderDetail".equals(tag)) {
            OrderOfOrderList order = (OrderOfOrderList) PayEnoughActivity.getApp(activity).sessionAttributes.get("shoppingCart_order");
            order.setOrderStatus(1);
            PayEnoughActivity.getApp(activity).sessionAttributes.put("shoppingCart_order", order);
            // The existing detail screen is finished before a new one is started, so one detail
            // screen is left, opened after the order status was stored.
            OrderDetailActivity.instance.finish();
            activity.startActivity(new Intent(PayEnoughActivity.getContext(activity), OrderDetailActivity.class));
        }
        activity.finish();
    }

    @Override
    public void onStart() {
        LoadingToast.getInstance(1, PayEnoughActivity.getContext(activity)).showLoading("正在支付中...");
    }

    @Override
    public void onError(VolleyError error) {
        LoadingToast.getInstance(1, PayEnoughActivity.getContext(activity)).showError("网络异常");
    }

    @Override
    public void onFailure(String errMsg) {
        // Only null falls back to the default text; an empty message is shown as it is.
        if (errMsg == null) {
            errMsg = "支付失败";
        }
        LoadingToast.getInstance(1, PayEnoughActivity.getContext(activity)).showError(errMsg);
    }
}

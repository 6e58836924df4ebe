/*
 * Handles the network response to an order submitted from TakeOrderActivity. A loading toast
 * appears at start, and errors or failures show a message and leave the screen. A success is
 * passed to the order repository, and the returned status picks between exiting on success and
 * showing that status as an error.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import cn.aldedor.androidApp.ui.view.TakeOrderActivity;

import com.android.volley.VolleyError;
import com.google.gson.Gson;

public class OrderSubmitCallback implements NetworkRequester.ResponseCallback {
    final TakeOrderActivity activity;

    public OrderSubmitCallback(TakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String message) {
        // A null or empty failure message falls back to the generic network error text.
        if (TextUtils.isEmpty(message)) {
            message = "网络连接故障";
        }
        TakeOrderActivity.showErrorAndExit(activity, message);
    }

    @Override
    public void onError(VolleyError error) {
        TakeOrderActivity.showErrorAndExit(activity, "网络连接故障");
    }

    @Override
    public void onStart() {
        LoadingToast.show(1, activity).setMessage("正在提交订单");
    }

    @Override
    public void onSuccess(Object response) {
        Log.d("Mytag", "下单成功1" + new Gson().toJson(response));

        try {
            String status = TakeOrderActivity.getOrderRepository(activity)
                    .checkResponseStatus(response);
            // A null status leaves the screen as it is, with no exit and no message.
            if (status != null) {
                if (status.equals("success")) {
                	TakeOrderActivity.exitAfterOrderSuccess(activity);
                } else {
                    TakeOrderActivity.showErrorAndExit(activity, status);
                }
            }
        } catch (Exception e) {
            // Exceptions from the status check or the exit calls are only logged, so the user sees
            // no error for them.
            Log.d("Mytag", "提交订单异常=" + e.getMessage());
        }
    }
}

/*
 * Same start, error and failure handling as OrderSubmitCallback. A success, though, passes the raw
 * response straight to TakeOrderActivity.onOrderSuccess without a status check here.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import cn.aldedor.androidApp.ui.view.TakeOrderActivity;

import com.android.volley.VolleyError;
import com.google.gson.Gson;

public class OrderSubmitSimpleCallback implements NetworkRequester.ResponseCallback {
    final TakeOrderActivity activity;

    public OrderSubmitSimpleCallback(TakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String errorMessage) {
        if (TextUtils.isEmpty(errorMessage)) {
            errorMessage = "网络连接故障";
        }
        TakeOrderActivity.showErrorAndExit(activity, errorMessage);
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
        Log.d("Mytag", "下单成功2" + new Gson().toJson(response));
        // There is no try/catch here, so an exception from onOrderSuccess propagates to whatever
        // invoked this callback.
        TakeOrderActivity.onOrderSuccess(activity, response);
    }
}

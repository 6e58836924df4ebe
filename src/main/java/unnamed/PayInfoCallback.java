/*
 * Handles the reply to the order recheck sent by OrderPopup.getPayInfo. On success it parses the
 * reply into CustomPayData and stores both that and the order in the application session. It then
 * opens PayEnoughActivity or PayUnenoughActivity depending on getEnough, passing tag as the "tag"
 * extra.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.aldedor.androidApp.entity.CustomPayData;
import cn.aldedor.androidApp.entity.OrderOfOrderList;
import cn.aldedor.androidApp.ui.view.PayEnoughActivity;
import cn.aldedor.androidApp.ui.view.PayUnenoughActivity;

import com.android.volley.VolleyError;

class PayInfoCallback implements NetworkRequester.ResponseCallback {
    final OrderPopup popupRef;

    private final OrderOfOrderList order;
    private final String tag;

    PayInfoCallback(OrderPopup popupRef, OrderOfOrderList order, String tag) {
        this.popupRef = popupRef;
        this.order = order;
        this.tag = tag;
    }

    @Override
    public void onSuccess(Object response) {
        // The success toast appears before parsing, so if a later step fails, the catch below
        // replaces it with the failure message.
        LoadingToast.getInstance(1, popupRef.context).showMessage("获取支付信息成功");
        CustomPayData customPayData = null;
        try {
            customPayData = popupRef.orderApi.parseCustomPayData(response);

            // 将获取的customPayData储存起来
            popupRef.app.sessionAttributes.put("order_customPayData", customPayData);

            // 保存订单
            popupRef.app.sessionAttributes.put("order_" + ApiConstants.SHOPPING_CART, order);

            Intent intent = new Intent();
            intent.putExtra("tag", tag);

            // 根据enough，跳转付款页面
            if (customPayData.getEnough()) {
                intent.setClass(popupRef.context, PayEnoughActivity.class);
            } else {
                intent.setClass(popupRef.context, PayUnenoughActivity.class);
            }
            popupRef.context.startActivity(intent);
        } catch (Exception e) {
            Log.d("Mytag", "orderList_支付解析custompaydata异常");
            LoadingToast.getInstance(1, popupRef.context).showMessage("获取支付信息失败");
        }
    }

    @Override
    public void onStart() {
        Log.d("Mytag", "onstart-----------------");
        LoadingToast.getInstance(1, popupRef.context).showProgress("正在获取支付信息...");
    }

    @Override
    public void onFailure(String error) {
        Log.d("Mytag", "onmessage---------------------");
        if (TextUtils.isEmpty(error)) {
            error = "获取支付信息失败";
        }
        LoadingToast.getInstance(1, popupRef.context).showMessage(error);
    }

    @Override
    public void onError(VolleyError error) {
        Log.d("Mytag", "支付error==" + error.getMessage());
        LoadingToast.getInstance(1, popupRef.context).showMessage(
                "网络异常");
    }

}

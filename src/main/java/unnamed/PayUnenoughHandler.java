/*
 * Handles a payment result message on its Looper's thread. For what == 1 it parses the result
 * string, and only the exact success message counts as success. Success marks the app as syncing,
 * broadcasts the payment action, updates the session order when opened from order detail, and
 * finishes the screen. Any other result is shown as a long toast.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.aldedor.androidApp.app.AldedorApplication;
import cn.aldedor.androidApp.entity.OrderOfOrderList;
import cn.aldedor.androidApp.ui.view.OrderDetailActivity;
import cn.aldedor.androidApp.ui.view.PayUnenoughActivity;

public class PayUnenoughHandler extends Handler {
    final PayUnenoughActivity activity;

    /**
     * The no-argument Handler constructor binds to the calling thread's Looper, so this object
     * must be built on a thread that has one, such as the main thread.
     */
    public PayUnenoughHandler(PayUnenoughActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        // Exceptions, such as a ClassCastException when msg.obj is not a String, are swallowed
        // without any message.
        try {
            if (what == 1) {
                PayResult payResult = new PayResult((String) msg.obj);
                String result = payResult.getResultMessage();
                if (result != null && "操作成功".equals(result)) {
                    AldedorApplication.isSyncing = true;
                    activity.sendBroadcast(new Intent("com.aldedor.action.pay"));
                    String tag = activity.getIntent().getStringExtra("tag");
                    if ("orderDetail".equals(tag)) {
                        OrderOfOrderList order = (OrderOfOrderList) PayUnenoughActivity.getApp(activity).sessionAttributes.get("shoppingCart_order");
                        order.setOrderStatus(1);
                        PayUnenoughActivity.getApp(activity).sessionAttributes.put("shoppingCart_order", order);
                        OrderDetailActivity.instance.finish();
                        activity.startActivity(new Intent(PayUnenoughActivity.getActivityContext(activity), OrderDetailActivity.class));
                    }
                    activity.finish();
                } else {
                    // A null result message becomes a default text; any other failure text is
                    // shown unchanged.
                    if (result == null) {
                        result = "支付数据异常";
                    }
                    Toast.makeText(activity, result, Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {

        }
    }
}

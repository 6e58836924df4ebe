/*
 * Runs a payment call off the calling thread. It passes the pay data to a PayClient and then posts
 * the returned result string to the activity's handler as a message with what = 1.
 */
package unnamed;

import android.os.Message;
import android.util.Log;

import cn.aldedor.androidApp.ui.view.PayUnenoughActivity;

public class PayThread extends Thread {
    final PayUnenoughActivity activity;
    private final String payData;

    public PayThread(PayUnenoughActivity activity, String payData) {
        this.activity = activity;
        this.payData = payData;
    }

    @Override
    public void run() {
        Log.d("Mytag", "提交数据" + payData);
        PayClient payClient = new PayClient(activity, PayUnenoughActivity.getHandler(activity));
        String Pay_Rsult = payClient.pay(payData);
        Log.d("Mytag", "Pay_Rsult = " + Pay_Rsult);
        Message msg = new Message();
        // PayUnenoughHandler acts only on what == 1 and reads msg.obj as the result string.
        msg.what = 1;
        msg.obj = Pay_Rsult;
        PayUnenoughActivity.getHandler(activity).sendMessage(msg);
    }
}

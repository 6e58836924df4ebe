/*
 * Drives a recharge once the server has created the order. The success payload's orderInfo and
 * sign entries are stored on the screen, then joined with the sign type into one payment string.
 * Alipay is called on a new thread, and its result goes to the screen's handler as message what 1,
 * the message RechargeHandler acts on.
 */
package unnamed;

import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.aldedor.androidApp.ui.view.Recharge;

import com.android.volley.VolleyError;

import java.util.Map;

/**
 * 充值订单的回调：保存服务器返回的订单信息与签名，拼出支付串后在线程中调用支付宝，
 * 结果以消息1交给Recharge的handler
 */
public class RechargeOrderCallback implements NetworkRequester.ResponseCallback {
	final Recharge recharge;

	public RechargeOrderCallback(Recharge recharge) {
		this.recharge = recharge;
	}

	@Override
	public void onStart() {
		LoadingToast.getInstance(1, recharge).show("正在生成充值订单");
	}

	@Override
	public void onSuccess(Object data) {
		// Every outcome dismisses the loading toast obtained with the same arguments that onStart
		// used to show it.
		LoadingToast.getInstance(1, recharge).dismiss();
		// The payload must be a Map whose orderInfo and sign entries are strings; the casts assume
		// both.
		Map<?, ?> info = (Map<?, ?>) data;
		Recharge.setOrderInfo(recharge, (String) info.get("orderInfo"));
		Recharge.setSignature(recharge, (String) info.get("sign"));
		// Example: orderInfo a=1 and sign XYZ give a=1&sign="XYZ"& followed by the sign type text.
		final String payInfo = Recharge.getOrderInfo(recharge) + "&sign=\"" + Recharge.getSignature(recharge)
				+ "\"&" + Recharge.getSignType(recharge);
		Log.d(Recharge.getTag(), "充值" + Recharge.getAmount(recharge) + "元");
		new Thread() {
			@Override
			public void run() {
				// pay blocks until Alipay returns, so it runs on this worker thread, and the
				// message carries the result back through the handler.
				String result = new PayClient(recharge, recharge.handler).pay(payInfo);
				Message msg = new Message();
				msg.what = 1;
				msg.obj = result;
				recharge.handler.sendMessage(msg);
			}
		}.start();
	}

	@Override
	public void onFailure(String msg) {
		LoadingToast.getInstance(1, recharge).dismiss();
		Toast.makeText(recharge, msg == null ? "获取充值信息失败" : msg, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onError(VolleyError error) {
		LoadingToast.getInstance(1, recharge).dismiss();
		Toast.makeText(recharge, "网络异常", Toast.LENGTH_LONG).show();
	}
}

/*
 * Holds one AliPay instance bound to the given activity and handler, and forwards each signed
 * order string to it, returning Alipay's raw result unchanged.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;

import com.alipay.android.app.sdk.AliPay;

/**
 * 支付宝支付客户端: hands the signed order string to Alipay and returns its raw result string
 * (resultStatus={..};memo={..};result={..}), which PayResult reads. Blocking: call it off the main thread.
 */
public class PayClient {
	private final AliPay aliPay;

	public PayClient(Activity activity, Handler handler) {
		aliPay = new AliPay(activity, handler);
	}

	public String pay(String orderInfo) {
		return aliPay.pay(orderInfo);
	}
}

// Stand-in for the Alipay payment SDK (com.alipay.android.app.sdk), not the real SDK: only the members the
// app calls. It answers unpaid (6001, cancelled) unless a test's own call, answerNextPaid(), says the next
// payment is paid; a paid payment is reported to the order's notify_url, as Alipay's server would do, before
// the answer returns. The result is in the SDK's form: resultStatus={..};memo={..};result={..}.
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class AliPay {
	private static final String TAG = "AliPay";
	private static boolean nextPaid;

	/**
	 * Both arguments are ignored: no screen is shown, unlike the real SDK, which opens Alipay's
	 * payment screen.
	 */
	public AliPay(Activity activity, Handler handler) {
	}

	/** Blocking: run it off the main thread. */
	public String pay(String orderInfo) {
		boolean paid;
		synchronized (AliPay.class) {
			paid = nextPaid;
			nextPaid = false;
		}
		if (!paid) {
			return "resultStatus={6001};memo={用户中途取消支付操作};result={}";
		}
		notifyServer(parse(orderInfo));
		return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
	}

	/** The order string: key="value" pairs joined by '&'; values may be URL-encoded. */
	private static Map<String, String> parse(String orderInfo) {
		Map<String, String> values = new HashMap<String, String>();
		for (String pair : orderInfo.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				String value = pair.substring(eq + 1).replace("\"", "");
				try {
					values.put(pair.substring(0, eq), value.contains("%") ? URLDecoder.decode(value, "UTF-8") : value);
				} catch (Exception e) {
					values.put(pair.substring(0, eq), value);
				}
			}
		}
		return values;
	}

	private static void notifyServer(Map<String, String> order) {
		String notifyUrl = order.get("notify_url");
		if (notifyUrl == null || notifyUrl.length() == 0) {
			return;
		}
		HttpURLConnection connection = null;
		try {
			// One unsigned POST with just these fields, made once; Alipay's own notice is signed,
			// has more fields and is resent until the server answers success.
			String form = "out_trade_no=" + encode(order.get("out_trade_no")) + "&total_fee=" + encode(order.get("total_fee"))
					+ "&trade_status=TRADE_SUCCESS&trade_no=" + System.currentTimeMillis();
			connection = (HttpURLConnection) new URL(notifyUrl).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = connection.getOutputStream();
			out.write(form.getBytes("UTF-8"));
			out.close();
			Log.d(TAG, "notify " + notifyUrl + " -> " + connection.getResponseCode());
		} catch (IOException e) {
			Log.d(TAG, "notify failed: " + e);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private static String encode(String value) throws IOException {
		return value == null ? "" : URLEncoder.encode(value, "UTF-8");
	}

	// ---- test hooks ----

	/** The next pay() is paid (used up by it). */
	public static synchronized void answerNextPaid() {
		nextPaid = true;
	}
}

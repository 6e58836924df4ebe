package unnamed;

import android.text.TextUtils;

/**
 * 支付宝支付结果: the parts of Alipay's result string resultStatus={..};memo={..};result={..}.
 */
public class PayResult {
	private final String resultStatus;
	private final String memo;
	private final String result;

	public PayResult(String raw) {
		resultStatus = valueOf(raw, "resultStatus");
		memo = valueOf(raw, "memo");
		result = valueOf(raw, "result");
	}

	/** The text between key={ and its }; result comes last and runs to the last }. */
	private static String valueOf(String raw, String key) {
		int start = raw == null ? -1 : raw.indexOf(key + "={");
		if (start < 0) {
			return null;
		}
		start += key.length() + 2;
		int end = "result".equals(key) ? raw.lastIndexOf('}') : raw.indexOf('}', start);
		return end < start ? null : raw.substring(start, end);
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getMemo() {
		return memo;
	}

	public String getResult() {
		return result;
	}

	/**
	 * "操作成功" for 9000 (paid); otherwise the memo Alipay gave, null when it gave none.
	 */
	public String getResultMessage() {
		if ("9000".equals(resultStatus)) {
			return "操作成功";
		}
		return TextUtils.isEmpty(memo) ? null : memo;
	}
}

/*
 * Parses Alipay's raw result once, in the constructor, into resultStatus and memo.
 * getResultMessage then maps status 9000 to a fixed success text and any other status to the memo.
 */
package unnamed;

import android.text.TextUtils;

/**
 * 支付宝支付结果: the resultStatus and memo parts of Alipay's result string resultStatus={..};memo={..};result={..}.
 */
public class PayResult {
	private final String resultStatus;
	private final String memo;

	public PayResult(String raw) {
		resultStatus = valueOf(raw, "resultStatus");
		memo = valueOf(raw, "memo");
	}

	/** The text between key={ and its }. */
	private static String valueOf(String raw, String key) {
		int start = raw == null ? -1 : raw.indexOf(key + "={");
		if (start < 0) {
			return null;
		}
		// Adding key.length() + 2 skips past the "={", so for "memo={x}" and key memo, start moves
		// from 0 to 6, the index of x.
		start += key.length() + 2;
		int end = raw.indexOf('}', start);
		// A missing closing brace makes indexOf return -1, which is below start, so the value is
		// null. An empty "{}" gives end equal to start and an empty string, which getResultMessage
		// treats the same as null.
		return end < start ? null : raw.substring(start, end);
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

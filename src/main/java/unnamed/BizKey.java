/*
 * Fixed strings read through getValue: the RSA signing and key algorithm names, a date-time
 * pattern, and three field keys.
 */
package unnamed;

/**
 * Alipass 业务常量：签名与密钥算法、时间格式、登机牌/机票必需的字段 key
 */
public enum BizKey {
	SIGNATURE_ALGORITHM("SHA1WithRSA"),
	KEY_ALGORITHM("RSA"),
	TIME_FORMAT("yyyy-MM-dd HH:mm:ss"),
	FROM_KEY("from"),
	TO_KEY("to"),
	FLTNO_KEY("fltno");

	private final String value;

	BizKey(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}

/*
 * OAuthError fixed to ErrorType.internal_error, so its message reads internal_error.<errorName>.
 */
package unnamed;

/**
 * OAuth 错误：服务内部错误 (internal_error)
 */
public class InternalError extends OAuthError {

	private static final long serialVersionUID = 1L;

	public InternalError(String errorName) {
		super(ErrorType.internal_error, errorName);
	}
}

/*
 * OAuthError fixed to ErrorType.invalid_request, so its message reads invalid_request.<errorName>.
 */
package unnamed;

/**
 * OAuth 错误：请求无效 (invalid_request)
 */
public class InvalidRequestError extends OAuthError {

	private static final long serialVersionUID = 1L;

	public InvalidRequestError(String errorName) {
		super(ErrorType.invalid_request, errorName);
	}
}

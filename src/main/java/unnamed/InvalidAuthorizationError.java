/*
 * OAuthError fixed to ErrorType.invalid_authorization, so its message reads
 * invalid_authorization.<errorName>.
 */
package unnamed;

/**
 * OAuth 错误：授权无效 (invalid_authorization)
 */
public class InvalidAuthorizationError extends OAuthError {

	private static final long serialVersionUID = 1L;

	public InvalidAuthorizationError(String errorName) {
		super(ErrorType.invalid_authorization, errorName);
	}
}

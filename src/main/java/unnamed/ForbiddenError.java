/*
 * OAuthError fixed to ErrorType.forbidden, so its message reads forbidden.<errorName>.
 */
package unnamed;

/**
 * OAuth 错误：拒绝访问 (forbidden)
 */
public class ForbiddenError extends OAuthError {

	private static final long serialVersionUID = 1L;

	public ForbiddenError(String errorName) {
		super(ErrorType.forbidden, errorName);
	}
}

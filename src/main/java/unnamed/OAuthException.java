/*
 * Checked exception that keeps an OAuth error type and name, both final and read through getters.
 */
package unnamed;

/**
 * An OAuth failure known by its type and name; OAuthErrorParser keys it as "type.name".
 */
public class OAuthException extends Exception {

	private static final long serialVersionUID = 1L;

	private final OAuthError.ErrorType errorType;
	private final String errorName;

	public OAuthException(OAuthError.ErrorType errorType, String errorName) {
		// Example: forbidden with the name x gives the message forbidden.x, and a null name gives
		// forbidden.null.
		super(errorType + "." + errorName);
		this.errorType = errorType;
		this.errorName = errorName;
	}

	public OAuthError.ErrorType getErrorType() {
		return errorType;
	}

	public String getErrorName() {
		return errorName;
	}
}

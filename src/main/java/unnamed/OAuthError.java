/*
 * Common parent of the four OAuth error subclasses. It forwards the type and name to
 * OAuthException, which builds the message from them.
 */
package unnamed;

/**
 * An error of one of the OAuth error types; each type has its own subclass.
 */
public class OAuthError extends OAuthException {

	private static final long serialVersionUID = 1L;

	/**
	 * Constant names are the type part of an error key, e.g. "forbidden.x".
	 */
	public enum ErrorType {
		/**
		 * Constant names go into messages verbatim through toString, as in internal_error.x, so
		 * renaming a constant changes every message built from it.
		 */
		forbidden, internal_error, invalid_authorization, invalid_request
	}

	public OAuthError(ErrorType errorType, String errorName) {
		super(errorType, errorName);
	}
}

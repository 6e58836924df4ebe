/*
 * Converts an OAuthException into a "type.name" key plus a description, and turns such a key back
 * into a typed OAuth error.
 */
package unnamed;

public class OAuthErrorParser {

	private String errorKey;
	private String description;

	public OAuthErrorParser(String errorKey, String description) {
		this.errorKey = errorKey;
		this.description = description;
	}

	/**
	 * 从OAuthException中获取相关属性
	 */
	public static OAuthErrorParser fromException(OAuthException e) {
		// The key joins the error type and name with a dot, and the exception message becomes the
		// description.
		return new OAuthErrorParser(e.getErrorType() + "." + e.getErrorName(), e.getMessage());
	}

	/**
	 * 从errorKey中获取OAuthException
	 */
	public OAuthException toException() {
		String[] contaner = null;
		// A null key is treated as an internal error.
		if (errorKey == null) {
			contaner = new String[] { OAuthError.ErrorType.internal_error.name() };
		} else {
			contaner = errorKey.split("\\.");
		}

		// valueOf throws IllegalArgumentException when the part before the first dot is not an
		// ErrorType constant name.
		OAuthError.ErrorType etype = OAuthError.ErrorType.valueOf(contaner[0]);
		String errorName = "UNKNOW";
		// Only the second part is kept: "invalid_request.bad.param" yields the name "bad", and a
		// key with no dot gets the name UNKNOW.
		if (contaner != null && contaner.length > 1) {
			errorName = contaner[1];
		}

		OAuthError err = null;
		// The description is not passed into the error built here; ErrorType constants without a
		// case become an internal error named UNKNOW.
		switch (etype) {
		case forbidden:
			err = new ForbiddenError(errorName);
			break;
		case internal_error:
			err = new InternalError(errorName);
			break;
		case invalid_authorization:
			err = new InvalidAuthorizationError(errorName);
			break;
		case invalid_request:
			err = new InvalidRequestError(errorName);
			break;
		default:
			err = new InternalError("UNKNOW");
			break;
		}
		return err;
	}

	public String getErrorKey() {
		return errorKey;
	}

	public String getDescription() {
		return description;
	}

}

// Stand-in for the Tencent QQ connect SDK (com.tencent.tauth), not the real SDK: only the members the app calls.
package com.tencent.tauth;

/** The app's listeners read nothing from the error: only its type is used. */
public class UiError {
	/**
	 * The arguments are dropped here, while the SDK's UiError keeps them in its public errorCode,
	 * errorMessage and errorDetail fields.
	 */
	public UiError(int errorCode, String errorMessage, String errorDetail) {
	}
}

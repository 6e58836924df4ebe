// Stand-in for the Umeng social SDK (com.umeng.socialize), not the real SDK: only the members the app calls.
package com.umeng.socialize.exception;

public class SocializeException extends RuntimeException {
	public SocializeException(String message) {
		super(message);
	}
}

// Stand-in for the Umeng social SDK (com.umeng.socialize), not the real SDK: only the members the app calls.
package com.umeng.socialize.exception;

/** Only the type is used: the stand-in never raises one. */
public class SocializeException extends RuntimeException {
}

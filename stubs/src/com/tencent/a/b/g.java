// Stand-in for the Tencent location SDK (com.tencent.a.b), not the real SDK: only the members the app calls; names are its obfuscated ones.
package com.tencent.a.b;

/** The location engine. */
public class g {
	/** Starts locating: there is no location source here (the app locates through the Baidu stand-in). */
	public static void a(g engine) {
	}
}

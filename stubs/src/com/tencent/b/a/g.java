// Stand-in for the Tencent SDK log helpers (com.tencent.b.a), not the real SDK: only the members the app calls; names are its obfuscated ones.
package com.tencent.b.a;

import android.util.Log;

/** SDK log. */
public class g {
	/** An error. */
	public static void a(String tag, String message) {
		Log.e(tag, message);
	}

	/** Information. */
	public static void b(String tag, String message) {
		Log.i(tag, message);
	}
}

// Stand-in for the Tencent location SDK (com.tencent.a.b), not the real SDK: only the members the app calls; names are its obfuscated ones.
package com.tencent.a.b;

import android.os.Handler;

/** Drives the Wi-Fi scans of a locate request and gives up on a scan after a timeout. */
public class f {
	private final Handler handler;
	private final a scanner = new a();
	private long scanStart;

	public f(Handler handler) {
		this.handler = handler;
	}

	/** When the running scan started. */
	public static long a(f helper) {
		return helper.scanStart;
	}

	public static a b(f helper) {
		return helper.scanner;
	}

	/** Ends a scan that timed out. */
	public static void c(f helper) {
		helper.scanner.scanning = false;
	}

	public static Handler d(f helper) {
		return helper.handler;
	}

	/** The Wi-Fi scanner. */
	public static class a {
		boolean enabled;
		boolean scanning;

		public boolean b() {
			return enabled;
		}

		public boolean c() {
			return scanning;
		}

		/** Scans again after the delay. */
		public void a(long delay) {
			scanning = enabled;
		}
	}
}

// Stand-in for the Tencent location SDK (com.tencent.a.b), not the real SDK: only the members the app calls; names are its obfuscated ones.
package com.tencent.a.b;

import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

/** Keeps the neighbouring cells that an update thread reads from the telephony service. */
public class d {
	private final TelephonyManager telephony;
	private final Object lock = new Object();
	private final List<NeighboringCellInfo> cells = new ArrayList<NeighboringCellInfo>();

	public d(TelephonyManager telephony) {
		this.telephony = telephony;
	}

	public static TelephonyManager d(d helper) {
		return helper.telephony;
	}

	/** Lock guarding the cell list. */
	public static Object e(d helper) {
		return helper.lock;
	}

	public static List<NeighboringCellInfo> f(d helper) {
		return helper.cells;
	}

	/** Marks whether an update is running: nothing here reads the mark. */
	public static void a(d helper, boolean updating) {
	}
}

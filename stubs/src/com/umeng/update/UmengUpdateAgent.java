// Stand-in for the Umeng update SDK (com.umeng.update), not the real SDK: only the members the app calls.
// There is no update server: every check reports "no update" (1) to the listener on the main looper.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {
	private static final int NO_UPDATE = 1;
	private static UmengUpdateListener listener;

	/**
	 * Ignored here, as are setUpdateAutoPopup and setDeltaUpdate below, while Umeng's agent
	 * applies these settings to its update checks.
	 */
	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void setUpdateAutoPopup(boolean autoPopup) {
	}

	public static void setDeltaUpdate(boolean delta) {
	}

	public static void setUpdateListener(UmengUpdateListener updateListener) {
		listener = updateListener;
	}

	public static void update(Context context) {
		final UmengUpdateListener target = listener;
		if (target != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					target.onUpdateReturned(NO_UPDATE, null);
				}
			});
		}
	}

	/** Only reached with an update, which this stand-in never reports. */
	public static void showUpdateDialog(Context context, UpdateResponse response) {
	}
}

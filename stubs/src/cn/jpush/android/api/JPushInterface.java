// Stand-in for the JPush SDK (cn.jpush.android.api), not the real SDK: only the members the app calls.
// No push server: tags and alias go nowhere, the stopped state is kept here, and a test (or the start)
// hands the app a notification with sendNotification().
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

import java.util.Set;

public class JPushInterface {
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

	private static boolean stopped;

	public static void setDebugMode(boolean debug) {
	}

	public static void init(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void setTags(Context context, Set<String> newTags, TagAliasCallback callback) {
		setAliasAndTags(context, null, newTags, callback);
	}

	/** The callback hears 0 (done). */
	public static void setAliasAndTags(Context context, String newAlias, Set<String> newTags, TagAliasCallback callback) {
		// The callback runs at once on the caller's thread, always with 0 and nothing checked; the
		// real SDK answers after the push server replies, with an error code for tags or an alias
		// it refuses.
		if (callback != null) {
			callback.gotResult(0, newAlias, newTags);
		}
	}

	public static synchronized void stopPush(Context context) {
		stopped = true;
	}

	public static synchronized void resumePush(Context context) {
		stopped = false;
	}

	public static synchronized boolean isPushStopped(Context context) {
		return stopped;
	}

	/** This stand-in shows no notifications of its own, so there are none to clear. */
	public static void clearAllNotifications(Context context) {
	}

	// ---- test hooks ----

	public static synchronized void reset() {
		stopped = false;
	}

	/**
	 * Sends the app the broadcast JPush sends when a notification arrives (opened = false) or is tapped
	 * (opened = true). Nothing is sent while push is stopped.
	 */
	public static boolean sendNotification(Context context, String alert, String extraJson, boolean opened) {
		if (isPushStopped(context)) {
			return false;
		}
		Intent intent = new Intent(opened ? ACTION_NOTIFICATION_OPENED : ACTION_NOTIFICATION_RECEIVED);
		intent.addCategory(context.getPackageName());
		intent.putExtra(EXTRA_ALERT, alert);
		intent.putExtra(EXTRA_EXTRA, extraJson);
		context.sendBroadcast(intent);
		return true;
	}
}

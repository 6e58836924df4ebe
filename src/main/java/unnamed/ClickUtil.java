/*
 * Debounces taps with one shared static timestamp. Both fast-click checks record the current time,
 * so calls to one affect the next result of the other.
 */
package unnamed;

import android.os.SystemClock;

/** 防止重复点击 */
public class ClickUtil {
	private static long lastClickTime;

	/** 距上次点击不足500毫秒 */
	public static boolean isFastClick() {
		return isClickWithin(500L);
	}

	/** 距上次点击不足1秒 */
	public static boolean isFastDoubleClick() {
		return isClickWithin(1000L);
	}

	private static synchronized boolean isClickWithin(long interval) {
		long now = SystemClock.elapsedRealtime();
		// The very first call returns false because lastClickTime starts at 0. Example: calls at
		// 1000 and 1400 ms give true for the 500 ms check. The time is recorded even when the
		// result is true.
		boolean fast = lastClickTime != 0 && now - lastClickTime < interval;
		lastClickTime = now;
		return fast;
	}

	/** 当前时间距time不足interval毫秒 */
	public static boolean isWithinInterval(long interval, long time) {
		// Uses wall-clock time, unlike isClickWithin, and neither reads nor changes lastClickTime.
		return System.currentTimeMillis() - time < interval;
	}
}

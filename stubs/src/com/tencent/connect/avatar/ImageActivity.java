// Stand-in for the Tencent QQ connect SDK (com.tencent.connect.avatar), not the real SDK: only the members the app calls.
// The QQ avatar screen; names are the SDK's obfuscated ones. Nothing is shown or uploaded here: only
// the upload retries are counted.
package com.tencent.connect.avatar;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class ImageActivity extends Activity {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private int retries;

	/** Result of saving the picked image (path, code 0 = success): nothing to show here. */
	public static void a(ImageActivity activity, String path, int code) {
	}

	/** Shows the uploaded avatar: nothing to show here. */
	public static void b(ImageActivity activity, String url) {
	}

	/** Shows the loading state: nothing to show here. */
	public static void g(ImageActivity activity) {
	}

	public static Handler l(ImageActivity activity) {
		return activity.handler;
	}

	/** Upload attempts retried so far. */
	public static int m(ImageActivity activity) {
		return activity.retries;
	}

	/** Retries the upload. */
	public static void n(ImageActivity activity) {
		activity.retries++;
	}

	/** Status report (a name and a time): there is no report server here. */
	public void a(String name, long time) {
	}
}

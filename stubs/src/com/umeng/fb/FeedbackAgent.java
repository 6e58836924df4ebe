// Stand-in for the Umeng feedback SDK (com.umeng.fb), not the real SDK: only the members the app calls.
// There is no feedback screen or server: opening it is only counted, for tests.
package com.umeng.fb;

import android.content.Context;

public class FeedbackAgent {
	private static int startCount;

	public FeedbackAgent(Context context) {
	}

	public void startFeedbackActivity() {
		startCount++;
	}

	public static int getStartCount() {
		return startCount;
	}
}

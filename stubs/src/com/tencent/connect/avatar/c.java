// Stand-in for the Tencent QQ connect SDK (com.tencent.connect.avatar), not the real SDK: only the members the app calls.
package com.tencent.connect.avatar;

import android.view.View;

public class c {
	/** Redraws a view whose animation has been cleared. */
	public static void a(View view) {
		view.invalidate();
	}
}

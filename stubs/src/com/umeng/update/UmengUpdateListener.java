// Stand-in for the Umeng update SDK (com.umeng.update), not the real SDK: only the members the app calls.
package com.umeng.update;

/** status: 0 = an update, 1 = no update, 3 = time out. */
public interface UmengUpdateListener {
	void onUpdateReturned(int status, UpdateResponse info);
}

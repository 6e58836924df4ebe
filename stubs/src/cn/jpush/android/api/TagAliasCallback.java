// Stand-in for the JPush SDK (cn.jpush.android.api), not the real SDK: only the members the app calls.
package cn.jpush.android.api;

import java.util.Set;

/** Told the outcome of setting tags/alias: 0 = done. */
public interface TagAliasCallback {
	void gotResult(int code, String alias, Set<String> tags);
}

/*
 * Null-safe emptiness check for any Collection, so callers need no separate null test.
 */
package unnamed;

import java.util.Collection;

public final class ListUtils {

	/**
	 * True for null or empty.
	 */
	public static boolean isEmpty(Collection<?> list) {
		return list == null || list.isEmpty();
	}
}

/*
 * Null-tolerant CharSequence helpers for blankness, equality and length.
 */
package unnamed;

public class StringUtils {

	public static final String EMPTY = "";
	public static final int NOT_FOUND = -1;

	public static boolean isBlank(CharSequence src) {
		// null, "" and all-whitespace text such as " \t" all count as blank.
		if (src == null || src.length() == 0) {
			return true;
		}

		int size = src.length();
		for (int i = 0; i < size; i++) {
			if (Character.isWhitespace(src.charAt(i)) == false) {
				return false;
			}
		}
		return true;
	}

	public static boolean isNotBlank(CharSequence cs) {
		return !isBlank(cs);
	}
	
	public static boolean isEqual(CharSequence cs1, CharSequence cs2){
		// Relies on cs1.equals, so a String and a StringBuilder holding the same text compare
		// unequal.
		return cs1 == null ? cs2 == null : cs1.equals(cs2);
	}
	   
    public static int length(final CharSequence cs) {
     return cs == null ? 0 : cs.length();
    }
}

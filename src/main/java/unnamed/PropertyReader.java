/*
 * Reads a named value from an object, by key if the object is a Map, otherwise by calling its
 * public no-argument getter through reflection. A blank or null name gives null for a map but the
 * object itself for anything else. A null object, an empty map, a missing getter or a failing
 * getter all give null.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.Map;

public final class PropertyReader {
	public static Object getProperty(Object aObj, String aFieldName) {
		// A null aObj is not a Map, so it goes to getBeanValue, which returns null for it.
		if (aObj instanceof Map) {
			return getMapValue((Map) aObj, aFieldName);
		} else {
			return getBeanValue(aObj, aFieldName);
		}
	}

	private static Object getMapValue(Map aValueMap, String aFieldName) {
		if (aValueMap.isEmpty()) {
			return null;
		}

		Object getResult = null;
		if (aFieldName != null && !"".equals(aFieldName.trim())) {
			getResult = aValueMap.get(aFieldName);
		} else {
			getResult = null;
		}

		return getResult;
	}

	private static Object getBeanValue(Object aValueObj, String aFieldName) {
		if (aValueObj == null) {
			return null;
		}

		Object getResult = null;
		if (aFieldName != null && !"".equals(aFieldName.trim())) {
			Class objClass = aValueObj.getClass();
			StringBuffer methodNameBuff = new StringBuffer();

			// For example, "orderPrice" becomes getOrderPrice. The rest of the name keeps its
			// case, and "is" getters are never tried.
			methodNameBuff.append("get")
					.append(aFieldName.substring(0, 1).toUpperCase())
					.append(aFieldName.substring(1));

			try {
				Method theMethod = objClass.getMethod(methodNameBuff.toString());
				getResult = theMethod.invoke(aValueObj);
			} catch (Exception e) {
			}
		} else {
			getResult = aValueObj;
		}

		return getResult;
	}

}

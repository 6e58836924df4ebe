package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * Builds JSON text by hand from collections, maps and JsonConvertible objects. Text values are
 * written through escape, so quotes, backslashes, newlines, carriage returns and tabs in them are
 * escaped.
 */
public final class JsonFormatter {

	public static String toJson(Object obj) {
		String result = null;

		if (obj == null) {
			result = null;
		} else if (obj instanceof Collection) {
			result = toJson((Collection) obj);
		} else if (obj instanceof Map) {
			result = toJson((Map) obj);
		} else if (obj instanceof JsonConvertible) {
			result = escapeControlChars(((JsonConvertible) obj).toJson());
		} else {
			// Any other object is quoted through its toString(), so the number 5 becomes "5" with
			// quotes, never a bare JSON number.
			result = escapeControlChars("\"" + escape(obj) + "\"");
		}

		return result;
	}

	public static String toJson(Collection objCol) {
		String result = null;

		if (objCol == null) {
			result = null;
		} else if (objCol.isEmpty()) {
			result = "[]";
		} else {
			StringBuffer buff = new StringBuffer();
			buff.append("[");

			int j = 0;
			int size = objCol.size();
			for (Iterator it = objCol.iterator(); it.hasNext();) {
				Object obj = it.next();
				// Null entries, blank strings, empty maps, null toJson() results and any other
				// types are left out. Each skip lowers size, and a comma written before skipped
				// last entries is taken back at the end.
				if (obj == null
						|| (obj instanceof String && StringUtils.isBlank(obj
								.toString()))) {
					size--;
					continue;
				}

				if (obj instanceof JsonConvertible) {
					String jsonStr = ((JsonConvertible) obj).toJson();
					if (jsonStr == null) {
						size--;
						continue;
					} else {
						buff.append(jsonStr);
					}
				} else if (obj instanceof Map) {
					Map objMap = (Map) obj;
					if (objMap.isEmpty()) {
						size--;
						continue;
					} else {
						buff.append(toJson(objMap));
					}
				} else {
					size--;
					continue;
				}

				if (j < size - 1) {
					buff.append(",");
				}
				j++;
			}
			if (buff.charAt(buff.length() - 1) == ',') {
				buff.setLength(buff.length() - 1);
			}

			buff.append("]");
			result = escapeControlChars(buff.toString());
		}

		return result;
	}

	public static String toJson(Map valueMap) {
		String result = null;

		if (valueMap == null) {
			result = null;
		} else if (valueMap.isEmpty()) {
			result = "{}";
		} else {
			StringBuffer buff = new StringBuffer();
			buff.append("{");
			int j = 0;
			int size = valueMap.keySet().size();
			for (Iterator it = valueMap.keySet().iterator(); it.hasNext();) {
				Object keyObj = it.next();
				String key = keyObj.toString();

				// A null value or a null toJson() result leaves its key out too, and a comma
				// written before it is taken back at the end.
				Object valObj = valueMap.get(keyObj);
				if (valObj == null) {
					size--;
					continue;
				}
				int start = buff.length();
				buff.append("\"").append(escape(key)).append("\":");

				// In a map a blank string value is written as "", while in a collection it is
				// dropped.
				if (valObj instanceof String
						&& StringUtils.isBlank(valObj.toString())) {
					buff.append("\"\"");
				} else {
					if (valObj instanceof JsonConvertible) {
						String jsonStr = ((JsonConvertible) valObj).toJson();
						if (jsonStr == null) {
							buff.setLength(start);
							size--;
							continue;
						} else {
							buff.append(jsonStr);
						}
					} else if (valObj instanceof Collection) {
						buff.append(toJson((Collection) valObj));
					} else if (valObj instanceof Map) {
						buff.append(toJson((Map) valObj));
					} else {
						buff.append("\"");
						buff.append(escape(valObj));
						buff.append("\"");
					}
				}

				if (j < size - 1) {
					buff.append(",");
				}
				j++;
			}
			if (buff.charAt(buff.length() - 1) == ',') {
				buff.setLength(buff.length() - 1);
			}
			buff.append("}");

			result = escapeControlChars(buff.toString());
		}

		return result;
	}

	/**
	 * The text of value (null as null) as it goes between JSON quotes.
	 */
	static String escape(Object value) {
		return String.valueOf(value).replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n")
				.replace("\r", "\\r").replace("\t", "\\t");
	}

	private static String escapeControlChars(String src) {
		// A null or whitespace-only input comes back unchanged.
		if (StringUtils.isNotBlank(src)) {
			src = src.replace("\n", "\\n");
			src = src.replace("\r", "\\r");
			src = src.replace("\t", "\\t");
		}

		return src;
	}

}

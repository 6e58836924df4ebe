/*
 * One labelled field of a pass layout, holding a key, label, value and optional type, which it
 * serializes to JSON by hand.
 */
package unnamed;

public class PassItem extends BaseModel implements JsonConvertible {
	private static final long serialVersionUID = 1138319623812848266L;
	private String key;
	private String label;
	private String value;
	private String type;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public String toJson() {
		// Builds the JSON text directly. Key, label and value are always written as escaped
		// strings, and type is appended only when it is not blank. With key a, label b, value c
		// and a blank type, the result is {"key":"a","label":"b","value":"c"}.
		String result = null;
		if (this != null) {
			StringBuffer jsonBuffer = new StringBuffer("{");
			jsonBuffer.append("\"").append("key").append("\":\"")
					.append(JsonFormatter.escape(getKey())).append("\",");
			jsonBuffer.append("\"").append("label").append("\":\"")
					.append(JsonFormatter.escape(getLabel())).append("\",");

			jsonBuffer.append("\"").append("value").append("\":\"")
					.append(JsonFormatter.escape(getValue())).append("\"");

			// The comma goes before type here because the value entry closes without one.
			if (StringUtils.isNotBlank(getType())) {
				jsonBuffer.append(",").append("\"").append("type")
						.append("\":\"").append(JsonFormatter.escape(getType())).append("\"");

			}

			jsonBuffer.append("}");
			result = jsonBuffer.toString();

		}
		return result;
	}

}

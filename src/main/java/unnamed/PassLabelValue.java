/*
 * A label and an optional value that serialize themselves to a JSON object.
 */
package unnamed;

/**
 * label-value
 * 
 */
public class PassLabelValue extends BaseModel implements JsonConvertible {
	private static final long serialVersionUID = -4412305806063522156L;
	private String label;
	private String value;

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

	@Override
	public String toJson() {
		String result = null;
		if (this != null) {
			// Label is always written, and value is added only when it is not blank, so label x
			// with an empty value gives {"label":"x"}.
			StringBuffer jsonBuffer = new StringBuffer("{");

			jsonBuffer.append("\"").append("label").append("\":\"")
					.append(JsonFormatter.escape(getLabel())).append("\"");

			if (StringUtils.isNotBlank(getValue())) {
				// The leading comma keeps the object valid, since the label entry ends without
				// one.
				jsonBuffer.append(",\"").append("value").append("\":\"")
						.append(JsonFormatter.escape(getValue())).append("\"");
			}
			jsonBuffer.append("}");

			result = jsonBuffer.toString();

		}
		return result;
	}
}

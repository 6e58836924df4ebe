/*
 * Pairs a label with a value and serializes both as a two-key JSON object. Each string passes
 * through JsonFormatter.escape before it is quoted.
 */
package unnamed;

/**
 *
 * 标签类
 */
public class LabelValue extends BaseModel implements JsonConvertible {

    private static final long serialVersionUID = 2386715983646922108L;
    
    private String label;
    
    private String value;

    /**
     * @return the label
     */
    public String getLabel() {
        return label;
    }

    /**
     * @param label the label to set
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * @return the value
     */
    public String getValue() {
        return value;
    }

    /**
     * @param value the value to set
     */
    public void setValue(String value) {
        this.value = value;
    }
    
    @Override
    public String toJson() {
        if(this==null) return null;
        StringBuffer strBuff = new StringBuffer("{");
        // Keys are written in a fixed order, label first and value second, with a comma only
        // between them. The output has the shape {"label":"...","value":"..."}.
        strBuff.append("\"").append("label").append("\"").append(":").append("\"").append(JsonFormatter.escape(this.getLabel())).append("\"").append(",");
        strBuff.append("\"").append("value").append("\"").append(":").append("\"").append(JsonFormatter.escape(this.getValue())).append("\"");
        strBuff.append("}");
        return strBuff.toString();
    }
}

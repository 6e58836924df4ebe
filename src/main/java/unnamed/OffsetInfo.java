/*
 * Wraps a single offset string and renders it as a one-key JSON object.
 */
package unnamed;

/**
 *
 * 便移量描述类
 */
public class OffsetInfo  extends BaseModel implements JsonConvertible{
    
    private static final long serialVersionUID = -5320084434098157126L;
    
    private String offset ;

    /**
     * @return the offset
     */
    public String getOffset() {
        return offset;
    }

    /**
     * @param offset the offset to set
     */
    public void setOffset(String offset) {
        this.offset = offset;
    }
    
    @Override
    public String toJson() {
        if (this == null) {
            return null;
        }
        StringBuffer strBuff = new StringBuffer("{");
        // No blank check comes before this line, so a null offset is written as the text null in
        // quotes: {"offset":"null"}.
        strBuff.append("\"offset\"").append(":").append("\"").append(this.getOffset()).append("\"");
        strBuff.append("}");
        return strBuff.toString();
    }
}

/*
 * Holds one background colour string and renders it as a one-key JSON object, or as null when no
 * colour is set.
 */
package unnamed;

/**
 *
 * 背景描述类
 */
public class ColorStyle  extends BaseModel implements JsonConvertible{
    
    private static final long serialVersionUID = 3315881414934404638L;
    
    private String backgroundColor ;

    /**
     * @return the backgroundColor
     */
    public String getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * @param backgroundColor the backgroundColor to set
     */
    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
    
    @Override
    public String toJson() {
        if(this == null) return null;
        // A colour that StringUtils.isBlank rejects (null, empty or only whitespace) gives null
        // instead of an object, so callers must handle a missing result.
        if( this!=null && StringUtils.isBlank(this.getBackgroundColor()) ) return null;
        StringBuffer strBuff = new StringBuffer("{");
        // The colour goes between the quotes as is, so "#FF0000" gives
        // {"backgroundColor":"#FF0000"}.
        strBuff.append("\"backgroundColor\"").append(":").append("\"").append(this.getBackgroundColor()).append("\"");
        strBuff.append("}");
        return strBuff.toString();
    }
}

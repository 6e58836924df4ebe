/*
 * Model of one platform info entry with three independent string fields, key, value and unit, each
 * with a plain getter and setter.
 */
package unnamed;

/**
 *
 * 平台信息类
 */
public class PassPlatformInfo extends BaseModel  {
    
    /**
     * Holds only a key, a value and a unit as free strings; nothing links the unit to the value or
     * checks any of them.
     */
    private static final long serialVersionUID = 6610219025017731612L;
    
    /**
     * All three fields start null and stay null until their setter is called; no default unit is
     * applied.
     */
    private String key ;
    
    private String value ;
    
    private String unit;

    /**
     * @return the key
     */
    public String getKey() {
        return key;
    }

    /**
     * @param key the key to set
     */
    public void setKey(String key) {
        this.key = key;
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

    /**
     * @return the unit
     */
    public String getUnit() {
        return unit;
    }

    /**
     * @param unit the unit to set
     */
    public void setUnit(String unit) {
        this.unit = unit;
    }
}

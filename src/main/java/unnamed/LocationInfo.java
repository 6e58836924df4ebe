package unnamed;

/**
 *
 * 位置描述类
 */
public class LocationInfo  extends BaseModel implements JsonConvertible {
    
    /**
     * Java serialization compares this id when reading an instance back, so changing it rejects
     * data written with the old id. Coordinates, altitude and phone are plain strings, so no range
     * or format is enforced.
     */
    private static final long serialVersionUID = -4922119876399343650L;
    
    // 海拔
    private String altitude ;
    // 经度
    private String longitude ;
    // 纬度
    private String latitude ;
    // 电话
    private String tel ;
    // 地址
    private String addr ;
    // 相关文字描述信息
    private String relevantText ;

    /**
     * @return the altitude
     */
    public String getAltitude() {
        return altitude;
    }

    /**
     * @param altitude the altitude to set
     */
    public void setAltitude(String altitude) {
        this.altitude = altitude;
    }

    /**
     * @return the longitude
     */
    public String getLongitude() {
        return longitude;
    }

    /**
     * @param longitude the longitude to set
     */
    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * @return the latitude
     */
    public String getLatitude() {
        return latitude;
    }

    /**
     * @param latitude the latitude to set
     */
    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    /**
     * @return the tel
     */
    public String getTel() {
        return tel;
    }

    /**
     * @param tel the tel to set
     */
    public void setTel(String tel) {
        this.tel = tel;
    }

    /**
     * @return the addr
     */
    public String getAddr() {
        return addr;
    }

    /**
     * @param addr the addr to set
     */
    public void setAddr(String addr) {
        this.addr = addr;
    }

    /**
     * @return the relevantText
     */
    public String getRelevantText() {
        return relevantText;
    }

    /**
     * @param relevantText the relevantText to set
     */
    public void setRelevantText(String relevantText) {
        this.relevantText = relevantText;
    }

    @Override
    public String toJson() {
        if(this==null) return null;
        StringBuffer strBuff = new StringBuffer("{");
        // Fields are written in this fixed order, each as a quoted string even when numeric. A
        // null field becomes the text null in quotes, e.g. "altitude":"null", never a JSON null.
        // Values go in verbatim, so they must already be valid inside a JSON string.
        strBuff.append("\"altitude\"").append(":").append("\"").append(this.getAltitude()).append("\"").append(",");
        strBuff.append("\"longitude\"").append(":").append("\"").append(this.getLongitude()).append("\"").append(",");
        strBuff.append("\"latitude\"").append(":").append("\"").append(this.getLatitude()).append("\"").append(",");
        strBuff.append("\"tel\"").append(":").append("\"").append(this.getTel()).append("\"").append(",");
        strBuff.append("\"addr\"").append(":").append("\"").append(this.getAddr()).append("\"").append(",");
        strBuff.append("\"relevantText\"").append(":").append("\"").append(this.getRelevantText()).append("\"");
        strBuff.append("}");
        return strBuff.toString();
    }
}

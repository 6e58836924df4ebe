package unnamed;

/**
 *
 * 门店信息
 
 */
public class ShopDetail  extends BaseModel {
    
    /**
     * Store details kept as plain strings exactly as set. rating is text, so no numeric range is
     * enforced, and picture holds a URL string that is never checked. openHours has no fixed
     * format either, and any field may be null. Java serialization compares this id when reading
     * an instance back.
     */
    private static final long serialVersionUID = -8910364305978814287L;
    // 门店名称
    private String name;
    // 电话
    private String phone;
    // 地址
    private String address;
    // 营业时间
    private String openHours;
    // 门店简介
    private String intro;
    // 门店图片的 URL
    private String picture;
    // 门店评分
    private String rating;

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return the phone
     */
    public String getPhone() {
        return phone;
    }

    /**
     * @param phone the phone to set
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * @return the address
     */
    public String getAddress() {
        return address;
    }

    /**
     * @param address the address to set
     */
    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * @return the openHours
     */
    public String getOpenHours() {
        return openHours;
    }

    /**
     * @param openHours the openHours to set
     */
    public void setOpenHours(String openHours) {
        this.openHours = openHours;
    }

    /**
     * @return the intro
     */
    public String getIntro() {
        return intro;
    }

    /**
     * @param intro the intro to set
     */
    public void setIntro(String intro) {
        this.intro = intro;
    }

    /**
     * @return the picture
     */
    public String getPicture() {
        return picture;
    }

    /**
     * @param picture the picture to set
     */
    public void setPicture(String picture) {
        this.picture = picture;
    }

    /**
     * @return the rating
     */
    public String getRating() {
        return rating;
    }

    /**
     * @param rating the rating to set
     */
    public void setRating(String rating) {
        this.rating = rating;
    }
    
    
}

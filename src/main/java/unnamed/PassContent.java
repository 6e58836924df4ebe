/*
 * Serializable content section of a pass. It holds the name and descriptive text, the style and
 * product category as enum values, an item list, a layout of field groups, a tag list and a style
 * object. PassDocument holds one as its content. All of it is plain get/set state with no checks,
 * so any field may be null until it is set.
 */
package unnamed;

import java.util.List;

/**
 *
 * 票据内容
 * 
 */
public class PassContent extends BaseModel {

    private static final long serialVersionUID = 3466045026575811175L;

    /**
     * 卡券名字
     */
    private String name;

    /**
     * 卡券描述
     */
    private String description;

    /**
     * Pass样式
     */
    private PassStyle passType;

    /**
     * Pass类型包括：免费券、优惠券、团购券、抽奖券、电影票、旅游票、酒店票、登机牌、飞机票、巴士票、火车票
     */
    private ProductCategory productType;

    /**
     * 组织名字
     */
    private String organization;

    /**
     * 文字logo
     */
    private String logoText;

    /**
     * 商品信息
     */
    private List<Merchant> items;

    /**
     * 票据模板
     */
    private PassLayout layout;

    /**
     * 用户自定义标签列表
     */
    private List<LocationInfo> tags;

    /**
     * 样式
     */
    private OffsetInfo style;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The value comes from PassStyle: coupon, eventTicket or boardingPass.
     */
    public PassStyle getPassType() {
        return passType;
    }

    public void setPassType(PassStyle passType) {
        this.passType = passType;
    }

    /**
     * One of the eleven ProductCategory kinds, from free voucher to train ticket.
     */
    public ProductCategory getProductType() {
        return productType;
    }

    public void setProductType(ProductCategory productType) {
        this.productType = productType;
    }

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public String getLogoText() {
        return logoText;
    }

    public void setLogoText(String logoText) {
        this.logoText = logoText;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this
     * object; the same holds for getTags.
     */
    public List<Merchant> getItems() {
        return items;
    }

    public void setItems(List<Merchant> items) {
        this.items = items;
    }

    /**
     * The layout carries its own name and description alongside five groups of PassItem fields.
     */
    public PassLayout getLayout() {
        return layout;
    }

    public void setLayout(PassLayout layout) {
        this.layout = layout;
    }

    public List<LocationInfo> getTags() {
        return tags;
    }

    public void setTags(List<LocationInfo> tags) {
        this.tags = tags;
    }

    public OffsetInfo getStyle() {
        return style;
    }

    public void setStyle(OffsetInfo style) {
        this.style = style;
    }

}

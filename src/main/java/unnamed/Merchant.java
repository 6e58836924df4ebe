package unnamed;

import java.util.List;

/**
 *
 * 卡券实体类
 */
public class Merchant extends BaseModel {

    /**
     * Card entity whose setters keep references as given. items is the caller's list, not a copy,
     * so later changes to that list show through getItems. Any field may be null, and imageUrl and
     * link are plain strings with no URL check.
     */
    private static final long serialVersionUID = 3934858881431912066L;
    // 卡券名字
    private String title ;
    // 副标题
    private String subtitle ;
    // 商户分类
    private Category2 category ;
    // KV 集合
    private List<LabelValue> items;
    // 商户名 LOGO
    private String imageUrl ;
    // 商家信息跳转链接
    private String link ;
    
    private PassLabelValue status ;

    /**
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @param title the title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return the subtitle
     */
    public String getSubtitle() {
        return subtitle;
    }

    /**
     * @param subtitle the subtitle to set
     */
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * @return the category
     */
    public Category2 getCategory() {
        return category;
    }

    /**
     * @param category the category to set
     */
    public void setCategory(Category2 category) {
        this.category = category;
    }

    /**
     * @return the imageUrl
     */
    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * @param imageUrl the imageUrl to set
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * @return the items
     */
    public List<LabelValue> getItems() {
        // Returns the stored list itself; callers that modify it change this merchant.
        return items;
    }

    /**
     * @param items the items to set
     */
    public void setItems(List<LabelValue> items) {
        this.items = items;
    }

    /**
     * @return the link
     */
    public String getLink() {
        return link;
    }

    /**
     * @param link the link to set
     */
    public void setLink(String link) {
        this.link = link;
    }

    /**
     * @return the status
     */
    public PassLabelValue getStatus() {
        return status;
    }

    /**
     * @param status the status to set
     */
    public void setStatus(PassLabelValue status) {
        this.status = status;
    }
}

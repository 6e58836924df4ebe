/*
 * Layout of a pass. It holds a name and description plus five ordered lists of PassItem, grouped
 * by where they show: front primary, front secondary, front auxiliary, back and header.
 * PassContent refers to one as its layout. All fields are plain state with no checks.
 */
package unnamed;

import java.util.List;

/**
 * pass 模板
 * <p/>
 */
public class PassLayout extends BaseModel {

    private static final long serialVersionUID = -5229642842366323834L;

    /**
     * 卡券名字
     */
    private String name;

    /**
     * 卡券描述
     */
    private String description;

    /**
     * 正面主要的文字信息
     */
    private List<PassItem> primaryFields;

    /**
     * 正面次要的文字信息
     */
    private List<PassItem> secondaryFields;

    /**
     * 正面文字信息
     */
    private List<PassItem> auxiliaryFields;

    /**
     * 背面信息
     */
    private List<PassItem> backFields;

    /**
     * 头部字段
     */
    private List<PassItem> headerFields;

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
     * Like every list getter here, returns the stored list itself, or null until set, so callers
     * must check before iterating and any change they make alters this layout.
     */
    public List<PassItem> getPrimaryFields() {
        return primaryFields;
    }

    public void setPrimaryFields(List<PassItem> primaryFields) {
        this.primaryFields = primaryFields;
    }

    public List<PassItem> getSecondaryFields() {
        return secondaryFields;
    }

    public void setSecondaryFields(List<PassItem> secondaryFields) {
        this.secondaryFields = secondaryFields;
    }

    public List<PassItem> getAuxiliaryFields() {
        return auxiliaryFields;
    }

    public void setAuxiliaryFields(List<PassItem> auxiliaryFields) {
        this.auxiliaryFields = auxiliaryFields;
    }

    public List<PassItem> getBackFields() {
        return backFields;
    }

    public void setBackFields(List<PassItem> backFields) {
        this.backFields = backFields;
    }

    /**
     * Header entries use the same PassItem form as the other groups, so each entry serializes
     * through PassItem.toJson.
     */
    public List<PassItem> getHeaderFields() {
        return headerFields;
    }

    public void setHeaderFields(List<PassItem> headerFields) {
        this.headerFields = headerFields;
    }

}

/*
 * Mutable holder that PassJsonCreator fills from a pass document and hands to a TemplateParser as
 * its input. Many fields take values from differently named document parts. The serial number is
 * the content name, the channel ID the content logo text, and the merchant ID the product type
 * value. The barcode text fields come from the contact info. Every property has a plain getter and
 * setter with no checks, and only channelName has a default.
 */
package unnamed;

import java.util.List;
import java.util.Map;

/**
 * Setters store the given objects directly, so list fields share the document's own lists.
 */
public class PassInfo {
    /**
     * 公司名称
     */
    private String organizationName;

    /**
     * 渠道合作商ID
     */
    private String channelId;

    /**
     * 渠道类型
     */
    private String channelType;

    /**
     * 商户号
     */
    private String merchantId;

    /**
     * 序列码
     */
    private String serialNumber;

    /**
     * 卡包消息
     */
    private List<PassMessage2> messages;

    /**
     * 业务数据
     */
    private Map<String, Object> extraData;

    /**
     * 券包描述
     */
    private String passDescription;

    /**
     * 券类型
     */
    private String passTypeCode;

    /**
     * 二维码
     */
    private ColorStyle barcodeInfo;


    /**
     * 背面内容
     */
    private List<PassItem> backFields;

    /**
     * 次要内容
     */
    private List<PassItem> secondaryFields;

    /**
     * 辅助内容
     */
    private List<PassItem> auxiliaryFields;

    /**
     * 头部内容
     */
    private List<PassItem> headerFields;

    /**
     * 主要内容
     */
    private List<PassItem> primaryFields;

    /**
     * logo文字
     */
    private String logoText;

    /**
     * Copied as text from pd.getContactInfo(), with no date parsing here.
     */
    private String relevantDate;
    /**
     * Filled from the contact info's phone.
     */
    private String barcodeAltText;
    /**
     * Filled from the contact info's email.
     */
    private String barcodeFormat;
    /**
     * buildPassInfo never sets this, so it stays null unless a caller does.
     */
    private String barcodeValue;
    /**
     * buildPassInfo fills this from pd.getPlatform(), but createPassJson then overwrites it with the
     * app_id property. A blank value there yields OPENAPI_APPID_IS_NULL.
     */
    private String barcodeEncoding;
    /**
     * null when the platform unit is blank, otherwise the same unit stored in serverUrl.
     */
    private String channelTag;
    /**
     * Holds pd.getMessage() as is.
     */
    private PassMessage locationInfo;

    /**
     * serverUrl and appKey come from the document's platform fields.
     */
    private String serverUrl;
    /**
     * The platform key, which is also what buildPassInfo first puts in barcodeEncoding.
     */
    private String appKey;

    /**
     * Holds the content's style object.
     */
    private OffsetInfo expirationInfo;

    /**
     * buildPassInfo never sets this.
     */
    private List<LocationInfo> imageList;

    /**
     * createPassJson replaces this default with the OPENAPI product value.
     */
    private String channelName = "mapi";

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    /**
     * Set from the content's logo text.
     */
    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * Set from the content pass type's value.
     */
    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    /**
     * Set from the content product type's value.
     */
    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    /**
     * Set from the content's name.
     */
    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    /**
     * buildPassInfo builds one PassMessage2 per content item, in item order.
     */
    public List<PassMessage2> getMessages() {
        return messages;
    }

    public void setMessages(List<PassMessage2> messages) {
        this.messages = messages;
    }

    /**
     * buildPassInfo never sets this.
     */
    public Map<String, Object> getExtraData() {
        return extraData;
    }

    public void setExtraData(Map<String, Object> extraData) {
        this.extraData = extraData;
    }

    /**
     * buildPassInfo never sets this.
     */
    public String getPassDescription() {
        return passDescription;
    }

    public void setPassDescription(String passDescription) {
        this.passDescription = passDescription;
    }

    /**
     * buildPassInfo never sets this.
     */
    public String getPassTypeCode() {
        return passTypeCode;
    }

    public void setPassTypeCode(String passTypeCode) {
        this.passTypeCode = passTypeCode;
    }

    /**
     * buildPassInfo sets this from pd.getColorStyle().
     */
    public ColorStyle getBarcodeInfo() {
        return barcodeInfo;
    }

    public void setBarcodeInfo(ColorStyle barcodeInfo) {
        this.barcodeInfo = barcodeInfo;
    }

    /**
     * The document layout's own list, not a copy.
     */
    public List<PassItem> getBackFields() {
        return backFields;
    }

    public void setBackFields(List<PassItem> backFields) {
        this.backFields = backFields;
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

    public List<PassItem> getHeaderFields() {
        return headerFields;
    }

    public void setHeaderFields(List<PassItem> headerFields) {
        this.headerFields = headerFields;
    }

    public List<PassItem> getPrimaryFields() {
        return primaryFields;
    }

    public void setPrimaryFields(List<PassItem> primaryFields) {
        this.primaryFields = primaryFields;
    }

    /**
     * Set from the layout's name.
     */
    public String getLogoText() {
        return logoText;
    }

    public void setLogoText(String logoText) {
        this.logoText = logoText;
    }

    public String getRelevantDate() {
        return relevantDate;
    }

    public void setRelevantDate(String relevantDate) {
        this.relevantDate = relevantDate;
    }

    public String getBarcodeAltText() {
        return barcodeAltText;
    }

    public void setBarcodeAltText(String barcodeAltText) {
        this.barcodeAltText = barcodeAltText;
    }

    public String getBarcodeFormat() {
        return barcodeFormat;
    }

    public void setBarcodeFormat(String barcodeFormat) {
        this.barcodeFormat = barcodeFormat;
    }

    public String getBarcodeValue() {
        return barcodeValue;
    }

    public void setBarcodeValue(String barcodeValue) {
        this.barcodeValue = barcodeValue;
    }

    public String getBarcodeEncoding() {
        return barcodeEncoding;
    }

    public void setBarcodeEncoding(String barcodeEncoding) {
        this.barcodeEncoding = barcodeEncoding;
    }

    public String getChannelTag() {
        return channelTag;
    }

    public void setChannelTag(String channelTag) {
        this.channelTag = channelTag;
    }

    public PassMessage getLocationInfo() {
        return locationInfo;
    }

    public void setLocationInfo(PassMessage locationInfo) {
        this.locationInfo = locationInfo;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public OffsetInfo getExpirationInfo() {
        return expirationInfo;
    }

    public void setExpirationInfo(OffsetInfo expirationInfo) {
        this.expirationInfo = expirationInfo;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public List<LocationInfo> getImageList() {
        return imageList;
    }

    public void setImageList(List<LocationInfo> imageList) {
        this.imageList = imageList;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }
}

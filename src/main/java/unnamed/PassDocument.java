/*
 * Top-level container for one pass. It holds the image files keyed by image type, the content
 * section, contact, platform and semantics data, a colour style, settings, a message and a
 * directory for temporary files. All of it is plain state set through the setters; nothing here
 * validates, writes or packs files. Image entries are keyed by PassImageType, whose getFileName
 * gives logo.png, strip.png or icon.png.
 */
package unnamed;

import java.io.File;
import java.util.HashMap;

/**
 * Pass document，主要是各字段的描述文件
 * <p/>
 */
public class PassDocument extends BaseModel {

    private static final long serialVersionUID = 4811266601180245314L;

    /**
     * pass图片列表
     */
    private HashMap<PassImageType, File> images;
    /**
     * pass内容
     */
    private PassContent content;

    /**
     * 联系方式
     */
    private ContactInfo contactInfo;

    /**
     * 平台信息
     */
    private PassPlatformInfo platform;

    /**
     * 扩展数据
     */
    private ShopDetail semantics;

    /**
     * Colour style of the pass. Like every field here except tempDir, it is null until set.
     */
    private ColorStyle colorStyle;

    /**
     * pass设置
     */
    private PassSettings settings;

    /**
     * pass消息
     */
    private PassMessage message;

    /**
     * 临时文件目录
     */
    private String tempDir = System.getProperty("java.io.tmpdir");


    /**
     * Returns the map itself, so entries added through it change this document.
     */
    public HashMap<PassImageType, File> getImages() {
        return images;
    }

    public void setImages(HashMap<PassImageType, File> images) {
        this.images = images;
    }

    public PassContent getContent() {
        return content;
    }

    public void setContent(PassContent content) {
        this.content = content;
    }

    public ContactInfo getContactInfo() {
        return contactInfo;
    }

    public void setContactInfo(ContactInfo contactInfo) {
        this.contactInfo = contactInfo;
    }

    public PassPlatformInfo getPlatform() {
        return platform;
    }

    public void setPlatform(PassPlatformInfo platform) {
        this.platform = platform;
    }

    public ShopDetail getSemantics() {
        return semantics;
    }

    public void setSemantics(ShopDetail semantics) {
        this.semantics = semantics;
    }

    public ColorStyle getColorStyle() {
        return colorStyle;
    }

    public void setColorStyle(ColorStyle colorStyle) {
        this.colorStyle = colorStyle;
    }

    public PassSettings getSettings() {
        return settings;
    }

    public void setSettings(PassSettings settings) {
        this.settings = settings;
    }

    public PassMessage getMessage() {
        return message;
    }

    public void setMessage(PassMessage message) {
        this.message = message;
    }

    /**
     * Holds the java.io.tmpdir system property as read when this object was created, unless
     * setTempDir has replaced it.
     */
    public String getTempDir() {
        return tempDir;
    }

    /**
     * Defaults to the JVM's temporary directory; any value set here, including null, replaces it.
     */
    public void setTempDir(String tempDir) {
        this.tempDir = tempDir;
    }
}

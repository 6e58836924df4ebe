/*
 * Image slots a pass can include, each paired with its own PNG file name: logo, strip and icon.
 */
package unnamed;

/**
 * 产生pass时，包含的图片
 */
public enum PassImageType {
    /**
     * logo图片
     */
    logo("logo.png"),
    /**
     * 主视觉图
     */
    strip("strip.png"),
    /**
     * 通知图标
     */
    icon("icon.png");

    private String fileName;

    PassImageType(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }
}

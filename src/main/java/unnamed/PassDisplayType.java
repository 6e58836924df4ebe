/*
 * Ways a pass can present its content: app, plain text, barcode, QR code, sound wave or image.
 * Each constant's value equals its name.
 */
package unnamed;

public enum PassDisplayType {

    app("app"),

    /**
     * 文本
     */
    text("text"),

    /**
     * 条形码
     */
    barcode("barcode"),

    /**
     * 二维码
     */
    qrcode("qrcode"),

    /**
     * 声波
     */
    wave("wave"),

    /**
     * 图片
     */
    img("img");


    private String value;

    PassDisplayType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}

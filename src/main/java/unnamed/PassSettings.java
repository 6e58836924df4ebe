/*
 * Settings section of a pass: a title, an enabled switch and a prompt text, all plain state with
 * no checks.
 */
package unnamed;

/**
 *
 * Pass设置
 *
 */
public class PassSettings extends BaseModel {

    private static final long serialVersionUID = 8272731332120777536L;

    /**
     * 标题
     */
    private String title;

    /**
     * 是否启用
     */
    private boolean enabled;

    /**
     * 提示文本
     */
    private String text;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * False until set, since a boolean field starts false.
     */
    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

}

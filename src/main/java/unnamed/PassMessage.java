/*
 * Label and text of a pass message plus a related app object, written out as one JSON object.
 */
package unnamed;

/**
 *
 * Pass消息
 *
 */
public class PassMessage extends BaseModel implements JsonConvertible {


    private static final long serialVersionUID = 5974448177348661513L;

    //标签
    private String label;

    //消息
    private String message;

    //app相关
    private Category2 app;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Category2 getApp() {
        return app;
    }

    public void setApp(Category2 app) {
        this.app = app;
    }

    @Override
    public String toJson() {
        // Label and message are written as escaped strings, but app is inlined as its own toJson
        // output. App must therefore be set before calling, or a NullPointerException follows.
        return this == null ? null : "{\"label\":\"" + JsonFormatter.escape(getLabel()) + "\",\"message\":\""
                + JsonFormatter.escape(getMessage()) + "\",\"app\":" + getApp().toJson() + "}";
    }

}

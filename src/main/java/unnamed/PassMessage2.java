/*
 * Holds one pass message and writes it as JSON by hand. altText, format and messageEncoding are
 * escaped string fields, and the format, compared ignoring case, decides how message is written.
 * For text, message must be a Collection serialised by JsonFormatter. For app and img, it must
 * implement JsonConvertible and its own JSON is inlined. Any other format writes it as an escaped
 * string. Defaults are format text and encoding UTF-8.
 */
package unnamed;

import java.util.Collection;

public class PassMessage2 implements JsonConvertible {
    private String format = "text";

    private Object message;

    private String messageEncoding = "UTF-8";

    private String altText;

    public PassMessage2() {

    }

    /**
     * Keeps the UTF-8 encoding default.
     */
    public PassMessage2(String altText, String format, Object message) {
        this.altText = altText;
        this.format = format;
        this.message = message;
    }

    public PassMessage2(String altText, String format, Object message, String messageEncoding) {
        this.altText = altText;
        this.format = format;
        this.message = message;
        this.messageEncoding = messageEncoding;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public Object getMessage() {
        return message;
    }

    public void setMessage(Object message) {
        this.message = message;
    }

    public String getMessageEncoding() {
        return messageEncoding;
    }

    public void setMessageEncoding(String messageEncoding) {
        this.messageEncoding = messageEncoding;
    }

    public String getAltText() {
        return altText;
    }

    public void setAltText(String altText) {
        this.altText = altText;
    }

    @Override
    public String toJson() {
        if (this == null) {
            return null;
        }

        StringBuffer buffer = new StringBuffer("{");

        buffer.append("\"").append("altText").append("\":\"").append(JsonFormatter.escape(this.getAltText())).append("\",");

        buffer.append("\"").append("format").append("\":\"").append(JsonFormatter.escape(this.getFormat())).append("\",");

        buffer.append("\"").append("messageEncoding").append("\":\"").append(JsonFormatter.escape(this.getMessageEncoding())).append("\",");

        // A null format throws NullPointerException here.
        if (this.getFormat().equalsIgnoreCase("text")) {
            // Throws ClassCastException if message is not a Collection.
            buffer.append("\"").append("message").append("\":").append(JsonFormatter.toJson((Collection) this.getMessage()));
        } else if (this.getFormat().equalsIgnoreCase("app")) {
            buffer.append("\"").append("message").append("\":").append(((JsonConvertible) this.getMessage()).toJson());
        } else if (this.getFormat().equalsIgnoreCase("img")) {
            buffer.append("\"").append("message").append("\":").append(((JsonConvertible) this.getMessage()).toJson());
        } else {
            // For example, format "link" with message x gives "message":"x".
            buffer.append("\"").append("message").append("\":\"").append(JsonFormatter.escape(this.getMessage())).append("\"");
        }

        return buffer.append("}").toString();
    }
}

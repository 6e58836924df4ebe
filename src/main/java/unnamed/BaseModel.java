/*
 * Serializable base for the pass and model classes, giving each subclass one meta field of type
 * ResultCode.
 */
package unnamed;

import java.io.Serializable;

public class BaseModel implements Serializable {

    private static final long serialVersionUID = 8908849524499656610L;

    private ResultCode meta;

    public ResultCode getMeta() {
        return meta;
    }

    public void setMeta(ResultCode meta) {
        this.meta = meta;
    }

}

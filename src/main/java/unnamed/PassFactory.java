/*
 * Declares creating a pass model and building one from a document.
 */
package unnamed;

import android.content.Context;

public interface PassFactory {
    BaseModel createPass(Context context, String appKey, String secretKey, PassStyle style);
    Remark buildPass(PassDocument pd);
}

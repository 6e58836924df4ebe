/*
 * String-to-string parameter map: put turns null into an empty string and converts any other value
 * with String.valueOf, e.g. Integer 5 is stored as "5".
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class RequestParams {
    private Map<String, String> params = new HashMap();

    public void put(String key, Object value) {
        if (value == null) { value = ""; }
        this.params.put(key, String.valueOf(value));
    }

    public String get(String key) {
        // A null or empty key returns null without a lookup.
        if (!TextUtils.isEmpty(key)) {
            return params.get(key);
        }
        return null;
    }

    public void remove(String key) {
        this.params.remove(key);
    }

    public Map<String,String> getAll(){
        // The live map is returned, so changes made through it show up in this object.
        return this.params;
    }

    public void clear() {
        this.params.clear();
    }
}

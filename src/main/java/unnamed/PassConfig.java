/*
 * Holds property key names, two of which the signer and JSON creator read, plus a product type
 * whose value createPassJson stores as the channel name.
 */
package unnamed;

import java.util.Properties;

public interface PassConfig {
    String PLATFORM_WEBSERVICE_URL_PROPERTY = "platform_webservice_url";
    String APP_ID_PROPERTY = "app_id";
    String PRIVATE_KEY_PROPERTY = "private_key";
    Properties getProperties();
    enum ProductType {
        OPENAPI("openapi");
        String value;
        ProductType(String value) {
            this.value = value;
        }
        public String getValue() {
            return value;
        }
    }
}

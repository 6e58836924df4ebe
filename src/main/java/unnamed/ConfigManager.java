/*
 * A single shared holder of a Properties table taken from a PassConfig, which answers key lookups
 * with a fallback value. Only the first getInstance call's PassConfig is used, and later arguments
 * are ignored. setProperties replaces the table that every holder of the instance sees.
 */
package unnamed;

import java.io.IOException;
import java.util.Properties;

public final class ConfigManager {
    private Properties mProperties;

    private ConfigManager(PassConfig aPassConfig) {
        mProperties = aPassConfig.getProperties();
    }

    private static ConfigManager instance;

    public static ConfigManager getInstance(PassConfig aPassConfig) {
        if (instance == null) {
            instance = new ConfigManager(aPassConfig);
        }

        return instance;
    }

    /**
     * Returns aDefaultValue when the key is absent from the table.
     */
    public String getValue(String aKey, String aDefaultValue) throws IOException {
        return mProperties.getProperty(aKey, aDefaultValue);
    }

    public Properties getProperties() {
        return mProperties;
    }

    public void setProperties(Properties aProperties) {
        mProperties = aProperties;
    }

}

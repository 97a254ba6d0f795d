// Stand-in for the APICloud engine's app info (com.uzmap.pkg.uzcore.uzmodule.AppInfo); the engine is a host program, not served.
package com.uzmap.pkg.uzcore.uzmodule;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's config.xml features: each &lt;feature name&gt; holds &lt;param name value&gt; pairs.
 */
public class AppInfo {

    private final Map<String, String> mFeatures = new HashMap<>();

    /** Filled by the engine from config.xml. */
    public void setFeatureValue(String feature, String name, String value) {
        mFeatures.put(feature + "/" + name, value);
    }

    /** @return the value, or null when config.xml does not have it */
    public String getFeatureValue(String feature, String name) {
        return mFeatures.get(feature + "/" + name);
    }
}

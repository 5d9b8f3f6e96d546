// Stand-in for Huawei AppGallery Connect Remote Config (com.huawei.agconnect.remoteconfig.AGConnectConfig): the
// remote service can't be had, so values are the applied defaults (0 when none is applied).
package com.huawei.agconnect.remoteconfig;

import java.util.HashMap;
import java.util.Map;

public class AGConnectConfig {
    private static final AGConnectConfig INSTANCE = new AGConnectConfig();
    private final Map<String, Object> defaults = new HashMap<>();

    public static AGConnectConfig getInstance() {
        return INSTANCE;
    }

    public void applyDefault(Map<String, Object> values) {
        defaults.putAll(values);
    }

    public Long getValueAsLong(String key) {
        Object value = defaults.get(key);
        return value == null ? 0L : Long.valueOf(value.toString());
    }
}

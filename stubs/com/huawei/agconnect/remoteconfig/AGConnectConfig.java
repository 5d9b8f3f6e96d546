// Stand-in for Huawei AppGallery Connect Remote Config (com.huawei.agconnect.remoteconfig.AGConnectConfig): the
// remote service can't be had, so every value is the default, 0.
package com.huawei.agconnect.remoteconfig;

public class AGConnectConfig {
    private static final AGConnectConfig INSTANCE = new AGConnectConfig();

    public static AGConnectConfig getInstance() {
        return INSTANCE;
    }

    public Long getValueAsLong(String key) {
        return 0L;
    }
}

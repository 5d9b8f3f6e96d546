// Stand-in for the ad SDK's manager (com.bytedance.sdk.openadsdk.TTAdManager): no SDK is present.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    /** Empty: no ad SDK version is present. */
    public String getSDKVersion() {
        return "";
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}

// Stand-in for the Pangle/CSJ ad SDK entry point (com.bytedance.sdk.openadsdk.TTAdSdk). The ad SDK can't be had:
// there is no mediation layer (getMediationManager() is null) and every load reports no ad (see TTAdNative).
package com.bytedance.sdk.openadsdk;

import java.util.Map;

public final class TTAdSdk {
    private static final TTAdManager AD_MANAGER = new TTAdManager();

    private TTAdSdk() {
    }

    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }

    /** Null: no mediation SDK is present. */
    public static MediationManager getMediationManager() {
        return null;
    }

    /** The mediation manager's tool call: mtool(code, values built by MediationValueSetBuilder). */
    public interface MediationManager {
        Object mtool(int code, Map<Integer, Object> values);
    }
}

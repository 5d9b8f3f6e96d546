// Stand-in for the ad SDK's full-screen (interstitial) video ad (com.bytedance.sdk.openadsdk.TTFullScreenVideoAd);
// loads report no ad.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public interface TTFullScreenVideoAd {
    void showFullScreenVideoAd(Activity activity);
}

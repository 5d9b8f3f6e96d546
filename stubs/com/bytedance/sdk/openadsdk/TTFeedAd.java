// Stand-in for the ad SDK's feed (native) ad (com.bytedance.sdk.openadsdk.TTFeedAd); loads report no ad.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTFeedAd {
    View getAdView();

    void destroy();
}

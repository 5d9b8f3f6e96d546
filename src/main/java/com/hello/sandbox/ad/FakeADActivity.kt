package com.hello.sandbox.ad

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.hello.sandbox.ui.base.BaseAct

/** A blank screen that shows an interstitial ad and closes once it is done. */
class FakeADActivity : BaseAct() {
    companion object {
        @JvmStatic
        fun onResultChanged(act: FakeADActivity, result: Pair<Boolean, TTFullScreenVideoAd?>?) {
            if (result != null) act.finish()
        }
    }
}

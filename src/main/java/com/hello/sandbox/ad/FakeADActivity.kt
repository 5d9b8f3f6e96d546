package com.hello.sandbox.ad

import android.os.Bundle
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.hello.sandbox.ui.base.BaseAct

/** A blank screen that shows an interstitial ad and closes once it is done (at once when none loads). */
class FakeADActivity : BaseAct() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewModel = ADInterstitialsViewModel.newViewModel(this, "fake_ad")
        viewModel.adShowComplete.observe(this, AdMultiObserver(this, 0))
        viewModel.loadAndShowAd(this, "YOUR_AD_CODE_ID", "ad_slot_tag_fake_ad")
    }

    companion object {
        @JvmStatic
        fun onResultChanged(act: FakeADActivity, result: Pair<Boolean, TTFullScreenVideoAd?>?) {
            if (result != null) act.finish()
        }
    }
}

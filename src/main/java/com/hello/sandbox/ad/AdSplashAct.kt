/*
 * Loads a splash ad from the ad SDK and places its view in the container a subclass supplies.
 * loadSplashAd forwards the SDK's result to the open callbacks, and the default success callback
 * stores the ad. showSplashAD then shows that ad, or calls onSplashAdClose at once when none is
 * held.
 */
package com.hello.sandbox.ad

import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk

/** A screen that may show a splash ad in [getSplashViewContainer] before it moves on. */
abstract class AdSplashAct : AppCompatActivity() {
    companion object {
        const val SPLASH_CODE_ID = "YOUR_SPLASH_AD_SLOT_ID"
    }

    private var splashAd: CSJSplashAd? = null

    abstract fun getSplashViewContainer(): ViewGroup

    open fun onSplashAdClose() {}

    open fun onSplashLoadSuccess(ad: CSJSplashAd?) {
        // An override that skips super leaves splashAd null, so showSplashAD ends the splash at
        // once.
        splashAd = ad
    }

    open fun onSplashLoadFail(error: CSJAdError?) {}

    /** Shows the loaded ad; without one the splash is over at once. */
    open fun showSplashAD() {
        val view = splashAd?.splashView
        if (view == null) {
            onSplashAdClose()
            return
        }
        // Clearing first keeps a second call from stacking two ad views.
        getSplashViewContainer().removeAllViews()
        getSplashViewContainer().addView(view)
    }

    fun loadSplashAd() {
        val slot = AdSlot.Builder().setCodeId(SPLASH_CODE_ID).build()
        TTAdSdk.getAdManager().createAdNative(this).loadSplashAd(slot, object : TTAdNative.CSJSplashAdListener {
            override fun onSplashLoadSuccess(ad: CSJSplashAd?) = this@AdSplashAct.onSplashLoadSuccess(ad)
            override fun onSplashLoadFail(error: CSJAdError?) = this@AdSplashAct.onSplashLoadFail(error)
        }, 3500)
    }
}

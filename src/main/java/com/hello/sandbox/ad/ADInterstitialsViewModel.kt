package com.hello.sandbox.ad

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import top.niunaijun.blackboxa.view.base.BaseViewModel

/**
 * Loads and shows an interstitial (full-screen video) ad. adShowComplete gets (shown, ad) once the
 * ad has shown, or (false, null) as soon as none loads, so the waiting code goes on.
 */
class ADInterstitialsViewModel : BaseViewModel() {
    val adShowComplete = MutableLiveData<Pair<Boolean, TTFullScreenVideoAd?>?>()
    private var ad: TTFullScreenVideoAd? = null

    fun loadAndShowAd(activity: Activity, codeId: String, slotTag: String) {
        TTAdSdk.getAdManager().createAdNative(activity).loadFullScreenVideoAd(
            AdSlot.Builder().setCodeId(codeId).build(),
            object : TTAdNative.FullScreenVideoAdListener {
                override fun onError(code: Int, message: String?) {
                    adShowComplete.postValue(Pair(false, null))
                }

                override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
                    this@ADInterstitialsViewModel.ad = ad
                    ad?.showFullScreenVideoAd(activity)
                    adShowComplete.postValue(Pair(ad != null, ad))
                }
            })
    }

    fun destroy() {
        ad = null
    }

    companion object {
        /** One view model per scene of the activity. */
        @JvmStatic
        fun newViewModel(activity: FragmentActivity, scene: String): ADInterstitialsViewModel =
            ViewModelProvider(activity).get(scene, ADInterstitialsViewModel::class.java)
    }
}

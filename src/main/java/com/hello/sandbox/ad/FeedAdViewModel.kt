package com.hello.sandbox.ad

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFeedAd
import top.niunaijun.blackboxa.view.base.BaseViewModel

private const val FEED_AD_CODE_ID = "YOUR_GDT_APP_ID"

/** Base of the file-list view models: the feed ads shown between file rows. */
open class FeedAdViewModel : BaseViewModel() {
    private val feedAds = ArrayDeque<TTFeedAd>()
    private var loading = false

    /** Posted true when feed ads have loaded, so the lists redraw their ad rows. */
    val ttFeedAdLoadDoneObserver = MutableLiveData<Boolean>()

    /** The next loaded feed ad; when none is left it asks the ad SDK for more and gives null. */
    fun getFeedAd(activity: Activity): TTFeedAd? {
        feedAds.removeFirstOrNull()?.let { return it }
        if (!loading) {
            loading = true
            val slot = AdSlot.Builder().setCodeId(FEED_AD_CODE_ID).build()
            TTAdSdk.getAdManager().createAdNative(activity).loadFeedAd(slot, object : TTAdNative.FeedAdListener {
                override fun onError(code: Int, message: String?) {
                    loading = false
                }

                override fun onFeedAdLoad(ads: List<TTFeedAd>) {
                    loading = false
                    feedAds.addAll(ads)
                    ttFeedAdLoadDoneObserver.postValue(true)
                }
            })
        }
        return null
    }
}

package com.hello.sandbox.ad

import com.hello.sandbox.network.gson.GsonUtils
import com.hello.sandbox.ui.home.ConfigInfo
import com.hello.sandbox.util.ChannelHelper
import com.hello.sandbox.util.SharedPrefUtils
import top.niunaijun.blackboxa.app.App

/** Whether an ad may show: the saved remote config's rules, the test tool's switch and per-slot counts. */
object ADHelper {
    /** Prefs key of the saved remote config: the ConfigInfo JSON as the server sends it. */
    const val KEY_CONFIG_INFO = "key_config_info"
    const val KEY_LOOK_REWARD_VIEW_COUNT = "key_look_reward_view_count"
    const val KEY_SLOT_COUNT = "key_ad_slot_count_"
    const val KEY_SLOT_LAST_SHOW = "key_ad_slot_last_show_"
    private const val DEFAULT_FEED_AD_GAP = 5

    private var configJson: String? = null
    private var config: ConfigInfo? = null

    /** The saved config (parsed again only when its JSON changed); null while none is saved. */
    @Synchronized
    fun configInfo(): ConfigInfo? {
        val json = SharedPrefUtils.getStringData(App.getContext(), KEY_CONFIG_INFO)
        if (json != configJson) {
            configJson = json
            config = runCatching { GsonUtils.fromJson(json, ConfigInfo::class.java) }.getOrNull()
        }
        return config
    }

    fun adEnabled(codeId: String, slotTag: String): Boolean =
        enableAdForChannel() && adSlotEnable(codeId, slotTag)

    /**
     * Ads at all: not while the test tool's switch is on or no config is saved, nor within the
     * config's no-ad hours after install, nor on huawei/vivo unless the config enables ads there
     * for this version.
     */
    fun enableAdForChannel(): Boolean {
        AdSwitchHelper.refreshSwitch()
        if (AdSwitchHelper.adSwitchOn) return false
        val info = configInfo() ?: return false
        val context = App.getContext()
        val pkg = context.packageManager.getPackageInfo(context.packageName, 0)
        if (System.currentTimeMillis() - pkg.firstInstallTime < info.noAdTime * 3_600_000L) return false
        return when (ChannelHelper.getChannel()) {
            "huawei" -> info.huaweiAdEnable && info.huaweiAdEnableExcludeVersions?.contains(pkg.versionName) != true
            "vivo" -> info.vivoAdEnable && info.vivoAdEnableExcludeVersions?.contains(pkg.versionName) != true
            else -> true
        }
    }

    /**
     * The slot's AdSlotConfig.enable rule (config keyed by slot tag; a code id in invalid_ad_slot is
     * off). Each call counts one request of the slot; an allowed one becomes the slot's last show.
     */
    fun adSlotEnable(codeId: String, slotTag: String): Boolean {
        val info = configInfo() ?: return false
        if (info.invalidAdSlot?.contains(codeId) == true) return false
        val slot = info.adSlotConfig?.get(slotTag) ?: return false
        val context = App.getContext()
        val count = SharedPrefUtils.getIntData(context, KEY_SLOT_COUNT + slotTag, 0) + 1
        SharedPrefUtils.saveData(context, KEY_SLOT_COUNT + slotTag, count)
        val lastShow = SharedPrefUtils.getLongData(context, KEY_SLOT_LAST_SHOW + slotTag, 0L)
        if (!slot.enable(lastShow, count, ChannelHelper.getChannel())) return false
        SharedPrefUtils.saveData(context, KEY_SLOT_LAST_SHOW + slotTag, System.currentTimeMillis())
        return true
    }

    /** Rows between feed ads: the config's feed_ad_gap_count, never 0. */
    fun feedAdGap(): Int = configInfo()?.feedAdGapCount?.takeIf { it > 0 } ?: DEFAULT_FEED_AD_GAP

    fun saveLookRewardViewCount(count: Int) =
        SharedPrefUtils.saveData(App.getContext(), KEY_LOOK_REWARD_VIEW_COUNT, count)

    fun setLookRewardViewCount(count: Int) = saveLookRewardViewCount(count)
}

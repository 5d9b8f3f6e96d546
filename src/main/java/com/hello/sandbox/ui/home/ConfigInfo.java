/*
 * Holds the remote configuration that Gson fills from JSON: ad slot rules keyed by name, ad
 * switches, the game center settings and suggested-app lists. Field initializers and the
 * constructor set the defaults, so a key missing from the JSON keeps its default, while a key
 * present in the JSON replaces it, even with null. channelSuggestApps reads the build's channel
 * and picks the matching list, falling back to the general list.
 */
package com.hello.sandbox.ui.home;

import androidx.annotation.Keep;

import com.hello.sandbox.util.ChannelHelper;
import com.hello.sandbox.util.EnvUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.gson.annotations.SerializedName;

@Keep
public class ConfigInfo {

    @SerializedName("ad_slot_config")
    public Map<String, AdSlotConfig> adSlotConfig;

    @SerializedName("feed_ad_gap_count")
    public int feedAdGapCount;

    @SerializedName("game_Center_Config")
    public GameCenterConfig gameCenterConfig;

    @SerializedName("huawei_ad_enable")
    public boolean huaweiAdEnable;

    @SerializedName("vivo_ad_enable")
    public boolean vivoAdEnable;

    @SerializedName("suggested_app_list")
    public List<SuggestAppInfo> suggestAppList = new ArrayList<>();

    @SerializedName("suggested_app_list_huawei")
    public List<SuggestAppInfo> suggestAppListHuawei = new ArrayList<>();

    @SerializedName("suggested_app_list_mi")
    public List<SuggestAppInfo> suggestAppListMi = new ArrayList<>();

    @SerializedName("suggested_app_list_oppo")
    public List<SuggestAppInfo> suggestAppListOppo = new ArrayList<>();

    @SerializedName("suggested_app_list_vivo")
    public List<SuggestAppInfo> suggestAppListVivo = new ArrayList<>();

    @SerializedName("huawei_ad_enable_exclude_versions")
    public List<String> huaweiAdEnableExcludeVersions = new ArrayList<>();

    @SerializedName("invalid_ad_slot")
    public List<String> invalidAdSlot = new ArrayList<>();

    /**
     * Defaults to true, so the guide stays on unless the JSON turns it off.
     */
    @SerializedName("reward_video_guide")
    public boolean rewardVideoGuide = true;

    @SerializedName("vivo_ad_enable_exclude_versions")
    public List<String> vivoAdEnableExcludeVersions = new ArrayList<>();

    /**
     * Set by the constructor according to the environment, and replaced by the JSON value when
     * "no_ad_time" is present.
     */
    @SerializedName("no_ad_time")
    public float noAdTime;

    public ConfigInfo() {
        // Staging builds use a much shorter ad-free period
        if (EnvUtil.Companion.isStaging()) {
            noAdTime = 0.05F;
        } else {
            noAdTime = 6.0F;
        }
    }

    /** The suggested apps of the app's channel (ChannelHelper) when that list is not empty, else the general list. */
    public List<SuggestAppInfo> channelSuggestApps() {
        String channel = ChannelHelper.getChannel();
        // A channel that matches none of the four names yields null here, which sends it to the
        // general list.
        List<SuggestAppInfo> list = "huawei".equals(channel) ? suggestAppListHuawei : "xiaomi".equals(channel) ? suggestAppListMi
                : "oppo".equals(channel) ? suggestAppListOppo : "vivo".equals(channel) ? suggestAppListVivo : null;
        // A list given as null in the JSON also falls back; if suggestAppList itself was set to
        // null, null is returned.
        return list == null || list.isEmpty() ? suggestAppList : list;
    }
}

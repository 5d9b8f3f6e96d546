/*
 * Holds the game center switch and per-channel lists of excluded versions, as read from JSON by
 * Gson. It defaults to enabled with no exclusions.
 */
package com.hello.sandbox.ui.home;

import java.util.Collections;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class GameCenterConfig {

    @SerializedName("enable")
    public boolean enable = true;

    /**
     * The default Collections.emptyList() cannot be changed, so calling add on a list that the
     * JSON did not supply throws UnsupportedOperationException.
     */
    @SerializedName("exclude_version_huawei")
    public List<String> excludeVersionHuawei = Collections.emptyList();

    @SerializedName("exclude_version_oppo")
    public List<String> excludeVersionOppo = Collections.emptyList();

    @SerializedName("exclude_version_vivo")
    public List<String> excludeVersionVivo = Collections.emptyList();

    @SerializedName("exclude_version_qq")
    public List<String> excludeVersionQq = Collections.emptyList();

    @SerializedName("exclude_version_honor")
    public List<String> excludeVersionHonor = Collections.emptyList();

    @SerializedName("exclude_version_xiaomi")
    public List<String> excludeVersionXiaomi = Collections.emptyList();

    @SerializedName("exclude_version_xiaomi_1")
    public List<String> excludeVersionXiaomi1 = Collections.emptyList();

}

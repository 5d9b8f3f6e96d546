package com.hello.sandbox.ui.home;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/** A suggested app from the config JSON. sourceDir is filled on the device, not read from JSON. */
@Keep
public class SuggestAppInfo {

    @SerializedName("package_name")
    public String packageName;

    @SerializedName("app_name")
    public String appName;

    @SerializedName("icon")
    public String icon;

    public transient String sourceDir;
}

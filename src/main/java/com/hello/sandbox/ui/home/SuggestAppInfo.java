package com.hello.sandbox.ui.home;

import androidx.annotation.Keep;

import json.JsonField;

/** A suggested app from the config JSON. sourceDir is filled on the device, not read from JSON. */
@Keep
public class SuggestAppInfo {

    @JsonField("package_name")
    public String packageName;

    @JsonField("app_name")
    public String appName;

    @JsonField("icon")
    public String icon;

    public transient String sourceDir;
}

package com.hello.sandbox.suggest

import com.hello.sandbox.ui.home.SuggestAppInfo
import top.niunaijun.blackboxa.app.App

/** Suggested apps: each is matched with its APK when the device already has it installed. */
object SuggestAppsRepository {
    @JvmStatic
    fun mapSuggestApp(info: SuggestAppInfo): SuggestAppInfo {
        info.sourceDir = runCatching {
            App.getContext().packageManager.getApplicationInfo(info.packageName, 0).sourceDir
        }.getOrNull()
        return info
    }
}

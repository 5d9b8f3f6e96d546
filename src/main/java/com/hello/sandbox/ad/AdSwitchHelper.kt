package com.hello.sandbox.ad

import com.hello.sandbox.util.LocalAppConfig
import top.niunaijun.blackboxa.app.App

/** The test tool's ad switch (LocalAppConfig, saved by ProfileOwnerEmptyActivity action 21): on turns ads off. */
object AdSwitchHelper {
    var adSwitchOn = false
        private set

    /** Reads the saved switch again. */
    @JvmStatic
    fun refreshSwitch() {
        adSwitchOn = LocalAppConfig.getAdSwitch(App.getContext())
    }
}

package com.hello.sandbox.util

import com.hello.sandbox.ui.setting.LocalConfigKey
import top.niunaijun.blackboxa.app.App

/** The network environment switch (staging or production), saved under its LocalConfigKey. */
class EnvUtil {
    companion object {
        @JvmStatic
        fun isStaging(): Boolean =
            SharedPrefUtils.getBooleanData(App.getContext(), LocalConfigKey.CONFIG_KEY_NETWORK_ENV, false)

        @JvmStatic
        fun switchEnv(staging: Boolean) {
            SharedPrefUtils.saveData(App.getContext(), LocalConfigKey.CONFIG_KEY_NETWORK_ENV, staging)
        }
    }
}

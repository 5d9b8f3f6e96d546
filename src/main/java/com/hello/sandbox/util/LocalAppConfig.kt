package com.hello.sandbox.util

import android.content.Context
import com.hello.sandbox.ui.setting.LocalConfigKey

/** The local (test tool) switches, saved under their LocalConfigKey names. */
object LocalAppConfig {
    @JvmStatic
    fun saveScreenShotState(context: Context, open: Boolean) =
        SharedPrefUtils.saveData(context, LocalConfigKey.CONFIG_KEY_SCREEN_SHOT, open)

    @JvmStatic
    fun saveAutoHideAppState(context: Context, open: Boolean) =
        SharedPrefUtils.saveData(context, LocalConfigKey.CONFIG_KEY_AUTO_HIDE_APP, open)

    @JvmStatic
    fun saveOneKeyHideAppState(context: Context, open: Boolean) =
        SharedPrefUtils.saveData(context, LocalConfigKey.CONFIG_ONE_KEY_HIDE_APP, open)

    @JvmStatic
    fun getOneKeyHideAppState(context: Context) =
        SharedPrefUtils.getBooleanData(context, LocalConfigKey.CONFIG_ONE_KEY_HIDE_APP, false)

    @JvmStatic
    fun saveAdSwitch(context: Context, open: Boolean) =
        SharedPrefUtils.saveData(context, LocalConfigKey.CONFIG_KEY_AD_SWITCH, open)

    /** The saved ad switch (false until the test tool sets it). */
    @JvmStatic
    fun getAdSwitch(context: Context) =
        SharedPrefUtils.getBooleanData(context, LocalConfigKey.CONFIG_KEY_AD_SWITCH, false)
}

package com.hello.sandbox.util

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import com.hello.sandbox.ui.splash.FakeHomeAct

/**
 * Each launcher icon is an activity-alias of the splash (FakeHomeAct); the chosen icon key's alias
 * is enabled and the others disabled.
 */
object SplashHelper {
    const val ICON_DEFAULT = "app_icon_default"
    const val ICON_CALCULATOR = "app_icon_calculator"
    const val ALIAS_DEFAULT = "com.hello.sandbox.ui.splash.DefaultIconAlias"
    const val ALIAS_CALCULATOR = "com.hello.sandbox.ui.splash.CalculatorIconAlias"

    /** The work profile's launcher entry (ProfileOwnerFakeHomeAct), enabled there in place of [ALIAS_DEFAULT]. */
    const val ALIAS_PROFILE_OWNER = "com.hello.sandbox.profile.owner.ui.act.ProfileOwnerIconAlias"
    private val aliases = mapOf(ICON_DEFAULT to ALIAS_DEFAULT, ICON_CALCULATOR to ALIAS_CALCULATOR)

    /** Every icon's alias targets FakeHomeAct, so that is the splash whichever icon is chosen. */
    @JvmStatic
    fun getSplashActivity(context: Context): Class<out Activity> = FakeHomeAct::class.java

    @JvmStatic
    fun setSplash(context: Context, iconKey: String) {
        for ((key, alias) in aliases) {
            context.packageManager.setComponentEnabledSetting(
                ComponentName(context, alias),
                if (key == iconKey) PackageManager.COMPONENT_ENABLED_STATE_ENABLED else PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP
            )
        }
    }
}

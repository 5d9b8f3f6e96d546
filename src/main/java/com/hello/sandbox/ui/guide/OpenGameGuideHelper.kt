package com.hello.sandbox.ui.guide

import android.app.Activity
import android.content.Context
import android.content.pm.ApplicationInfo
import com.hello.sandbox.util.SharedPrefUtils
import com.hello.sandbox.view.showPopup

/** Games and social apps, told apart by the category in their ApplicationInfo. */
object OpenGameGuideHelper {
    const val KEY_GAME_GUIDE_SHOWN = "open_game_guide_shown"

    private fun category(context: Context, pkg: String): Int = try {
        context.packageManager.getApplicationInfo(pkg, 0).category
    } catch (e: Exception) {
        ApplicationInfo.CATEGORY_UNDEFINED
    }

    @JvmStatic
    fun isGameApp(context: Context, pkg: String) = category(context, pkg) == ApplicationInfo.CATEGORY_GAME

    @JvmStatic
    fun isSocialApp(context: Context, pkg: String) = category(context, pkg) == ApplicationInfo.CATEGORY_SOCIAL

    /** Shows the game guide until the user once continues through it; then just continues. */
    @JvmStatic
    fun showOpenGameGuideDlg(activity: Activity, onContinue: () -> Unit) {
        if (SharedPrefUtils.getBooleanData(activity, KEY_GAME_GUIDE_SHOWN, false)) {
            onContinue()
        } else {
            OpenGameAppGuidePopup(activity, onContinue).showPopup(activity)
        }
    }
}

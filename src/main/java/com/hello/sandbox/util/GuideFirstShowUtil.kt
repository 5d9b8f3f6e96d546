package com.hello.sandbox.util

import android.content.Context

/** One-time guides: each answers true once, the first time it is asked. */
object GuideFirstShowUtil {
    private fun firstTime(context: Context, key: String): Boolean {
        if (SharedPrefUtils.getBooleanData(context, key, false)) return false
        SharedPrefUtils.saveData(context, key, true)
        return true
    }

    fun needShowBackPressedProModeGuide(context: Context) = firstTime(context, "guide_back_pressed_pro_mode")

    fun canShowFeedBackDlg(context: Context) = firstTime(context, "guide_feedback_dlg")
}

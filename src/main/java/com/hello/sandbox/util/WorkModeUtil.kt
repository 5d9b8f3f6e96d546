package com.hello.sandbox.util

import android.content.Context
import android.content.pm.PackageManager
import android.os.UserManager
import top.niunaijun.blackboxa.app.App

/** The saved mode (1 basic, 2 work/pro) and whether the device can run the work profile. */
object WorkModeUtil {
    private const val KEY_WORK_MODE = "work_mode"

    fun saveWorkMode(context: Context, mode: Int) = SharedPrefUtils.saveData(context, KEY_WORK_MODE, mode)

    fun isBaseMode(context: Context) = SharedPrefUtils.getIntData(context, KEY_WORK_MODE, 1) != 2

    /** A work profile exists beside the main user. */
    fun isWorkModeAdded(context: Context) =
        (context.getSystemService(Context.USER_SERVICE) as UserManager).userProfiles.size > 1

    fun canOpenProMode() = App.getContext().packageManager.hasSystemFeature(PackageManager.FEATURE_MANAGED_USERS)
}

package com.hello.sandbox.user

import com.hello.sandbox.util.SharedPrefUtils
import top.niunaijun.blackboxa.app.App

object UserUtils {
    /** The lock password is saved under "setting_password" (read by AppLockActivity). */
    @JvmStatic
    fun hasSetPassword(): Boolean = SharedPrefUtils.getStringData(App.getContext(), "setting_password").isNotEmpty()
}

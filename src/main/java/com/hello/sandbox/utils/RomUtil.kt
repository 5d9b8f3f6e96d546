package com.hello.sandbox.utils

import android.os.Build

object RomUtil {
    @JvmStatic
    fun isXiaomi(): Boolean = Build.MANUFACTURER.equals("Xiaomi", ignoreCase = true)
}

package com.hello.sandbox.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import com.hello.miheapp.R
import com.hello.sandbox.common.util.ToastUtil

object MarketHelper {
    /** Opens the app-market page [intent] points at. */
    @JvmStatic
    fun gotoMarket(activity: Activity, intent: Intent) {
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            ToastUtil.alert(R.string.profile_no_market)
        }
    }
}

package com.hello.sandbox.autotracker

import android.util.Log
import org.json.JSONObject

/**
 * The app's analytics wrapper. The analytics service can't be had, so each event is logged with
 * its properties.
 */
class SensorsAnalyticsSdkHelper private constructor() {

    @JvmOverloads
    fun trackMC(event: String, props: JSONObject? = null) = track("MC", event, props)

    @JvmOverloads
    fun trackMV(event: String, props: JSONObject? = null) = track("MV", event, props)

    @JvmOverloads
    fun trackPV(event: String, props: JSONObject? = null) = track("PV", event, props)

    private fun track(type: String, event: String, props: JSONObject?) {
        Log.i(TAG, "$type $event ${props ?: "{}"}")
    }

    companion object {
        private const val TAG = "SensorsAnalytics"
        private val instance = SensorsAnalyticsSdkHelper()

        @JvmStatic
        fun getInstance() = instance
    }
}

package com.hello.sandbox.autotracker

import android.util.Log
import org.json.JSONObject

/**
 * The app's analytics wrapper. The analytics service can't be had, so each event is logged with
 * its properties and the last ones are kept in [events].
 */
class SensorsAnalyticsSdkHelper private constructor() {

    /** One tracked event: its type (MC click, MV view, PV page), name and properties. */
    data class Event(val type: String, val name: String, val props: JSONObject?)

    /** The last [MAX_EVENTS] events, oldest first. */
    val events: MutableList<Event> = mutableListOf()

    @JvmOverloads
    fun trackMC(event: String, props: JSONObject? = null) = track("MC", event, props)

    @JvmOverloads
    fun trackMV(event: String, props: JSONObject? = null) = track("MV", event, props)

    @JvmOverloads
    fun trackPV(event: String, props: JSONObject? = null) = track("PV", event, props)

    private fun track(type: String, event: String, props: JSONObject?) {
        Log.i(TAG, "$type $event ${props ?: "{}"}")
        synchronized(events) {
            events.add(Event(type, event, props))
            if (events.size > MAX_EVENTS) events.removeAt(0)
        }
    }

    companion object {
        private const val TAG = "SensorsAnalytics"
        private const val MAX_EVENTS = 50
        private val instance = SensorsAnalyticsSdkHelper()

        @JvmStatic
        fun getInstance() = instance
    }
}

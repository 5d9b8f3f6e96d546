/*
 * Keeps a list of activities, adding each in onActivityCreated and removing it in
 * onActivityDestroyed. Only activities created after init registers the callbacks are tracked, and
 * finishAllActivity finishes every tracked one.
 */
package com.hello.sandbox.profile.owner.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** Tracks the app's live activities once [init] has registered it. */
object ActivityStack : Application.ActivityLifecycleCallbacks {
    private val activities = mutableListOf<Activity>()

    @JvmStatic
    fun init(application: Application) {
        application.registerActivityLifecycleCallbacks(this)
    }

    @JvmStatic
    fun finishAllActivity() {
        // Iterating over a copy keeps the loop stable while finish() runs. Clearing at once means
        // later onActivityDestroyed removals find nothing to remove.
        activities.toList().forEach { it.finish() }
        activities.clear()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}

/*
 * Builds each of the two mode popups from the caller's arguments and shows it over the given
 * activity with showPopup, as static entry points for callers.
 */
package com.hello.sandbox.ui.guide

import android.app.Activity
import com.hello.sandbox.view.showPopup

object SwitchModeGuideHelper {
    @JvmStatic
    fun showSwitchModePopUp(activity: Activity, proModeAdded: Boolean, onBasic: () -> Unit, onPro: () -> Unit) {
        SwitchModePopup(activity, proModeAdded, onBasic, onPro).showPopup(activity)
    }

    @JvmStatic
    fun showSwitchProModeGuidePopup(activity: Activity, type: Int, appName: String, openFromSwitchHome: Runnable?, onOpen: () -> Unit) {
        SwitchProModeGuidePopup(activity, type, appName, openFromSwitchHome, onOpen).showPopup(activity)
    }
}

package com.hello.sandbox.view

import android.app.Activity
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.PopupInfo

/** Shows this popup over [activity]; with [flag] neither back nor a tap outside closes it. */
fun BasePopupView.showPopup(activity: Activity, flag: Boolean = false) {
    if (flag) popupInfo = (popupInfo ?: PopupInfo()).apply { isDismissOnBackPressed = false; isDismissOnTouchOutside = false }
    if (!activity.isFinishing) show()
}

fun showPopup(popup: BasePopupView, activity: Activity) = popup.showPopup(activity)

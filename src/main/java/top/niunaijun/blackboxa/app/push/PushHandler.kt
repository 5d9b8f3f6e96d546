package top.niunaijun.blackboxa.app.push

import android.app.Activity

object PushHandler {
    interface Listener {
        /** Returns true when the click on the message was handled. */
        fun onPushMessageClick(activity: Activity, message: PushMessage): Boolean
    }

    val listeners = mutableListOf<Listener>()
}

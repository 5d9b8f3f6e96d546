package top.niunaijun.blackboxa.app.push

import android.app.Activity
import com.hello.sandbox.ui.WebviewAct

object PushHandler {
    interface Listener {
        /** Returns true when the click on the message was handled. */
        fun onPushMessageClick(activity: Activity, message: PushMessage): Boolean
    }

    val listeners = mutableListOf<Listener>()

    /** The app's listener: a message with a url opens it in WebviewAct under the message's title. */
    object WebPushListener : Listener {
        override fun onPushMessageClick(activity: Activity, message: PushMessage): Boolean {
            if (message.url.isNullOrEmpty()) return false
            WebviewAct.start(activity, message.url, message.title ?: "")
            return true
        }
    }
}

package top.niunaijun.blackboxa.app.push

import manager.PushManager

object PushHelper {
    /** Registered once the push service has handed out a registration id. */
    val isRegistered: Boolean
        get() = !PushManager.instance.registrationId.isNullOrEmpty()
}

package top.niunaijun.blackboxa.app.push

import com.cosmos.photon.push.PhotonPushManager

object PushHelper {
    /** Registered with the push service (at start, or by the notification switch). */
    val isRegistered: Boolean
        get() = PhotonPushManager.getInstance().isRegistered
}

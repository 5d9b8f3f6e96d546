/*
 * A process-wide holder for the push callback and registration id, both null at first.
 */
package manager

import com.cosmos.photon.push.thirdparty.oppo.OppoPushCallback

class PushManager {
    var pushCallback: OppoPushCallback? = null

    var registrationId: String? = null

    companion object {
        @JvmField
        val instance = PushManager()
    }
}

/*
 * Keeps process-wide lists of push parsers, which turn an intent into a PushMessage or null, and
 * handlers, which act on a parsed message. Both lists are mutable and accept null entries.
 */
package manager

import android.content.Context
import android.content.Intent
import callback.IntentCallback
import message.PushMessage

/** The registered push message parsers and handlers, in registration order. */
class RegistryHolder {
    interface Parser {
        fun parse(context: Context, type: Int, intent: Intent): PushMessage?
    }

    interface Handler {
        fun handle(context: Context, message: PushMessage, callback: IntentCallback)
    }

    val parsers = mutableListOf<Parser?>()

    val handlers = mutableListOf<Handler?>()

    companion object {
        @JvmField
        val instance = RegistryHolder()
    }
}

/*
 * Top-level helpers for a push integration and the code around it. Intents and command messages
 * are checked for nulls, turned into messages by the registered parsers and routed to the
 * registered handlers or to the push manager's callback. Mediation queries go through the ad SDK's
 * mtool calls and fall back to false or an empty string when no mediation manager exists. Logging
 * is gated by the shared enabled and suppressed flags, which logException and the logDebug helpers
 * read, and long messages are split into pieces. The rest are small collection, comparison, date
 * format and flow utilities.
 */
package app.push.support

import android.content.Context
import android.content.Intent
import android.util.Log
import com.afollestad.materialdialogs.MaterialDialog
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.mediation.bridge.MediationValueSetBuilder
import com.cosmos.photon.push.thirdparty.oppo.OppoPushCallback
import util.JsonUtils
import java.io.Closeable
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Collections
import java.util.Locale
import manager.PushManager
import manager.RegistryHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import callback.IntentCallback
import message.CommandMessage
import message.PushMessage
import symbols.Sentinel
import collections.ArrayCollectionView

/**
 * Checks context, then intent, then callback, and logs only the first one that is missing.
 */
inline fun dispatchIntentMessage(context: Context?, intent: Intent?, callback: IntentCallback?) {
    if (context == null) {
        Log.e("PushMessage", "context is null , please check param of parseIntent()")
    } else if (intent == null) {
        Log.e("PushMessage", "intent is null , please check param of parseIntent()")
    } else if (callback != null) {
        // A missing or non-numeric "type" extra leaves the type at 4096, and parsing still goes
        // ahead.
        var type = 4096
        try {
            type = Integer.parseInt(intent.getStringExtra("type").orEmpty())
        } catch (e: Exception) {
            Log.e("PushMessage", "MessageParser--getMessageByIntent--Exception:${e.message}")
        }
        Log.d("PushMessage", "MessageParser--getMessageByIntent--type:" + type)
        var pushMessage: PushMessage? = null
        // Every parser runs before any handler, and each non-null message goes to every handler:
        // two matching parsers and three handlers give six handle calls.
        val parses = ArrayList<PushMessage?>()
        for (parser in RegistryHolder.instance.parsers) {
            if (parser == null) {
                continue
            }
            pushMessage = parser.parse(context, type, intent)
            if (pushMessage != null) {
                parses.add(pushMessage)
            }
        }
        for (push in parses) {
            if (push == null) {
                continue
            }
            for (handler in RegistryHolder.instance.handlers) {
                if (handler == null) continue
                handler.handle(context, push, callback)
            }
        }
    } else {
        Log.e("PushMessage", "callback is null , please check param of parseIntent()")
    }
}

/**
 * Accumulates values. A null inData gives outData, an existing ArrayList is appended to in place,
 * and any other value is wrapped with outData in a new list. So (null, a) gives a, (a, b) gives
 * [a, b], and ([a, b], c) gives the same list as [a, b, c].
 */
@Suppress("UNCHECKED_CAST")
inline fun appendValue(inData: Any?, outData: Any?): Any? {
    var retValue = inData
    if (retValue == null) {
        retValue = outData
    } else if (retValue is ArrayList<*>) {
        (retValue as ArrayList<Any?>).add(outData)
    } else {
        val list = ArrayList<Any?>(4)
        list.add(retValue)
        list.add(outData)
        retValue = list
    }
    return retValue
}

/**
 * Both flags are read at each call, so setting suppressed silences logging without clearing
 * enabled.
 */
inline fun logException(e: Exception) {
    if (enabled && !suppressed) {
        Log.e("Exception", "", e)
    }
}

/**
 * Reads the attribute's color from the dialog's window context theme and treats 0 as missing, so
 * the fallback replaces it. With no attribute, the fallback is used, or 0 if there is none.
 */
inline fun resolveThemeColor(
    dialog: MaterialDialog,
    attrRes: Int?,
    noinline fallback: (() -> Int)?,
    defaultsMask: Int
): Int {
    // Bits of defaultsMask put the optional arguments back to null
    val attr = if ((defaultsMask and 2) != 0) null else attrRes
    val fallbackColor = if ((defaultsMask and 4) != 0) null else fallback
    val context = dialog.windowContext
    if (attr != null) {
        val typedArray = context.theme.obtainStyledAttributes(intArrayOf(attr))
        return try {
            var color = typedArray.getColor(0, 0)
            if (color == 0 && fallbackColor != null) {
                color = fallbackColor.invoke()
            }
            color
        } finally {
            // Recycling in finally releases the typed array even if the fallback throws.
            typedArray.recycle()
        }
    }
    return fallbackColor?.invoke() ?: 0
}

fun withSecurityPrefix(msg: String?): String {
    return "SecurityComp10200309: " + msg
}

/**
 * Any missing manager or non-Boolean result gives false.
 */
fun mtoolPair1001(): Boolean {
    val mediationManager = TTAdSdk.getMediationManager()
    if (mediationManager != null) {
        val result1001: Any? = mediationManager.mtool(1001, null)
        if (result1001 is Boolean) {
            return result1001
        }
    }
    return false
}

fun mtoolPair1002(first: String?, second: String?): Boolean {
    // The two strings are sent under keys 1001 and 1002; mtoolPair1003 uses the same shape with
    // 1003 as its second key.
    val builder = MediationValueSetBuilder.create()
    builder.add(1001, first)
    builder.add(1002, second)
    val mediationManager = TTAdSdk.getMediationManager()
    if (mediationManager != null) {
        val result1002: Any? = mediationManager.mtool(1002, builder.build())
        if (result1002 is Boolean) {
            return result1002
        }
    }
    return false
}

/**
 * Returns the ad manager's SDK version only when a mediation manager exists; otherwise it returns
 * an empty string.
 */
fun getSdkVersion(): String {
    val mediationManager = TTAdSdk.getMediationManager()
    if (mediationManager != null) {
        val result1004: Any? = mediationManager.mtool(1004, null)
        val mediationVersion = result1004 as String?
        return TTAdSdk.getAdManager().getSDKVersion()
    }
    return ""
}

fun mtoolPair1003(first: String?, second: String?): Boolean {
    val builder = MediationValueSetBuilder.create()
    builder.add(1001, first)
    builder.add(1003, second)
    val mediationManager = TTAdSdk.getMediationManager()
    if (mediationManager != null) {
        val result1003: Any? = mediationManager.mtool(1003, builder.build())
        if (result1003 is Boolean) {
            return result1003
        }
    }
    return false
}

fun mtoolValue1005(): String? {
    val mediationManager = TTAdSdk.getMediationManager()
    if (mediationManager != null) {
        val result1005: Any? = mediationManager.mtool(1005, null)
        // A non-null result that is not a String throws ClassCastException.
        return result1005 as String?
    }
    return ""
}

@JvmField
val noDecision = Sentinel("NO_DECISION")

/**
 * With no pending cause, close errors propagate; with a pending cause, they are attached to it as
 * suppressed and are not thrown. A null receiver does nothing.
 */
fun Closeable?.closeWithSuppressed(errorCause: Throwable?) = when {
    this == null -> Unit
    errorCause == null -> close()
    else -> try {
        close()
    } catch (closeError: Throwable) {
        errorCause.addSuppressed(closeError)
    }
}

fun pointFreeFlowType(upstream: Flow<Any?>): Flow<Any?> {
    // A StateFlow never emits two equal values in a row, so it is returned as is.
    if (upstream is StateFlow<Any?>) {
        return upstream
    }
    // Already distinct with the default selector and comparison: distinctUntilChanged returns it as is
    return upstream.distinctUntilChanged()
}

fun charsEqual(first: Char, second: Char, ignoreCase: Boolean): Boolean {
    if (first == second) {
        return true
    }
    if (!ignoreCase) {
        return false
    }
    // After uppercasing, the lowercase forms are compared as well, so characters whose uppercase
    // forms differ but whose lowercase forms match still count as equal.
    val upperFirst = Character.toUpperCase(first)
    val upperSecond = Character.toUpperCase(second)
    return upperFirst == upperSecond || Character.toLowerCase(upperFirst) == Character.toLowerCase(upperSecond)
}

inline fun getDateTimeFormat(dateStyle: Int, timeStyle: Int): DateFormat {
    // The date and time parts are joined by a space, so (SHORT, SHORT) gives "M/d/yy h:mm a". FULL
    // and LONG time share one pattern, and an unknown style throws.
    val pattern = "${
        when(dateStyle) {
            DateFormat.FULL -> "EEEE, MMMM d, yyyy"
            DateFormat.LONG -> "MMMM d, yyyy"
            DateFormat.MEDIUM -> "MMM d, yyyy"
            DateFormat.SHORT -> "M/d/yy"
            else -> throw IllegalArgumentException(
                "Unknown DateFormat style: $dateStyle"
            )
        }
    } ${
        when(timeStyle) {
            DateFormat.FULL -> "h:mm:ss a z"
            DateFormat.LONG -> "h:mm:ss a z"
            DateFormat.MEDIUM -> "h:mm:ss a"
            DateFormat.SHORT -> "h:mm a"
            else -> throw IllegalArgumentException(
                "Unknown DateFormat style: $timeStyle"
            )
        }
        }"
    // A new formatter is built on each call.
    return SimpleDateFormat(pattern, Locale.US)
}

@JvmField
var enabled: Boolean = false

@JvmField
var suppressed: Boolean = false

/**
 * Splits a message longer than 4000 bytes into pieces of at most 4000 bytes, ending each piece at
 * its last line break if it has one. The throwable is attached only to the final piece, and any
 * failure goes to logException.
 */
fun logChunked(tag: String?, msg: String?, t: Throwable?) {
    try {
        if (msg == null) {
            Log.i(tag, null, t)
            return
        }
        val bytes = msg.toByteArray()
        val length = bytes.size
        if (length <= 4000) {
            Log.i(tag, msg, t)
        } else {
            var offset = 0
            // With 9000 bytes and no line breaks, the loop logs bytes 0 to 4000 and 4000 to 8000,
            // stops at offset 8000 because 8000 is not below 5000, and the remainder logs the last
            // 1000 bytes.
            while (offset < length - 4000) {
                var newOffset = Math.min(offset + 4000, bytes.size - 1)
                // Prefer to end the chunk at the last line break
                for (k in newOffset downTo newOffset - 4000 + 1) {
                    if (bytes[k].toInt() == 10) {
                        newOffset = k
                        break
                    }
                }
                val chunkLength = newOffset - offset
                val chunk = String(bytes, offset, chunkLength)
                Log.i(tag, chunk, null)
                // A piece shorter than 4000 bytes ended at a line break, so that byte is skipped:
                // a break at byte 3000 gives the piece 0 to 3000, and the next piece starts at
                // 3001.
                if (chunkLength < 4000) {
                    newOffset++
                }
                offset = newOffset
            }
            if (length > offset) {
                val remainder = String(bytes, offset, length - offset)
                Log.i(tag, remainder, t)
            }
        }
    } catch (e: Exception) {
        logException(e)
    }
}

inline fun logDebug(tag: String?, message: String?) = if (enabled && !suppressed) {
    logChunked(tag, message, null)
} else {
    Unit
}

inline fun logDebugWithError(tag: String?, message: String?, error: Throwable?) = if (enabled && !suppressed) {
    logChunked(tag, message, error)
} else {
    Unit
}

/**
 * Logs the throwable with an empty message.
 */
inline fun logDebugThrowable(tag: String?, error: Throwable?) = if (enabled && !suppressed) {
    logChunked(tag, "", error)
} else {
    Unit
}

/**
 * isSpaceChar also catches non-breaking spaces, which isWhitespace rejects.
 */
inline fun isBlankChar(char: Char): Boolean = Character.isWhitespace(char) || Character.isSpaceChar(char)

inline fun <T> singletonList(element: T): List<T> = java.util.Collections.singletonList(element)

fun listOf(vararg array: Any?): List<Any?> {
    // A non-empty list is fixed-size and backed by the vararg array.
    if (array.size > 0) return array.asList()
    return emptyList()
}

fun arrayListOf(vararg array: Any?): List<Any?> =
    if (array.size == 0) ArrayList() else ArrayList(ArrayCollectionView(array, true))

/**
 * Zero elements give the shared empty list, one element gives an immutable singleton, and two or
 * more return the receiver itself.
 */
inline fun <E> List<E>.normalizeList(): List<E> = when (size) {
    0 -> emptyList()
    1 -> singletonList(this[0])
    else -> this
}

/**
 * Shuffles a copy with the default random source and leaves the receiver unchanged.
 */
inline fun <T> Iterable<T>.shuffled(): List<T> = toMutableList().apply { Collections.shuffle(this) }

/**
 * Returns after logging the first missing item among context, message, push manager and its
 * callback. Otherwise it routes by message type to one callback method, and unknown types are
 * ignored.
 */
inline fun dispatchCommandMessage(context: Context?, message: CommandMessage?, push: PushManager?) {
    if (context == null) {
        Log.e("PushMessage", "context is null , please check param of parseCommandMessage(2)")
        return
    }
    if (message == null) {
        Log.e("PushMessage", "message is null , please check param of parseCommandMessage(2)")
        return
    }
    if (push == null) {
        Log.e("PushMessage", "pushManager is null , please check param of parseCommandMessage(2)");
        return
    }
    val callback: OppoPushCallback? = push.pushCallback
    if (callback == null) {
        Log.e("PushMessage", "pushManager.getPushCallback() is null , please check param of parseCommandMessage(2)");
        return
    }
    val type: Int = message.type
    if (type == 12289) {
        val code: Int = message.code
        if (code == 0) {
            // The registration id is stored only on code 0, and before onRegister runs.
            push.registrationId = message.content
        }
        callback.onRegister(code, message.content)
    } else if (type == 12290) {
        callback.onUnRegister(message.code)
    } else if (type == 12292) {
        val code: Int = message.code
        val aliases =
            CommandMessage.parseItems(
                message.content,
                "alias",
                "aliasId",
                "aliasName"
            )
        callback.onSetAliases(code, aliases)
    } else if (type == 12295) {
        val code: Int = message.code
        val tags =
            CommandMessage.parseItems(
                message.content,
                "tags",
                "tagId",
                "tagName"
            )
        callback.onSetTags(code, tags)
    } else if (type == 12298) {
        callback.onSetPushTime(message.code, message.content)
    } else if (type == 12301) {
        val code: Int = message.code
        val userAccounts =
            CommandMessage.parseItems(
                message.content,
                "tags",
                "accountId",
                "accountName"
            )
        callback.onSetUserAccounts(code, userAccounts)
    } else if (type == 12303) {
        val code: Int = message.code
        val userAccounts =
            CommandMessage.parseItems(
                message.content,
                "tags",
                "accountId",
                "accountName"
            )
        callback.onUnsetUserAccounts(code, userAccounts)
    } else if (type == 12294) {
        val code: Int = message.code
        val aliases =
            CommandMessage.parseItems(
                message.content,
                "alias",
                "aliasId",
                "aliasName"
            )
        callback.onUnsetAliases(code, aliases)
    } else if (type == 12297) {
        val code: Int = message.code
        val tags =
            CommandMessage.parseItems(
                message.content,
                "tags",
                "tagId",
                "tagName"
            )
        callback.onUnsetTags(code, tags)
    } else if (type == 12293) {
        val code: Int = message.code
        val aliases =
            CommandMessage.parseItems(
                message.content,
                "alias",
                "aliasId",
                "aliasName"
            )
        callback.onGetAliases(code, aliases)
    } else if (type == 12296) {
        callback.onGetTags(
            message.code, CommandMessage.parseItems(
                message.content,
                "tags",
                "tagId",
                "tagName"
            )
        )
    } else if (type == 12302) {
        val code: Int = message.code
        val userAccounts =
            CommandMessage.parseItems(
                message.content,
                "tags",
                "accountId",
                "accountName"
            )
        callback.onGetUserAccounts(code, userAccounts)
    } else if (type == 12306) {
        // The status passed to the callback is parsed from the JSON content.
        callback.onGetPushStatus(message.code, JsonUtils.parseStatus(message.content))
    } else if (type == 12309) {
        callback.onGetNotificationStatus(message.code, JsonUtils.parseStatus(message.content))
    }
}

/**
 * Math.round rounds ties upward, so 2.5f gives 3 and -2.5f gives -2; infinities clamp to the Int
 * limits.
 */
inline fun Float.roundToInt(): Int =
    when {
        isNaN() -> throw IllegalArgumentException("Cannot round NaN value.")
        else -> Math.round(this)
    }

fun throwIndexOverflow() {
    throw ArithmeticException("Index overflow has happened.")
}

fun logSecurityError(tag: String?, message: String?) {
    // The tag, not the message, gets the security prefix.
    Log.e(withSecurityPrefix(tag), message)
}

fun logSecurityInfo(tag: String?, message: String?) {
    Log.i(withSecurityPrefix(tag), message)
}

fun buildCallbackFlow(block: (Any?, Any?) -> Any?): Flow<Any?> {
    // The block receives the producer scope and the raw continuation. If it returns a value, the
    // coroutine resumes with it at once; if it returns the suspension marker, the coroutine waits
    // until the continuation is resumed.
    return callbackFlow { suspendCoroutineUninterceptedOrReturn<Any?> { block.invoke(this, it) } }
}

/**
 * Identical references, including two nulls, give 0, and null sorts before any non-null value.
 */
fun <C : Comparable<C>> C?.compareNullable(other: C?): Int = when {
    this === other -> 0
    this == null -> -1
    other == null -> 1
    else -> compareTo(other)
}

fun <T> T?.equalsNullable(other: T?): Boolean = this === other || (this != null && this.equals(other))

/**
 * Gives -1 for an empty list.
 */
val List<*>.lastIndex: Int get() = size - 1

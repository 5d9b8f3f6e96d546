/*
 * Robolectric tests that pin the behaviour of push dispatch and a set of collection, flow,
 * formatting and logging helpers through their visible results. The shared state, the
 * RegistryHolder singleton and ErrorHandler.reporter, is restored in finally blocks. ShadowLog
 * captures log output so chunking can be checked per tag.
 */
package app.push.support

import android.content.Context
import android.content.Intent
import app.exception.ThrowableMapper
import callback.IntentCallback
import com.cosmos.photon.push.thirdparty.oppo.OppoPushCallback
import errors.ErrorHandler
import java.lang.reflect.Proxy
import java.text.DateFormat.*
import java.text.SimpleDateFormat
import java.util.concurrent.atomic.AtomicLong
import kotlin.collections.listOf
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.runBlocking
import manager.*
import message.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import com.hello.sandbox.ui.WebviewAct
import com.hello.sandbox.ui.home.HomeAct
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment.getApplication as ctx
import org.robolectric.shadows.ShadowLog
import segments.ChainSegment
import state.*

@RunWith(RobolectricTestRunner::class)
class WebPushSupportTest {
    @Test
    fun tappedPushOpensItsUrlThroughTheAppsListener() {
        val arg = top.niunaijun.blackboxa.app.push.PushMessage("News", "c", "https://a.example/n")
        val home = Robolectric.buildActivity(HomeAct::class.java, Intent().putExtra("push_handler.push_arg", arg)).setup().get()
        // Pops started activities until the WebviewAct intent turns up. The sequence ends at null,
        // and first throws NoSuchElementException if no intent matched.
        val web = generateSequence { shadowOf(home).nextStartedActivity }.first { it.component?.className == WebviewAct::class.java.name }
        assertEquals("https://a.example/n" to "News", web.getStringExtra("param_url") to web.getStringExtra("param_title"))
    }

    @Test
    fun dispatchIntentMessageRunsEveryParserBeforeHandlers() {
        val log = mutableListOf<String>()
        val cb = object : IntentCallback {}
        val m = mapOf("p1" to PushMessage(), "p3" to PushMessage())
        val reg = RegistryHolder.instance
        // Each parser logs its name and the type it received, and returns a message only for p1
        // and p3; p2 returns null.
        for (n in listOf("p1", "p2", "p3")) reg.parsers += object : RegistryHolder.Parser {
            override fun parse(context: Context, type: Int, intent: Intent) = m[n].also { log += "$n:$type" } }
        for (n in listOf("h1", "h2")) reg.handlers += object : RegistryHolder.Handler {
            override fun handle(context: Context, message: PushMessage, callback: IntentCallback) {
                // Handlers log only for the expected callback, naming the parser whose message
                // they got, so the null-callback call adds no handler entries.
                if (callback === cb) log += n + m.entries.first { it.value === message }.key } }
        // Null registry entries must be skipped without failing the dispatch.
        reg.parsers += null; reg.handlers += null
        try {
            dispatchIntentMessage(ctx(), Intent().putExtra("type", "7"), cb)
            dispatchIntentMessage(ctx(), Intent(), null)
            dispatchIntentMessage(ctx(), Intent(), cb) // no type: 4096
            // Trace of the first call: all three parsers see type 7, then both handlers run for
            // each non-null message in parser order. Only the first eight entries are checked.
            assertEquals("p1:7 p2:7 p3:7 h1p1 h2p1 h1p3 h2p3 p1:4096", log.take(8).joinToString(" "))
        } finally {
            // RegistryHolder.instance is shared, so its lists are emptied for other tests.
            reg.parsers.clear(); reg.handlers.clear()
        }
    }

    @Test
    fun dispatchCommandMessageCallsBackPerTypeAndKeepsIdOnSuccess() {
        val log = mutableListOf<String>()
        val push = PushManager()
        // A dynamic proxy records every callback as its method name followed by its arguments.
        push.pushCallback = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(OppoPushCallback::class.java))
            { _, m, a -> log += m.name + a.toList(); null } as OppoPushCallback
        fun send(type: Int, code: Int, content: String?) = dispatchCommandMessage(ctx(), CommandMessage(type, code, content), push)
        // Type 1 is expected to produce no callback, and failure codes such as 3 and 2 are still
        // reported.
        send(12289, 0, "rid"); send(12289, 3, "bad"); send(12290, 2, null); send(1, 0, "x")
        send(12292, 0, """{"alias":[{"aliasId":"1","aliasName":"a"}]}"""); send(12306, 0, """{"value":1}""")
        assertEquals("onRegister[0, rid] onRegister[3, bad] onUnRegister[2] onSetAliases[0, [Item(id=1, name=a)]] " +
            "onGetPushStatus[0, 1]", log.joinToString(" "))
        push.pushCallback = null
        // With no callback set, a successful registration must not replace the stored id; the
        // earlier code-3 "bad" did not replace it either.
        send(12289, 0, "other")
        assertEquals("rid", push.registrationId)
    }

    @Test
    fun countersAndSegmentChain() = with(ConcurrentUtils) {
        val a = AtomicLong(Long.MAX_VALUE - 1)
        val b = AtomicLong(3)
        // Worked values: addCapped returns the old value and caps at Long.MAX_VALUE; a value at
        // the cap stays there after subtractRequested; for b, 3 + 7 = 10, and subtracting 4
        // returns 6.
        assertEquals(listOf(Long.MAX_VALUE - 1, Long.MAX_VALUE, Long.MAX_VALUE, 3L, 6L), listOf(addCapped(a, 5),
            subtractRequested(a, 5), a.get(), addCapped(b, 7), subtractRequested(b, 4)))
        // 6 − 7 = −1 is rejected, with the difference shown in the message.
        assertEquals("More produced than requested: -1",
            assertThrows(IllegalStateException::class.java) { subtractRequested(b, 7) }.message)
        val make = { id: Any?, prev: Any? -> ChainSegment(id as Long, prev as ChainSegment) }
        val s0 = ChainSegment(0, null)
        // Searching from s0 for id 2 creates ids 1 and 2 through make and links them in both
        // directions.
        val s2 = findSegment(s0, 2, make) as ChainSegment
        val s1 = s0.next as ChainSegment
        assertEquals(listOf(1L, 2L, s2, s1), listOf(s1.id, s2.id, s1.next, s2.prev))
        s1.removed = true; s2.removed = true // removed ones are skipped, s2 unlinked once it has a successor
        // With both removed, a search for id 1 skips past them and creates id 3.
        assertEquals(listOf(3L, null), listOf((findSegment(s0, 1, make) as ChainSegment).id, s2.prev))
        (s2.next as ChainSegment).next = closedMarker
        // A closedMarker reached along the chain is returned in place of a segment.
        assertSame(closedMarker, findSegment(s0, 4, make))
    }

    @Test
    fun comparisonsFormatsListsAndFlows() {
        assertEquals(listOf(true, false, false, true), listOf(charsEqual('a', 'A', true), charsEqual('a', 'A', false),
            charsEqual('a', 'b', true), charsEqual('\u03F4', '\u03B8', true)))
        assertEquals("MMM d, yyyy h:mm a", (getDateTimeFormat(MEDIUM, SHORT) as SimpleDateFormat).toPattern())
        // A style value outside the DateFormat constants, such as 7, must throw.
        assertThrows(IllegalArgumentException::class.java) { getDateTimeFormat(SHORT, 7) }
        val n: Int? = null
        // null sorts before any value and compares equal to null.
        assertEquals(listOf(0, -1, 1, 1), listOf(n.compareNullable(null), n.compareNullable(1), 1.compareNullable(null), 2.compareNullable(1)))
        val l = appendValue("a", "b")
        // appendValue turns a single value into a list, then appends to that same list in place,
        // so l ends as [a, b, c].
        assertEquals(listOf("a", l, listOf("a", "b", "c")), listOf(appendValue(null, "a"), appendValue(l, "c"), l))
        val two = mutableListOf(1, 2)
        assertSame(two, two.normalizeList())
        // A multi-element list comes back as is, while a single-element one comes back
        // unmodifiable.
        assertThrows(UnsupportedOperationException::class.java) { (mutableListOf(1).normalizeList() as MutableList<Int>).add(2) }
        val state = MutableStateFlow<Any?>(1)
        val d = pointFreeFlowType(flowOf(1, 1, 2, 2, 1))
        // A StateFlow and an already converted flow are returned unchanged; otherwise consecutive
        // duplicates are dropped, so 1, 1, 2, 2, 1 gives 1, 2, 1.
        assertEquals(listOf(state, d, listOf(1, 2, 1)), listOf(pointFreeFlowType(state), pointFreeFlowType(d), runBlocking { d.toList() }))
    }

    @Test
    fun themeColorWithoutAttributeIsTheFallback() {
        val dialog = com.afollestad.materialdialogs.MaterialDialog(Robolectric.buildActivity(android.app.Activity::class.java).setup().get())
        val fallback = { 0x123456 }
        // The fallback's result is expected whenever no colour is resolved, and 0 when there is no
        // fallback either.
        assertEquals(listOf(0x123456, 0x123456, 0), listOf(resolveThemeColor(dialog, null, fallback, 0),
            resolveThemeColor(dialog, android.R.attr.colorPrimary, fallback, 2), resolveThemeColor(dialog, null, null, 0)))
    }

    @Test
    fun logChunksStateHolderAndThrowableMapper() {
        val t = RuntimeException()
        logChunked("L", "a".repeat(9000), t)
        logChunked("B", "a".repeat(3000) + "\n" + "b".repeat(3000), null)
        logChunked("U", "é".repeat(2500), null) // 5000 bytes
        // 9000 chars split into 4000, 4000 and 1000, and the throwable is attached only to the
        // last chunk.
        assertEquals(listOf(4000 to null, 4000 to null, 1000 to t), ShadowLog.getLogsForTag("L").map { it.msg.length to it.throwable })
        // When a newline lies within the limit, the split happens there and the newline is dropped
        // from both pieces.
        assertEquals(listOf("a".repeat(3000), "b".repeat(3000)), ShadowLog.getLogsForTag("B").map { it.msg })
        // The limit counts UTF-8 bytes: each é takes 2 bytes, so 2000 chars fill the first
        // 4000-byte chunk.
        assertEquals(listOf(2000, 500), ShadowLog.getLogsForTag("U").map { it.msg.length })
        val h = StateHolder()
        // A fresh holder reports State.initial until its state is set.
        assertSame(State.initial, StateHolder().getState())
        h.state.set(State())
        assertNotSame(State.initial, h.getState())
        // With no current reporter the mapper throws; with one set it returns the throwable
        // unchanged, and the finally block resets the shared reporter.
        assertThrows(NullPointerException::class.java) { ThrowableMapper().invoke(t) }
        ErrorHandler.reporter.setCurrent(this)
        try {
            assertSame(t, ThrowableMapper().invoke(t))
        } finally {
            ErrorHandler.reporter.setCurrent(null)
        }
    }
}

package app.push.support

import android.content.Context
import android.content.Intent
import app.exception.ThrowableMapper
import callback.IntentCallback
import com.cosmos.photon.push.thirdparty.oppo.OppoPushCallback
import errors.ErrorHandler
import java.lang.reflect.Proxy
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.concurrent.atomic.AtomicLong
import kotlin.collections.listOf
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import lambdas.TwoArgLambda
import manager.PushManager
import manager.RegistryHolder
import message.CommandMessage
import message.PushMessage
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import segments.ChainSegment
import state.State
import state.StateHolder

/** Push intent and command dispatch, and the rules of the support utilities. */
@RunWith(RobolectricTestRunner::class)
class WebPushSupportTest {
    private val ctx get() = RuntimeEnvironment.getApplication()

    @Test
    fun dispatchIntentMessageRunsEveryParserBeforeHandlers() {
        val log = mutableListOf<String>()
        val cb = object : IntentCallback {}
        val msgs = mapOf("p1" to PushMessage(), "p3" to PushMessage())
        fun parser(n: String) = object : RegistryHolder.Parser {
            override fun parse(context: Context, type: Int, intent: Intent) = msgs[n].also { log += "$n:$type" }
        }
        fun handler(n: String) = object : RegistryHolder.Handler {
            override fun handle(context: Context, message: PushMessage, callback: IntentCallback) {
                assertSame(cb, callback); log += "$n:" + msgs.entries.first { it.value === message }.key
            }
        }
        val reg = RegistryHolder.instance
        reg.parsers += listOf(parser("p1"), null, parser("p2"), parser("p3"))
        reg.handlers += listOf(handler("h1"), null, handler("h2"))
        try {
            dispatchIntentMessage(ctx, Intent().putExtra("type", "7"), cb)
            assertEquals(listOf("p1:7", "p2:7", "p3:7", "h1:p1", "h2:p1", "h1:p3", "h2:p3"), log)
            log.clear()
            dispatchIntentMessage(ctx, Intent(), null)
            dispatchIntentMessage(ctx, Intent(), cb) // no type: 4096
            assertEquals("p1:4096", log.first())
        } finally {
            reg.parsers.clear(); reg.handlers.clear()
        }
    }

    @Test
    fun dispatchCommandMessageCallsBackPerTypeAndKeepsIdOnSuccess() {
        val log = mutableListOf<String>()
        val push = PushManager()
        push.pushCallback = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(OppoPushCallback::class.java)) { _, m, a ->
            log += m.name + a.toList(); null
        } as OppoPushCallback
        fun send(type: Int, code: Int, content: String?) = dispatchCommandMessage(ctx, CommandMessage(type, code, content), push)
        send(12289, 0, "rid"); send(12289, 3, "bad"); send(12290, 2, null)
        send(12292, 0, """{"alias":[{"aliasId":"1","aliasName":"a"}]}""")
        send(12306, 0, """{"value":1}"""); send(1, 0, "x")
        assertEquals(listOf("onRegister[0, rid]", "onRegister[3, bad]", "onUnRegister[2]",
            "onSetAliases[0, [Item(id=1, name=a)]]", "onGetPushStatus[0, 1]"), log)
        push.pushCallback = null
        send(12289, 0, "other")
        assertEquals("rid", push.registrationId)
    }

    @Test
    fun countersAndSegmentChain() {
        val a = AtomicLong(Long.MAX_VALUE - 1)
        assertEquals(Long.MAX_VALUE - 1, ConcurrentUtils.addCapped(a, 5))
        assertEquals(Long.MAX_VALUE, ConcurrentUtils.subtractRequested(a, 5))
        assertEquals(Long.MAX_VALUE, a.get())
        val b = AtomicLong(3)
        assertEquals(3L, ConcurrentUtils.addCapped(b, 7))
        assertEquals(6L, ConcurrentUtils.subtractRequested(b, 4))
        val e = assertThrows(IllegalStateException::class.java) { ConcurrentUtils.subtractRequested(b, 7) }
        assertEquals("More produced than requested: -1" to 6L, e.message to b.get())
        val create = TwoArgLambda<Any?, Any?, Any?> { id, prev -> ChainSegment(id as Long, prev as ChainSegment) }
        val s0 = ChainSegment(0, null)
        val s2 = ConcurrentUtils.findSegment(s0, 2, create) as ChainSegment
        val s1 = s0.next as ChainSegment
        assertEquals(listOf(1L, 2L), listOf(s1.id, s2.id)); assertSame(s2, s1.next); assertSame(s1, s2.prev)
        s1.removed = true
        assertSame(s2, ConcurrentUtils.findSegment(s0, 1, create)) // a removed segment is skipped
        s2.removed = true
        val s3 = ConcurrentUtils.findSegment(s0, 2, create) as ChainSegment
        assertEquals(3L, s3.id); assertNull(s2.prev) // removed s2 unlinked once it has a successor
        s3.next = ConcurrentUtils.closedMarker
        assertSame(ConcurrentUtils.closedMarker, ConcurrentUtils.findSegment(s0, 4, create))
    }

    @Test
    fun comparisonsFormatsListsAndFlows() {
        assertEquals(listOf(true, false, false, true),
            listOf(charsEqual('a', 'A', true), charsEqual('a', 'A', false), charsEqual('a', 'b', true), charsEqual('\u03F4', '\u03B8', true)))
        assertEquals("MMM d, yyyy h:mm a", (getDateTimeFormat(DateFormat.MEDIUM, DateFormat.SHORT) as SimpleDateFormat).toPattern())
        assertEquals("EEEE, MMMM d, yyyy h:mm:ss a z", (getDateTimeFormat(DateFormat.FULL, DateFormat.FULL) as SimpleDateFormat).toPattern())
        assertEquals("Unknown DateFormat style: 7",
            assertThrows(IllegalArgumentException::class.java) { getDateTimeFormat(DateFormat.SHORT, 7) }.message)
        val n: Int? = null
        assertEquals(listOf(0, -1, 1, 1, 0), listOf(n.compareNullable(null), n.compareNullable(1), 1.compareNullable(null), 2.compareNullable(1), 3.compareNullable(3)))
        assertEquals("a", appendValue(null, "a"))
        val l = appendValue("a", "b")
        assertSame(l, appendValue(l, "c")); assertEquals(listOf("a", "b", "c"), l)
        val two = mutableListOf(1, 2)
        assertSame(two, two.normalizeList())
        assertSame(emptyList<Int>(), mutableListOf<Int>().normalizeList())
        val one = mutableListOf(1).normalizeList()
        assertEquals(listOf(1), one)
        assertThrows(UnsupportedOperationException::class.java) { (one as MutableList<Int>).add(2) }
        val state = MutableStateFlow<Any?>(1)
        assertSame(state, pointFreeFlowType(state))
        val d = pointFreeFlowType(flowOf(1, 1, 2, 2, 1))
        assertSame(d, pointFreeFlowType(d))
        assertEquals(listOf(1, 2, 1), runBlocking { d.toList() })
    }

    @Test
    fun logChunksStateHolderAndThrowableMapper() {
        val t = RuntimeException("x")
        logChunked("L", "a".repeat(9000), t)
        assertEquals(listOf(4000 to null, 4000 to null, 1000 to t), ShadowLog.getLogsForTag("L").map { it.msg.length to it.throwable })
        logChunked("B", "a".repeat(3000) + "\n" + "b".repeat(3000), null)
        assertEquals(listOf("a".repeat(3000), "b".repeat(3000)), ShadowLog.getLogsForTag("B").map { it.msg })
        logChunked("U", "é".repeat(2500), null) // 5000 bytes
        assertEquals(listOf(2000, 500), ShadowLog.getLogsForTag("U").map { it.msg.length })
        logChunked("S", "short", t)
        assertEquals(listOf("short" to t), ShadowLog.getLogsForTag("S").map { it.msg to it.throwable })

        assertSame(State.initial, StateHolder().getState())
        val other = State()
        val h = StateHolder()
        h.state.set(other)
        assertSame(other, h.getState())

        assertThrows(NullPointerException::class.java) { ThrowableMapper().map(t) }
        ErrorHandler.reporter.setCurrent(Any())
        try {
            assertSame(t, ThrowableMapper().map(t))
        } finally {
            ErrorHandler.reporter.setCurrent(null)
        }
    }
}

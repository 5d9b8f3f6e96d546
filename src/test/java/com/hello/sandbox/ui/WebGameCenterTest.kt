package com.hello.sandbox.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import com.hello.miheapp.R
import com.hello.sandbox.Constant
import com.hello.sandbox.autotracker.SensorsAnalyticsSdkHelper
import com.hello.sandbox.ui.home.GameCenterConfig
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.security.MessageDigest
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.tencent.smtt.sdk.WebView as X5WebView

/** Game center (config, signed URL, login, WebViewClient), the web page's JsBridge and native-to-JS calls. */
@RunWith(RobolectricTestRunner::class)
class WebGameCenterTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val events get() = SensorsAnalyticsSdkHelper.getInstance().events
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun next(a: Activity) = shadowOf(a).nextStartedActivity
    private fun <T : Activity> open(c: Class<T>, i: Intent) = Robolectric.buildActivity(c, i).setup().get()
    private fun host() = open(Activity::class.java, Intent())
    private fun x5(a: Activity) = a.findViewById<X5WebView>(R.id.webview).view
    private fun bridge(wv: WebView) = shadowOf(wv).getJavascriptInterface("JsBridge") as JsBridge
    private fun page(): Pair<Activity, WebView> {
        val h = host()
        WebviewAct.start(h, Constant.URL_APP_FEEDBACK, "联系客服")
        val a = open(WebviewAct::class.java, next(h))
        return a to a.findViewById(R.id.web_view)
    }

    /** The sign is the MD5 of channel..phone (raw values) followed by the sign key. */
    private fun assertSigned(u: Uri) {
        val p = { k: String -> u.getQueryParameter(k) }
        val s = "channel=YOUR_CHANNEL_ID&openid=${p("openid")}&time=${p("time")}&nick=${p("nick")}" +
            "&avatar=${p("avatar")}&sex=0&phone=12345678901YOUR_SIGN_KEY"
        assertEquals(MessageDigest.getInstance("MD5").digest(s.toByteArray()).joinToString("") { "%02x".format(it) }, p("sign"))
    }

    @Test
    fun gameCenterEnableFollowsSavedConfig() {
        assertFalse(GameCenterAct.gameCenterEnable()) // no config: version 1.0.36 is excluded
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo.metaData.putString("CHANNEL", "xiaomi")
        fun enabled(on: Boolean, vararg xiaomi: String): Boolean {
            GameCenterAct.savaGameCenterConfig(GameCenterConfig().apply { enable = on; excludeVersionXiaomi = xiaomi.toList() })
            return GameCenterAct.gameCenterEnable()
        }
        assertEquals(listOf(true, false, false), listOf(enabled(true, "1.0.30"), enabled(true, "1.0.30", "1.0.36"), enabled(false)))
    }

    @Test
    fun startGameCenterOpensSignedUrlAndLogsIn() {
        var query: String? = null
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { ex ->
            query = ex.requestURI.rawQuery
            val b = """{"result":1,"id":"g7"}""".toByteArray()
            ex.sendResponseHeaders(200, b.size.toLong()); ex.responseBody.use { it.write(b) }
        }
        server.start()
        val auth = Constant.URL_GAME_AUTH
        Constant.URL_GAME_AUTH = "http://127.0.0.1:${server.address.port}/thiauthnew/?"
        try {
            val h = host()
            GameCenterAct.startGameCenter(h)
            val intent = next(h)
            val url = intent.getStringExtra("param_url")!!
            assertTrue(url, url.startsWith("https://www.shandw.com/auth/?channel=YOUR_CHANNEL_ID&openid="))
            assertSigned(Uri.parse(url))
            val act = open(GameCenterAct::class.java, intent)
            assertEquals(url, shadowOf(x5(act)).lastLoadedUrl)
            assertEquals(View.VISIBLE, act.findViewById<View>(R.id.vnNavigationbar).visibility)
            var i = 0
            while (events.lastOrNull()?.name != "e_button_h5game_module_click" && i++ < 200) Thread.sleep(50)
            assertEquals("g7", events.last().props!!.getString("game_user_id")) // id saved by the login thread
            assertSigned(Uri.parse("http://h/?$query"))
        } finally {
            Constant.URL_GAME_AUTH = auth
            server.stop(0)
        }
    }

    private fun req(u: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(u)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun webViewClientHandsPaymentsToIntentsAndOpensGames() {
        val act = open(GameCenterAct::class.java, Intent(app, GameCenterAct::class.java).putExtra("param_url", "https://www.shandw.com/"))
        val wv = x5(act)
        val go = { u: String -> shadowOf(wv).webViewClient.shouldOverrideUrlLoading(wv, req(u)) }
        for (pay in listOf("weixin://wap/pay?id=1", "alipays://platformapi/startapp?x=1")) {
            assertTrue(go(pay))
            next(act).let { assertEquals(Intent.ACTION_VIEW, it.action); assertEquals(pay, it.dataString) }
        }
        var game: Intent? = null
        for (u in listOf("https://www.shandw.com/m/game/?gid=42", "https://www.shandw.com/mi/game/467.html?v=1")) {
            assertTrue(go(u))
            val i = next(act)
            assertEquals(GameCenterAct::class.java.name, i.component!!.className); assertEquals(u, i.getStringExtra("param_url"))
            game = i
        }
        val plain = "https://www.shandw.com/m/game/?gid="
        assertFalse(go(plain))
        assertNull(next(act))
        assertEquals(plain, shadowOf(wv).lastLoadedUrl)
        val g = open(GameCenterAct::class.java, game!!)
        assertEquals(View.GONE, g.findViewById<View>(R.id.vnNavigationbar).visibility)
        assertEquals("http://www.shandw.com", shadowOf(x5(g)).lastAdditionalHttpHeaders["Referer"])
    }

    @Test
    fun jumpBrowserOpensUrlAndCallsBack() {
        val (act, wv) = page()
        assertEquals("联系客服", act.findViewById<TextView>(R.id.tv_webview_title).text.toString())
        assertEquals(Constant.URL_APP_FEEDBACK, shadowOf(wv).lastLoadedUrl)
        bridge(wv).jumpBrowser("""{"url":"https://example.com/a","callback":"cb"}""")
        next(act).let { assertEquals(Intent.ACTION_VIEW, it.action); assertEquals("https://example.com/a", it.dataString) }
        idle(); assertEquals("""javascript:cb("success")""", shadowOf(wv).lastLoadedUrl)
        bridge(wv).jumpBrowser("""{"callback":"cb"}""")
        bridge(wv).jumpBrowser("not json")
        idle(); assertEquals("""javascript:cb("error")""", shadowOf(wv).lastLoadedUrl)
        assertNull(next(act))
    }

    @Test
    fun trackSendsPvMvMc() {
        val (_, wv) = page()
        for (t in listOf("PV", "MV", "MC")) bridge(wv).track("""{"type":"$t","eid":"e_$t","extras":{"k":"v$t"}}""")
        assertEquals(listOf("PV e_PV vPV", "MV e_MV vMV", "MC e_MC vMC"),
            events.takeLast(3).map { "${it.type} ${it.name} ${it.props!!.getString("k")}" })
    }

    @Test
    fun nativeToJsEscapesQuotesAndLineBreaks() {
        val (act, wv) = page()
        val js = bridge(wv).jsCaller
        js.callJsWithParams("cb", "say \"hi\"\r\nbye", null, "a\\b\u2028")
        idle(); assertEquals("""javascript:cb("say \"hi\"\r\nbye","a\\b\u2028")""", shadowOf(wv).lastLoadedUrl)
        act.finish()
        js.callJs("later")
        idle(); assertTrue(shadowOf(wv).lastLoadedUrl.startsWith("javascript:cb(")) // nothing once finishing
    }
}

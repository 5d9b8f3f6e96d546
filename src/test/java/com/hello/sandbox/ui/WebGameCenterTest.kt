package com.hello.sandbox.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.hello.miheapp.R
import com.hello.sandbox.Constant
import com.hello.sandbox.autotracker.SensorsAnalyticsSdkHelper
import com.hello.sandbox.ui.home.GameCenterConfig
import com.sun.net.httpserver.HttpServer
import java.lang.reflect.Proxy
import java.net.InetSocketAddress
import java.security.MessageDigest
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.tencent.smtt.sdk.WebView as X5

/** Game center, its WebViewClient, the page's JsBridge and native-to-JS calls. */
@RunWith(RobolectricTestRunner::class)
class WebGameCenterTest {
    private val events get() = SensorsAnalyticsSdkHelper.getInstance().events
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun next(a: Activity) = shadowOf(a).nextStartedActivity
    private fun <T : Activity> open(c: Class<T>, i: Intent) = Robolectric.buildActivity(c, i).setup().get()
    private fun host() = open(Activity::class.java, Intent())
    private fun x5(a: Activity) = a.findViewById<X5>(R.id.webview).view
    private fun page(): Pair<Activity, WebView> {
        val h = host()
        WebviewAct.start(h, Constant.URL_APP_FEEDBACK, "联系客服")
        val a = open(WebviewAct::class.java, next(h))
        return a to a.findViewById(R.id.web_view)
    }
    private fun bridge(wv: WebView) = shadowOf(wv).getJavascriptInterface("JsBridge") as JsBridge

    private fun assertSigned(u: Uri) {
        val p = { k: String -> u.getQueryParameter(k) }
        val s = "channel=YOUR_CHANNEL_ID&openid=${p("openid")}&time=${p("time")}&nick=${p("nick")}" +
            "&avatar=${p("avatar")}&sex=0&phone=12345678901YOUR_SIGN_KEY"
        assertEquals(MessageDigest.getInstance("MD5").digest(s.toByteArray()).joinToString("") { "%02x".format(it) }, p("sign"))
    }

    @Test
    fun gameCenterEnableFollowsSavedConfig() {
        assertFalse(GameCenterAct.gameCenterEnable()) // no config: 1.0.36 excluded
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo.metaData.putString("CHANNEL", "xiaomi")
        fun on(enable: Boolean, vararg xiaomi: String): Boolean {
            GameCenterAct.savaGameCenterConfig(GameCenterConfig().also { it.enable = enable; it.excludeVersionXiaomi = xiaomi.toList() })
            return GameCenterAct.gameCenterEnable()
        }
        assertEquals(listOf(true, false, false), listOf(on(true, "1.0.3"), on(true, "1.0.3", "1.0.36"), on(false)))
    }

    @Test
    fun startGameCenterOpensSignedUrlAndLogsIn() {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { ex ->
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
            assertEquals(url, shadowOf(x5(open(GameCenterAct::class.java, intent))).lastLoadedUrl)
            var i = 0
            while (events.lastOrNull()?.name != "e_button_h5game_module_click" && i++ < 200) Thread.sleep(50)
            assertEquals("g7", events.last().props!!.getString("game_user_id")) // saved by the login thread
        } finally {
            Constant.URL_GAME_AUTH = auth
            server.stop(0)
        }
    }

    @Test
    fun webViewClientHandsPaymentsToIntentsAndOpensGames() {
        val act = open(GameCenterAct::class.java, Intent().putExtra("param_url", "https://www.shandw.com/"))
        val wv = x5(act)
        val go = { u: String ->
            val req = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WebResourceRequest::class.java)) { _, _, _ -> Uri.parse(u) }
            shadowOf(wv).webViewClient.shouldOverrideUrlLoading(wv, req as WebResourceRequest)
        }
        for (pay in listOf("weixin://wap/pay?id=1", "alipays://platformapi/startapp")) {
            assertTrue(go(pay))
            assertEquals(Intent.ACTION_VIEW to pay, next(act).let { it.action to it.dataString })
        }
        var game = Intent()
        for (u in listOf("https://www.shandw.com/m/game/?gid=42", "https://www.shandw.com/mi/game/467.html?v=1")) {
            assertTrue(go(u))
            game = next(act)
            assertEquals(GameCenterAct::class.java.name to u, game.component!!.className to game.getStringExtra("param_url"))
        }
        assertFalse(go("https://www.shandw.com/m/game/?gid="))
        assertNull(next(act))
        val g = open(GameCenterAct::class.java, game)
        assertEquals(View.GONE, g.findViewById<View>(R.id.vnNavigationbar).visibility)
        assertEquals("http://www.shandw.com", shadowOf(x5(g)).lastAdditionalHttpHeaders["Referer"])
    }

    @Test
    fun jumpBrowserOpensUrlAndCallsBack() {
        val (act, wv) = page()
        assertEquals(Constant.URL_APP_FEEDBACK, shadowOf(wv).lastLoadedUrl)
        bridge(wv).jumpBrowser("""{"url":"https://example.com/a","callback":"cb"}""")
        assertEquals(Intent.ACTION_VIEW to "https://example.com/a", next(act).let { it.action to it.dataString })
        idle(); assertEquals("""javascript:cb("success")""", shadowOf(wv).lastLoadedUrl)
        bridge(wv).jumpBrowser("""{"callback":"cb"}""")
        bridge(wv).jumpBrowser("not json")
        idle(); assertEquals("""javascript:cb("error")""", shadowOf(wv).lastLoadedUrl)
        assertNull(next(act))
    }

    @Test
    fun trackSendsPvMvMc() {
        val wv = page().second
        for (t in listOf("PV", "MV", "MC")) bridge(wv).track("""{"type":"$t","eid":"e$t","extras":{"k":"v$t"}}""")
        assertEquals(listOf("PV ePV vPV", "MV eMV vMV", "MC eMC vMC"), events.takeLast(3).map { "${it.type} ${it.name} ${it.props!!["k"]}" })
    }

    @Test
    fun nativeToJsEscapesQuotesAndLineBreaks() {
        val (act, wv) = page()
        val js = bridge(wv).jsCaller
        js.callJsWithParams("cb", "say \"hi\"\r\nbye", null, "a\\b\u2028")
        idle(); assertEquals("""javascript:cb("say \"hi\"\r\nbye","a\\b\u2028")""", shadowOf(wv).lastLoadedUrl)
        act.finish()
        js.callJs("later")
        idle(); assertTrue(shadowOf(wv).lastLoadedUrl.startsWith("javascript:cb(")) // none once finishing
    }
}

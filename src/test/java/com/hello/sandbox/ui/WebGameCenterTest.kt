/*
 * Exercises the web layer under Robolectric: the game-center gate and its signed start URL, the
 * routing of payment and game links, and the JsBridge calls between page script and native code.
 * Analytics events are read back from log lines under the SensorsAnalytics tag. The X5 view's
 * first child is treated as the platform WebView and shadowed to read loaded URLs and headers.
 * page() opens WebviewAct through its own start helper, so the bridge is attached the way the app
 * attaches it.
 */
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
import com.hello.sandbox.ui.home.GameCenterConfig
import com.hello.sandbox.util.SharedPrefUtils
import java.lang.reflect.Proxy
import java.security.MessageDigest
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import com.tencent.smtt.sdk.WebView as X5

@RunWith(RobolectricTestRunner::class)
class WebGameCenterTest {
    /**
     * The logs are read again on every access, so loops see events logged by other threads in the
     * meantime.
     */
    private val events get() = ShadowLog.getLogsForTag("SensorsAnalytics").map { it.msg }
    private fun <T : Activity> open(c: Class<T>, i: Intent = Intent()) = buildActivity(c, i).setup().get()
    private fun next(a: Activity) = shadowOf(a).nextStartedActivity
    private fun x5(a: Activity) = shadowOf(a.findViewById<X5>(R.id.webview).getChildAt(0) as WebView)
    /**
     * Bridge callbacks post their javascript: loads to the main looper, so it is idled before the
     * last URL is read.
     */
    private fun loaded(wv: WebView) = shadowOf(Looper.getMainLooper()).idle().let { shadowOf(wv).lastLoadedUrl }
    private fun page(): Pair<Activity, WebView> {
        val h = open(Activity::class.java)
        WebviewAct.start(h, Constant.URL_APP_FEEDBACK, "联系客服")
        // The host only records the intent built by start; that intent is then used to create the
        // real WebviewAct.
        return open(WebviewAct::class.java, next(h)).let { it to it.findViewById(R.id.web_view) }
    }
    private fun bridge(wv: WebView) = shadowOf(wv).getJavascriptInterface("JsBridge") as JsBridge

    @Test
    fun gameCenterEnableFollowsSavedConfig() {
        assertFalse(GameCenterAct.gameCenterEnable()) // no config: 1.0.36 excluded
        val app = RuntimeEnvironment.getApplication()
        // The gate compares versions against the exclude list of the channel named in the CHANNEL
        // metadata, so the test sets that channel first.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo.metaData.putString("CHANNEL", "xiaomi")
        fun on(enable: Boolean, vararg v: String) = GameCenterAct.savaGameCenterConfig(GameCenterConfig()
            .also { it.enable = enable; it.excludeVersionXiaomi = v.toList() }).let { GameCenterAct.gameCenterEnable() }
        // Excluding 1.0.3 keeps the gate open while 1.0.36 closes it, so versions are compared
        // whole rather than by prefix. A disabled config closes the gate regardless of the list.
        assertEquals(listOf(true, false, false), listOf(on(true, "1.0.3"), on(true, "1.0.36"), on(false)))
    }

    @Test
    fun startGameCenterOpensSignedUrl() {
        val h = open(Activity::class.java)
        SharedPrefUtils.saveStableData(h, "last_login_game_user_id_v1", "g7") // the login thread then only tracks
        GameCenterAct.startGameCenter(h)
        val intent = next(h)
        val url = intent.getStringExtra("param_url")!!
        val p = { k: String -> Uri.parse(url).getQueryParameter(k) }
        // The signed string is rebuilt from the URL's own openid, time and avatar, with nick
        // repeating openid and fixed trailing values. The sign parameter must be its lowercase hex
        // MD5.
        val s = "channel=YOUR_CHANNEL_ID&openid=${p("openid")}&time=${p("time")}&nick=${p("openid")}" +
            "&avatar=${p("avatar")}&sex=0&phone=12345678901YOUR_SIGN_KEY"
        assertTrue(url.startsWith("https://www.shandw.com/auth/?"))
        assertEquals(MessageDigest.getInstance("MD5").digest(s.toByteArray()).joinToString("") { "%02x".format(it) }, p("sign"))
        // Opening the game center with that intent loads exactly that URL.
        assertEquals(url, x5(open(GameCenterAct::class.java, intent)).lastLoadedUrl)
        var i = 0
        // The click event is logged from another thread, so this waits up to ten seconds for it.
        while (events.lastOrNull()?.startsWith("MC e_button_h5game_module_click ") != true && i++ < 200) Thread.sleep(50)
        assertTrue(events.last().contains(""""game_user_id":"g7""""))
    }

    @Test
    fun webViewClientHandsPaymentsToIntentsAndOpensGames() {
        val act = open(GameCenterAct::class.java, Intent().putExtra("param_url", "https://www.shandw.com/"))
        // A dynamic proxy stands in for WebResourceRequest and answers every call with the parsed
        // URI, which serves getUrl.
        val go = { u: String -> x5(act).webViewClient.shouldOverrideUrlLoading(null, Proxy.newProxyInstance(
            javaClass.classLoader, arrayOf(WebResourceRequest::class.java)) { _, _, _ -> Uri.parse(u) } as WebResourceRequest) }
        val games = listOf("https://www.shandw.com/m/game/?gid=42", "https://www.shandw.com/mi/game/467.html?v=1")
        var game = Intent()
        for (u in listOf("weixin://pay?id=1", "alipays://startapp") + games) {
            assertTrue(go(u))
            game = next(act)
            // Payment schemes leave as the data of an outside intent. Game pages open a new
            // GameCenterAct that carries the URL in param_url. Each link is consumed, so the
            // result is true.
            assertEquals(u, if (u !in games) game.dataString else game.getStringExtra("param_url")
                .also { assertEquals(GameCenterAct::class.java.name, game.component!!.className) })
        }
        // A game link with an empty gid is still consumed but opens nothing.
        assertTrue(go("https://www.shandw.com/m/game/?gid="))
        assertNull(next(act))
        val g = open(GameCenterAct::class.java, game)
        assertEquals(View.GONE, g.findViewById<View>(R.id.vnNavigationbar).visibility)
        // A game page opened this way hides the navigation bar and loads with a Referer header.
        assertEquals("http://www.shandw.com", x5(g).lastAdditionalHttpHeaders["Referer"])
    }

    @Test
    fun jumpBrowserOpensUrlAndCallsBack() {
        val (act, wv) = page()
        bridge(wv).jumpBrowser("""{"url":"https://a.example/","callback":"cb"}""")
        assertEquals("https://a.example/", next(act).dataString)
        assertEquals("""javascript:cb("success")""", loaded(wv))
        bridge(wv).jumpBrowser("""{"callback":"cb2"}""")
        // Without a url the browser is not opened and the callback gets "error".
        assertEquals("""javascript:cb2("error")""", loaded(wv))
        bridge(wv).jumpBrowser("not json")
        // Unparsable input has no callback to call, so the last loaded URL is still the earlier
        // error.
        assertEquals("""javascript:cb2("error")""", loaded(wv))
        assertNull(next(act))
    }

    @Test
    fun trackSendsPvMvMc() {
        val wv = page().second
        for (t in listOf("PV", "MV", "MC")) bridge(wv).track("""{"type":"$t","eid":"e$t","extras":{"k":"v$t"}}""")
        assertEquals(listOf("PV ePV", "MV eMV", "MC eMC"), events.takeLast(3).map { it.substringBefore(" {") })
        // Each track call logs its type, its eid and the extras as JSON, in that order.
        assertTrue(events.last().endsWith("""{"k":"vMC"}"""))
    }

    @Test
    fun nativeToJsEscapesQuotesAndLineBreaks() {
        val (act, wv) = page()
        val js = bridge(wv).jsCaller
        js.callJsWithParams("cb", "say \"hi\"\r\nbye", null, "a\\b\u2028")
        // Each parameter is quoted, with quotes, backslashes, CR, LF and U+2028 escaped so the
        // script stays a single valid string; a null parameter is left out.
        assertEquals("""javascript:cb("say \"hi\"\r\nbye","a\\b\u2028")""", loaded(wv))
        act.finish()
        js.callJs("later")
        // After finish, callJs loads nothing, so the last URL is still the earlier call.
        assertTrue(loaded(wv).startsWith("javascript:cb(")) // none once finishing
    }
}

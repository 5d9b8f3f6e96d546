/*
 * Checks the app picker: it lists non-system installed apps, filters them by search text, and
 * returns the chosen app's source path, package, label and origin extras as its result. install()
 * registers apps on the shadow package manager, and pick() builds the activity from
 * SearchListActivity.getIntent, waits for rows, optionally types a query, clicks a row and tears
 * the activity down. The last test serves a config over a loopback HttpServer whose suggestion
 * list fills header rows above the installed apps.
 */
package com.hello.sandbox.ui.search

import android.app.Activity
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.widget.TextView
import com.hello.miheapp.R
import com.hello.sandbox.Constant
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The app picker that HomeAct's add button opens. */
@RunWith(RobolectricTestRunner::class)
class SearchPickerTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun install(pkg: String, label: String, flags: Int = 0) = shadowOf(app.packageManager).installPackage(
        PackageInfo().apply {
            packageName = pkg
            applicationInfo = ApplicationInfo().apply {
                // sourceDir is what the picker hands back as the source extra; flags default to 0,
                // a non-system app.
                packageName = pkg; nonLocalizedLabel = label; sourceDir = "/data/app/$pkg.apk"; this.flags = flags
            }
        })

    private fun waitFor(what: () -> Boolean) {
        // Up to 500 rounds, each advancing the looper clock 10 ms and sleeping 5 ms, returning as
        // soon as the condition holds.
        repeat(500) { if (what()) return; shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); Thread.sleep(5) }
        fail("timed out")
    }

    /**
     * Reads only attached row views, so rows not laid out are not seen.
     */
    private fun names(a: SearchListActivity) = a.binding.recyclerView.let { rv ->
        (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.name).text.toString() }
    }

    /** Opens the picker, types [search], waits for [shown], picks [name], then destroys it. */
    private fun pick(fromSystem: Boolean, from: String, search: String, name: String, shown: List<String>): SearchListActivity {
        val c =
            Robolectric.buildActivity(SearchListActivity::class.java, SearchListActivity.getIntent(app, fromSystem, from)).setup()
        val a = c.get()
        waitFor { names(a).isNotEmpty() }
        if (search.isNotEmpty()) a.binding.searchView.setText(search)
        waitFor { names(a) == shown }
        // The row index is the position of name in shown.
        a.binding.recyclerView.getChildAt(shown.indexOf(name)).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        c.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
        return a
    }

    @Test
    fun listsInstalledAppsFiltersByTextAndReturnsPickedExtras() {
        install("com.example.notes", "Notes")
        install("com.example.maps", "Maps")
        // "EXAMPLE.N" matches only the package name of Notes, ignoring case
        val a = pick(true, "home_add", "EXAMPLE.N", "Notes", listOf("Notes"))
        assertTrue(a.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
        val data = shadowOf(a).resultIntent
        assertEquals(app.packageManager.getApplicationInfo("com.example.notes", 0).sourceDir, data.getStringExtra("source"))
        assertEquals("com.example.notes", data.getStringExtra("packageName"))
        assertEquals("Notes", data.getStringExtra("addAppName"))
        assertTrue(data.getBooleanExtra("fromSystem", false))
        assertEquals("home_add", data.getStringExtra("addAppFrom"))
        // A pick after typing a query reports search; without one it reports app_list.
        assertEquals("search", data.getStringExtra("addAppMidFrom"))
        assertEquals(0, data.getIntExtra("userID", -1))
    }

    @Test
    fun listLeavesOutSystemAppsAndPickWithoutSearchIsFromAppList() {
        install("com.example.notes", "Notes")
        // A FLAG_SYSTEM app must not appear, so only Notes is listed.
        install("com.example.settings", "Settings", ApplicationInfo.FLAG_SYSTEM)
        val data = shadowOf(pick(false, "guide", "", "Notes", listOf("Notes"))).resultIntent
        assertEquals("app_list", data.getStringExtra("addAppMidFrom"))
        assertEquals("guide", data.getStringExtra("addAppFrom"))
    }

    @Test
    fun headerShowsTheChannelsSuggestionsThatPickOrOpenTheMarket() {
        install("com.example.notes", "Notes")
        // The test expects rows from the suffixed suggestion list, not from the general one.
        val json = """{"suggested_app_list":[{"package_name":"g.all","app_name":"All"}],"suggested_app_list_huawei":""" +
            """[{"package_name":"com.example.notes","app_name":"Notes+"},{"package_name":"no.such","app_name":"Missing"}]}"""
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/config") { it.sendResponseHeaders(200, json.length.toLong()); it.responseBody.write(json.toByteArray()); it.close() }
        server.start()
        try {
            Constant.URL_CONFIG = "http://127.0.0.1:${server.address.port}/config"
            val a = Robolectric.buildActivity(SearchListActivity::class.java, SearchListActivity.getIntent(app, false, "home_add")).setup().get()
            val rv = a.binding.recyclerView
            // The third row is not a TextView, so the suggestion header holds exactly two entries.
            waitFor { (0 until rv.childCount).map { (rv.getChildAt(it) as? TextView)?.text?.toString() }.take(3) == listOf("Notes+", "Missing", null) }
            rv.getChildAt(1).performClick()
            // A suggestion that is not installed opens its market page.
            assertEquals("market://details?id=no.such", shadowOf(a).nextStartedActivity.dataString)
            rv.getChildAt(0).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // An installed suggestion returns the installed app's package and sourceDir, not data
            // from the config.
            assertEquals("com.example.notes", shadowOf(a).resultIntent.getStringExtra("packageName"))
            assertEquals("/data/app/com.example.notes.apk", shadowOf(a).resultIntent.getStringExtra("source"))
        } finally {
            server.stop(0)
        }
    }
}

/*
 * Robolectric tests that drive the engine screens end to end through SandBoxCore and its package
 * manager. The apk helper registers an archive description, and optionally a device package, with
 * Robolectric's package manager so the engine can read it by path. waitFor polls a condition while
 * advancing the main looper, for work that ends on other threads or in later looper messages. Row
 * helpers read each RecyclerView child's name and desc views, and shows searches a view tree for
 * visible text. The tests check pages per user, installs, launches, Xposed modules, the GMS toggle
 * and FakeManagerActivity's list filter.
 */
package top.niunaijun.blackboxa.view

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.afollestad.materialdialogs.MaterialDialog
import com.hello.miheapp.R
import com.hello.sandbox.SandBoxCore
import com.hello.sandbox.ad.vsys.SystemLaunchAppActivity
import com.hello.sandbox.ad.vsys.launchApp
import factory.AppsFactoryHolder
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import top.niunaijun.blackboxa.view.apps.AppsViewModel
import top.niunaijun.blackboxa.view.fake.FakeManagerActivity
import top.niunaijun.blackboxa.view.gms.GmsManagerActivity
import top.niunaijun.blackboxa.view.list.ListActivity
import top.niunaijun.blackboxa.view.main.MainActivity
import top.niunaijun.blackboxa.view.xp.XpActivity
import java.time.Duration

/** The engine screens: apps per user, device app list, Xposed modules, GMS, fake location. */
@RunWith(RobolectricTestRunner::class)
class SearchEngineScreensTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use fetches the package manager again instead of holding one instance.
     */
    private val engine get() = SandBoxCore.getBPackageManager()

    /** An APK the engine reads (an Xposed module with [desc]); [device]: on the device too. */
    private fun apk(pkg: String, label: String, desc: String? = null, device: Boolean = false): String {
        // The path is only a key: setPackageArchiveInfo makes getPackageArchiveInfo answer it with
        // info, and no file is written.
        val path = "/data/app/$pkg.apk"
        val info = PackageInfo().apply {
            packageName = pkg
            applicationInfo = ApplicationInfo().apply {
                packageName = pkg; nonLocalizedLabel = label; sourceDir = path
                // Only modules get metaData: xposedmodule true, plus the description the Xposed
                // screen shows under the name.
                if (desc != null) metaData = Bundle().apply { putBoolean("xposedmodule", true); putString("xposeddescription", desc) }
            }
        }
        // device = true also installs the package in Robolectric's package manager, as if present
        // on the device outside the sandbox.
        if (device) shadowOf(app.packageManager).installPackage(info)
        shadowOf(app.packageManager).setPackageArchiveInfo(path, info)
        return path
    }

    private fun waitFor(what: () -> Boolean) {
        // Up to 500 rounds, each advancing the main looper 10 ms and sleeping 5 ms of real time
        // for other threads: about 5 s of looper time and 2.5 s of sleep before failing.
        repeat(500) { if (what()) return; shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); Thread.sleep(5) }
        fail("timed out")
    }

    /**
     * Only attached children are read, so rows scrolled off screen are not seen.
     */
    private fun rows(rv: RecyclerView) = (0 until rv.childCount).map { rv.getChildAt(it) }
    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()
    private fun names(rv: RecyclerView) = rows(rv).map { text(it, R.id.name) }
    /**
     * True when v is shown and is a TextView with exactly s, or a shown ViewGroup with such a
     * descendant. A hidden parent stops the search.
     */
    private fun shows(v: View, s: String): Boolean = v.isShown &&
        ((v as? TextView)?.text?.toString() == s || (v is ViewGroup && (0 until v.childCount).any { shows(v.getChildAt(it), s) }))
    private fun <T : Activity> open(c: Class<T>) = Robolectric.buildActivity(c).setup().get()
    private fun list(a: Activity) = a.findViewById<RecyclerView>(R.id.recyclerView)

    @Test
    fun mainActivityAddsAPageWhenAnAppFromListActivityAddsAUser() {
        apk("com.example.chat", "Chat", device = true)
        val main = open(MainActivity::class.java)
        val pages = main.fragmentList.size
        // The test expects one page more than there are users. It moves to the last page and waits
        // until that fragment is resumed before clicking add.
        assertEquals(SandBoxCore.get().users.size + 1, pages)
        main.findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(pages - 1, false)
        waitFor { main.fragmentList[pages - 1].isResumed }
        main.findViewById<View>(R.id.btnAdd).performClick()
        // The add button starts ListActivity for a result. The test runs that request itself,
        // clicks the Chat row and feeds the picker's result back to MainActivity.
        val request = shadowOf(main).nextStartedActivityForResult.intent
        val picker = Robolectric.buildActivity(ListActivity::class.java, request).setup().get()
        waitFor { "Chat" in names(list(picker)) }
        rows(list(picker)).first { text(it, R.id.name) == "Chat" }.performClick()
        shadowOf(main).receiveResult(request, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        // After the result, the test expects one more page, users equal to the old page count, the
        // install toast, and Chat listed on the page that was last before.
        waitFor { main.fragmentList.size == pages + 1 }
        assertEquals(pages + 1, main.mViewPagerAdapter.itemCount)
        assertEquals(pages, SandBoxCore.get().users.size)
        assertEquals("安装成功", ShadowToast.getTextOfLatestToast())
        waitFor { names(main.fragmentList[pages - 1].viewBinding.recyclerView) == listOf("Chat") }
    }

    @Test
    fun installOnAnExistingUsersPageKeepsThePagesAndAFailedLaunchSaysSo() {
        val path = apk("com.example.mail", "Mail")
        val main = open(MainActivity::class.java)
        val pages = main.fragmentList.size
        val page = main.fragmentList[0]
        waitFor { page.isResumed }
        // Installing on page 0 must list Mail there without adding a page.
        page.installApk(path)
        waitFor { "Mail" in names(page.viewBinding.recyclerView) }
        assertEquals(pages, main.fragmentList.size)
        // Removing the package for user 0 leaves its row on screen, so the click's launch fails
        // and the failure toast is expected.
        engine.uninstallPackageAsUser("com.example.mail", 0)
        rows(page.viewBinding.recyclerView).first { text(it, R.id.name) == "Mail" }.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "启动失败" }
    }

    @Test
    fun launchForAnotherUserStartsThatUsersInstall() {
        val main = ComponentName("com.example.notes", "com.example.notes.Main")
        // Installs Notes into sandbox user 1 and gives Robolectric a launcher activity for it, so
        // a launcher query for the package finds main.
        engine.installPackageAsUser(apk("com.example.notes", "Notes", device = true), 1)
        shadowOf(app.packageManager).addActivityIfNotPresent(main)
        shadowOf(app.packageManager).addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        // launchApp for user 1 starts SystemLaunchAppActivity. The test builds it from the
        // recorded intent, waits until it finishes, and expects it to start main.
        launchApp(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(main.packageName), 1)
        val splash = Robolectric.buildActivity(SystemLaunchAppActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        waitFor { splash.isFinishing }
        assertEquals(main, shadowOf(app).nextStartedActivity.component) // the launcher intent the engine gives for user 1
    }

    @Test
    fun xpActivityShowsItsEmptyStateThenModulesThatAClickEnables() {
        val empty = open(XpActivity::class.java)
        // Before any module is installed, the screen shows its empty-state text.
        waitFor { shows(empty.window.decorView, "暂无内容") }
        // A module installed for user 0 must appear in a newly opened screen with its description.
        // Clicking the row checks its box and shows a toast naming the module.
        engine.installPackageAsUser(apk("com.example.xmod", "XMod", "Hides ads"), 0)
        val xp = open(XpActivity::class.java)
        waitFor { names(list(xp)) == listOf("XMod") }
        val row = rows(list(xp))[0]
        assertEquals("Hides ads", text(row, R.id.desc))
        row.performClick()
        waitFor { rows(list(xp))[0].findViewById<CompoundButton>(R.id.checkbox).isChecked }
        assertEquals("已启用 XMod", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun gmsToggleShowsTheDialogWithoutGmsOnTheDeviceElseFlipsTheRowAndShowsItsMessage() {
        val gms = open(GmsManagerActivity::class.java)
        // A lambda, so each call reads the current first row, since the list may rebind after a
        // toggle.
        val row = { rows(list(gms))[0] }
        waitFor { rows(list(gms)).isNotEmpty() }
        // With no GMS package on the device, the toggle must show a MaterialDialog with the
        // failure message and title, and the row stays off.
        row().performClick()
        waitFor { ShadowDialog.getLatestDialog() is MaterialDialog }
        val dialog = ShadowDialog.getLatestDialog()
        val shown = dialog.window!!.decorView
        assertTrue(shows(shown, "开启GMS失败：设备上没有GMS") && shows(shown, "GMS管理"))
        assertEquals("未开启", text(row(), R.id.desc))
        dialog.dismiss()
        // Once GMS is on the device, the same toggle must turn the row on, show the success toast
        // and install GMS for user 0 in the engine.
        apk("com.google.android.gms", "Google Play services", device = true)
        row().performClick()
        waitFor { text(row(), R.id.desc) == "已开启" }
        assertEquals("开启GMS成功", ShadowToast.getTextOfLatestToast())
        assertTrue(engine.isInstalled("com.google.android.gms", 0))
    }

    @Test
    fun fakeManagerFiltersItsList() {
        // Both apps are installed for user 0. Typing alp into the search view must leave only
        // Alpha.
        engine.installPackageAsUser(apk("com.example.alpha", "Alpha"), 0)
        engine.installPackageAsUser(apk("com.example.beta", "Beta"), 0)
        val fake = open(FakeManagerActivity::class.java)
        waitFor { names(list(fake)).containsAll(listOf("Alpha", "Beta")) }
        fake.binding.searchView.setText("alp")
        waitFor { names(list(fake)) == listOf("Alpha") }
    }
}

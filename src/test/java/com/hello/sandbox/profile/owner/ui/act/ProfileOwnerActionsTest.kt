/*
 * Drives the profile-owner and base-space trampoline activities under Robolectric. Each test puts
 * an integer action code in the key_action_custom extra, starts the activity, and then inspects
 * the intent it launched, the preferences it saved and the EventBus events it posted. start builds
 * the intent for the right space, opened also requires the activity to finish, and next pops the
 * most recently started intent. Device policy, package manager and LauncherApps are shadowed so
 * hidden apps, profile ownership and launches can be read back. Later tests follow the setup
 * guide, profile provisioning and the two app lists.
 */
package com.hello.sandbox.profile.owner.ui.act

import android.app.Activity
import android.app.admin.DevicePolicyManager
import android.content.*
import android.content.pm.*
import android.os.*
import android.provider.Settings
import android.widget.*
import androidx.recyclerview.widget.RecyclerView
import com.hello.miheapp.R
import com.hello.sandbox.ad.ADHelper
import com.hello.sandbox.profile.owner.*
import com.hello.sandbox.profile.owner.ui.data.ProfileAppManager
import com.hello.sandbox.profile.owner.utils.*
import com.hello.sandbox.ui.screen.ScreenOrientationHelper
import com.hello.sandbox.ui.splash.*
import com.hello.sandbox.ui.setting.LocalConfigKey as K
import com.hello.sandbox.user.UserManager as Users
import com.hello.sandbox.util.*
import com.hello.sandbox.util.LocalAppConfig as Cfg
import java.io.File
import org.greenrobot.eventbus.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.*
import org.robolectric.shadows.ShadowSettings

@RunWith(RobolectricTestRunner::class)
class ProfileOwnerActionsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val dpm = app.getSystemService(DevicePolicyManager::class.java)
    /**
     * The admin component is the one every DevicePolicyManager check below passes as the caller,
     * so the shadow is made to accept it as the active admin or profile owner first.
     */
    private val admin = Util.admin(app)
    /**
     * A shadow of the package manager lets tests install fake packages and switch the permission
     * to request package installs.
     */
    private val pm = shadowOf(app.packageManager)

    /**
     * Registered on the process-wide default EventBus, this records every event its single
     * Any-typed subscriber receives, so tests can assert what an action posted.
     */
    class Bus { val got = mutableListOf<Any>(); @Subscribe fun on(e: Any) { got += e } }

    /** Robolectric does not record LauncherApps launches: this shadow does. */
    @Implements(LauncherApps::class)
    class Launches {
        /**
         * Replaces the LauncherApps call and stores the component and user it was asked to launch.
         */
        @Implementation
        fun startMainActivity(c: ComponentName, u: UserHandle, r: android.graphics.Rect?, o: Bundle?) { started = c to u }
        /**
         * The field lives in the companion, so the test reads the last launch without needing the
         * shadow instance.
         */
        companion object { var started: Pair<ComponentName, UserHandle>? = null }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * Robolectric returns the most recently started intent first and removes it, so consecutive
     * calls walk back through earlier starts.
     */
    private fun next(): Intent? = shadowOf(app).nextStartedActivity

    private fun <T : Activity> start(cls: Class<T>, action: Int?, extras: Intent.() -> Unit = {}): T {
        // Clears queued intents so that next() sees only what this activity starts.
        shadowOf(app).clearNextStartedActivities()
        // The base-space activity is addressed by ACTION_BASE_SPACE and every other class by
        // ACTION_PROFILE_SPACE.
        val i = Intent(if (cls == BaseSpaceEmptyActivity::class.java) Util.ACTION_BASE_SPACE else Util.ACTION_PROFILE_SPACE)
        // A null action leaves the extra out entirely, which missingExtraFinishesWithoutActing
        // uses to check the no-action path.
        action?.let { i.putExtra("key_action_custom", it) }
        // setup() runs create, start and resume. Idling the main looper afterwards lets posted
        // work, such as finish or a startActivity, complete before the caller asserts.
        return Robolectric.buildActivity(cls, i.setClass(app, cls).apply(extras)).setup().get().also { idle() }
    }

    private fun opened(cls: Class<out Activity>, action: Int, extras: Intent.() -> Unit = {}): Intent? {
        val a = start(cls, action, extras)
        assertTrue("action $action finishes", a.isFinishing)
        return next()
    }

    /**
     * Shortcut for base-space actions that finish at once, returning the intent they started or
     * null.
     */
    private fun base(action: Int, extras: Intent.() -> Unit = {}) = opened(BaseSpaceEmptyActivity::class.java, action, extras)

    private fun installApp(pkg: String, system: Boolean) {
        // The source path /data/app/<pkg>.apk is what action 17 later passes on as the install
        // source. FLAG_SYSTEM marks the system apps that action 6 and the system list handle.
        val info = ApplicationInfo().apply { packageName = pkg; sourceDir = "/data/app/$pkg.apk"; if (system) flags = ApplicationInfo.FLAG_SYSTEM }
        pm.installPackage(PackageInfo().apply { packageName = pkg; applicationInfo = info })
        val main = ComponentName(pkg, "$pkg.Main")
        pm.addActivityIfNotPresent(main)
        // A MAIN/LAUNCHER filter makes the package appear as a launchable app to launcher queries.
        pm.addIntentFilterForActivity(main,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_DEFAULT); addCategory(Intent.CATEGORY_LAUNCHER) })
    }

    private fun assertInstalls(a: Activity) {
        // The install step must produce an APK view intent for the file named a.apk, and the
        // activity must finish after it.
        val i = next()!!
        assertEquals("application/vnd.android.package-archive", i.type)
        assertTrue(i.dataString!!.endsWith("a.apk") && a.isFinishing)
    }

    @Test
    fun profileOwnerEmptyActivityActions() {
        val cls = ProfileOwnerEmptyActivity::class.java
        val bus = Bus().also { EventBus.getDefault().register(it) }
        try {
            // 1: without the install permission it asks for it first.
            val apk = File(app.filesDir, "a.apk").apply { writeText("apk") }
            val install: Intent.() -> Unit = { putExtra("key_install_app_source_dir", apk.path); putExtra("key_install_app_from", "home") }
            // With install requests disallowed, action 1 first opens the unknown-sources settings
            // page for this app's package.
            pm.setCanRequestPackageInstalls(false)
            val a = start(cls, 1, install)
            val ask = next()!!
            assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES to "package:com.hello.miheapp", ask.action to ask.dataString)
            // The install origin extra is recorded before the permission prompt.
            assertEquals("home", TrackAppInstallUtil.addAppFrom)
            pm.setCanRequestPackageInstalls(true)
            // Once permission is granted, feeding a RESULT_OK back into the same activity
            // continues straight to the install.
            shadowOf(a).receiveResult(ask, Activity.RESULT_OK, null)
            assertInstalls(a)
            assertInstalls(start(cls, 1, install)) // with it: at once

            // Action 4 posts a LaunchEventMessage built from the three key_third_* extras.
            opened(cls, 4) { putExtra("key_third_package_name", "p.q"); putExtra("key_third_app_name", "Q"); putExtra("key_third_app_source_dir", "/d/q.apk") }
            assertTrue(bus.got.contains(LaunchEventMessage("p.q", "Q", "/d/q.apk")))

            installApp("com.user.app", false); installApp("com.sys.app", true)
            shadowOf(dpm).setActiveAdmin(admin)
            // Action 6 hides launchable apps through DevicePolicyManager, for user and system
            // packages alike. It relies on the active admin set just above.
            opened(cls, 6)
            assertTrue(dpm.isApplicationHidden(admin, "com.user.app") && dpm.isApplicationHidden(admin, "com.sys.app"))

            // Action 7 opens the store details page for the given package through a market URI.
            assertEquals("market://details?id=p.q", opened(cls, 7) { putExtra("key_install_app_package_name", "p.q") }!!.dataString)

            // Action 8 stores the package list for the base space and posts the refresh event that
            // app lists listen for.
            opened(cls, 8) { putStringArrayListExtra("key_sys_installed_packages", arrayListOf("x.y", "p.q")) }
            assertEquals(listOf("x.y", "p.q"), ProfileAppManager.getBaseSpaceInstalledPackages())
            assertTrue(bus.got.any { it is EventMessage && it.key == "live_event_update_base_space_app" })

            shadowOf(dpm).setProfileOwner(admin)
            // Action 15 gives up profile ownership, so the app is no longer reported as profile
            // owner.
            opened(cls, 15)
            assertFalse(dpm.isProfileOwnerApp(app.packageName))

            // Action 20 persists the push switch under setting_push_switch.
            opened(cls, 20) { putExtra("key_push_switch_value", true) }
            assertTrue(SharedPrefUtils.getBooleanData(app, "setting_push_switch", false))

            val switches = mapOf<String, () -> Boolean>(K.CONFIG_KEY_NETWORK_ENV to { EnvUtil.isStaging() },
                K.CONFIG_KEY_SCREEN_SHOT to { SharedPrefUtils.getBooleanData(app, K.CONFIG_KEY_SCREEN_SHOT, false) },
                K.CONFIG_ONE_KEY_HIDE_APP to { Cfg.getOneKeyHideAppState(app) }, K.CONFIG_KEY_AD_SWITCH to { Cfg.getAdSwitch(app) })
            // Action 21 writes a single switch picked by key. Each of the four keys is read back
            // through its own getter, because they are stored in different places.
            for ((key, saved) in switches) {
                opened(cls, 21) { putExtra("key_config_switch_key", key); putExtra("key_config_switch_value", true) }
                assertTrue(key, saved())
            }

            // Action 23 turns on the screen-orientation switch.
            opened(cls, 23) { putExtra("key_flip_switch_open_value", true) }
            assertTrue(ScreenOrientationHelper.isSwitchOpen(app))

            // Action 24 copies values from the key_sync_data_each_other bundle into local
            // preferences, here the reward view count.
            opened(cls, 24) { putExtra("key_sync_data_each_other", Bundle().apply { putInt("key_look_reward_view_count", 3) }) }
            assertEquals(3, SharedPrefUtils.getIntData(app, ADHelper.KEY_LOOK_REWARD_VIEW_COUNT, 0))
        } finally {
            // The default EventBus outlives this test, so the recorder is removed even when an
            // assertion fails.
            EventBus.getDefault().unregister(bus)
        }
    }

    @Test
    @Config(shadows = [Launches::class])
    fun baseSpaceEmptyActivityActions() {
        // Action 2 opens FakeHomeAct without switching to base mode. Action 3 opens it at the
        // requested tab with key_need_finish_pro_mode set, and it does switch.
        assertEquals("com.hello.sandbox.ui.splash.FakeHomeAct", base(2)!!.component!!.className)
        assertFalse(WorkModeUtil.isBaseMode(app))
        var i = base(3) { putExtra("key_start_base_space_home_act_tab", 1) }!!
        assertEquals(1, i.getIntExtra("key_start_base_space_home_act_tab", 0))
        assertTrue(i.getBooleanExtra("key_need_finish_pro_mode", false) && WorkModeUtil.isBaseMode(app))
        base(4) { putExtra("key_user_id", 10); putExtra("key_start_app_intent", Intent().setClassName("p.q", "p.q.Main")) }
        // Action 4 launches the given component for user id 10. Android gives each user a range of
        // 100000 uids, so uid 1000000 resolves to user 10.
        assertEquals(ComponentName("p.q", "p.q.Main") to UserHandle.getUserHandleForUid(1000000), Launches.started)

        // With overlay permission granted, action 5 clears the accessibility silence flag and
        // hands off to action 4 with the same third-app extras.
        ShadowSettings.setCanDrawOverlays(true)
        WatchingAccessibilityService.setSilence(true)
        i = base(5) { putExtra("key_third_package_name", "p.q"); putExtra("key_third_app_name", "Q"); putExtra("key_third_app_source_dir", "/d/q.apk") }!!
        assertEquals(4, i.getIntExtra("key_action_custom", 0))
        assertFalse(WatchingAccessibilityService.silent)

        // Each settings action opens its screen under com.hello.sandbox.ui; actions 11 and 16 both
        // go to the web page.
        val screens = mapOf(9 to "password.SettingPasswordActivity", 10 to "appIcon.ChangeAppIconActivity", 12 to "about.AboutAct",
            13 to "screen.ScreenOrientationActivity", 19 to "rating.HideRatingAct", 22 to "setting.TestToolActivity",
            11 to "WebviewAct", 16 to "WebviewAct")
        for ((action, screen) in screens) {
            i = base(action)!!
            assertEquals("com.hello.sandbox.ui.$screen", i.component!!.className)
            // Only actions 9, 10, 12, 13 and 19 mark the screen as started from the profile owner;
            // 11, 16 and 22 do not.
            assertEquals(action in setOf(9, 10, 12, 13, 19), i.getBooleanExtra("start_from_profile_owner", false))
            // Action 16 loads the tutorial page, identified by its URL ending.
            if (action == 16) assertTrue(i.getStringExtra("param_url")!!.endsWith("tutorial_pro.html"))
        }

        val guest = Users.getInstance().guestId
        // A non-zero reward count is seeded so the assertion at the end can show that action 14
        // resets it to 0.
        ADHelper.saveLookRewardViewCount(5)
        val a = start(BaseSpaceEmptyActivity::class.java, 14)
        // Action 14 finishes only after its work posts back to the main thread, so this loop idles
        // and sleeps for up to about two seconds, waiting for it to finish.
        for (n in 0..200) { if (a.isFinishing) break; Thread.sleep(10); idle() }
        assertEquals(15, next()!!.getIntExtra("key_action_custom", 0)) // latest first
        // The login screen was started before the action-15 hand-off, so it is popped second.
        val login = next()!!
        assertEquals("com.hello.sandbox.ui.splash.LoginAct", login.component!!.className)
        Robolectric.buildActivity(LoginAct::class.java, login).setup().get().findViewById<TextView>(R.id.btn_settings_primary).performClick()
        // The button on the login screen also replaces the guest id and clears the reward count.
        assertEquals(FakeHomeAct::class.java.name, next()!!.component!!.className) // routed as the launcher: the lock first
        assertNotEquals(guest, Users.getInstance().guestId)
        assertEquals(0, SharedPrefUtils.getIntData(app, ADHelper.KEY_LOOK_REWARD_VIEW_COUNT, 0))

        assertEquals("com.hello.sandbox.ui.splash.FakeHomeAct", base(18)!!.component!!.className)
        SharedPrefUtils.saveData(app, "setting_password", "1234")
        // Action 18 opens FakeHomeAct until a password is saved under setting_password, after
        // which it opens the app lock screen.
        assertEquals("com.hello.sandbox.ui.lock.AppLockActivity", base(18)!!.component!!.className)
        // 17: market (7) when not installed here, else offered and installed (1)
        assertEquals(7, base(17) { putExtra("key_install_app_package_name", "no.such") }!!.getIntExtra("key_action_custom", 0))
        installApp("com.user.app", false)
        val b = start(BaseSpaceEmptyActivity::class.java, 17) { putExtra("key_install_app_package_name", "com.user.app"); putExtra("key_install_app_from", "f") }
        // For a package installed in this space, action 17 shows a prompt naming it.
        assertEquals("com.user.app", b.findViewById<TextView>(R.id.promptName).text.toString())
        b.findViewById<Button>(R.id.promptConfirm).performClick(); idle()
        i = next()!!
        assertEquals(1, i.getIntExtra("key_action_custom", 0))
        // Confirming starts action 1 with the package's own APK path as the install source, the
        // one installApp set up.
        assertEquals("/data/app/com.user.app.apk", i.getStringExtra("key_install_app_source_dir"))
    }

    @Test
    fun missingExtraFinishesWithoutActing() {
        val bus = Bus().also { EventBus.getDefault().register(it) }
        fun check(a: Activity) { assertTrue(a.isFinishing); assertNull(next()) }
        // Null action, and actions 1 and 4 without their extras: each must finish without starting
        // anything.
        listOf(null, 1, 4).forEach { check(start(ProfileOwnerEmptyActivity::class.java, it)) }
        listOf(4, 5, 17).forEach { check(start(BaseSpaceEmptyActivity::class.java, it)) }
        // An activity started with no intent action must also just finish.
        check(Robolectric.buildActivity(BaseSpaceEmptyActivity::class.java).setup().get()) // no intent action
        // None of the cases above may post an event either.
        assertEquals(listOf<Any>(), bus.got)
        EventBus.getDefault().unregister(bus)
    }

    @Test
    fun guideOpensWorkMode() {
        fun click() = Robolectric.buildActivity(OpenProfileOwnerGuideActivity::class.java).setup().get()
            .also { it.findViewById<Button>(R.id.btn_profile_guide_open).performClick() }
        // With no work profile, the guide's button starts managed-profile provisioning and names
        // this app's admin component.
        var g = click() // no work profile yet: create one
        val provision = next()!!
        assertEquals(DevicePolicyManager.ACTION_PROVISION_MANAGED_PROFILE, provision.action)
        assertEquals(admin, provision.getParcelableExtra(DevicePolicyManager.EXTRA_PROVISIONING_DEVICE_ADMIN_COMPONENT_NAME))
        // A RESULT_OK from provisioning finishes the guide.
        shadowOf(g).receiveResult(provision, Activity.RESULT_OK, null)
        assertTrue(g.isFinishing)
        shadowOf(app.getSystemService(UserManager::class.java)).addUserProfile(UserHandle.of(10))
        // Once a user profile exists, the same button hands this space's app list over with action
        // 8.
        g = click() // profile there: send this space's apps over (8) and open it
        assertEquals(8, next()!!.getIntExtra("key_action_custom", 0))
        assertTrue(g.isFinishing)
    }

    @Test
    fun provisionedProfileLaunchesWorkSplashAndBaseAppListRefreshes() {
        // Lists this app's launcher entries, resolving an activity alias to the activity it
        // targets, so either form of entry counts.
        fun launcher() = app.packageManager.queryIntentActivities(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setPackage(app.packageName), 0).map { it.activityInfo.targetActivity ?: it.activityInfo.name }
        assertEquals(listOf(FakeHomeAct::class.java.name), launcher()) // the personal space
        shadowOf(dpm).setProfileOwner(admin)
        AdminReceiver().onProfileProvisioningComplete(app, Intent())
        // Completing provisioning while profile owner moves the launcher entry from FakeHomeAct to
        // ProfileOwnerFakeHomeAct.
        assertEquals(listOf(ProfileOwnerFakeHomeAct::class.java.name), launcher())
        shadowOf(app).clearNextStartedActivities()
        Robolectric.buildActivity(ProfileOwnerFakeHomeAct::class.java).setup()
        val guide = next()!!
        assertEquals(OpenProfileOwnerGuideActivity::class.java.name, guide.component!!.className)
        Robolectric.buildActivity(OpenProfileOwnerGuideActivity::class.java, guide).setup()
        // As profile owner, the fake home goes through the guide, which then opens
        // ProfileMainActivity directly.
        assertEquals(ProfileMainActivity::class.java.name, next()!!.component!!.className)

        installApp("a.one", false); installApp("b.two", false)
        ProfileAppManager.saveBaseSpaceInstalledPackages(arrayListOf("a.one"))
        val list = Robolectric.buildActivity(AppListActivity::class.java).setup().get()
        fun shown() = list.allApps.map { it.packageName }
        // The list shows only installed packages that are also saved as installed in the base
        // space, so b.two is left out at first.
        assertEquals(listOf("a.one"), shown())
        opened(ProfileOwnerEmptyActivity::class.java, 8) { putStringArrayListExtra("key_sys_installed_packages", arrayListOf("a.one", "b.two")) }
        // Action 8 saves the new list and the already open list refreshes from the event, without
        // a restart.
        assertEquals(listOf("a.one", "b.two"), shown())
    }

    @Test
    fun systemAppListHidesAndShowsApp() {
        installApp("com.sys.app", true)
        shadowOf(dpm).setActiveAdmin(admin)
        // The system app list marks this admin's system apps with a hide or show button.
        val a = Robolectric.buildActivity(SystemAppListActivity::class.java).setup().get()
        idle()
        val list = a.findViewById<RecyclerView>(R.id.rv_system_apps)
        fun button() = list.getChildAt(0).findViewById<Button>(R.id.btn_hide)
        assertEquals(a.getString(R.string.profile_hide), button().text)
        button().performClick(); idle()
        assertTrue(dpm.isApplicationHidden(admin, "com.sys.app"))
        // One click hides the package through DevicePolicyManager and flips the label from hide to
        // show.
        assertEquals(a.getString(R.string.profile_show), button().text)
    }
}

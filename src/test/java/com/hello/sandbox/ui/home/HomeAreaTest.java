/*
 * Drives the sandbox home screen under Robolectric: tab switching, adding an APK through the
 * picker and the install splash, launching an installed app through the launch splash, the me-tab
 * entries, remote config, the banner and the upgrade popup. Each test builds HomeAct with home(),
 * then pumps the main looper through await(), which polls a condition while idling so work from
 * other threads can post its results. Fake APKs exist only as archive info registered on the
 * shadow package manager. Network calls go to a JDK HttpServer on loopback whose URL is written
 * into the static Constant fields before the activity is built. Activities the app starts are
 * taken from the shadow application's queue by started(), which also discards those that do not
 * match.
 */
package com.hello.sandbox.ui.home;

import static android.view.View.VISIBLE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.content.pm.*;
import android.os.Looper;
import android.view.*;
import androidx.core.content.pm.PackageInfoCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.hello.miheapp.R;
import com.hello.sandbox.Constant;
import androidx.lifecycle.ViewModelProvider;
import com.hello.sandbox.ad.vsys.*;
import com.hello.sandbox.core.system.pm.BPackageManager;
import com.hello.sandbox.ui.*;
import com.hello.sandbox.ui.about.AboutAct;
import com.hello.sandbox.ui.search.SearchListActivity;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.*;
import java.util.function.BooleanSupplier;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Home and me tabs, adding and launching a sandboxed app, config, banner and upgrade. */
@RunWith(RobolectricTestRunner.class)
public class HomeAreaTest {
    /**
     * Starts are read from this application's shadow, so started() sees activities launched by any
     * activity or fragment.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds only the server from the latest serve() call; stop() closes it after each test.
     */
    private HttpServer server;

    /**
     * The Constant URLs are static and outlive a test, so both are reset to a loopback port with
     * no listener; a test that wants answers calls serve() and reassigns them before building
     * HomeAct.
     */
    @Before public void noServer() { Constant.URL_CONFIG = Constant.URL_UPGRADE = "http://127.0.0.1:1/"; }
    @After public void stop() { if (server != null) server.stop(0); }

    /**
     * Page indices are 0 home, 1 toolkit and 2 me; the me tab is expected to log the my_mv event.
     */
    @Test public void tabsSwitchAndBackReturnsHome() {
        HomeAct home = home();
        var b = home.getBinding();
        assertEquals(0, b.viewPager.getCurrentItem());
        b.rlToolKit.performClick();
        assertEquals(1, b.viewPager.getCurrentItem());
        b.rlMe.performClick();
        assertEquals(2, b.viewPager.getCurrentItem());
        assertEquals("my_mv", lastEvent());
        // Back from page 2 returns to page 0 instead of finishing the activity.
        home.onBackPressed();
        assertEquals(0, b.viewPager.getCurrentItem());
        assertFalse(home.isFinishing());
    }

    /**
     * The add button opens SearchListActivity for a result; its source and packageName extras make
     * HomeFrag start the install splash, and opening from there starts the launch splash.
     */
    @Test public void pickedApkInstallsThroughSplashAndShowsInList() {
        HomeAct home = home();
        String apk = fakeApk("com.demo.add");
        home.getBinding().svgaImg.performClick();
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(SearchListActivity.class.getName(), pick.getComponent().getClassName());
        // The source path only has archive info registered by fakeApk; no file is written.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("source", apk).putExtra("packageName", "com.demo.add"));
        installAndOpen(home);
        // Polled because the list fills only after installAndOpen hands the splash result back.
        await(() -> apps(home).getAdapter().getItemCount() == 1);
        assertTrue(BPackageManager.get().isInstalled("com.demo.add", 0));
        assertNotNull(started(SystemLaunchAppActivity.class));
    }

    @Test public void tappingAppLaunchesItThroughSplashIntoEngine() {
        // Installed for user 0 before HomeAct exists, so the list holds the app from the start.
        assertTrue(BPackageManager.get().installPackageAsUser(fakeApk("com.demo.run"), 0));
        HomeAct home = home();
        RecyclerView rv = apps(home);
        await(() -> rv.getAdapter().getItemCount() == 1);
        // Without a measure and layout pass the RecyclerView has no child views to click.
        lay(rv);
        rv.getChildAt(0).performClick();
        // The launch splash is built from the intent HomeAct started so it runs its own launch
        // steps; it finishes after starting the sandboxed app, whose intent carries that app's
        // package.
        SystemLaunchAppActivity splash = Robolectric.buildActivity(SystemLaunchAppActivity.class, started(SystemLaunchAppActivity.class)).setup().get();
        await(splash::isFinishing);
        assertEquals("com.demo.run", shadowOf(app).getNextStartedActivity().getPackage());
    }

    @Test public void failedInstallKeepsListEmptyAndOpeningTellsStartFail() {
        HomeAct home = home();
        // The path names a file that was never created or registered, so the install is expected
        // to show install_fail, and opening from the splash then shows start_fail.
        frag(home, HomeFrag.class).installApk(new File(app.getFilesDir(), "none.apk").getPath(), true, "com.demo.bad", "Bad", "", "");
        installAndOpen(home);
        await(() -> app.getString(R.string.start_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShadowToast.showedToast(app.getString(R.string.install_fail)));
        assertEquals(0, apps(home).getAdapter().getItemCount());
        // With no apps the empty placeholder stays visible.
        assertEquals(VISIBLE, home.findViewById(R.id.ll_home_empty).getVisibility());
    }

    @Test public void pickResultWithoutSourceOrCancelledIsIgnored() {
        HomeAct home = home();
        home.getBinding().svgaImg.performClick();
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        // A result with no source extra and a cancelled result that does carry one must both be
        // ignored, so no install splash is started.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("packageName", "x"));
        shadowOf(home).receiveResult(pick, Activity.RESULT_CANCELED, new Intent().putExtra("source", "x"));
        idle();
        assertNull(shadowOf(home).getNextStartedActivityForResult());
    }

    @Test public void meEntriesOpenTheirScreens() {
        HomeAct home = home();
        ViewGroup rows = frag(home, MeFrag.class).requireView().findViewById(R.id.ll_me_entries);
        // Each of the six rows carries the activity class its click starts as its tag, which
        // started() accepts like any Class.
        assertEquals(6, rows.getChildCount());
        for (int i = 0; i < rows.getChildCount(); i++) {
            rows.getChildAt(i).performClick();
            assertNotNull(started(rows.getChildAt(i).getTag()));
        }
        assertEquals(AboutAct.class, rows.getChildAt(4).getTag());
        home.findViewById(R.id.btn_me_feedback).performClick();
        assertEquals(Constant.URL_APP_FEEDBACK, started(WebviewAct.class).getStringExtra("param_url"));
    }

    /**
     * Sets the CHANNEL metadata before HomeAct reads it; the served config enables the game center
     * with an empty exclusion list for that channel.
     */
    @Test public void servedConfigSavesGameCenterAndShowsIcon() throws Exception {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.putString("CHANNEL", "huawei");
        Constant.URL_CONFIG = serve("/config", "{\"game_Center_Config\":{\"enable\":true,\"exclude_version_huawei\":[]}}".getBytes()) + "/config";
        // The saved game-center flag starts off, so a true value afterwards can only come from the
        // served config.
        assertFalse(GameCenterAct.Companion.gameCenterEnable());
        HomeAct home = home();
        await(() -> home.getBinding().imageAdd.getVisibility() == VISIBLE);
        assertTrue(GameCenterAct.Companion.gameCenterEnable());
        // Once the config applies, imageAdd is shown and the svgaImg add button is not.
        assertNotEquals(VISIBLE, home.getBinding().svgaImg.getVisibility());
    }

    @Test public void bannerTapIsTrackedAndOpensItsPage() {
        HomeAct home = home();
        ViewGroup pager = home.findViewById(R.id.vp_home_banner);
        // Banner pages exist only after layout; the first page's first child is the clickable
        // image.
        lay(pager);
        ((ViewGroup) pager.getChildAt(0)).getChildAt(0).performClick();
        assertEquals("banner1_click", lastEvent());
        Intent page = started(WebviewAct.class);
        assertEquals(Constant.URL_APP_TUTORIAL_PRO, page.getStringExtra("param_url"));
    }

    /**
     * The /upgrade answer is rebuilt from served on each request: equal to the installed version
     * code it must offer nothing, and one higher it opens the popup. A 404 download must leave no
     * file and re-enable the button, and a served file must be saved and handed to the installer.
     */
    @Test public void upgradeOfferedOnlyWhenNewerThenDownloadedAndHandedToInstaller() throws Exception {
        long vc = PackageInfoCompat.getLongVersionCode(app.getPackageManager().getPackageInfo(app.getPackageName(), 0));
        // serve() registers /new.apk; /upgrade is added to the same server below.
        String base = serve("/new.apk", "APK".getBytes());
        AtomicLong served = new AtomicLong(vc);
        AtomicInteger asked = new AtomicInteger();
        server.createContext("/upgrade", ex -> {
            byte[] json = ("{\"versionCode\":" + served.get() + ",\"versionName\":\"9.9\",\"url\":\"" + base
                    + "/new.apk\",\"desc\":\"new\"}").getBytes();
            // asked counts finished requests, proving exactly one fetch happened when HomeAct
            // started.
            ex.sendResponseHeaders(200, json.length); ex.getResponseBody().write(json); ex.close(); asked.incrementAndGet();
        });
        Constant.URL_UPGRADE = base + "/upgrade";
        HomeAct home = home();
        // ViewModelProvider scoped to the activity returns the same ConfigViewModel HomeAct uses,
        // so getUpgradeInfo() here refetches into the LiveData the popup observes.
        ConfigViewModel config = new ViewModelProvider(home).get(ConfigViewModel.class);
        // With versionCode equal to the installed one, the model gets a value but no popup button
        // appears.
        await(() -> config.getUpgradeModel().getValue() != null);
        assertEquals(1, asked.get());
        assertNull(home.findViewById(R.id.btn_popup_primary));
        served.set(vc + 1);
        config.getUpgradeInfo();
        await(() -> home.findViewById(R.id.btn_popup_primary) != null);
        View upgrade = home.findViewById(R.id.btn_popup_primary);
        server.removeContext("/new.apk"); // 404: nothing for the installer, the user may try again
        upgrade.performClick();
        // The button becomes enabled again once the failed download ends.
        await(upgrade::isEnabled);
        assertEquals("下载失败，请重试", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(app.getFilesDir(), "upgrade/upgrade.apk").exists());
        // Length 3 matches the three bytes written.
        server.createContext("/new.apk", ex -> { ex.sendResponseHeaders(200, 3); ex.getResponseBody().write("APK".getBytes()); ex.close(); });
        upgrade.performClick();
        // Matched by action, since the installer intent carries no component.
        Intent install = started(Intent.ACTION_VIEW);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("APK", new String(Files.readAllBytes(new File(app.getFilesDir(), "upgrade/upgrade.apk").toPath())));
        // A finished download closes the popup.
        assertNull(home.findViewById(R.id.btn_popup_primary));
    }

    // --- helpers
    private HomeAct home() {
        // setup() runs create, start and resume; idle() then runs everything those posted to the
        // main looper.
        HomeAct home = Robolectric.buildActivity(HomeAct.class).setup().get();
        idle();
        return home;
    }

    /** Runs the install splash HomeFrag started, taps its open-app button and hands its result back. */
    private void installAndOpen(HomeAct home) {
        // The install splash must be the next activity HomeAct started for a result.
        Intent install = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(SystemInstallAppActivity.class.getName(), install.getComponent().getClassName());
        var splash = Robolectric.buildActivity(SystemInstallAppActivity.class, install).setup().get();
        // The open button only appears once the install has finished.
        await(() -> splash.getViewBinding().btnOpenApp.getVisibility() == VISIBLE);
        splash.getViewBinding().btnOpenApp.performClick();
        assertTrue(splash.isFinishing());
        // Delivers the splash's own result code and data to HomeAct, as the system would on
        // return.
        shadowOf(home).receiveResult(install, shadowOf(splash).getResultCode(), shadowOf(splash).getResultIntent());
    }

    /** The next started activity of this class (or action); those started before it are skipped. */
    private Intent started(Object what) {
        // A Class is compared with component class names and a String with actions, so the tag and
        // Intent.ACTION_VIEW both work.
        String name = what instanceof Class ? ((Class<?>) what).getName() : (String) what;
        // A one-element array lets the lambda store the match.
        Intent[] hit = {null};
        await(() -> {
            // Drains the queue until a match: with WebviewAct then SystemLaunchAppActivity queued,
            // started(SystemLaunchAppActivity.class) drops WebviewAct and returns the second, so a
            // later call can no longer find the dropped one.
            for (Intent i; hit[0] == null && (i = shadowOf(app).getNextStartedActivity()) != null; )
                if (name.equals(i.getComponent() != null ? i.getComponent().getClassName() : i.getAction())) hit[0] = i;
            return hit[0] != null;
        });
        return hit[0];
    }

    private static void lay(View v) {
        // Exactly 800 by 800 pixels, enough for the RecyclerView and banner to create child views.
        int spec = View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY);
        v.measure(spec, spec);
        v.layout(0, 0, 800, 800);
    }

    private String fakeApk(String pkg) {
        String path = new File(app.getFilesDir(), pkg + ".apk").getPath();
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = "Demo";
        // Makes archive lookups on this path return the given info labelled Demo, which is all the
        // install needs to read.
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(path, info);
        return path;
    }

    private String serve(String path, byte[] body) throws Exception {
        // Port 0 lets the system choose a free port, read back through getAddress().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // HttpServer contexts match by path prefix, and each request gets the whole body.
        server.createContext(path, ex -> { ex.sendResponseHeaders(200, body.length); ex.getResponseBody().write(body); ex.close(); });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private static <T extends Fragment> T frag(HomeAct home, Class<T> type) {
        // Returns the first attached fragment of the type and fails the test if none is attached.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError(type + " not shown");
    }

    private static RecyclerView apps(HomeAct home) { return home.findViewById(R.id.rv_home_apps); }

    private static String lastEvent() {
        // Takes the newest message under the analytics tag and returns its second space-separated
        // word, so "a b c" gives "b"; with no logged messages get(-1) throws.
        List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("SensorsAnalytics");
        return events.get(events.size() - 1).msg.split(" ")[1];
    }

    private static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    private static void await(BooleanSupplier done) {
        // Up to 1000 rounds of idling plus a 10 ms sleep, giving other threads real time while the
        // paused main looper only runs when idled; the final assert fails the test if the
        // condition never held.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            idle();
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        assertTrue(done.getAsBoolean());
    }
}

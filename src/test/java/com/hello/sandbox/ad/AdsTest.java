package com.hello.sandbox.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;

import com.hello.miheapp.R;
import com.hello.sandbox.SandBoxCore;
import com.hello.sandbox.ad.vsys.SystemInstallAppActivity;
import com.hello.sandbox.ad.vsys.SystemInstallAppActivityKt;
import com.hello.sandbox.util.ChannelHelper;
import com.hello.sandbox.util.LocalAppConfig;
import com.hello.sandbox.util.SharedPrefUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.function.BooleanSupplier;

import top.niunaijun.blackboxa.databinding.ActivitySystemAdSplashBinding;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Application of the running test; the prefs and the shadow package manager below act on it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Lets the test register archive info and icons without any real APK file.
     */
    private final ShadowPackageManager pm = shadowOf(app.getPackageManager());

    /** category -1: neither game nor social (not in the device package manager). An APK the engine stand-in can read (archive info at a path), its icon one solid colour; the path. */
    private String apk(String pkg, int iconColor, int category) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.category = category;
        // No file is written; the shadow answers archive lookups for this path.
        String path = app.getCacheDir() + "/" + pkg + ".apk";
        pm.setPackageArchiveInfo(path, info);
        if (category != ApplicationInfo.CATEGORY_UNDEFINED) pm.installPackage(info);
        // A 48×48 bitmap of one colour, so any pixel read from it gives iconColor.
        Bitmap icon = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        icon.eraseColor(iconColor);
        pm.setUnbadgedApplicationIcon(pkg, new BitmapDrawable(app.getResources(), icon));
        return path;
    }

    private SystemInstallAppActivity installSplash(String path, String pkg) {
        Intent intent = SystemInstallAppActivityKt.installApp(path, false, pkg, pkg, "", "");
        return Robolectric.buildActivity(SystemInstallAppActivity.class, intent).setup().get();
    }

    /**
     * Up to 500 rounds of idling the main looper and sleeping 10 ms, about 5 s of sleep in all. It
     * then asserts, so a timeout fails the test rather than passing silently.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static JSONObject result(Activity act) throws Exception {
        // The activity reports RESULT_OK for failed installs too; the outcome is the "success"
        // field of the JSON under key_install_app_result.
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        return new JSONObject(shadowOf(act).getResultIntent().getStringExtra("key_install_app_result"));
    }

    @Test
    public void installSplashInstallsAndOffersOpenApp() throws Exception {
        // A splash slot enabled with enable_time 0 and gap 0, so nothing in the config holds the
        // splash back.
        SharedPrefUtils.saveData(app, ADHelper.KEY_CONFIG_INFO, "{\"no_ad_time\":0,\"huawei_ad_enable\":true,"
                + "\"ad_slot_config\":{\"ad_slot_tag_splash\":{\"enable\":true,\"enable_time\":0,\"gap\":0}}}");
        String path = apk("com.example.notes", Color.GRAY, -1);
        SystemInstallAppActivity act = installSplash(path, "com.example.notes");
        ActivitySystemAdSplashBinding views = act.getViewBinding();
        // The visible open button is taken as the point where install and splash handling are
        // done.
        waitFor(() -> views.btnOpenApp.getVisibility() == View.VISIBLE);
        assertTrue(SandBoxCore.getBPackageManager().isInstalled("com.example.notes", 0));
        // the splash ad was allowed, asked of the ad SDK, and its no-ad answer closed it
        assertTrue(SharedPrefUtils.getLongData(app, ADHelper.KEY_SLOT_LAST_SHOW + "ad_slot_tag_splash", 0) > 0);
        assertTrue(act.getAdShowComplete());
        // Tapping open finishes the splash with success and asks the caller to open the app.
        views.btnOpenApp.performClick();
        assertTrue(act.isFinishing());
        assertTrue(result(act).getBoolean("success"));
        assertTrue(shadowOf(act).getResultIntent().getBooleanExtra("key_need_open_app", false));
    }

    @Test
    public void gameOrSocialAppClosesWithoutButtonAndFailedInstallIsReported() throws Exception {
        String game = apk("com.example.game", Color.GRAY, ApplicationInfo.CATEGORY_GAME);
        SystemInstallAppActivity act = installSplash(game, "com.example.game");
        // A game-category app needs no tap: the activity finishes by itself.
        waitFor(act::isFinishing);
        assertTrue(result(act).getBoolean("success"));
        // The default passed here is true, so the extra must be present and false.
        assertFalse(shadowOf(act).getResultIntent().getBooleanExtra("key_need_open_app", true));
        assertEquals(View.GONE, act.getViewBinding().btnOpenApp.getVisibility());

        apk("com.example.chat", Color.GRAY, ApplicationInfo.CATEGORY_SOCIAL);
        // No archive info is registered for missing.apk, so the install fails. Having the chat app
        // in the device package manager does not put it in the sandbox.
        SystemInstallAppActivity failed = installSplash(app.getCacheDir() + "/missing.apk", "com.example.chat");
        waitFor(failed::isFinishing);
        assertFalse(result(failed).getBoolean("success"));
        assertFalse(SandBoxCore.getBPackageManager().isInstalled("com.example.chat", 0));
    }

    @Test
    public void splashBackgroundIsIconColourAt60PercentAlpha() throws Exception {
        View white = installSplash(apk("com.example.white", Color.WHITE, -1), "com.example.white")
                .getViewBinding().getRoot();
        View root = installSplash(apk("com.example.red", Color.rgb(200, 48, 96), -1), "com.example.red")
                .getViewBinding().getRoot();
        // 153 is 60% of 255 (0.6 × 255 = 153), applied to the red icon's RGB.
        int expected = Color.argb(153, 200, 48, 96);
        // Waiting on the red root also idles the looper for the white activity built just before
        // it.
        waitFor(() -> ((ColorDrawable) root.getBackground()).getColor() == expected);
        // white pixels are left out: no colour, the layout's background stays (and no crash)
        assertEquals(app.getColor(R.color.ads_splash_bg), ((ColorDrawable) white.getBackground()).getColor());
    }

    @Test
    public void slotRulesOfParsedConfig() throws Exception {
        // Read at run time so the "chan" slot bans the channel this build actually reports.
        String channel = ChannelHelper.getChannel();
        SharedPrefUtils.saveData(app, ADHelper.KEY_CONFIG_INFO, "{\"no_ad_time\":0,\"feed_ad_gap_count\":0,\"huawei_ad_enable\":true,"
                + "\"invalid_ad_slot\":[\"bad_code\"],\"ad_slot_config\":{"
                + "\"off\":{\"enable\":false},"
                + "\"after2\":{\"enable\":true,\"enable_time\":2,\"gap\":30},"
                + "\"chan\":{\"enable\":true,\"invalid_channel\":[\"" + channel + "\"]}}}");
        ADHelper ad = ADHelper.INSTANCE;
        // With huawei_ad_enable true and no local ad switch saved, ads stay allowed for the
        // channel.
        assertTrue(ad.enableAdForChannel());
        assertFalse(ad.adEnabled("code", "off"));
        // "chan" fails on its channel ban, and "none" fails because the slot is absent from the
        // config.
        assertFalse(ad.adEnabled("code", "chan"));
        assertFalse(ad.adEnabled("code", "none"));
        assertFalse(ad.adSlotEnable("code", "after2"));
        assertFalse(ad.adSlotEnable("code", "after2"));
        // With enable_time 2 and gap 30, the test expects two refusals before the slot first
        // opens, then a refusal right after it opens.
        assertTrue(ad.adSlotEnable("code", "after2"));
        assertFalse(ad.adSlotEnable("code", "after2"));
        // ADHelper reads the wall clock: the last show is put 31 minutes back
        SharedPrefUtils.saveData(app, ADHelper.KEY_SLOT_LAST_SHOW + "after2", System.currentTimeMillis() - 1_860_000L);
        // bad_code is listed in invalid_ad_slot, so it is refused even when time allows; the next
        // line shows the same slot open for a valid code.
        assertFalse(ad.adSlotEnable("bad_code", "after2"));
        assertTrue(ad.adEnabled("code", "after2"));
        // A feed_ad_gap_count of 0 is expected to come back as 5.
        assertEquals(5, ad.feedAdGap());

        LocalAppConfig.saveAdSwitch(app, true);
        // A saved local ad switch of true turns channel ads off. With the switch false but no
        // stored config, they stay off too.
        assertFalse(ad.enableAdForChannel());
        LocalAppConfig.saveAdSwitch(app, false);
        SharedPrefUtils.clearKey(app, ADHelper.KEY_CONFIG_INFO);
        assertFalse(ad.enableAdForChannel());
    }
}

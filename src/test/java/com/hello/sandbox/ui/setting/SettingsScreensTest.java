/*
 * Robolectric tests for the settings screens: each test builds a real activity, clicks its views,
 * then checks saved preferences, component enabled states, sensor listeners, push registration and
 * the intents the app starts. The helpers start an activity and drain the main looper, find a
 * popup attached directly to the content view, and read an activity-alias's enabled state. Started
 * intents are popped in order from the shadow's queue, so a test can assert both what was started
 * and that nothing more was.
 */
package com.hello.sandbox.ui.setting;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.UserHandle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import com.hello.miheapp.R;
import com.hello.sandbox.profile.owner.ui.act.OpenProfileOwnerGuideActivity;
import com.hello.sandbox.ui.appIcon.ChangeAppIconActivity;
import com.hello.sandbox.ui.appIcon.ChangeAppIconPopup;
import com.hello.sandbox.ui.guide.SwitchModePopup;
import com.hello.sandbox.ui.home.HomeAct;
import com.hello.sandbox.ui.screen.ScreenOrientationActivity;
import com.hello.sandbox.ui.screen.ScreenOrientationHelper;
import com.hello.sandbox.util.SharedPrefUtils;
import com.hello.sandbox.util.WorkModeUtil;
import com.hello.sandbox.util.SplashHelper;
import com.hello.sandbox.view.ProModeSupportPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;

import top.niunaijun.blackboxa.app.App;
import top.niunaijun.blackboxa.app.push.PushHelper;

/** The me-tab setting screens: icon, flip switch, push switch, test tool, and HomeAct's switch-mode button. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    /**
     * The test's application. Its shadow queues the activities started through it, and
     * getNextStartedActivity takes them in turn, giving null once none are left.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private static <T extends Activity> T start(Class<T> c) {
        // setup() runs create, start, post-create, resume and visible, so listeners set in
        // onCreate or onResume are in place.
        T a = Robolectric.buildActivity(c).setup().get();
        // Runs whatever setup posted to the main looper, so state applied in a later message is in
        // place before the test clicks.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** The popup of type c shown over a's content, or null. */
    private static <T extends View> T popup(Activity a, Class<T> c) {
        // Only direct children of the content frame are searched, so a popup nested deeper or
        // shown in its own window gives null.
        ViewGroup content = a.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (c.isInstance(content.getChildAt(i))) return c.cast(content.getChildAt(i));
        }
        return null;
    }

    /**
     * Reads the stored setting for an activity-alias of this app. An alias never set gives
     * COMPONENT_ENABLED_STATE_DEFAULT, not ENABLED or DISABLED.
     */
    private int aliasState(String alias) {
        return app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, alias));
    }

    @Test
    public void changingIconSavesKeyAndEnablesItsAliasCancelKeepsIt() {
        ChangeAppIconActivity a = start(ChangeAppIconActivity.class);
        a.findViewById(R.id.btn_settings_primary).performClick();
        ChangeAppIconPopup p = popup(a, ChangeAppIconPopup.class);
        // Option rows are found by view tag, which the test expects to equal the SplashHelper icon
        // key.
        p.findViewWithTag(SplashHelper.ICON_CALCULATOR).performClick();
        p.findViewById(R.id.btn_settings_primary).performClick();
        // Confirming must close the popup, store the key under app_icon_key and swap aliases:
        // calculator enabled, default disabled.
        assertFalse(p.isShow());
        assertEquals(SplashHelper.ICON_CALCULATOR, SharedPrefUtils.getStringData(a, "app_icon_key"));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, aliasState(SplashHelper.ALIAS_CALCULATOR));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, aliasState(SplashHelper.ALIAS_DEFAULT));

        // Second round: picking the default icon and pressing the secondary button must remove the
        // popup from the content view and leave the saved key as it was.
        a.findViewById(R.id.btn_settings_primary).performClick();
        p = popup(a, ChangeAppIconPopup.class);
        p.findViewWithTag(SplashHelper.ICON_DEFAULT).performClick();
        p.findViewById(R.id.btn_settings_secondary).performClick();
        assertNull(popup(a, ChangeAppIconPopup.class));
        assertEquals(SplashHelper.ICON_CALCULATOR, SharedPrefUtils.getStringData(a, "app_icon_key"));
    }

    @Test
    public void flipSwitchPersistsAndWatchesFaceDown() {
        SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Robolectric's sensor manager has no sensors until one is added, so the accelerometer is
        // added before the screen starts.
        Sensor acc = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sm).addSensor(acc);
        // The extra marks a start from the work space, the case in which the switch change is
        // passed on by a started intent (compare the start without it below).
        Switch sw = Robolectric.buildActivity(ScreenOrientationActivity.class,
                new Intent().putExtra("start_from_profile_owner", true)).setup().get().findViewById(R.id.sw_settings);
        sw.performClick();
        assertTrue(shadowOf(sm).hasListener(ScreenOrientationHelper.getInstance()));
        Intent told = shadowOf(app).getNextStartedActivity(); // the work space is told
        // The test expects action 23, carrying the new switch value true.
        assertEquals(23, told.getIntExtra("key_action_custom", 0));
        assertTrue(told.getBooleanExtra("key_flip_switch_open_value", false));
        // Two readings with z near -9.8 (gravity along negative z, screen facing down), timestamps
        // 0 and 1. The test expects exactly one home-screen start from them and nothing after it.
        for (int i = 0; i < 2; i++) {
            shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(acc)
                    .setValues(new float[]{0f, 0f, -9.8f}).setTimestamp(i).build());
        }
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertNull(shadowOf(app).getNextStartedActivity());

        // A plain start without the extra: the switch shows the saved on state, and turning it off
        // saves off and unregisters the listener.
        sw = start(ScreenOrientationActivity.class).findViewById(R.id.sw_settings);
        assertTrue(sw.isChecked());
        sw.performClick();
        assertFalse(ScreenOrientationHelper.isSwitchOpen(app));
        assertFalse(shadowOf(sm).hasListener(ScreenOrientationHelper.getInstance()));
        assertNull(shadowOf(app).getNextStartedActivity()); // not from the work space: nothing told

        ScreenOrientationHelper.updateSwitch(app, true); // saved on: the next start watches
        ((App) app).onCreate();
        // Running App.onCreate again, with no screen open, must register the helper from the saved
        // value alone.
        assertTrue(shadowOf(sm).hasListener(ScreenOrientationHelper.getInstance()));
    }

    @Test
    public void notificationSwitchRegistersPushAndTellsWorkSpace() {
        assertTrue(PushHelper.INSTANCE.isRegistered()); // on by default: registered at start
        // The screen starts with work mode 2 saved. In that state the test expects a started
        // intent carrying the switch change.
        WorkModeUtil.INSTANCE.saveWorkMode(app, 2);
        Switch sw = start(SettingNotificationActivity.class).findViewById(R.id.sw_settings);
        assertTrue(sw.isChecked());
        sw.performClick();
        // The read defaults to true, so false proves a false value was stored and the key is not
        // just missing.
        assertFalse(SharedPrefUtils.getBooleanData(app, "setting_push_switch", true));
        assertFalse(PushHelper.INSTANCE.isRegistered());
        Intent told = shadowOf(app).getNextStartedActivity();
        // Action 20, with the push value false.
        assertEquals(20, told.getIntExtra("key_action_custom", 0));
        assertFalse(told.getBooleanExtra("key_push_switch_value", true));
        // A fresh screen reads the stored off value back into the switch.
        assertFalse(((Switch) start(SettingNotificationActivity.class).findViewById(R.id.sw_settings)).isChecked());
    }

    @Test
    public void switchModeOffersProModeUntilWorkProfileAdded() {
        // With the managed-users feature on, the test expects the switch-mode button to be
        // visible.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_MANAGED_USERS, true);
        HomeAct h = start(HomeAct.class);
        assertEquals(View.VISIBLE, h.getTitleViewBinding().tvSwitch.getVisibility());
        // With no work profile yet, the click shows the pro-mode popup. Its primary button closes
        // the popup and opens the profile-owner guide.
        h.getTitleViewBinding().tvSwitch.performClick();
        ProModeSupportPopup p = popup(h, ProModeSupportPopup.class);
        p.findViewById(R.id.btn_settings_primary).performClick();
        assertFalse(p.isShow());
        assertEquals(OpenProfileOwnerGuideActivity.class.getName(),
                shadowOf(h).getNextStartedActivity().getComponent().getClassName());

        // After profile user 10 is added and the main looper advances 600 ms, the next click must
        // show the switch-mode popup and not the pro-mode one.
        shadowOf((android.os.UserManager) app.getSystemService(Context.USER_SERVICE)).addUserProfile(UserHandle.of(10));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        h.getTitleViewBinding().tvSwitch.performClick();
        assertNotNull(popup(h, SwitchModePopup.class));
        assertNull(popup(h, ProModeSupportPopup.class));
    }
}

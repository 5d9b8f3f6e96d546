/*
 * Robolectric test of the launcher screen once the privacy policy is agreed. launch builds
 * FakeHomeAct with an intent, requires that it finishes itself, and returns the activity it
 * started next. With a saved password, the next screen is AppLockActivity carrying the
 * push_handler.push_arg extra unchanged. Once the password key is cleared, it is HomeAct.
 */
package com.hello.sandbox.ui.splash;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.hello.sandbox.ui.home.HomeAct;
import com.hello.sandbox.ui.lock.AppLockActivity;
import com.hello.sandbox.util.SharedPrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher's routing once the privacy policy is agreed, and logout / login. */
@RunWith(RobolectricTestRunner.class)
public class SettingsSplashTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent launch(Intent in) {
        Activity a = Robolectric.buildActivity(FakeHomeAct.class, in).setup().get();
        // The launcher must close itself at once after routing; the test fails here if it stays
        // open.
        assertTrue(a.isFinishing());
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void launcherOpensLockWhenPasswordSetElseHome() {
        SharedPrefUtils.saveData(app, PrivacyPolicyPopup.KEY_PRIVACY_AGREED, true);
        SharedPrefUtils.saveData(app, "setting_password", "1234");
        ComponentName arg = new ComponentName("p", "c");
        Intent next = launch(new Intent().putExtra("push_handler.push_arg", arg));
        assertEquals(AppLockActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(arg, next.getParcelableExtra("push_handler.push_arg"));

        // With the password key removed, the launcher sees no password.
        SharedPrefUtils.clearKey(app, "setting_password");
        assertEquals(HomeAct.class.getName(), launch(new Intent()).getComponent().getClassName());
    }
}

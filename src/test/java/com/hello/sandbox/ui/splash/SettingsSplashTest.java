package com.hello.sandbox.ui.splash;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.hello.miheapp.R;
import com.hello.sandbox.profile.owner.ui.act.BaseSpaceEmptyActivity;
import com.hello.sandbox.profile.owner.ui.act.ProfileOwnerEmptyActivity;
import com.hello.sandbox.ui.home.HomeAct;
import com.hello.sandbox.ui.lock.AppLockActivity;
import com.hello.sandbox.user.UserManager;
import com.hello.sandbox.util.SharedPrefUtils;
import com.hello.sandbox.util.SplashHelper;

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

        SharedPrefUtils.clearKey(app, "setting_password");
        assertEquals(HomeAct.class.getName(), launch(new Intent()).getComponent().getClassName());
    }

    @Test
    public void logoutForgetsGuestResetsIconAndLoginEntersHome() throws Exception {
        String guest = UserManager.getInstance().getGuestId();
        SharedPrefUtils.saveData(app, "app_icon_key", SplashHelper.ICON_CALCULATOR);
        SplashHelper.setSplash(app, SplashHelper.ICON_CALCULATOR);
        Activity space = Robolectric.buildActivity(BaseSpaceEmptyActivity.class,
                new Intent("x").putExtra("key_action_custom", 14)).setup().get();
        for (int i = 0; i < 200 && !space.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(space.isFinishing());
        Intent cleanup = shadowOf(app).getNextStartedActivity(); // newest first
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginAct.class.getName(), login.getComponent().getClassName());
        assertEquals(ProfileOwnerEmptyActivity.class.getName(), cleanup.getComponent().getClassName());
        assertEquals(15, cleanup.getIntExtra("key_action_custom", 0));
        assertNotEquals(guest, UserManager.getInstance().getGuestId());
        assertEquals(SplashHelper.ICON_DEFAULT, SharedPrefUtils.getStringData(app, "app_icon_key"));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(app, SplashHelper.ALIAS_DEFAULT)));

        Activity loginAct = Robolectric.buildActivity(LoginAct.class, login).setup().get();
        loginAct.findViewById(R.id.btn_settings_primary).performClick();
        assertEquals(HomeAct.class.getName(), shadowOf(loginAct).getNextStartedActivity().getComponent().getClassName());
        assertTrue(loginAct.isFinishing());
    }
}

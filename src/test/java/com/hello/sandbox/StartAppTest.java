/*
 * Walks from FakeHomeAct to HomeAct. It idles the main looper after setup, prints the launcher's
 * visible text, taps the primary button and builds HomeAct from the intent that tap started. It
 * then polls ConfigViewModel until a config arrives or time runs out, and prints HomeAct's visible
 * text the same way.
 */
package com.hello.sandbox;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.hello.miheapp.R;
import com.hello.sandbox.ui.home.ConfigViewModel;
import com.hello.sandbox.ui.home.HomeAct;
import com.hello.sandbox.ui.splash.FakeHomeAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app from its launcher activity, as a person would, and prints what each screen shows. */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {
    @Test
    public void launcherShowsPrivacyPolicyThenOpensHome() throws InterruptedException {
        Activity launcher = Robolectric.buildActivity(FakeHomeAct.class).setup().get();
        // Runs the work the activity posted to the main looper during setup, so the printout shows
        // the settled screen.
        shadowOf(Looper.getMainLooper()).idle();
        print(launcher);
        // The button is looked up from the window's decor view, so it may sit anywhere in the
        // hierarchy.
        launcher.getWindow().getDecorView().findViewById(R.id.btn_settings_primary).performClick();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(HomeAct.class.getName(), next.getComponent().getClassName());
        // Building from the captured intent keeps the extras the launcher put on it.
        HomeAct home = Robolectric.buildActivity(HomeAct.class, next).setup().get();
        // with the app's server stand-in running (README), its config shows the suggested apps and the game center
        ConfigViewModel config = new ViewModelProvider(home).get(ConfigViewModel.class);
        // Polls for up to 2 s in 50 ms steps, idling the looper each round so posted values
        // arrive. A timeout is not asserted; the printout simply follows.
        for (long end = System.currentTimeMillis() + 2000; config.getConfigModel().getValue() == null
                && System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle lets observers apply the config to the views before printing.
        shadowOf(Looper.getMainLooper()).idle();
        print(home);
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // An invisible or gone view hides its whole subtree. Text views, buttons included, print
        // their non-empty text depth-first in child order.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i));
        }
    }
}

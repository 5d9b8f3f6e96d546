/*
 * Exercises the app lock disguised as a calculator: keypad arithmetic, setting the password twice
 * on SettingPasswordActivity, unlocking into HomeAct, secret codes that copy the user id or ask a
 * loopback server whether the password may be cleared, the secret tip, and a text-input pad used
 * for one channel. Keys are pressed by finding the Button whose text equals each character, so
 * tests type strings like "12+3×4=". The password lives in shared preferences under
 * setting_password, which lock() writes before building AppLockActivity and password() reads back.
 * Server tests point the lock URLs in Constant at a JDK HttpServer that records each request and
 * answers with a state flag.
 */
package com.hello.sandbox.ui.lock;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.hello.miheapp.R;
import com.hello.sandbox.Constant;
import com.hello.sandbox.ui.home.HomeAct;
import com.hello.sandbox.ui.password.SettingPasswordActivity;
import com.hello.sandbox.user.UserManager;
import com.hello.sandbox.user.UserUtils;
import com.hello.sandbox.util.SharedPrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

/** The calculator disguise, setting the password and unlocking (AppLockActivity, CalcFragment, XiaoMiLockFrag). */
@RunWith(RobolectricTestRunner.class)
public class CalcLockTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private Activity lock(String password) {
        // Null keeps whatever password is already stored, so a test can lock with one set earlier
        // in the same test.
        if (password != null) SharedPrefUtils.saveData(app, "setting_password", password);
        Activity a = Robolectric.buildActivity(AppLockActivity.class).setup().get();
        idle();
        return a;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the key showing each character of keys. */
    private static void type(Activity a, String keys) {
        for (char c : keys.toCharArray()) {
            // Searches the whole window and takes the first matching Button in depth-first order.
            View key = find(a.getWindow().getDecorView(), String.valueOf(c));
            assertNotNull("key " + c, key);
            key.performClick();
        }
        // One idle after the last key applies whatever the keys posted.
        idle();
    }

    private static View find(View v, String text) {
        // Only Buttons count, and contentEquals compares the CharSequence text directly; null
        // means no key shows that text, which the keypad-less test relies on.
        if (v instanceof Button && text.contentEquals(((Button) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void assertOpensHome(Activity a) {
        // Unlocking must start HomeAct from this activity and finish it.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(HomeAct.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    private static void assertStays(Activity a) {
        // Nothing started and not finishing means the input was treated as a plain calculation or
        // a failed code.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 300 rounds of a 20 ms sleep and an idle, so results from server requests can
        // arrive and be posted.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private String password() {
        // Tests expect an empty string both when nothing was saved and after a reset clears the
        // password.
        return SharedPrefUtils.getStringData(app, "setting_password");
    }

    @Test
    public void calculatorComputesAndShowsErrors() {
        Activity a = lock("1234");
        // Multiplication binds first: 3×4 is 12, and 12+12 gives 24.
        type(a, "12+3×4=");
        TextView result = a.findViewById(R.id.calc_result);
        assertEquals("24", result.getText().toString());
        type(a, "÷0="); // goes on from 24
        assertEquals("24÷0", ((TextView) a.findViewById(R.id.calc_expression)).getText().toString());
        // Division by zero shows calc_error as the result while the expression keeps "24÷0".
        assertEquals(a.getString(R.string.calc_error), result.getText().toString());
        assertStays(a);
    }

    @Test
    public void passwordSetTwiceThenUnlocksToHome() {
        Activity set = Robolectric.buildActivity(SettingPasswordActivity.class).setup().get();
        for (int round = 0; round < 2; round++) {
            type(set, "2580");
            // Advancing the clock by 300 ms runs the delayed step that follows each complete
            // entry.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        assertEquals("2580", password());
        assertTrue(UserUtils.hasSetPassword());
        // Two matching rounds save the password, mark it set and close the setup screen.
        assertTrue(set.isFinishing());
        Activity a = lock(null);
        type(a, "2580=");
        assertOpensHome(a);
    }

    @Test
    public void settingPasswordDeleteKeyAndMismatch() {
        Activity set = Robolectric.buildActivity(SettingPasswordActivity.class).setup().get();
        TextView prompt = set.findViewById(R.id.setpwd_prompt);
        // "129", then delete leaves "12", and "34" completes "1234", moving the prompt to
        // setpwd_again; "1239" then differs, so the mismatch prompt shows and nothing is saved.
        type(set, "129");
        find(set.getWindow().getDecorView(), set.getString(R.string.setpwd_delete)).performClick();
        type(set, "34");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(set.getString(R.string.setpwd_again), prompt.getText().toString());
        type(set, "1239");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(set.getString(R.string.setpwd_mismatch), prompt.getText().toString());
        assertEquals("", password());
        assertFalse(set.isFinishing());
    }

    @Test
    public void wrongCodeStaysOnLock() {
        Activity a = lock("1234");
        type(a, "4321=");
        assertStays(a);
        assertEquals("1234", password());
    }

    @Test
    public void copyCodePutsUserIdOnClipboard() {
        Activity a = lock("1234");
        // Ten 8s followed by "=" copy "userid:" plus the guest id instead of unlocking.
        type(a, "8888888888=");
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("userid:" + UserManager.getInstance().getGuestId(),
                cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertStays(a);
    }

    /** Answers the lock state and update with allowed, noting each path asked; the lock asks it. */
    private static HttpServer serveLock(AtomicBoolean allowed, List<String> asked) throws IOException {
        // Port 0 picks a free port, read back to build the URLs.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/lock/", ex -> {
            // The URI keeps path and query, so the test can check both order and the guest_id
            // parameter.
            asked.add(ex.getRequestURI().toString());
            // The flag is read per request, so flipping allowed changes the next answer.
            byte[] body = ("{\"state\":" + allowed.get() + "}").getBytes();
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        // Both lock URLs share the /lock/ prefix, so one handler answers state and update.
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/lock/";
        Constant.URL_LOCK_STATE = base + "state";
        Constant.URL_LOCK_UPDATE = base + "update";
        return server;
    }

    @Test
    public void resetCodeClearsPasswordOnlyWhenServerAllows() throws Exception {
        AtomicBoolean allowed = new AtomicBoolean();
        List<String> asked = new CopyOnWriteArrayList<>();
        HttpServer server = serveLock(allowed, asked);
        try {
            Activity a = lock("1234");
            type(a, "9999999999=");
            waitFor(() -> asked.size() == 1);
            // Extra time for any follow-up request or change to show before asserting that none
            // happened.
            Thread.sleep(100);
            idle();
            assertStays(a);
            assertEquals("1234", password());
            allowed.set(true);
            type(a, "9999999999=");
            waitFor(() -> "".equals(password()));
            String guest = "?guest_id=" + UserManager.getInstance().getGuestId();
            // The exact list proves update is called only after an allowed state answer, and
            // always with guest_id.
            assertEquals(List.of("/lock/state" + guest, "/lock/state" + guest, "/lock/update" + guest), asked);
            assertEquals("密码清除成功", ShadowToast.getTextOfLatestToast());
            assertOpensHome(a);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void secretTipShowsAgainOnTheNextLockOfTheProcess() {
        SharedPrefUtils.saveData(app, "setting_password", "1234");
        // windowFocusChanged(true) brings up the tip; this first lock finishes with it still
        // showing.
        Robolectric.buildActivity(AppLockActivity.class).setup().windowFocusChanged(true).get().finish(); // tip left open
        Activity second = Robolectric.buildActivity(AppLockActivity.class).setup().windowFocusChanged(true).get();
        ShadowWindowManagerImpl windows = Shadow.extract(second.getWindowManager());
        // The window manager shadow lists all added views, so filtering by context finds the tip
        // owned by the second lock, not the first.
        assertTrue(windows.getViews().stream().anyMatch(v -> v.getContext() == second && v.findViewById(R.id.tv_title) != null));
        // Each showing raises the stored count, so two locks give 2.
        assertEquals(2, SharedPrefUtils.getIntData(app, "show_secret_tip_count"));
    }

    @Test
    public void unlockAfterANewIntentAskingNoHomeOnlyCloses() {
        SharedPrefUtils.saveData(app, "setting_password", "1234");
        ActivityController<AppLockActivity> c = Robolectric.buildActivity(AppLockActivity.class).setup();
        // NO_NEED_JUMP_PARAM arrives through onNewIntent after setup, and the correct password
        // then only finishes the lock.
        c.newIntent(new Intent().putExtra(AppLockActivity.NO_NEED_JUMP_PARAM, true));
        type(c.get(), "1234=");
        assertNull(shadowOf(c.get()).getNextStartedActivity());
        assertTrue(c.get().isFinishing());
    }

    @Test
    public void xiaomiPadUnlocksWithPasswordAndClearsItOnlyWithItsResetCode() throws Exception {
        // Sets the CHANNEL metadata to the value that makes the lock show a text input instead of
        // calculator keys; metaData may be null here, so a Bundle is created first.
        ApplicationInfo info = shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        if (info.metaData == null) info.metaData = new Bundle();
        info.metaData.putString("CHANNEL", "xiaomi");
        List<String> asked = new CopyOnWriteArrayList<>();
        HttpServer server = serveLock(new AtomicBoolean(true), asked);
        try {
            Activity a = lock("1234");
            EditText pad = a.findViewById(R.id.xiaomi_lock_input);
            assertNull(find(a.getWindow().getDecorView(), "="));
            // Four wrong digits clear the field and show the error toast, with no server request.
            pad.setText("4321");
            idle();
            assertEquals("", pad.getText().toString());
            assertEquals("密码错误，请重新输入", ShadowToast.getTextOfLatestToast());
            Thread.sleep(200);
            idle();
            assertStays(a);
            assertEquals(List.of(), asked); // a wrong guess does not clear the password
            pad.setText("1234");
            idle();
            assertOpensHome(a);
            Activity b = lock(null);
            ((EditText) b.findViewById(R.id.xiaomi_lock_input)).setText("9999");
            waitFor(() -> "".equals(password()));
            assertOpensHome(b);
        } finally {
            server.stop(0);
        }
    }
}

// Stand-in for the sandbox engine's activity manager (com.hello.sandbox.core.system.am.BActivityManager). There is
// no virtual process here: an app counts as ready when it is installed for the user, and launching goes through
// the device's real package manager and Context.startActivity.
package com.hello.sandbox.core.system.am;

import android.content.Intent;
import android.util.Log;

import com.hello.sandbox.SandBoxCore;

public class BActivityManager {
    private static final BActivityManager INSTANCE = new BActivityManager();

    public static BActivityManager get() {
        return INSTANCE;
    }

    /** True when the intent's package is installed for userId, i.e. ready to launch. */
    public boolean initProcessAndBindApplication(Intent intent, int userId) {
        return intent != null && SandBoxCore.getBPackageManager().isInstalled(intent.getPackage(), userId);
    }

    /** The launcher intent that the real package manager gives for the installed package, or null. */
    public Intent generateLauncherIntent(Intent intent, int userId) {
        if (!initProcessAndBindApplication(intent, userId)) {
            return null;
        }
        return SandBoxCore.getContext().getPackageManager().getLaunchIntentForPackage(intent.getPackage());
    }

    /** Starts the intent through Context.startActivity (as a new task). */
    public void startActivity(Intent intent, int userId) {
        if (intent == null) {
            return;
        }
        Intent start = new Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            SandBoxCore.getContext().startActivity(start);
        } catch (RuntimeException e) {
            Log.e("BActivityManager", "start " + intent + " for user " + userId, e);
        }
    }
}

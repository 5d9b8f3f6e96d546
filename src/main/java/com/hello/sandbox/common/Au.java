package com.hello.sandbox.common;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** Runs work on the main thread. */
public final class Au {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void post(Runnable r) {
        MAIN.post(r);
    }

    /** Runs r after delayMs unless the owner activity is finishing or gone by then. */
    public static void postDelayed(Activity owner, Runnable r, long delayMs) {
        MAIN.postDelayed(() -> {
            if (!owner.isFinishing() && !owner.isDestroyed()) {
                r.run();
            }
        }, delayMs);
    }
}

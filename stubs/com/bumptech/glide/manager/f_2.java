// Stand-in for the push message parser's logger, an R8-renamed class that landed under
// com.bumptech.glide.manager.f_2 (nothing Glide-related): e = error log, d = debug log.
package com.bumptech.glide.manager;

import android.util.Log;

public final class f_2 {
    private static final String TAG = "PushMessage";

    private f_2() {
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}

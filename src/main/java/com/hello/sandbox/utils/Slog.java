package com.hello.sandbox.utils;

import android.util.Log;

public final class Slog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}

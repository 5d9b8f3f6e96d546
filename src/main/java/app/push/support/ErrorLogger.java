/*
 * Writes caught throwables to logcat with an empty message: d at debug level, log at error.
 */
package app.push.support;

import android.util.Log;

/** Logs caught errors. */
public final class ErrorLogger {
    private static final String TAG = "ErrorLogger";

    public static void d(Throwable t) {
        Log.d(TAG, "", t);
    }

    public static void log(Throwable t) {
        Log.e(TAG, "", t);
    }
}

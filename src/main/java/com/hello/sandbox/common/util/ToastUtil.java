/*
 * Shows short toasts through App.mContext; the resource-id and message forms both end in
 * alert(String).
 */
package com.hello.sandbox.common.util;

import android.widget.Toast;

import androidx.annotation.StringRes;

import top.niunaijun.blackboxa.app.App;

public final class ToastUtil {
    /**
     * Toast.makeText needs a thread with a Looper, so call this from the main thread.
     */
    public static void alert(String text) {
        Toast.makeText(App.mContext, text, Toast.LENGTH_SHORT).show();
    }

    public static void alert(@StringRes int resId) {
        alert(App.mContext.getString(resId));
    }

    public static void message(String text) {
        alert(text);
    }
}

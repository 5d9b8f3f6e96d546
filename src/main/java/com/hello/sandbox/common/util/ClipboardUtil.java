/*
 * Puts text on the system clipboard as a plain-text clip labelled "text", replacing the current
 * primary clip; App.mContext must already be set.
 */
package com.hello.sandbox.common.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import top.niunaijun.blackboxa.app.App;

public final class ClipboardUtil {
    public static void copy(String text) {
        ClipboardManager cm = (ClipboardManager) App.mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}

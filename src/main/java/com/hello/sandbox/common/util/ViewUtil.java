package com.hello.sandbox.common.util;

import android.os.SystemClock;
import android.view.View;

import com.hello.miheapp.R;

public final class ViewUtil {
    /** Clicks on one view closer together than this are dropped. */
    public static final long CLICK_INTERVAL_MS = 500;

    /** Sets a click listener that ignores repeated clicks within CLICK_INTERVAL_MS. */
    public static void singleClickListener(View view, View.OnClickListener listener) {
        view.setOnClickListener(v -> {
            Object last = v.getTag(R.id.shell_last_click);
            if (last instanceof Long && SystemClock.elapsedRealtime() - (Long) last < CLICK_INTERVAL_MS) {
                return;
            }
            processView(v);
            listener.onClick(v);
        });
    }

    /** Records the view's click time, which starts its interval of ignored clicks. */
    public static void processView(View view) {
        view.setTag(R.id.shell_last_click, SystemClock.elapsedRealtime());
    }
}

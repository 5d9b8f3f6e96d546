/*
 * Converts dp to pixels with the system display density and rounds; at density 3, dp(8) gives 24.
 */
package com.hello.sandbox.common.util;

import android.content.res.Resources;

public final class MetricsUtil {
    public static int dp(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}

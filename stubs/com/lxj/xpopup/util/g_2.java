// Stand-in for XPopup's XPopupUtils under its R8 name (com.lxj.xpopup.util.g_2): m = app (window) width in px,
// f = dp to px.
package com.lxj.xpopup.util;

import android.content.Context;

public final class g_2 {
    private g_2() {
    }

    public static int m(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int f(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

// Stand-in for the click auto-tracking hook under an R8 name (e4.l_2): f(view) records the click through the app's
// tracker.ClickTracker.
package e4;

import android.view.View;

import tracker.ClickTracker;

public final class l_2 {
    private l_2() {
    }

    public static void f(View view) {
        ClickTracker.trackClick(view);
    }
}

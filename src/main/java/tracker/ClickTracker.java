package tracker;

import android.util.Log;
import android.view.View;

/** Click auto-tracking: the analytics service can't be had, so each click is logged. */
public final class ClickTracker {
    public static void trackClick(View view) {
        Log.d("ClickTracker", "click " + view);
    }
}

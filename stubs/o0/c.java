// Stand-in for NewbieGuide's Controller under its R8 name (o0.c): shows a guide layer (a view) over the
// Activity's content and removes it (remove() closes the guide).
package o0;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class c {
    private final Activity activity;
    private final View guideView;

    public c(Activity activity, View guideView) {
        this.activity = activity;
        this.guideView = guideView;
    }

    public void show() {
        if (guideView.getParent() == null) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(guideView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void remove() {
        if (guideView.getParent() instanceof ViewGroup) {
            ((ViewGroup) guideView.getParent()).removeView(guideView);
        }
    }
}

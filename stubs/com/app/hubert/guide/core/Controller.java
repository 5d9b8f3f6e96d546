// Stand-in for NewbieGuide's Controller: shows a guide layer (a view) over the Activity's content and removes it
// (remove() closes the guide).
package com.app.hubert.guide.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class Controller {
    private final Activity activity;
    private final View guideView;

    public Controller(Activity activity, View guideView) {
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

/*
 * Runs a pending task for the given Activity, chosen by kind: 0 goes to the rating screen's
 * handler, and any other kind goes to the install prompt's handler.
 */
package com.hello.sandbox.ui.rating;

import android.app.Activity;

import com.hello.sandbox.ui.search.InstallPromptPopup;

public final class HideRatingRunnable implements Runnable {

    public final int kind;

    public final Activity activity;

    public HideRatingRunnable(Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                HideRatingAct.handlePendingActivity(activity);
                break;

            default:
                InstallPromptPopup.handlePendingActivity(activity);
                break;

        }
    }

}

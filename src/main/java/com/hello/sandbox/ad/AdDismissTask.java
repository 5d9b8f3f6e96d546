/*
 * Runnable keyed by mode: mode 0 calls AdSwitchHelper.refreshSwitch, and any other mode calls
 * HideRatingAct.onDelayedRun.
 */
package com.hello.sandbox.ad;

import com.hello.sandbox.ui.rating.HideRatingAct;

public final class AdDismissTask implements Runnable {
    public static final AdDismissTask adSwitchTask = new AdDismissTask(0);
    public static final AdDismissTask hideRatingTask = new AdDismissTask(1);
    public final int mode;

    public AdDismissTask(int mode) {
        this.mode = mode;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                AdSwitchHelper.refreshSwitch();
                return;
            // Every mode other than 0 lands here, not only 1.
            default:
                HideRatingAct.onDelayedRun();
                return;
        }
    }
}

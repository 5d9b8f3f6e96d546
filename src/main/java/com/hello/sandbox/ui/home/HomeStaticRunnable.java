/*
 * Wraps argument-free static tasks as Runnables, chosen by kind, so each can be posted or removed
 * as a single object. The four shared instances are built once in the static block and reused;
 * kind 0 and 1 run HomeFrag work, 2 runs the rating screen's task, and 3 or any higher kind runs
 * the install prompt's task.
 */
package com.hello.sandbox.ui.home;

import com.hello.sandbox.ui.rating.HideRatingAct;
import com.hello.sandbox.ui.search.InstallPromptPopup;

public final class HomeStaticRunnable implements Runnable {

    public final int kind;

    @Override
    public final void run() {
        switch (kind) {

            case 0:
                HomeFrag.runPendingRefresh();
                break;

            case 1:
                HomeFrag.runPendingCheck();
                break;

            case 2:
                HideRatingAct.runPendingTask();
                break;

            default:
                InstallPromptPopup.runPendingTask();
                break;

        }
    }

    public HomeStaticRunnable(int kind) {
        this.kind = kind;
    }

    /**
     * Reusing the same instance lets a caller remove a posted task by identity, which a fresh
     * instance would not match.
     */
    public static final HomeStaticRunnable zeroTask;
    public static final HomeStaticRunnable oneTask;
    public static final HomeStaticRunnable twoTask;
    public static final HomeStaticRunnable threeTask;

    static {
        zeroTask = new HomeStaticRunnable(0);
        oneTask = new HomeStaticRunnable(1);
        twoTask = new HomeStaticRunnable(2);
        threeTask = new HomeStaticRunnable(3);
    }

}

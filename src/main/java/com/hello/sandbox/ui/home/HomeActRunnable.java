/*
 * Runs one of two HomeAct actions, chosen by kind: 0 opens basic mode from the popup, and any
 * other kind opens pro mode from the guide.
 */
package com.hello.sandbox.ui.home;

public final class HomeActRunnable implements Runnable {

    public final int kind;

    public final HomeAct act;

    public HomeActRunnable(HomeAct act, int kind) {
        this.kind = kind;
        this.act = act;
    }

    @Override
    public final void run() {
        switch (kind) {

            case 0:
                HomeAct.openBasicModeFromPopup(act);
                break;

            default:
                HomeAct.openProModeFromGuide(act);
                break;

        }
    }

}

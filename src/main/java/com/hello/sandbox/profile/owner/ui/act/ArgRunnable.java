/*
 * Holds four untyped arguments and, when run, casts them to the types the selected static method
 * expects. Kind 0 calls BaseSpaceEmptyActivity.launchAppAfterGuide and kind 1 calls
 * HomeFrag.launchApp. Any other kind calls AppUpgradePopup.handleDownloadedFile.
 */
package com.hello.sandbox.profile.owner.ui.act;

import android.content.Context;

import com.hello.sandbox.ui.home.HomeFrag;
import com.hello.sandbox.ui.upgrade.AppUpgradePopup;

import java.io.File;

// Runs one of several four-argument tasks selected by kind.
public final class ArgRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public ArgRunnable(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Arguments that don't match the kind fail with ClassCastException here, when the task
        // runs, not when it is built.
        if (kind == 0) {
            BaseSpaceEmptyActivity.launchAppAfterGuide((BaseSpaceEmptyActivity) this.first, (String) this.second, (String) this.third, (String) this.fourth);
        } else if (kind == 1) {
            HomeFrag.launchApp((HomeFrag) this.first, (String) this.second, (String) this.third, (String) this.fourth);
        } else {
            // In this branch, first and second must be File objects, third the popup and fourth a
            // Context.
            AppUpgradePopup.handleDownloadedFile((File) this.first, (File) this.second, (AppUpgradePopup) this.third, (Context) this.fourth);
        }
    }
}

/*
 * Runnable that holds a mode number and, when run, dispatches on it: mode 0 calls
 * SandBoxCore.doInit, and any other mode calls SettingPasswordActivity.runDelayedTask.
 */
package com.hello.sandbox;

import com.hello.sandbox.ui.password.SettingPasswordActivity;

public final class SandBoxInitTask implements Runnable {
    /**
     * Shared instances for the two modes; run keeps no per-run state, so the same instance can be
     * posted repeatedly.
     */
    public static final SandBoxInitTask sandBoxCore = new SandBoxInitTask(0);
    public static final SandBoxInitTask settingPassword = new SandBoxInitTask(1);
    public final int mode;

    public SandBoxInitTask(int mode) {
        this.mode = mode;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                SandBoxCore.doInit();
                return;
            default:
                SettingPasswordActivity.runDelayedTask();
                return;
        }
    }
}

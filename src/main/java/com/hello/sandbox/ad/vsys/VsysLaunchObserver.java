/*
 * Observer that carries an activity and a fixed payload besides the emitted value: mode 0 hands an
 * Intent payload and a Boolean to SystemLaunchAppActivity, and any other mode hands a String
 * payload and a Pair to ProfileOwnerEmptyActivity.
 */
package com.hello.sandbox.ad.vsys;

import android.content.Intent;

import androidx.lifecycle.Observer;

import com.hello.sandbox.profile.owner.ui.act.ProfileOwnerEmptyActivity;
import com.hello.sandbox.ui.base.BaseAct;

import kotlin.Pair;

public final class VsysLaunchObserver implements Observer {
    public final int mode;
    /**
     * Typed as BaseAct but downcast in onChanged, so it must be the subclass that the mode names.
     */
    public final BaseAct activity;
    public final Object payload;

    public VsysLaunchObserver(BaseAct activity, Object payload, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.payload = payload;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.mode) {
            case 0:
                SystemLaunchAppActivity.onAppProcessReady((SystemLaunchAppActivity) this.activity, (Intent) this.payload, (Boolean) obj);
                return;
            default:
                ProfileOwnerEmptyActivity.onAdResultInstallApk((ProfileOwnerEmptyActivity) this.activity, (String) this.payload, (Pair) obj);
                return;
        }
    }
}

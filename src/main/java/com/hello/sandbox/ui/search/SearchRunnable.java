/*
 * Runs one of two calls, chosen by kind, on two stored objects. With kind 0 the objects are cast
 * to a SearchListActivity and a List of installed apps and passed to that activity's handler. Any
 * other kind casts them to b_2 and IBinder for b_2.a, so the field names fit only kind 0.
 */
package com.hello.sandbox.ui.search;

import android.os.IBinder;

import com.hihonor.ads.identifier.b_2;

import java.util.List;

public final class SearchRunnable implements Runnable {

    public final int kind;

    public final Object activity;

    public final Object apps;

    public SearchRunnable(Object activity, Object apps, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.apps = apps;
    }

    @Override
    public final void run() {
        switch (kind) {

            case 0:
                SearchListActivity.onInstalledAppsLoaded((SearchListActivity) activity, (List) apps);
                break;

            default:
                b_2.a((b_2) activity, (IBinder) apps);
                break;

        }
    }

}

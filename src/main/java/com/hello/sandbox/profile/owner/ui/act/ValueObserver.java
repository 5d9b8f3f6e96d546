/*
 * Observer that forwards a LiveData value to one of three receivers. Kind 0 passes an Intent to
 * handleMarketIntent and kind 1 a Boolean to onStateChanged. Any other kind calls
 * AppsFragment.refresh.
 */
package com.hello.sandbox.profile.owner.ui.act;

import android.content.Intent;

import androidx.lifecycle.Observer;

import com.hello.sandbox.ui.search.SearchListActivity;

import top.niunaijun.blackboxa.view.apps.AppsFragment;

// Forwards a changed value to the target selected by kind.
public final class ValueObserver implements Observer {
    public final int kind;
    public final Object target;

    public ValueObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        if (kind == 0) {
            ProfileOwnerEmptyActivity.handleMarketIntent((ProfileOwnerEmptyActivity) this.target, (Intent) obj);
        } else if (kind == 1) {
            SearchListActivity.onStateChanged((SearchListActivity) this.target, (Boolean) obj);
        } else {
            // The emitted value is ignored here, so any change, null included, triggers the
            // refresh.
            AppsFragment.refresh((AppsFragment) this.target);
        }
    }
}

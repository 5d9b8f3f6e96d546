/*
 * LiveData observer with eight branches keyed by mode: modes 0 to 6 forward the host and the cast
 * event to static handlers on various screens, and any other mode feeds an app list into an
 * AppsFragment. That last path replaces the adapter's items and switches the fragment's state view
 * between empty and content, depending on whether the list has entries.
 */
package com.hello.sandbox.ad.vsys;

import androidx.lifecycle.Observer;

import cbfg.rvadapter.RVAdapter;

import com.hello.sandbox.profile.owner.ui.act.BaseSpaceEmptyActivity;
import com.hello.sandbox.profile.owner.ui.act.ProfileOwnerEmptyActivity;
import com.hello.sandbox.ui.file.FileManagerActivity;
import com.hello.sandbox.ui.home.HomeFrag;
import com.hello.sandbox.ui.password.SettingPasswordActivity;
import com.hello.sandbox.ui.search.SearchListActivity;

import java.util.List;

import kotlin.Pair;

import model.AppListItem;

import top.niunaijun.blackboxa.view.apps.AppsFragment;

public final class VsysEventObserver implements Observer {
    public final int mode;
    /**
     * Host whose class must match the mode; for example, mode 4 expects a HomeFrag and a String
     * event.
     */
    public final Object host;

    public VsysEventObserver(Object host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object event) {
        switch (this.mode) {
            case 0:
                SystemAdSplashAct.onStateChanged((SystemAdSplashAct) this.host, (Boolean) event);
                return;
            case 1:
                BaseSpaceEmptyActivity.handleLogout((BaseSpaceEmptyActivity) this.host, (Boolean) event);
                return;
            case 2:
                // The event here is a Pair rather than a flag, unlike the Boolean events of modes
                // 0, 1, 5 and 6.
                ProfileOwnerEmptyActivity.hideLoadingOnAdResult((ProfileOwnerEmptyActivity) this.host, (Pair) event);
                return;
            case 3:
                FileManagerActivity.onDeleteProgressUpdate((FileManagerActivity) this.host, (Integer) event);
                return;
            case 4:
                HomeFrag.onTextChanged((HomeFrag) this.host, (String) event);
                return;
            case 5:
                SettingPasswordActivity.onStateChanged((SettingPasswordActivity) this.host, (Boolean) event);
                return;
            case 6:
                SearchListActivity.onStateChanged((SearchListActivity) this.host, (Boolean) event);
                return;
            default: {
                AppsFragment fragment = (AppsFragment) this.host;
                List list = (List) event;
                // A null list leaves both the adapter and the state view as they were.
                if (list != null) {
                    RVAdapter<AppListItem> adapter = fragment.mAdapter;
                    // The adapter receives the list even when it is empty, before the state view
                    // is chosen.
                    adapter.setItems(list, true, true);
                    // Show the empty state when there are no apps, the content otherwise
                    if (list.isEmpty()) {
                        fragment.getViewBinding().stateView.showEmpty();
                    } else {
                        fragment.getViewBinding().stateView.showContent();
                    }
                }
                return;
            }
        }
    }
}

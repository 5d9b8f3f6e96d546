/*
 * Routes LiveData emissions to per-screen handlers chosen by mode; modes 0 to 4 forward the host
 * and the cast value to static methods, and any other mode applies a GmsToggleResult to a
 * GmsManagerActivity. That path finds the list row whose id matches the result, flips its enabled
 * flag on success, refreshes the row, and hides loading. It then reports the outcome as a short
 * message on success or as a dialog on failure.
 */
package com.hello.sandbox.ad.vsys;

import androidx.lifecycle.Observer;

import cbfg.rvadapter.RVAdapter;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.hello.miheapp.R;
import com.hello.sandbox.profile.owner.ui.act.BaseSpaceEmptyActivity;
import com.hello.sandbox.ui.home.HomeFrag;
import com.hello.sandbox.ui.password.SettingPasswordActivity;
import com.hello.sandbox.ui.search.SearchListActivity;

import java.util.List;

import kotlin.Pair;

import model.GmsManagedItem;
import model.GmsToggleResult;

import util.MessageDisplay;

import top.niunaijun.blackboxa.view.apps.AppsViewModel;
import top.niunaijun.blackboxa.view.gms.GmsManagerActivity;

public final class GmsResultObserver implements Observer {
    public final int mode;
    public final Object host;

    public GmsResultObserver(Object host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.mode) {
            case 0:
                SystemAdSplashAct.onResultChanged((SystemAdSplashAct) this.host, (Pair) obj);
                return;
            case 1:
                // Here the host is an AppsViewModel, not an activity, although the handler is
                // declared on BaseSpaceEmptyActivity.
                BaseSpaceEmptyActivity.submitAppList((AppsViewModel) this.host, (List) obj);
                return;
            case 2:
                HomeFrag.onStateChanged((HomeFrag) this.host, (Boolean) obj);
                return;
            case 3:
                SettingPasswordActivity.onRewardVideoAdLoaded((SettingPasswordActivity) this.host, (TTRewardVideoAd) obj);
                return;
            case 4:
                SearchListActivity.onTextChanged((SearchListActivity) this.host, (String) obj);
                return;
            default: {
                GmsManagerActivity activity = (GmsManagerActivity) this.host;
                GmsToggleResult result = (GmsToggleResult) obj;
                // A null result is ignored entirely: the loading indicator stays up and nothing is
                // reported.
                if (result != null) {
                    RVAdapter adapter = activity.mAdapter;
                    List items = adapter.getItems();
                    int size = items.size();
                    // Update the matching item and refresh its row
                    for (int i = 0; i < size; i++) {
                        GmsManagedItem item = (GmsManagedItem) items.get(i);
                        if (item.id != result.id) {
                            continue;
                        }
                        if (result.success) {
                            // XOR with true inverts the flag; for example, enabled false becomes
                            // true.
                            item.enabled ^= true;
                        }
                        // The row is replaced even when the toggle failed, redrawing the unchanged
                        // item; if no id matches, no row changes, but the steps below still run.
                        adapter.replaceAt(i, item);
                        break;
                    }
                    activity.hideLoading();
                    if (result.success) {
                        MessageDisplay.show(activity, result.message);
                        return;
                    }
                    // On failure the message appears in a dialog titled gms_manager with a single
                    // done button, instead of the transient message used for success.
                    MaterialDialog dialog = new MaterialDialog(activity);
                    dialog.title(R.string.gms_manager, null);
                    dialog.message(null, result.message, false, 1f);
                    dialog.positiveButton(R.string.done, null, null);
                    dialog.show();
                    return;
                }
                return;
            }
        }
    }
}

/*
 * LiveData observer that routes each emitted value to one of six receivers chosen by kind. Kinds 0
 * to 4 cast the target and the value and call a static handler. Every other kind updates a
 * FakeManagerActivity's app list directly. The raw Observer type means the value arrives as
 * Object, so each kind must be paired with LiveData holding the matching value type.
 */
package com.hello.sandbox.profile.owner.ui.act;

import android.content.Intent;

import androidx.lifecycle.Observer;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.hello.sandbox.ui.appIcon.ChangeAppIconActivity;
import com.hello.sandbox.ui.home.BaseHomeFrag;
import com.hello.sandbox.ui.home.ConfigInfo;
import com.hello.sandbox.ui.home.HomeAct;
import com.hello.sandbox.ui.search.SearchListActivity;

import java.util.List;

import top.niunaijun.blackboxa.view.fake.FakeManagerActivity;

// Forwards a changed value to the target selected by kind.
public final class MultiObserver implements Observer {
    public final int kind;
    public final Object target;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        switch (kind) {
            case 0:
                SystemAppListActivity.onAppsLoaded((SystemAppListActivity) this.target, (List) value);
                return;
            case 1:
                ChangeAppIconActivity.onRewardAdLoaded((ChangeAppIconActivity) this.target, (TTRewardVideoAd) value);
                return;
            case 2:
                BaseHomeFrag.onRewardVideoLoaded((BaseHomeFrag) this.target, (TTRewardVideoAd) value);
                return;
            case 3:
                HomeAct.onConfigInfo((HomeAct) this.target, (ConfigInfo) value);
                return;
            case 4:
                SearchListActivity.onIntentReady((SearchListActivity) this.target, (Intent) value);
                return;
            // A null list is skipped, leaving the previous list and view state as they were.
            // Otherwise the list replaces appList, the search text is cleared and filterApp runs
            // with an empty query. The state view then shows content for a non-empty list or the
            // empty state for an empty one.
            default:
                {
                    FakeManagerActivity activity = (FakeManagerActivity) this.target;
                    List list = (List) value;
                    if (list != null) {
                        activity.appList = list;
                        activity.getBinding().searchView.setQuery("");
                        activity.filterApp("");
                        if (!list.isEmpty()) {
                            activity.getBinding().stateView.showContent();
                        } else {
                            activity.getBinding().stateView.showEmpty();
                        }
                    }
                    return;
                }
        }
    }

    public MultiObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}

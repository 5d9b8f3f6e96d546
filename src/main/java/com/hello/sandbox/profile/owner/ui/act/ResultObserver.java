/*
 * Observer that keeps three fixed arguments: a host list screen, an Activity and a text. It passes
 * them, with each kotlin Pair it receives, to a static result handler.
 */
package com.hello.sandbox.profile.owner.ui.act;

import android.app.Activity;

import androidx.lifecycle.Observer;

import com.hello.sandbox.ui.search.SearchListActivity;

import kotlin.Pair;

// Forwards a Pair result to the list activity selected by kind.
public final class ResultObserver implements Observer {
    public final int kind;
    public final SearchListActivity host;
    public final Activity activity;
    public final String text;

    public ResultObserver(SearchListActivity host, Activity activity, String text, int kind) {
        this.kind = kind;
        this.host = host;
        this.activity = activity;
        this.text = text;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Kind 0 casts the host to AppListActivity for handleAppResult. Any other kind passes the
        // host unchanged to SearchListActivity.handleSearchResult.
        if (kind == 0) {
            AppListActivity.handleAppResult((AppListActivity) this.host, this.activity, this.text, (Pair) obj);
        } else {
            SearchListActivity.handleSearchResult(this.host, this.activity, this.text, (Pair) obj);
        }
    }
}

package com.hello.sandbox.ui.search;

import android.view.View;

import com.hello.sandbox.ui.home.SuggestAppInfo;

import kotlin.jvm.functions.Function0;

import top.niunaijun.blackboxa.view.base.BaseActivity;

/**
 * The roles of holder and item depend on kind. For 0 they are the app holder and the suggestion.
 * Otherwise holder must be a Function0 and item a BaseActivity.
 */
public final class SearchClickListener implements View.OnClickListener {

    public final int kind;

    public final Object holder;

    public final Object item;

    public SearchClickListener(Object holder, Object item, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {

            case 0:
                HeaderAdapter.AppHolder.onAppClick((HeaderAdapter.AppHolder) holder, (SuggestAppInfo) item, v);
                break;

            default:
                BaseActivity.onBlockClick((Function0) holder, (BaseActivity) item, v);
                break;

        }
    }

}

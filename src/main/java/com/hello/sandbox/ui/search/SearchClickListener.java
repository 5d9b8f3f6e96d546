package com.hello.sandbox.ui.search;

import android.view.View;

import com.hello.sandbox.ui.home.SuggestAppInfo;

import provider.BlockProvider;

import top.niunaijun.blackboxa.view.base.BaseActivity;

/**
 * The roles of holder and item depend on kind. For 0 they are the app holder and the suggestion.
 * Otherwise holder must be a BlockProvider and item a BaseActivity.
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
                BaseActivity.onBlockClick((BlockProvider) holder, (BaseActivity) item, v);
                break;

        }
    }

}

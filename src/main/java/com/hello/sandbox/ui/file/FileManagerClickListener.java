/*
 * Routes a click to one of two static handlers on FileManagerActivity, chosen by the type given at
 * construction: 0 runs select-all, and any other value runs import.
 */
package com.hello.sandbox.ui.file;

import android.view.View;

public final class FileManagerClickListener implements View.OnClickListener {

    /**
     * Fixed at construction, so a single listener always runs the same handler.
     */
    public final int type;

    public final FileManagerActivity activity;

    public FileManagerClickListener(FileManagerActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {

            case 0:
                FileManagerActivity.onSelectAllClick(activity, v);
                break;

            default:
                FileManagerActivity.onImportButtonClick(activity, v);
                break;

        }
    }

}

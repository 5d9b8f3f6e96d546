/*
 * Lets one LiveData observer class serve several screens: kind picks which screen's static handler
 * gets the value. The target and the emitted value are cast to the types that kind expects, so
 * both must match the kind, or onChanged throws ClassCastException.
 */
package com.hello.sandbox.ui.file;

import android.content.Intent;

import androidx.lifecycle.Observer;

import com.hello.sandbox.ui.home.BaseHomeFrag;
import com.hello.sandbox.ui.lock.AppLockActivity;

import kotlin.Pair;

public final class FileResultObserver implements Observer {

    public final int kind;

    /**
     * Held as Object because its real class depends on kind.
     */
    public final Object target;

    public FileResultObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object t) {
        switch (kind) {

            case 0:
                FileManagerActivity.onExportProgressUpdate((FileManagerActivity) target, (Integer) t);
                break;

            case 1:
                FileSelectActivity.onCheckSdcardResult((FileSelectActivity) target, (Pair) t);
                break;

            case 2:
                BaseHomeFrag.onIntentChanged((BaseHomeFrag) target, (Intent) t);
                break;

            // Every kind other than 0, 1 or 2 lands here and expects an AppLockActivity and a
            // Boolean.
            default:
                AppLockActivity.handleLockStateChange((AppLockActivity) target, (Boolean) t);
                break;

        }
    }

}

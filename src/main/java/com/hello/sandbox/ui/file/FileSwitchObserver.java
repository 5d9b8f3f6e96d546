/*
 * Forwards each LiveData value to a screen chosen by kind, casting the stored target and the value
 * to what that screen expects. Kinds 0 to 6 each have their own handler, and any higher kind goes
 * to XpActivity. Only kind 5 works inline: it hides the launch spinner on AppsFragment and shows
 * an error message when the launch failed.
 */
package com.hello.sandbox.ui.file;

import androidx.lifecycle.Observer;

import com.hello.miheapp.R;
import com.hello.sandbox.ui.home.MeFrag;
import com.hello.sandbox.ui.search.SearchListActivity;

import java.util.List;

import kotlin.Pair;

import util.MessageDisplay;

import top.niunaijun.blackboxa.view.apps.AppsFragment;
import top.niunaijun.blackboxa.view.list.ListActivity;
import top.niunaijun.blackboxa.view.xp.XpActivity;

public final class FileSwitchObserver implements Observer {

    public final int kind;

    public final Object target;

    @Override
    public final void onChanged(Object t) {
        switch (kind) {

            // The target and the value must match the kind, or the cast throws ClassCastException.
            case 0:
                FileManagerActivity.onFilesLoaded((FileManagerActivity) target, (Pair) t);
                break;

            case 1:
                FileSelectActivity.onFileListLoaded((FileSelectActivity) target, (Pair) t);
                break;

            case 2:
                TookKitFragment.onFilesLoaded((TookKitFragment) target, (Boolean) t);
                break;

            case 3:
                MeFrag.onStatusChanged((MeFrag) target, (Boolean) t);
                break;

            case 4:
                SearchListActivity.onAppListChanged((SearchListActivity) target, (List) t);
                break;

            case 5: {
                AppsFragment fragment = (AppsFragment) target;
                Boolean started = (Boolean) t;
                // A null value skips both steps, so the loading view stays up; true only hides the
                // loading view.
                if (started != null) {
                    fragment.hideLoading();
                    // Tell the user when the app could not be launched
                    if (!started) {
                        MessageDisplay.show(R.string.start_fail);
                    }
                }
                break;
            }

            case 6:
                ListActivity.onAppsLoaded((ListActivity) target, (List) t);
                break;

            default:
                XpActivity.onMessageReceived((XpActivity) target, (String) t);
                break;

        }
    }

    /**
     * The constructor sits below onChanged, but both fields are final and are set only here.
     */
    public FileSwitchObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

}

/*
 * LiveData observer that forwards each emitted value, together with its host, to a static handler
 * picked by mode: 0 takes an Integer for ADLauncherActivity, 1 a Boolean for FileSelectActivity, 2
 * an UpgradeInfo for BaseHomeFrag, 3 a List for MeFrag, and any other mode a Boolean for
 * AppLockActivity.
 */
package com.hello.sandbox.ad;

import androidx.lifecycle.Observer;

import com.hello.sandbox.ui.file.FileSelectActivity;
import com.hello.sandbox.ui.home.BaseHomeFrag;
import com.hello.sandbox.ui.home.MeFrag;
import com.hello.sandbox.ui.lock.AppLockActivity;
import com.hello.sandbox.ui.upgrade.UpgradeInfo;

import java.util.List;

public final class AdResultObserver implements Observer {
    public final int mode;
    public final Object host;

    public AdResultObserver(Object host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // A host or value of the wrong type for the mode fails at the cast with
        // ClassCastException; a null value passes through to the handler.
        switch (this.mode) {
            case 0:
                ADLauncherActivity.onCountChanged((ADLauncherActivity) this.host, (Integer) obj);
                return;
            case 1:
                FileSelectActivity.onTTFeedAdLoaded((FileSelectActivity) this.host, (Boolean) obj);
                return;
            case 2:
                BaseHomeFrag.onUpgradeInfoChanged((BaseHomeFrag) this.host, (UpgradeInfo) obj);
                return;
            case 3:
                MeFrag.onListChanged((MeFrag) this.host, (List) obj);
                return;
            default:
                AppLockActivity.handlePasswordReset((AppLockActivity) this.host, (Boolean) obj);
                return;
        }
    }
}

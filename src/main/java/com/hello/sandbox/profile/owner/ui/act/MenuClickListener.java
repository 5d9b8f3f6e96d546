/*
 * Click listener that pairs one target object with a kind. On each click it casts the target to
 * the class for that kind and passes it, with the clicked View, to that class's static handler.
 * Kinds 0 to 9 are listed explicitly and every other value falls to ProModeSupportPopup, so eleven
 * handlers are reachable. Because one class serves many views, the kind given at construction must
 * agree with the target's real type.
 */
package com.hello.sandbox.profile.owner.ui.act;

import android.view.View;

import com.hello.sandbox.profile.owner.ui.frag.ProfileOwnerMeFrag;
import com.hello.sandbox.ui.file.FileManagerActivity;
import com.hello.sandbox.ui.file.TookKitFragment;
import com.hello.sandbox.ui.guide.HideGuidePopup;
import com.hello.sandbox.ui.guide.SwitchModePopup;
import com.hello.sandbox.ui.home.BaseHomeFrag;
import com.hello.sandbox.ui.home.MeFrag;
import com.hello.sandbox.ui.lock.AppLockActivity;
import com.hello.sandbox.ui.upgrade.AppUpgradePopup;
import com.hello.sandbox.view.ProModeSupportPopup;

// Routes a click to the handler of the target selected by kind.
public final class MenuClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public MenuClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The cast happens at click time, so a target whose type doesn't match the kind throws
        // ClassCastException on the click, not at construction.
        switch (this.kind) {
            case 0:
                ProfileMainActivity.onMainClick((ProfileMainActivity) this.target, view);
                return;
            case 1:
                ProfileOwnerMeFrag.onMeItemClick((ProfileOwnerMeFrag) this.target, view);
                return;
            case 2:
                FileManagerActivity.onBackClick((FileManagerActivity) this.target, view);
                return;
            case 3:
                TookKitFragment.onVideoClick((TookKitFragment) this.target, view);
                return;
            case 4:
                HideGuidePopup.onHideGuideClick((HideGuidePopup) this.target, view);
                return;
            case 5:
                SwitchModePopup.onSwitchClick((SwitchModePopup) this.target, view);
                return;
            case 6:
                BaseHomeFrag.onHomeMenuClick((BaseHomeFrag) this.target, view);
                return;
            case 7:
                MeFrag.onMeClick((MeFrag) this.target, view);
                return;
            case 8:
                AppLockActivity.handleTipClose((AppLockActivity) this.target, view);
                return;
            case 9:
                AppUpgradePopup.onUpgradeClick((AppUpgradePopup) this.target, view);
                return;
            // Covers kind 10 and any unlisted value, negatives included, so a mistyped kind ends
            // up here rather than being ignored.
            default:
                ProModeSupportPopup.onSupportClick((ProModeSupportPopup) this.target, view);
                return;
        }
    }
}

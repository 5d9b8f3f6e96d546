/*
 * Routes a view click to one of twelve handlers for kinds 0 through 11, and sends every other kind
 * to BasePopup. Owner is cast inside each case, so the object given to the constructor must match
 * the type its kind expects. A mismatch shows up only when the view is clicked, as a
 * ClassCastException. Kind 0 expects an AlertDialog rather than a fragment or popup.
 */
package com.hello.sandbox.calc.frag;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.hello.sandbox.profile.owner.ui.guide.InstallPermissionSettingPopup;
import com.hello.sandbox.ui.appIcon.ChangeAppIconPopup;
import com.hello.sandbox.ui.file.FileSelectActivity;
import com.hello.sandbox.ui.file.TookKitFragment;
import com.hello.sandbox.ui.guide.OpenGameAppGuidePopup;
import com.hello.sandbox.ui.guide.SwitchProModeGuidePopup;
import com.hello.sandbox.ui.home.BaseHomeFrag;
import com.hello.sandbox.ui.home.HomeAct;
import com.hello.sandbox.ui.home.MeFrag;
import com.hello.sandbox.ui.rating.HideRatingAct;
import com.hello.sandbox.ui.setting.SettingNotificationActivity;
import com.hello.sandbox.view.BasePopup;

public final class PopupClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Stored as Object so one class can serve dialogs, popups, fragments and activities alike.
     */
    public final Object owner;

    public PopupClickListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Kind numbers are local to this class. For example, kind 1 reaches
        // InstallPermissionSettingPopup's primary handler here but Dialog in
        // ActivityClickListener, so a kind cannot be reused across listener classes.
        switch (this.kind) {
            case 0:
                CalcFragment.onDialogPrimaryClick((AlertDialog) this.owner, view);
                return;
            case 1:
                InstallPermissionSettingPopup.onPrimaryClick((InstallPermissionSettingPopup) this.owner, view);
                return;
            case 2:
                ChangeAppIconPopup.onViewClick((ChangeAppIconPopup) this.owner, view);
                return;
            case 3:
                FileSelectActivity.onSelectAllClick((FileSelectActivity) this.owner, view);
                return;
            case 4:
                TookKitFragment.onAllFilesClick((TookKitFragment) this.owner, view);
                return;
            case 5:
                OpenGameAppGuidePopup.onPrimaryClick((OpenGameAppGuidePopup) this.owner, view);
                return;
            case 6:
                SwitchProModeGuidePopup.onPrimaryClick((SwitchProModeGuidePopup) this.owner, view);
                return;
            case 7:
                BaseHomeFrag.onPrimaryClick((BaseHomeFrag) this.owner, view);
                return;
            case 8:
                HomeAct.onHomeTabClick((HomeAct) this.owner, view);
                return;
            case 9:
                MeFrag.onPrimaryClick((MeFrag) this.owner, view);
                return;
            case 10:
                HideRatingAct.onPrimaryClick((HideRatingAct) this.owner, view);
                return;
            case 11:
                SettingNotificationActivity.onViewClick((SettingNotificationActivity) this.owner, view);
                return;
            // Any kind of 12 or above, or a negative kind, lands here and needs a BasePopup owner.
            default:
                BasePopup.onViewClick((BasePopup) this.owner, view);
                return;
        }
    }
}

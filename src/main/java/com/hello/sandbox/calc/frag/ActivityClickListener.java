/*
 * Routes a view click to one of fourteen handlers, kinds 0 through 13, or to a fallback that
 * finishes an activity, with the route fixed by the kind given at construction. Each case casts
 * owner to the type its handler expects and passes the clicked view along. The cast runs only when
 * a click arrives, so an owner whose type does not match its kind fails late, with a
 * ClassCastException at click time. Kind 0 expects an AlertDialog and kind 9 a TextView, not a
 * screen object.
 */
package com.hello.sandbox.calc.frag;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.hello.sandbox.common.Dialog;
import com.hello.sandbox.profile.owner.ui.act.ProfileMainActivity;
import com.hello.sandbox.profile.owner.ui.guide.InstallPermissionSettingPopup;
import com.hello.sandbox.ui.appIcon.ChangeAppIconActivity;
import com.hello.sandbox.ui.file.TookKitFragment;
import com.hello.sandbox.ui.guide.OpenGameAppGuidePopup;
import com.hello.sandbox.ui.guide.SwitchProModeGuidePopup;
import com.hello.sandbox.ui.home.BaseHomeFrag;
import com.hello.sandbox.ui.home.CollectProblemAct;
import com.hello.sandbox.ui.home.HomeAct;
import com.hello.sandbox.ui.home.MeFrag;
import com.hello.sandbox.ui.rating.HideRatingAct;
import com.hello.sandbox.ui.screen.ScreenOrientationActivity;

import tracker.ClickTracker;

public final class ActivityClickListener implements View.OnClickListener {
    /**
     * Final, so one listener instance always takes the same route however often it is clicked.
     */
    public final int kind;
    /**
     * Typed as Object because the required type depends on kind. The listener keeps this reference
     * for as long as the listener itself stays reachable.
     */
    public final Object owner;

    public ActivityClickListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Every case returns right after its handler, so no click ever falls through to a second
        // handler.
        switch (this.kind) {
            case 0:
                CalcFragment.onDialogSecondaryClick((AlertDialog) this.owner, view);
                return;
            case 1:
                Dialog.onViewClick((Dialog) this.owner, view);
                return;
            case 2:
                ProfileMainActivity.onViewClick((ProfileMainActivity) this.owner, view);
                return;
            case 3:
                InstallPermissionSettingPopup.onSecondaryClick((InstallPermissionSettingPopup) this.owner, view);
                return;
            case 4:
                ChangeAppIconActivity.onViewClick((ChangeAppIconActivity) this.owner, view);
                return;
            case 5:
                TookKitFragment.onApkClick((TookKitFragment) this.owner, view);
                return;
            case 6:
                OpenGameAppGuidePopup.onSecondaryClick((OpenGameAppGuidePopup) this.owner, view);
                return;
            case 7:
                SwitchProModeGuidePopup.onSecondaryClick((SwitchProModeGuidePopup) this.owner, view);
                return;
            case 8:
                BaseHomeFrag.onSecondaryClick((BaseHomeFrag) this.owner, view);
                return;
            case 9:
                CollectProblemAct.onTextViewClick((TextView) this.owner, view);
                return;
            case 10:
                HomeAct.openHideRatingFromTitle((HomeAct) this.owner, view);
                return;
            case 11:
                MeFrag.onSecondaryClick((MeFrag) this.owner, view);
                return;
            case 12:
                HideRatingAct.onSecondaryClick((HideRatingAct) this.owner, view);
                return;
            case 13:
                ScreenOrientationActivity.onViewClick((ScreenOrientationActivity) this.owner, view);
                return;
            // Any kind outside 0 to 13 treats owner as a plain Activity, so any activity subclass
            // works. The click is tracked before the activity finishes.
            default:
                Activity activity = (Activity) this.owner;
                ClickTracker.trackClick(view);
                activity.finish();
                return;
        }
    }
}

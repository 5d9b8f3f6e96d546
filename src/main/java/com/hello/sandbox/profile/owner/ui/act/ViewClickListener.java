/*
 * Click listener built from a target object and a kind. Each click casts the target to the class
 * for that kind and calls its static handler with the clicked View. Kinds 0 to 9 are explicit and
 * every other value goes to PrivacyPolicyPopup.onPolicyClick, so eleven handlers are reachable.
 * The same listener class serves unrelated screens and popups, and it holds no reference beyond
 * the one target.
 */
package com.hello.sandbox.profile.owner.ui.act;

import android.view.View;

import com.hello.sandbox.ui.about.AboutAct;
import com.hello.sandbox.ui.appIcon.ChangeAppIconPopup;
import com.hello.sandbox.ui.file.FileManagerActivity;
import com.hello.sandbox.ui.file.FileSelectActivity;
import com.hello.sandbox.ui.guide.SwitchProModeStepGuidePopup;
import com.hello.sandbox.ui.home.BaseHomeFrag;
import com.hello.sandbox.ui.home.CollectProblemAct;
import com.hello.sandbox.ui.home.HomeAct;
import com.hello.sandbox.ui.password.SettingPasswordActivity;
import com.hello.sandbox.ui.splash.PrivacyPolicyPopup;

// Routes a click to the handler of the target selected by kind.
public final class ViewClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ViewClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The cast happens at click time, so a target that doesn't match its kind throws
        // ClassCastException only when the view is tapped.
        switch (this.kind) {
            case 0:
                OpenProfileOwnerGuideActivity.onGuideClick((OpenProfileOwnerGuideActivity) this.target, view);
                return;
            case 1:
                AboutAct.onAboutItemClick((AboutAct) this.target, view);
                return;
            case 2:
                ChangeAppIconPopup.onIconClick((ChangeAppIconPopup) this.target, view);
                return;
            case 3:
                FileManagerActivity.onDeleteClick((FileManagerActivity) this.target, view);
                return;
            case 4:
                FileSelectActivity.onBackClick((FileSelectActivity) this.target, view);
                return;
            case 5:
                SwitchProModeStepGuidePopup.onStepClick((SwitchProModeStepGuidePopup) this.target, view);
                return;
            case 6:
                BaseHomeFrag.onHomeActionClick((BaseHomeFrag) this.target, view);
                return;
            case 7:
                CollectProblemAct.onProblemClick((CollectProblemAct) this.target, view);
                return;
            case 8:
                HomeAct.onAddAppClick((HomeAct) this.target, view);
                return;
            case 9:
                SettingPasswordActivity.onPasswordClick((SettingPasswordActivity) this.target, view);
                return;
            // Kind 10 and any value not listed above, negatives included, land here.
            default:
                PrivacyPolicyPopup.onPolicyClick((PrivacyPolicyPopup) this.target, view);
                return;
        }
    }
}

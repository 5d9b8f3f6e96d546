/*
 * Sends a click down one of two routes chosen by kind. Kind 0 passes a CalcFragment owner and an
 * AlertDialog extra to the fragment's secondary dialog handler. Any other kind passes a
 * SuggestAdapter.AppHolder owner and a SuggestAppInfo extra to its app-click handler. Both casts
 * are checked only on click.
 */
package com.hello.sandbox.calc.frag;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.hello.sandbox.ui.home.SuggestAdapter;
import com.hello.sandbox.ui.home.SuggestAppInfo;

public final class CalcDialogSecondaryClickListener implements View.OnClickListener {
    public final Object extra;
    public final int kind;
    public final Object owner;

    public CalcDialogSecondaryClickListener(Object owner, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.extra = extra;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                CalcFragment.onFragmentDialogSecondaryClick((CalcFragment) this.owner, (AlertDialog) this.extra, view);
                return;
            default:
                SuggestAdapter.AppHolder.onAppClick((SuggestAdapter.AppHolder) this.owner, (SuggestAppInfo) this.extra, view);
                return;
        }
    }
}

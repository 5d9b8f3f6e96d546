package com.hello.sandbox.calc.frag;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.app.hubert.guide.core.Controller;
import com.hello.sandbox.ui.guide.FunctionGuideHelper;

/**
 * Kind 0 needs a CalcFragment owner and an AlertDialog extra. Any other kind needs a Controller owner
 * and a Runnable extra. Both casts are checked only when a click arrives.
 */
public final class CalcDialogPrimaryClickListener implements View.OnClickListener {
    public final Object extra;
    public final int kind;
    public final Object owner;

    public CalcDialogPrimaryClickListener(Object owner, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.extra = extra;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                CalcFragment.onFragmentDialogPrimaryClick((CalcFragment) this.owner, (AlertDialog) this.extra, view);
                return;
            default:
                FunctionGuideHelper.onGuideClick((Controller) this.owner, (Runnable) this.extra, view);
                return;
        }
    }
}

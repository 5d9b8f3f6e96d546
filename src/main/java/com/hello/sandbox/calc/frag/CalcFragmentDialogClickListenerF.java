package com.hello.sandbox.calc.frag;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.hello.sandbox.ui.guide.FunctionGuideHelper;

/**
 * Kind 0 needs a CalcFragment owner and an AlertDialog extra. Any other kind needs a Controller owner
 * and a Runnable extra. Both casts are checked only when a click arrives.
 */
public final class CalcFragmentDialogClickListenerF implements View.OnClickListener {
    public final Object extra;
    public final int kind;
    public final Object owner;

    public CalcFragmentDialogClickListenerF(Object obj, Object obj2, int i) {
        this.kind = i;
        this.owner = obj;
        this.extra = obj2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                CalcFragment.onFragmentDialogPrimaryClick((CalcFragment) this.owner, (AlertDialog) this.extra, view);
                return;
            default:
                FunctionGuideHelper.onGuideClick((com.app.hubert.guide.core.Controller) this.owner, (Runnable) this.extra, view);
                return;
        }
    }
}

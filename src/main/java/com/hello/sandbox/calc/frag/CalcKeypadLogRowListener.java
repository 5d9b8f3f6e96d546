package com.hello.sandbox.calc.frag;

import android.view.View;

/**
 * Kinds 0 to 2 call their own CalcFragment handler. Any other value runs onAbsClick, so an
 * unexpected kind still reaches a handler instead of being ignored.
 */
public final class CalcKeypadLogRowListener implements View.OnClickListener {
    public final CalcFragment fragment;
    public final int kind;

    public CalcKeypadLogRowListener(CalcFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                CalcFragment.onLnClick(this.fragment, view);
                return;
            case 1:
                CalcFragment.onLogClick(this.fragment, view);
                return;
            case 2:
                CalcFragment.onExpClick(this.fragment, view);
                return;
            default:
                CalcFragment.onAbsClick(this.fragment, view);
                return;
        }
    }
}

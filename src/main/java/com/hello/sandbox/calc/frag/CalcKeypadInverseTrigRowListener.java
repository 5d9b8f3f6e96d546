package com.hello.sandbox.calc.frag;

import android.view.View;

/**
 * Kinds 0 to 2 call their own CalcFragment handler. Any other value runs onEClick, so an
 * unexpected kind still reaches a handler instead of being ignored.
 */
public final class CalcKeypadInverseTrigRowListener implements View.OnClickListener {
    public final CalcFragment fragment;
    public final int kind;

    public CalcKeypadInverseTrigRowListener(CalcFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                CalcFragment.onAsinClick(this.fragment, view);
                return;
            case 1:
                CalcFragment.onAcosClick(this.fragment, view);
                return;
            case 2:
                CalcFragment.onAtanClick(this.fragment, view);
                return;
            default:
                CalcFragment.onEClick(this.fragment, view);
                return;
        }
    }
}

package com.hello.sandbox.calc.frag;

import android.view.View;

/**
 * Kinds 0 to 2 call their own CalcFragment handler. Any other value runs onPiClick, so an
 * unexpected kind still reaches a handler instead of being ignored.
 */
public final class CalcKeypadTrigRowListener implements View.OnClickListener {
    public final CalcFragment fragment;
    public final int kind;

    public CalcKeypadTrigRowListener(CalcFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                CalcFragment.onSinClick(this.fragment, view);
                return;
            case 1:
                CalcFragment.onCosClick(this.fragment, view);
                return;
            case 2:
                CalcFragment.onTanClick(this.fragment, view);
                return;
            default:
                CalcFragment.onPiClick(this.fragment, view);
                return;
        }
    }
}

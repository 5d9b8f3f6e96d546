package com.hello.sandbox.calc.frag;

import android.view.View;

/**
 * Kinds 0 to 2 call their own CalcFragment handler. Any other value runs onClickK3, so an
 * unexpected kind still reaches a handler instead of being ignored.
 */
public final class CalcFragmentClickListenerK implements View.OnClickListener {
    public final CalcFragment fragment;
    public final int kind;

    public CalcFragmentClickListenerK(CalcFragment calcFragment, int i) {
        this.kind = i;
        this.fragment = calcFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                CalcFragment.onClickK0(this.fragment, view);
                return;
            case 1:
                CalcFragment.onClickK1(this.fragment, view);
                return;
            case 2:
                CalcFragment.onClickK2(this.fragment, view);
                return;
            default:
                CalcFragment.onClickK3(this.fragment, view);
                return;
        }
    }
}

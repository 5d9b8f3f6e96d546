package com.hello.sandbox.calc.frag;

import android.view.View;

/**
 * Kinds 0 to 3 call the matching CalcFragment handler. Any other kind, including negative values
 * or values above 4, runs onClickB4. The listener keeps a strong reference to the fragment.
 */
public final class CalcFragmentClickListenerB implements View.OnClickListener {
    public final CalcFragment fragment;
    public final int kind;

    public CalcFragmentClickListenerB(CalcFragment calcFragment, int i) {
        this.kind = i;
        this.fragment = calcFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                CalcFragment.onClickB0(this.fragment, view);
                return;
            case 1:
                CalcFragment.onClickB1(this.fragment, view);
                return;
            case 2:
                CalcFragment.onClickB2(this.fragment, view);
                return;
            case 3:
                CalcFragment.onClickB3(this.fragment, view);
                return;
            default:
                CalcFragment.onClickB4(this.fragment, view);
                return;
        }
    }
}

package com.hello.sandbox.calc.frag;

import android.view.View;

/**
 * Kinds 0 to 3 call their own CalcFragment handler. Any other value, including negative values or
 * values above 4, runs onClickL4. The listener keeps a strong reference to the fragment.
 */
public final class CalcFragmentClickListenerL implements View.OnClickListener {
    public final CalcFragment fragment;
    public final int kind;

    public CalcFragmentClickListenerL(CalcFragment calcFragment, int i) {
        this.kind = i;
        this.fragment = calcFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                CalcFragment.onClickL0(this.fragment, view);
                return;
            case 1:
                CalcFragment.onClickL1(this.fragment, view);
                return;
            case 2:
                CalcFragment.onClickL2(this.fragment, view);
                return;
            case 3:
                CalcFragment.onClickL3(this.fragment, view);
                return;
            default:
                CalcFragment.onClickL4(this.fragment, view);
                return;
        }
    }
}

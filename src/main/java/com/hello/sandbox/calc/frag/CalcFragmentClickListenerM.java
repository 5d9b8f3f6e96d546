package com.hello.sandbox.calc.frag;

import android.view.View;

/**
 * Kinds 0 to 3 call their own CalcFragment handler. Any other value, including negative values or
 * values above 4, runs onClickM4. The listener keeps a strong reference to the fragment.
 */
public final class CalcFragmentClickListenerM implements View.OnClickListener {
    public final CalcFragment fragment;
    public final int kind;

    public CalcFragmentClickListenerM(CalcFragment calcFragment, int i) {
        this.kind = i;
        this.fragment = calcFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                CalcFragment.onClickM0(this.fragment, view);
                return;
            case 1:
                CalcFragment.onClickM1(this.fragment, view);
                return;
            case 2:
                CalcFragment.onClickM2(this.fragment, view);
                return;
            case 3:
                CalcFragment.onClickM3(this.fragment, view);
                return;
            default:
                CalcFragment.onClickM4(this.fragment, view);
                return;
        }
    }
}

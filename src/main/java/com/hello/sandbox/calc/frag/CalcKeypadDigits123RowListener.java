package com.hello.sandbox.calc.frag;

import android.view.View;

/**
 * Kinds 0 to 3 call their own CalcFragment handler. Any other value, including negative values or
 * values above 4, runs onNegateClick. The listener keeps a strong reference to the fragment.
 */
public final class CalcKeypadDigits123RowListener implements View.OnClickListener {
    public final CalcFragment fragment;
    public final int kind;

    public CalcKeypadDigits123RowListener(CalcFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                CalcFragment.onDigit1Click(this.fragment, view);
                return;
            case 1:
                CalcFragment.onDigit2Click(this.fragment, view);
                return;
            case 2:
                CalcFragment.onDigit3Click(this.fragment, view);
                return;
            case 3:
                CalcFragment.onSubtractClick(this.fragment, view);
                return;
            default:
                CalcFragment.onNegateClick(this.fragment, view);
                return;
        }
    }
}

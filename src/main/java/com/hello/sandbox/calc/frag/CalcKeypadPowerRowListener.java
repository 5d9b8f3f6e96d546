package com.hello.sandbox.calc.frag;

import android.view.View;

/**
 * Kinds 0 to 3 call their own CalcFragment handler. Any other value, including negative values or
 * values above 4, runs onBackspaceClick. The listener keeps a strong reference to the fragment.
 */
public final class CalcKeypadPowerRowListener implements View.OnClickListener {
    public final CalcFragment fragment;
    public final int kind;

    public CalcKeypadPowerRowListener(CalcFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                CalcFragment.onSquareClick(this.fragment, view);
                return;
            case 1:
                CalcFragment.onCubeClick(this.fragment, view);
                return;
            case 2:
                CalcFragment.onPowerClick(this.fragment, view);
                return;
            case 3:
                CalcFragment.onReciprocalClick(this.fragment, view);
                return;
            default:
                CalcFragment.onBackspaceClick(this.fragment, view);
                return;
        }
    }
}

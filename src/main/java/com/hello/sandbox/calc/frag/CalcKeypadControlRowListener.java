package com.hello.sandbox.calc.frag;

import android.view.View;

/**
 * Kinds 0 to 3 call the matching CalcFragment handler. Any other kind, including negative values
 * or values above 4, runs onClearClick. The listener keeps a strong reference to the fragment.
 */
public final class CalcKeypadControlRowListener implements View.OnClickListener {
    public final CalcFragment fragment;
    public final int kind;

    public CalcKeypadControlRowListener(CalcFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                CalcFragment.onHistoryClick(this.fragment, view);
                return;
            case 1:
                CalcFragment.onAngleClick(this.fragment, view);
                return;
            case 2:
                CalcFragment.onOpenParenClick(this.fragment, view);
                return;
            case 3:
                CalcFragment.onCloseParenClick(this.fragment, view);
                return;
            default:
                CalcFragment.onClearClick(this.fragment, view);
                return;
        }
    }
}

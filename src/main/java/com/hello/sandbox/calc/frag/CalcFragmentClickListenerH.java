package com.hello.sandbox.calc.frag;

import android.view.View;

/**
 * Kinds 0 to 2 call their own CalcFragment handler. Any other value runs onClickH3, so an
 * unexpected kind still reaches a handler instead of being ignored.
 */
public final class CalcFragmentClickListenerH implements View.OnClickListener {
    public final CalcFragment fragment;
    public final int kind;

    public CalcFragmentClickListenerH(CalcFragment calcFragment, int i) {
        this.kind = i;
        this.fragment = calcFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                CalcFragment.onClickH0(this.fragment, view);
                return;
            case 1:
                CalcFragment.onClickH1(this.fragment, view);
                return;
            case 2:
                CalcFragment.onClickH2(this.fragment, view);
                return;
            default:
                CalcFragment.onClickH3(this.fragment, view);
                return;
        }
    }
}

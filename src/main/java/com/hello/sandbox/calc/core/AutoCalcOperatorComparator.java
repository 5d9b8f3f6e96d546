package com.hello.sandbox.calc.core;

import com.hello.sandbox.common.DialogChain;

import java.util.Comparator;

/**
 * Kind 0 compares AutoCalc.AutoCalcOperatorSolver values, and any other kind compares
 * DialogChain.Chain values. Sorting a collection of the other type throws ClassCastException on
 * the first comparison.
 */
public final class AutoCalcOperatorComparator implements Comparator {
    public static final AutoCalcOperatorComparator OPERATOR_ORDER = new AutoCalcOperatorComparator(0);
    public static final AutoCalcOperatorComparator CHAIN_ORDER = new AutoCalcOperatorComparator(1);
    public final int kind;

    public AutoCalcOperatorComparator(int kind) {
        this.kind = kind;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return AutoCalc.compareOperatorSolvers((AutoCalc.AutoCalcOperatorSolver) obj, (AutoCalc.AutoCalcOperatorSolver) obj2);
            default:
                return DialogChain.compareChains((DialogChain.Chain) obj, (DialogChain.Chain) obj2);
        }
    }
}

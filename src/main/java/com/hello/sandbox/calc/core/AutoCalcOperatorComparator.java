/*
 * Orders two unrelated element types with one Comparator class: kind 0 compares AutoCalc operator
 * solvers and any other kind compares DialogChain chains, each through a static compare method.
 */
package com.hello.sandbox.calc.core;

import com.hello.sandbox.common.DialogChain;

import java.util.Comparator;

public final class AutoCalcOperatorComparator implements Comparator {
    public static final AutoCalcOperatorComparator OPERATOR_ORDER = new AutoCalcOperatorComparator(0);
    public static final AutoCalcOperatorComparator CHAIN_ORDER = new AutoCalcOperatorComparator(1);
    public final int kind;

    public AutoCalcOperatorComparator(int kind) {
        this.kind = kind;
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        // The raw Comparator casts each element on every compare, so OPERATOR_ORDER can sort only
        // solvers and CHAIN_ORDER only chains, or ClassCastException is thrown.
        switch (this.kind) {
            case 0:
                return AutoCalc.compareOperatorSolvers((AutoCalc.AutoCalcOperatorSolver) first, (AutoCalc.AutoCalcOperatorSolver) second);
            default:
                return DialogChain.compareChains((DialogChain.Chain) first, (DialogChain.Chain) second);
        }
    }
}

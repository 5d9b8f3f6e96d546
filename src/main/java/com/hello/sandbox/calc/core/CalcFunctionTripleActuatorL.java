package com.hello.sandbox.calc.core;

import java.math.BigDecimal;

/**
 * Kinds 0 and 1 select calcFunctionL0 and calcFunctionL1. Any other value, not only 2, falls
 * through to calcFunctionL2. The bound calc is passed first.
 */
public final class CalcFunctionTripleActuatorL implements AutoCalc.AutoCalcFunctionActuator {
    public final AutoCalc calc;
    public final int kind;

    public CalcFunctionTripleActuatorL(AutoCalc calc, int kind) {
        this.kind = kind;
        this.calc = calc;
    }

    @Override
    public final String onCalcFunction(String str, StringBuilder sb, String str2, BigDecimal bigDecimal, String[] strArr) {
        switch (this.kind) {
            case 0:
                return AutoCalc.calcFunctionL0(this.calc, str, sb, str2, bigDecimal, strArr);
            case 1:
                return AutoCalc.calcFunctionL1(this.calc, str, sb, str2, bigDecimal, strArr);
            default:
                return AutoCalc.calcFunctionL2(this.calc, str, sb, str2, bigDecimal, strArr);
        }
    }
}

package com.hello.sandbox.calc.core;

import java.math.BigDecimal;

/**
 * Kinds 0 and 1 select calcFunctionN0 and calcFunctionN1. Any other value, not only 2, falls
 * through to calcFunctionN2. The bound calc is passed first.
 */
public final class CalcFunctionTripleActuatorN implements AutoCalc.AutoCalcFunctionActuator {
    public final AutoCalc calc;
    public final int kind;

    public CalcFunctionTripleActuatorN(AutoCalc calc, int kind) {
        this.kind = kind;
        this.calc = calc;
    }

    @Override
    public final String onCalcFunction(String str, StringBuilder sb, String str2, BigDecimal bigDecimal, String[] strArr) {
        switch (this.kind) {
            case 0:
                return AutoCalc.calcFunctionN0(this.calc, str, sb, str2, bigDecimal, strArr);
            case 1:
                return AutoCalc.calcFunctionN1(this.calc, str, sb, str2, bigDecimal, strArr);
            default:
                return AutoCalc.calcFunctionN2(this.calc, str, sb, str2, bigDecimal, strArr);
        }
    }
}

package com.hello.sandbox.calc.core;

import java.math.BigDecimal;

/**
 * Kinds 0 and 1 select calcSin and calcCos. Any other value, not only 2, falls
 * through to calcTan. The bound calc is passed first.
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
                return AutoCalc.calcSin(this.calc, str, sb, str2, bigDecimal, strArr);
            case 1:
                return AutoCalc.calcCos(this.calc, str, sb, str2, bigDecimal, strArr);
            default:
                return AutoCalc.calcTan(this.calc, str, sb, str2, bigDecimal, strArr);
        }
    }
}

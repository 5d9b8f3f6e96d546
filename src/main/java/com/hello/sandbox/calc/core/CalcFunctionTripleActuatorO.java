package com.hello.sandbox.calc.core;

import java.math.BigDecimal;

/**
 * Kinds 0 and 1 select calcFunctionO0 and calcFunctionO1. Any other value, not only 2, falls
 * through to calcFunctionO2. The bound calc is passed first.
 */
public final class CalcFunctionTripleActuatorO implements AutoCalc.AutoCalcFunctionActuator {
    public final AutoCalc calc;
    public final int kind;

    public CalcFunctionTripleActuatorO(AutoCalc calc, int kind) {
        this.kind = kind;
        this.calc = calc;
    }

    @Override
    public final String onCalcFunction(String str, StringBuilder sb, String str2, BigDecimal bigDecimal, String[] strArr) {
        switch (this.kind) {
            case 0:
                return AutoCalc.calcFunctionO0(this.calc, str, sb, str2, bigDecimal, strArr);
            case 1:
                return AutoCalc.calcFunctionO1(this.calc, str, sb, str2, bigDecimal, strArr);
            default:
                return AutoCalc.calcFunctionO2(this.calc, str, sb, str2, bigDecimal, strArr);
        }
    }
}

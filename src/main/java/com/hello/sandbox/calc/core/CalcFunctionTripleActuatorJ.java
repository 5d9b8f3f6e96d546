package com.hello.sandbox.calc.core;

import java.math.BigDecimal;

/**
 * Kinds 0 and 1 select calcFactorial and calcSquare. Any other value, not only 2, falls
 * through to calcCube. The bound calc is passed first.
 */
public final class CalcFunctionTripleActuatorJ implements AutoCalc.AutoCalcFunctionActuator {
    public final AutoCalc calc;
    public final int kind;

    public CalcFunctionTripleActuatorJ(AutoCalc calc, int kind) {
        this.kind = kind;
        this.calc = calc;
    }

    @Override
    public final String onCalcFunction(String str, StringBuilder sb, String str2, BigDecimal bigDecimal, String[] strArr) {
        switch (this.kind) {
            case 0:
                return AutoCalc.calcFactorial(this.calc, str, sb, str2, bigDecimal, strArr);
            case 1:
                return AutoCalc.calcSquare(this.calc, str, sb, str2, bigDecimal, strArr);
            default:
                return AutoCalc.calcCube(this.calc, str, sb, str2, bigDecimal, strArr);
        }
    }
}

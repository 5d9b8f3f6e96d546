package com.hello.sandbox.calc.core;

import java.math.BigDecimal;

/**
 * Kinds 0 and 1 select calcPower and calcRoot. Any other value, not only 2, falls
 * through to calcPercent. The bound calc is passed first.
 */
public final class CalcFunctionTripleActuatorI implements AutoCalc.AutoCalcFunctionActuator {
    public final AutoCalc calc;
    public final int kind;

    public CalcFunctionTripleActuatorI(AutoCalc calc, int kind) {
        this.kind = kind;
        this.calc = calc;
    }

    @Override
    public final String onCalcFunction(String str, StringBuilder sb, String str2, BigDecimal bigDecimal, String[] strArr) {
        switch (this.kind) {
            case 0:
                return AutoCalc.calcPower(this.calc, str, sb, str2, bigDecimal, strArr);
            case 1:
                return AutoCalc.calcRoot(this.calc, str, sb, str2, bigDecimal, strArr);
            default:
                return AutoCalc.calcPercent(this.calc, str, sb, str2, bigDecimal, strArr);
        }
    }
}

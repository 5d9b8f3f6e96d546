package com.hello.sandbox.calc.core;

import java.math.BigDecimal;

/**
 * Kinds 0 and 1 select calcAsin and calcAcos. Any other value, not only 2, falls
 * through to calcAtan. The bound calc is passed first.
 */
public final class CalcFunctionTripleActuatorM implements AutoCalc.AutoCalcFunctionActuator {
    public final AutoCalc calc;
    public final int kind;

    public CalcFunctionTripleActuatorM(AutoCalc calc, int kind) {
        this.kind = kind;
        this.calc = calc;
    }

    @Override
    public final String onCalcFunction(String str, StringBuilder sb, String str2, BigDecimal bigDecimal, String[] strArr) {
        switch (this.kind) {
            case 0:
                return AutoCalc.calcAsin(this.calc, str, sb, str2, bigDecimal, strArr);
            case 1:
                return AutoCalc.calcAcos(this.calc, str, sb, str2, bigDecimal, strArr);
            default:
                return AutoCalc.calcAtan(this.calc, str, sb, str2, bigDecimal, strArr);
        }
    }
}

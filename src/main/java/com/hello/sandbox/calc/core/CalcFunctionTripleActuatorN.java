package com.hello.sandbox.calc.core;

import java.math.BigDecimal;

/**
 * Kinds 0 and 1 select calcLn and calcLog. Any other value, not only 2, falls
 * through to calcExp. The bound calc is passed first.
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
                return AutoCalc.calcLn(this.calc, str, sb, str2, bigDecimal, strArr);
            case 1:
                return AutoCalc.calcLog(this.calc, str, sb, str2, bigDecimal, strArr);
            default:
                return AutoCalc.calcExp(this.calc, str, sb, str2, bigDecimal, strArr);
        }
    }
}

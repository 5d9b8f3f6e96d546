package com.hello.sandbox.calc.core;

import java.math.BigDecimal;

/**
 * Kinds 0 and 1 select calcSin and calcCos. Any other value, not only 2, falls
 * through to calcTan. The bound calc is passed first.
 */
public final class TrigonometricActuator implements AutoCalc.AutoCalcFunctionActuator {
    public final AutoCalc calc;
    public final int kind;

    public TrigonometricActuator(AutoCalc calc, int kind) {
        this.kind = kind;
        this.calc = calc;
    }

    @Override
    public final String onCalcFunction(String symbol, StringBuilder sb, String text, BigDecimal x, String[] args) {
        switch (this.kind) {
            case 0:
                return AutoCalc.calcSin(this.calc, symbol, sb, text, x, args);
            case 1:
                return AutoCalc.calcCos(this.calc, symbol, sb, text, x, args);
            default:
                return AutoCalc.calcTan(this.calc, symbol, sb, text, x, args);
        }
    }
}

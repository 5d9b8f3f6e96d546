package com.hello.sandbox.calc.core;

import java.math.BigDecimal;

/**
 * Kinds 0 and 1 select calcAsin and calcAcos. Any other value, not only 2, falls
 * through to calcAtan. The bound calc is passed first.
 */
public final class InverseTrigonometricActuator implements AutoCalc.AutoCalcFunctionActuator {
    public final AutoCalc calc;
    public final int kind;

    public InverseTrigonometricActuator(AutoCalc calc, int kind) {
        this.kind = kind;
        this.calc = calc;
    }

    @Override
    public final String onCalcFunction(String symbol, StringBuilder sb, String text, BigDecimal x, String[] args) {
        switch (this.kind) {
            case 0:
                return AutoCalc.calcAsin(this.calc, symbol, sb, text, x, args);
            case 1:
                return AutoCalc.calcAcos(this.calc, symbol, sb, text, x, args);
            default:
                return AutoCalc.calcAtan(this.calc, symbol, sb, text, x, args);
        }
    }
}

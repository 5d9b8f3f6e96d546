package com.hello.sandbox.calc.core;

import java.math.BigDecimal;

/**
 * Kinds 0 and 1 select calcReciprocal and calcPi. Any other value, not only 2, falls
 * through to calcE. The bound calc is passed first.
 */
public final class ReciprocalPiEActuator implements AutoCalc.AutoCalcFunctionActuator {
    public final AutoCalc calc;
    public final int kind;

    public ReciprocalPiEActuator(AutoCalc calc, int kind) {
        this.kind = kind;
        this.calc = calc;
    }

    @Override
    public final String onCalcFunction(String symbol, StringBuilder sb, String text, BigDecimal x, String[] args) {
        switch (this.kind) {
            case 0:
                return AutoCalc.calcReciprocal(this.calc, symbol, sb, text, x, args);
            case 1:
                return AutoCalc.calcPi(this.calc, symbol, sb, text, x, args);
            default:
                return AutoCalc.calcE(this.calc, symbol, sb, text, x, args);
        }
    }
}

package com.hello.sandbox.calc.core;

import java.math.BigDecimal;

/**
 * Kinds 0 and 1 select calcMultiply and calcDivide. Any other value, not only 2, falls
 * through to calcMod. The bound calc is passed first.
 */
public final class MultiplicativeActuator implements AutoCalc.AutoCalcFunctionActuator {
    public final AutoCalc calc;
    public final int kind;

    public MultiplicativeActuator(AutoCalc calc, int kind) {
        this.kind = kind;
        this.calc = calc;
    }

    @Override
    public final String onCalcFunction(String symbol, StringBuilder sb, String text, BigDecimal x, String[] args) {
        switch (this.kind) {
            case 0:
                return AutoCalc.calcMultiply(this.calc, symbol, sb, text, x, args);
            case 1:
                return AutoCalc.calcDivide(this.calc, symbol, sb, text, x, args);
            default:
                return AutoCalc.calcMod(this.calc, symbol, sb, text, x, args);
        }
    }
}

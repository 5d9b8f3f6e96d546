package com.hello.sandbox.calc.core;

import java.math.BigDecimal;

/**
 * Kinds 0 and 1 select calcPower and calcRoot. Any other value, not only 2, falls
 * through to calcPercent. The bound calc is passed first.
 */
public final class PowerRootPercentActuator implements AutoCalc.AutoCalcFunctionActuator {
    public final AutoCalc calc;
    public final int kind;

    public PowerRootPercentActuator(AutoCalc calc, int kind) {
        this.kind = kind;
        this.calc = calc;
    }

    @Override
    public final String onCalcFunction(String symbol, StringBuilder sb, String text, BigDecimal x, String[] args) {
        switch (this.kind) {
            case 0:
                return AutoCalc.calcPower(this.calc, symbol, sb, text, x, args);
            case 1:
                return AutoCalc.calcRoot(this.calc, symbol, sb, text, x, args);
            default:
                return AutoCalc.calcPercent(this.calc, symbol, sb, text, x, args);
        }
    }
}

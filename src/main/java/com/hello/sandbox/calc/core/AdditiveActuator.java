package com.hello.sandbox.calc.core;

import java.math.BigDecimal;

/**
 * Kind 0 routes to calcAdd and every other kind to calcSubtract. Both receive the bound
 * calc instance ahead of the caller's arguments.
 */
public final class AdditiveActuator implements AutoCalc.AutoCalcFunctionActuator {
    public final AutoCalc calc;
    public final int kind;

    public AdditiveActuator(AutoCalc calc, int kind) {
        this.kind = kind;
        this.calc = calc;
    }

    @Override
    public final String onCalcFunction(String symbol, StringBuilder sb, String text, BigDecimal x, String[] args) {
        switch (this.kind) {
            case 0:
                return AutoCalc.calcAdd(this.calc, symbol, sb, text, x, args);
            default:
                return AutoCalc.calcSubtract(this.calc, symbol, sb, text, x, args);
        }
    }
}

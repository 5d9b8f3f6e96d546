package com.hello.sandbox.calc.core;

import java.math.BigDecimal;

/**
 * Kinds 0 and 1 select calcLn and calcLog. Any other value, not only 2, falls
 * through to calcExp. The bound calc is passed first.
 */
public final class LogExpActuator implements AutoCalc.AutoCalcFunctionActuator {
    public final AutoCalc calc;
    public final int kind;

    public LogExpActuator(AutoCalc calc, int kind) {
        this.kind = kind;
        this.calc = calc;
    }

    @Override
    public final String onCalcFunction(String symbol, StringBuilder sb, String text, BigDecimal x, String[] args) {
        switch (this.kind) {
            case 0:
                return AutoCalc.calcLn(this.calc, symbol, sb, text, x, args);
            case 1:
                return AutoCalc.calcLog(this.calc, symbol, sb, text, x, args);
            default:
                return AutoCalc.calcExp(this.calc, symbol, sb, text, x, args);
        }
    }
}

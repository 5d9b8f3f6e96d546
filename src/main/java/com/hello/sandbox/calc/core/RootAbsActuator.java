package com.hello.sandbox.calc.core;

import java.math.BigDecimal;

/**
 * Kinds 0 and 1 select calcSquareRoot and calcCubeRoot. Any other value, not only 2, falls
 * through to calcAbs. The bound calc is passed first.
 */
public final class RootAbsActuator implements AutoCalc.AutoCalcFunctionActuator {
    public final AutoCalc calc;
    public final int kind;

    public RootAbsActuator(AutoCalc calc, int kind) {
        this.kind = kind;
        this.calc = calc;
    }

    @Override
    public final String onCalcFunction(String symbol, StringBuilder sb, String text, BigDecimal x, String[] args) {
        switch (this.kind) {
            case 0:
                return AutoCalc.calcSquareRoot(this.calc, symbol, sb, text, x, args);
            case 1:
                return AutoCalc.calcCubeRoot(this.calc, symbol, sb, text, x, args);
            default:
                return AutoCalc.calcAbs(this.calc, symbol, sb, text, x, args);
        }
    }
}

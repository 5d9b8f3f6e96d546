package com.hello.sandbox.calc.core;

import java.math.BigDecimal;

/**
 * Kinds 0 and 1 select calcFactorial and calcSquare. Any other value, not only 2, falls
 * through to calcCube. The bound calc is passed first.
 */
public final class FactorialSquareCubeActuator implements AutoCalc.AutoCalcFunctionActuator {
    public final AutoCalc calc;
    public final int kind;

    public FactorialSquareCubeActuator(AutoCalc calc, int kind) {
        this.kind = kind;
        this.calc = calc;
    }

    @Override
    public final String onCalcFunction(String symbol, StringBuilder sb, String text, BigDecimal x, String[] args) {
        switch (this.kind) {
            case 0:
                return AutoCalc.calcFactorial(this.calc, symbol, sb, text, x, args);
            case 1:
                return AutoCalc.calcSquare(this.calc, symbol, sb, text, x, args);
            default:
                return AutoCalc.calcCube(this.calc, symbol, sb, text, x, args);
        }
    }
}

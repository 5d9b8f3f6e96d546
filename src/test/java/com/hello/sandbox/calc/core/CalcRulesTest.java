package com.hello.sandbox.calc.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

/** The rules AutoCalc evaluates the calculator's entry by. */
public class CalcRulesTest {
    private final AutoCalc calc = new AutoCalc();

    private void check(String... pairs) {
        for (int i = 0; i < pairs.length; i += 2) assertEquals(pairs[i], pairs[i + 1], calc.calc(pairs[i]));
    }

    @Test
    public void precedenceAssociativityAndSigns() {
        check("2+3×4", "14", "10−4−3", "3", "8÷4÷2", "1", "2^3^2", "512", "7mod3+1", "2",
                "−2^2", "-4", "2×−3", "-6", "−2+3", "1", "2^−1", "0.5", "2³²", "64", "3!+1", "7",
                "8ʸ√3", "2", "−8ʸ√3", "-2", "4-1*2/4", "3.5");
    }

    @Test
    public void parenthesesImplicitProductAndFunctions() {
        check("(2+3)×4", "20", "2(3+1)", "8", "−(2+3)×2", "-10", "(2+3", "5", "2((1+1)", "4",
                "√(16)+1", "5", "sin(30)", "0.5", "cos(90)", "0", "abs(−3)", "3", "2π", "6.283185307179586",
                "log(1000)", "3");
        calc.degrees = false;
        check("sin(π÷2)", "1");
    }

    @Test
    public void percentDecimalsAndDisplay() {
        check("50%", "0.5", "50%×4", "2", "200+10%", "200.1", "0.1+0.2", "0.3", "1÷3", "0.3333333333333333",
                "2÷3", "0.6666666666666667", "1÷7×7", "1", "10^20", "1E+20",
                "1E+20+1", "1E+20", "0.5⁻¹", "2", "1E-10×2", "0.0000000002", "1E-10×0.02", "2E-12");
    }

    @Test
    public void divisionByZeroDomainAndSyntaxErrors() {
        for (String bad : new String[]{"1÷0", "0÷0", "5mod0", "0⁻¹", "√(−1)", "ln(0)", "(−3)!", "2.5!",
                "3−", "×3", "()", ")", "2)", "%", "1.2.3", "2#3", ""}) {
            try {
                String r = calc.calc(bad);
                fail(bad + " gave " + r);
            } catch (ArithmeticException | IllegalArgumentException expected) {
                // shown as the error text
            }
        }
    }
}

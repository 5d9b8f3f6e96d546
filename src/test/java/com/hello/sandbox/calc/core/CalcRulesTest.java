/*
 * Checks AutoCalc against entries typed with the calculator's own ×, ÷ and − signs. Multiplication
 * binds tighter than addition, parentheses override that, and sin takes degrees. Division by zero
 * and a dangling operator each raise their own exception type.
 */
package com.hello.sandbox.calc.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

/** The rules AutoCalc evaluates the calculator's entry by, one case each. */
public class CalcRulesTest {
    private final AutoCalc calc = new AutoCalc();

    @Test
    public void precedenceParenthesesFunctionsAndPercent() {
        assertEquals("14", calc.calc("2+3×4"));
        assertEquals("20", calc.calc("(2+3)×4"));
        assertEquals("0.5", calc.calc("sin(30)"));
        // The percent applies to its own operand only: 10% becomes 0.1 and is added to 200, giving
        // 200.1 rather than 220.
        assertEquals("200.1", calc.calc("200+10%"));
    }

    @Test
    public void divisionByZeroAndSyntaxErrors() {
        assertThrows(ArithmeticException.class, () -> calc.calc("1÷0"));
        assertThrows(IllegalArgumentException.class, () -> calc.calc("3−"));
    }
}

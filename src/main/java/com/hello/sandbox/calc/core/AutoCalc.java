/*
 * Converts a calculator expression to postfix order in toRpn, then calc evaluates it on a
 * BigDecimal stack and formats the result to 16 significant digits. Symbols are matched
 * longest-first against the solvers map, and an expectOperand flag decides unary minus, implicit
 * multiplication and syntax errors. Each actuator returns its result as a decimal string, and calc
 * parses that string back onto the stack. Exact operations keep 34 digits, while functions
 * computed in double keep 15. The degrees flag is the only instance state the calc methods read.
 */
package com.hello.sandbox.calc.core;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Evaluates a calculator expression in BigDecimal: numbers, parentheses (unclosed ones close at
 * the end), the operators and functions registered in the constructor, implicit multiplication
 * ("2π", "3(4)"). Binary operators are ordered by {@link AutoCalcOperatorComparator#OPERATOR_ORDER}.
 */
public class AutoCalc {

    /** One function or operator: applies {@code symbol} to x (and, for binary ones, args[0]). */
    public interface AutoCalcFunctionActuator {
        /**
         * x is the sole or left operand and is null for constants; args[0] holds a binary
         * operator's right operand as a string; the returned decimal string goes back on calc's
         * stack.
         */
        String onCalcFunction(String symbol, StringBuilder expression, String text, BigDecimal x, String[] args);
    }

    /**
     * calc pops one operand for every type but CONSTANT, and for BINARY it first pops the right
     * one.
     */
    public static final int CONSTANT = 0, PREFIX = 1, POSTFIX = 2, BINARY = 3, FUNCTION = 4;

    public static final class AutoCalcOperatorSolver {
        public final String symbol;
        public final int type;
        public final int priority;
        public final AutoCalcFunctionActuator actuator;

        AutoCalcOperatorSolver(String symbol, int type, int priority, AutoCalcFunctionActuator actuator) {
            this.symbol = symbol;
            this.type = type;
            this.priority = priority;
            this.actuator = actuator;
        }
    }

    private static final MathContext MC = MathContext.DECIMAL128;
    private static final MathContext DISPLAY = new MathContext(16, RoundingMode.HALF_UP);
    /**
     * Double results are cut to 15 digits, so noise such as 0.49999999999999994 rounds to 0.5.
     */
    private static final MathContext DOUBLE = new MathContext(15, RoundingMode.HALF_UP);
    private static final BigDecimal HUNDRED = BigDecimal.valueOf(100);
    private static final BigDecimal EPSILON = new BigDecimal("1E-15");

    private final Map<String, AutoCalcOperatorSolver> solvers = new LinkedHashMap<>();
    /**
     * Unary minus stays out of the map, so looking up "−" finds the binary one; toRpn swaps this
     * one in where an operand is expected.
     */
    private final AutoCalcOperatorSolver negate;
    /**
     * Used for the implicit multiplication that toRpn inserts between adjacent values.
     */
    private final AutoCalcOperatorSolver times;
    /** Angles of sin/cos/tan and results of asin/acos/atan are in degrees when true, else radians. */
    public boolean degrees = true;

    /**
     * Priorities: 1 for + and −, 2 for ×, ÷ and mod, 3 for negation, 4 for ^ and ʸ√, 5 for postfix
     * operators, 6 for constants and functions; every actuator but negation's gets this instance.
     */
    public AutoCalc() {
        negate = new AutoCalcOperatorSolver("−", PREFIX, 3, NegateActuator.KIND_0);
        add("+", BINARY, 1, new AdditiveActuator(this, 0));
        add("−", BINARY, 1, new AdditiveActuator(this, 1));
        times = add("×", BINARY, 2, new MultiplicativeActuator(this, 0));
        add("÷", BINARY, 2, new MultiplicativeActuator(this, 1));
        add("mod", BINARY, 2, new MultiplicativeActuator(this, 2));
        add("^", BINARY, 4, new PowerRootPercentActuator(this, 0));
        add("ʸ√", BINARY, 4, new PowerRootPercentActuator(this, 1));
        add("%", POSTFIX, 5, new PowerRootPercentActuator(this, 2));
        add("!", POSTFIX, 5, new FactorialSquareCubeActuator(this, 0));
        add("²", POSTFIX, 5, new FactorialSquareCubeActuator(this, 1));
        add("³", POSTFIX, 5, new FactorialSquareCubeActuator(this, 2));
        add("⁻¹", POSTFIX, 5, new ReciprocalPiEActuator(this, 0));
        add("π", CONSTANT, 6, new ReciprocalPiEActuator(this, 1));
        add("e", CONSTANT, 6, new ReciprocalPiEActuator(this, 2));
        add("sin", FUNCTION, 6, new TrigonometricActuator(this, 0));
        add("cos", FUNCTION, 6, new TrigonometricActuator(this, 1));
        add("tan", FUNCTION, 6, new TrigonometricActuator(this, 2));
        add("asin", FUNCTION, 6, new InverseTrigonometricActuator(this, 0));
        add("acos", FUNCTION, 6, new InverseTrigonometricActuator(this, 1));
        add("atan", FUNCTION, 6, new InverseTrigonometricActuator(this, 2));
        add("ln", FUNCTION, 6, new LogExpActuator(this, 0));
        add("log", FUNCTION, 6, new LogExpActuator(this, 1));
        add("exp", FUNCTION, 6, new LogExpActuator(this, 2));
        add("√", FUNCTION, 6, new RootAbsActuator(this, 0));
        add("∛", FUNCTION, 6, new RootAbsActuator(this, 1));
        add("abs", FUNCTION, 6, new RootAbsActuator(this, 2));
    }

    private AutoCalcOperatorSolver add(String symbol, int type, int priority, AutoCalcFunctionActuator actuator) {
        AutoCalcOperatorSolver solver = new AutoCalcOperatorSolver(symbol, type, priority, actuator);
        solvers.put(symbol, solver);
        return solver;
    }

    public static int compareOperatorSolvers(AutoCalcOperatorSolver a, AutoCalcOperatorSolver b) {
        return Integer.compare(a.priority, b.priority);
    }

    /** Returns the value of the expression for display; throws ArithmeticException or IllegalArgumentException. */
    public String calc(String expression) {
        // ASCII -, * and / become the registered symbols, so "6-2*3" and "6−2×3" parse alike.
        String text = expression.replace('-', '−').replace('*', '×').replace('/', '÷');
        List<Object> rpn = toRpn(text);
        StringBuilder sb = new StringBuilder(text);
        Deque<BigDecimal> stack = new ArrayDeque<>();
        // For "7−2" the postfix list is [7, 2, −]: 2 is popped first into args, and 7 becomes x,
        // giving 5.
        for (Object item : rpn) {
            if (item instanceof BigDecimal) {
                stack.push((BigDecimal) item);
                continue;
            }
            AutoCalcOperatorSolver s = (AutoCalcOperatorSolver) item;
            BigDecimal x = null;
            String[] args = new String[0];
            if (s.type == BINARY) {
                args = new String[]{pop(stack).toString()};
            }
            if (s.type != CONSTANT) {
                x = pop(stack);
            }
            stack.push(new BigDecimal(s.actuator.onCalcFunction(s.symbol, sb, text, x, args)));
        }
        if (stack.size() != 1) {
            throw new IllegalArgumentException("syntax");
        }
        return format(stack.pop());
    }

    /**
     * A missing operand becomes the same syntax error instead of the NoSuchElementException that
     * ArrayDeque.pop throws.
     */
    private static BigDecimal pop(Deque<BigDecimal> stack) {
        if (stack.isEmpty()) {
            throw new IllegalArgumentException("syntax");
        }
        return stack.pop();
    }

    /**
     * out collects values and solvers in evaluation order, and ops holds pending solvers and "("
     * markers. expectOperand is true wherever a value must start: at the beginning, and after "(",
     * a binary operator, negation or a function.
     */
    private List<Object> toRpn(String text) {
        List<Object> out = new ArrayList<>();
        Deque<Object> ops = new ArrayDeque<>();
        boolean expectOperand = true;
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            if (c == ' ') {
                i++;
            } else if (Character.isDigit(c) || c == '.') {
                int start = i;
                while (i < text.length() && (Character.isDigit(text.charAt(i)) || text.charAt(i) == '.')) i++;
                // Only an uppercase E starts an exponent, which may carry a sign: "1E−3" reads as
                // 0.001, while "2e" is 2 times the constant e.
                if (i < text.length() && text.charAt(i) == 'E') {
                    i++;
                    if (i < text.length() && "+−".indexOf(text.charAt(i)) >= 0) i++;
                    while (i < text.length() && Character.isDigit(text.charAt(i))) i++;
                }
                // A value right after another value is multiplied: "(1+1)2" gives 4, and "3(4)"
                // gives 12.
                if (!expectOperand) pushBinary(times, out, ops);
                // The sign goes back to ASCII for BigDecimal; text such as "1.2.3" throws
                // NumberFormatException.
                out.add(new BigDecimal(text.substring(start, i).replace('−', '-')));
                expectOperand = false;
            } else if (c == '(') {
                if (!expectOperand) pushBinary(times, out, ops);
                ops.push("(");
                i++;
                expectOperand = true;
            } else if (c == ')') {
                while (!ops.isEmpty() && !"(".equals(ops.peek())) out.add(ops.pop());
                // It is a syntax error when nothing is left to match, as in "2)", or when no value
                // stands before this ")", as in "()" or "(2+)".
                if (ops.isEmpty() || expectOperand) throw new IllegalArgumentException("syntax");
                ops.pop();
                // A function waiting under the parenthesis applies to what it enclosed: "sin(30)"
                // yields [30, sin].
                if (!ops.isEmpty() && ops.peek() instanceof AutoCalcOperatorSolver
                        && ((AutoCalcOperatorSolver) ops.peek()).type == FUNCTION) out.add(ops.pop());
                i++;
            } else {
                AutoCalcOperatorSolver s = null;
                for (AutoCalcOperatorSolver candidate : solvers.values()) {
                    // The longest match wins, so at the start of "exp(1)" exp beats the constant
                    // e.
                    if (text.startsWith(candidate.symbol, i) && (s == null || candidate.symbol.length() > s.symbol.length())) {
                        s = candidate;
                    }
                }
                if (s == null) throw new IllegalArgumentException("unknown: " + c);
                i += s.symbol.length();
                if (expectOperand && s.type == BINARY) {
                    // A leading + is dropped; i has already moved past it.
                    if ("+".equals(s.symbol)) continue;
                    // Only − may stand where an operand is expected, so "×2" fails.
                    if (!"−".equals(s.symbol)) throw new IllegalArgumentException("syntax");
                    s = negate;
                }
                if (s.type == BINARY) {
                    pushBinary(s, out, ops);
                    expectOperand = true;
                } else if (s.type == POSTFIX) {
                    // Postfix operators go straight to out because their operand is complete.
                    // "2^3!" becomes [2, 3, !, ^], which is 64, and "−3²" gives −9 because
                    // negation waits on ops.
                    if (expectOperand) throw new IllegalArgumentException("syntax");
                    out.add(s);
                } else {
                    // Constants and functions start a new value, so "2π" and "2sin30" multiply.
                    if (!expectOperand) pushBinary(times, out, ops);
                    if (s.type == CONSTANT) {
                        out.add(s);
                        expectOperand = false;
                    } else {
                        // Functions and negation wait on ops until their operand ends, so "sin30"
                        // works without parentheses.
                        ops.push(s);
                    }
                }
            }
        }
        // A trailing operator, a lone function name or empty text fails here.
        if (expectOperand) throw new IllegalArgumentException("syntax");
        while (!ops.isEmpty()) {
            Object op = ops.pop();
            // Leftover "(" markers are dropped, which closes open parentheses: "(2+3" gives 5.
            if (op instanceof AutoCalcOperatorSolver) out.add(op);
        }
        return out;
    }

    /** Moves the stacked operators that bind at least as tightly as s (^ and ʸ√ group to the right), then stacks s. */
    private static void pushBinary(AutoCalcOperatorSolver s, List<Object> out, Deque<Object> ops) {
        // peek gives null on an empty deque, so the loop stops there or at a "(" marker.
        while (ops.peek() instanceof AutoCalcOperatorSolver) {
            int order = AutoCalcOperatorComparator.OPERATOR_ORDER.compare(ops.peek(), s);
            // On a tie, priority-4 operators stay stacked and group to the right; all other
            // operators pop and group to the left.
            if (order > 0 || (order == 0 && s.priority != 4)) {
                out.add(ops.pop());
            } else {
                break;
            }
        }
        ops.push(s);
    }

    public static String format(BigDecimal value) {
        // Rounds half up to 16 significant digits and strips zeros, so 2.50 prints as 2.5.
        BigDecimal r = value.round(DISPLAY).stripTrailingZeros();
        if (r.signum() == 0) return "0";
        // Counts the digits before the point: 123.45 has precision 5 and scale 2, which gives 3,
        // and 0.00012 gives −3.
        int intDigits = r.precision() - r.scale();
        // 1E+20 (21 digits) and 1E−12 (−11) stay in exponent form.
        return intDigits > 16 || intDigits < -9 ? r.toString() : r.toPlainString();
    }

    private static BigDecimal arg(String[] args) {
        return new BigDecimal(args[0]);
    }

    private static String of(BigDecimal value) {
        return value.toString();
    }

    /** A double result (NaN and infinities are errors), rounded to 15 digits. */
    private static String of(double value) {
        // Double.toString yields "NaN" or "Infinity" for these values, and the BigDecimal
        // constructor rejects both with NumberFormatException.
        return new BigDecimal(Double.toString(value)).round(DOUBLE).toString();
    }

    private String trig(double value) {
        BigDecimal r = new BigDecimal(Double.toString(value)).round(DOUBLE);
        // cos 90° in double is 6.123233995736766E−17, which is below EPSILON, so it prints as 0.
        return (r.abs().compareTo(EPSILON) < 0 ? BigDecimal.ZERO : r).toString();
    }

    private double angle(BigDecimal x) {
        return degrees ? Math.toRadians(x.doubleValue()) : x.doubleValue();
    }

    private String inverseAngle(double radians) {
        // With degrees set, the radians turn back into degrees, so asin 1 gives 90.
        return of(degrees ? Math.toDegrees(radians) : radians);
    }

    /** − (negation) */
    public static String calcNegate(String symbol, StringBuilder sb, String text, BigDecimal x, String[] args) {
        return of(x.negate());
    }

    /** + */
    public static String calcAdd(AutoCalc calc, String symbol, StringBuilder sb, String text, BigDecimal x, String[] args) {
        // Exact without a MathContext, so 0.1+0.2 gives 0.3.
        return of(x.add(arg(args)));
    }

    /** − */
    public static String calcSubtract(AutoCalc calc, String symbol, StringBuilder sb, String text, BigDecimal x, String[] args) {
        return of(x.subtract(arg(args)));
    }

    /** × */
    public static String calcMultiply(AutoCalc calc, String symbol, StringBuilder sb, String text, BigDecimal x, String[] args) {
        return of(x.multiply(arg(args), MC));
    }

    /** ÷ */
    public static String calcDivide(AutoCalc calc, String symbol, StringBuilder sb, String text, BigDecimal x, String[] args) {
        // MC lets 1÷3 round to 34 digits instead of throwing; a zero divisor still throws
        // ArithmeticException.
        return of(x.divide(arg(args), MC));
    }

    /** mod */
    public static String calcMod(AutoCalc calc, String symbol, StringBuilder sb, String text, BigDecimal x, String[] args) {
        // The result keeps the sign of x: −7 mod 3 gives −1.
        return of(x.remainder(arg(args), MC));
    }

    /** ^ (integer exponents exactly) */
    public static String calcPower(AutoCalc calc, String symbol, StringBuilder sb, String text, BigDecimal x, String[] args) {
        BigDecimal y = arg(args);
        // Whole exponents up to 9999 in magnitude use exact BigDecimal.pow, so 2^−2 gives 0.25,
        // and 2.0 counts as whole.
        if (y.stripTrailingZeros().scale() <= 0 && y.abs().compareTo(BigDecimal.valueOf(9999)) <= 0) {
            return of(x.pow(y.intValue(), MC));
        }
        // In double, 2^0.5 gives 1.4142135623731, and a negative base with a fractional exponent
        // gives NaN, which is an error.
        return of(Math.pow(x.doubleValue(), y.doubleValue()));
    }

    /** ʸ√: x ʸ√ y is the y-th root of x */
    public static String calcRoot(AutoCalc calc, String symbol, StringBuilder sb, String text, BigDecimal x, String[] args) {
        double y = arg(args).doubleValue();
        // A negative x with an odd whole y takes the real root, so −8 ʸ√ 3 gives −2; abs covers
        // the y%2 of −1 that a negative y produces.
        if (x.signum() < 0 && y == Math.rint(y) && Math.abs(y % 2) == 1) {
            return of(-Math.pow(-x.doubleValue(), 1 / y));
        }
        // An even root of a negative number gives NaN, which is an error.
        return of(Math.pow(x.doubleValue(), 1 / y));
    }

    /** % */
    public static String calcPercent(AutoCalc calc, String symbol, StringBuilder sb, String text, BigDecimal x, String[] args) {
        // Exact, since dividing by 100 always terminates; in "200×5%" the % applies only to 5,
        // giving 10.
        return of(x.divide(HUNDRED));
    }

    /** ! */
    public static String calcFactorial(AutoCalc calc, String symbol, StringBuilder sb, String text, BigDecimal x, String[] args) {
        // Only whole numbers from 0 to 3000 pass; 5.0 passes too, since stripTrailingZeros gives
        // it scale 0.
        if (x.signum() < 0 || x.stripTrailingZeros().scale() > 0 || x.compareTo(BigDecimal.valueOf(3000)) > 0) {
            throw new ArithmeticException("factorial");
        }
        BigDecimal r = BigDecimal.ONE;
        // 0! and 1! skip the loop and stay 1; the exact product is rounded to 34 digits.
        for (int k = 2; k <= x.intValue(); k++) r = r.multiply(BigDecimal.valueOf(k));
        return of(r.round(MC));
    }

    /** ² */
    public static String calcSquare(AutoCalc calc, String symbol, StringBuilder sb, String text, BigDecimal x, String[] args) {
        return of(x.multiply(x, MC));
    }

    /** ³ */
    public static String calcCube(AutoCalc calc, String symbol, StringBuilder sb, String text, BigDecimal x, String[] args) {
        return of(x.pow(3, MC));
    }

    /** ⁻¹ */
    public static String calcReciprocal(AutoCalc calc, String symbol, StringBuilder sb, String text, BigDecimal x, String[] args) {
        // 0⁻¹ throws ArithmeticException.
        return of(BigDecimal.ONE.divide(x, MC));
    }

    /** π */
    public static String calcPi(AutoCalc calc, String symbol, StringBuilder sb, String text, BigDecimal x, String[] args) {
        // 34 significant digits, the precision of MC.
        return "3.141592653589793238462643383279503";
    }

    /** e */
    public static String calcE(AutoCalc calc, String symbol, StringBuilder sb, String text, BigDecimal x, String[] args) {
        return "2.718281828459045235360287471352662";
    }

    /** sin */
    public static String calcSin(AutoCalc calc, String symbol, StringBuilder sb, String text, BigDecimal x, String[] args) {
        // Math.sin takes radians: with degrees set, 30 is converted to π/6 first.
        return calc.trig(Math.sin(calc.angle(x)));
    }

    /** cos */
    public static String calcCos(AutoCalc calc, String symbol, StringBuilder sb, String text, BigDecimal x, String[] args) {
        return calc.trig(Math.cos(calc.angle(x)));
    }

    /** tan */
    public static String calcTan(AutoCalc calc, String symbol, StringBuilder sb, String text, BigDecimal x, String[] args) {
        return calc.trig(Math.tan(calc.angle(x)));
    }

    /** asin */
    public static String calcAsin(AutoCalc calc, String symbol, StringBuilder sb, String text, BigDecimal x, String[] args) {
        // Inputs outside −1..1 give NaN, which is an error.
        return calc.inverseAngle(Math.asin(x.doubleValue()));
    }

    /** acos */
    public static String calcAcos(AutoCalc calc, String symbol, StringBuilder sb, String text, BigDecimal x, String[] args) {
        return calc.inverseAngle(Math.acos(x.doubleValue()));
    }

    /** atan */
    public static String calcAtan(AutoCalc calc, String symbol, StringBuilder sb, String text, BigDecimal x, String[] args) {
        return calc.inverseAngle(Math.atan(x.doubleValue()));
    }

    /** ln */
    public static String calcLn(AutoCalc calc, String symbol, StringBuilder sb, String text, BigDecimal x, String[] args) {
        // ln and log give −Infinity for 0 and NaN for negatives, and both are errors.
        return of(Math.log(x.doubleValue()));
    }

    /** log (base 10) */
    public static String calcLog(AutoCalc calc, String symbol, StringBuilder sb, String text, BigDecimal x, String[] args) {
        return of(Math.log10(x.doubleValue()));
    }

    /** exp */
    public static String calcExp(AutoCalc calc, String symbol, StringBuilder sb, String text, BigDecimal x, String[] args) {
        // exp(710) overflows double to Infinity, which is an error.
        return of(Math.exp(x.doubleValue()));
    }

    /** √ */
    public static String calcSquareRoot(AutoCalc calc, String symbol, StringBuilder sb, String text, BigDecimal x, String[] args) {
        return of(Math.sqrt(x.doubleValue()));
    }

    /** ∛ */
    public static String calcCubeRoot(AutoCalc calc, String symbol, StringBuilder sb, String text, BigDecimal x, String[] args) {
        // Unlike √, a negative input works here: ∛(−8) gives −2.
        return of(Math.cbrt(x.doubleValue()));
    }

    /** abs */
    public static String calcAbs(AutoCalc calc, String symbol, StringBuilder sb, String text, BigDecimal x, String[] args) {
        return of(x.abs());
    }
}

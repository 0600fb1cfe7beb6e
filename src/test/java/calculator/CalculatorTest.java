/*
 * Evaluates strings through the Calculator singleton and compares the formatted text. Results keep
 * nine significant digits and group thousands with commas. Division by zero gives ∞, and 0÷0 or
 * any malformed input gives NaN.
 */
package calculator;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {
    private static String eval(String expression) {
        return Calculator.getInstance().evaluate(expression, true);
    }

    @Test
    public void convertsWithBothRateTemplates() {
        // CurrencyUnitsData fills "(r)×(x)" and its inverse "(1÷(r))×(x)".
        assertEquals("21.6", eval("(7.2)×(3)"));
        assertEquals("13.8888889", eval("(1÷(7.2))×(100)"));
    }

    @Test
    public void appliesPrecedenceAndAssociativity() {
        assertEquals("14", eval("2+3×4"));
        assertEquals("20", eval("(2+3)×4"));
        // Left-associative: (10-4)-3 gives 3, whereas 10-(4-3) would give 9; the next line
        // likewise needs (8÷4)÷2 = 1 rather than 8÷(4÷2) = 4.
        assertEquals("3", eval("10-4-3"));
        assertEquals("1", eval("8÷4÷2"));
        // Unary minus is accepted on each operand, and both × and * (as well as ÷ and /) work as
        // operators.
        assertEquals("6", eval("-2×-3"));
        assertEquals("2.5", eval("2.5e-3*1000"));
    }

    @Test
    public void dividesWithRoundingAndInfinity() {
        assertEquals("0.333333333", eval("1÷3"));
        assertEquals("2,500", eval("10000/4"));
        assertEquals("∞", eval("2÷0"));
        assertEquals("NaN", eval("0÷0"));
    }

    @Test
    public void showsNaNForMalformedInput() {
        assertEquals("NaN", eval("(1+2"));
        assertEquals("NaN", eval("1+2)"));
        assertEquals("NaN", eval("×3"));
        // A number touching a bracket is not read as multiplication.
        assertEquals("NaN", eval("2(3)"));
        assertEquals("NaN", eval("1..2"));
        assertEquals("NaN", eval("rate"));
        // A trailing operator is dropped, not an error.
        assertEquals("7", eval("3+4÷"));
    }
}

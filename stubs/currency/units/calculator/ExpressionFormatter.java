// Stand-in for the calculator's display formatter (part of the calculator the units code comes
// from): shows * and / as × and ÷ and groups the digits of each number, e.g. "1234*5" gives
// "1,234×5". Text with neither comes back unchanged.
package currency.units.calculator;

import calculator.NumberFormatter;

public class ExpressionFormatter {
    private static final ExpressionFormatter INSTANCE = new ExpressionFormatter();

    public static ExpressionFormatter getInstance() {
        return INSTANCE;
    }

    public String format(String expression) {
        return NumberFormatter.formatExpression(expression.replace('*', '×').replace('/', '÷'));
    }
}

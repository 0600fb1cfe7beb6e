/*
 * Evaluates calculator expression strings into display text through one shared instance. evaluate
 * removes grouping commas and trailing operators, fixes the angle mode on its first call, and
 * rejects later input in the other mode or with malformed e / π notation. It then passes the text
 * to parser.b and turns the double into text with formatWithPrecision, trying shorter precisions
 * until the text is under 15 characters, and can re-group it with NumberFormatter. angleMode is
 * instance state shared by all calls, so the first evaluation decides which mode later ones must
 * use.
 */
package calculator;

import android.text.TextUtils;

import app.notify.NotificationHelper;

import h.b.a.calc.v;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.javia.arity.miui.SyntaxException;

public class Calculator {

    /**
     * 0 until the first evaluate call, then 1 for expressions without the " indeg " suffix and 2
     * for those with it; evaluate never resets it.
     */
    public int angleMode;

    public static volatile Calculator sInstance = null;
    public v parser = new v();

    /**
     * Creates the shared instance lazily with double-checked locking; the volatile field makes the
     * fully built instance visible to threads that skip the lock.
     */
    public static Calculator getInstance() {
        if (sInstance == null) {
            synchronized (Calculator.class) {
                if (sInstance == null) {
                    sInstance = new Calculator();
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns "0" for blank or "0" input, "error" for a rejected expression, "NaN" when no value
     * is produced, and otherwise the formatted value, with "∞" for infinities and a trailing
     * degree sign for degree expressions.
     */
    public String evaluate(String str, boolean format) {
        if (str.trim().equals("") || TextUtils.equals(str, String.valueOf('0'))) {
            return String.valueOf('0');
        }
        String normalized = NumberFormatter.removeGrouping(str);
        int i = normalized.length();
        // Strips trailing operators one at a time, so "12+×" becomes "12"; setting i to 0 ends the
        // loop at the first other character.
        while (i > 0) {
            char ch = normalized.charAt(i - 1);
            if (ch == '×' || ch == '÷' || ch == '-' || ch == '*' || ch == '/' || ch == '+') {
                normalized = normalized.substring(0, i - 1);
                i--;
            } else {
                i = 0;
            }
        }
        boolean isDeg = normalized.endsWith(" indeg ");
        // Reject when the angle mode differs from the first evaluation or the e / pi notation is malformed
        boolean isException = false;
        // For example, a first call ending in " indeg " sets angleMode to 2, and a later call
        // without the suffix then fails the comparison and returns "error".
        if (this.angleMode == 0) {
            this.angleMode = !isDeg ? 1 : 2;
        } else {
            if (isDeg != (this.angleMode == 2)) {
                isException = true;
            }
        }
        if (!isException) {
            // Rejects an e followed by a digit when it starts the text or follows a non-digit,
            // e.g. "2×e5", while "2e5" passes; the second pattern rejects a decimal point touching
            // e or π, e.g. "3.π".
            Matcher expMatcher = Pattern.compile("((.*(\\De\\d))|(e\\d)).*").matcher(normalized);
            Matcher piMatcher = Pattern.compile(".*((\\.e)|(e\\.)|(\\.π)|(π\\.)).*").matcher(normalized);
            if (expMatcher.matches() || piMatcher.matches()) {
                isException = true;
            }
        }
        if (isException) {
            return "error";
        }

        String result = "NaN";
        try {
            double value = this.parser.b(normalized);
            // tan at a right angle yields a huge finite value instead of infinity
            if (value == 1.633123935319537E16 && normalized.contains("tan")) {
                value = Double.POSITIVE_INFINITY;
            } else if (value == 0.0d) {
                value = 0.0d;
            }
            // Tries precisions 9, 8 and 7 and keeps the first text shorter than 15 characters,
            // e.g. -1.23456789e-100 gives 16 characters at 9, 15 at 8 and "-1.234568e-100" (14) at
            // 7; if none fits, the precision-7 text is kept.
            for (int precision = 9; precision > 6; precision--) {
                result = formatWithPrecision(value, precision);
                if (result.length() < 15) {
                    break;
                }
            }
        } catch (SyntaxException e) {
            NotificationHelper.logErrorDetailed("Calculator", "evaluate", false, e);
        } catch (Exception e2) {
            NotificationHelper.logErrorDetailed("Calculator", "evaluate", false, e2);
        }
        String result3 = result.replace("Infinity", "∞");
        if (format) {
            result3 = NumberFormatter.formatExpression(result3);
        }
        // Only exact matches are replaced; the first string uses the Unicode minus sign.
        if (TextUtils.equals("−0", result3) || TextUtils.equals("8.53773646e−7", result3)) {
            result3 = String.valueOf('0');
        }
        // NaN is left without a suffix, and the degree sign is never added twice.
        if (!result3.isEmpty() && !TextUtils.equals("NaN", result3) && normalized.endsWith(" indeg ") && !result3.endsWith(String.valueOf('°'))) {
            return result3 + "°";
        }
        return result3;
    }

    /**
     * Formats with %g, which switches to scientific notation for large or very small magnitudes,
     * then drops trailing zeros and a bare decimal point: 0.5 at precision 9 gives "0.500000000"
     * and then "0.5", and 1e20 gives "1.00000000e+20" and then "1e20". NaN and infinities contain
     * no e or point and pass through unchanged.
     */
    public final String formatWithPrecision(double value, int precision) {
        String result = String.format(Locale.US, "%15." + precision + "g", Double.valueOf(value)).trim();
        if (!result.equals("NaN")) {
            String mantissa;
            String exponent = null;
            int expIndex = result.indexOf('e');
            if (expIndex != -1) {
                String expSuffix = result.substring(expIndex + 1);
                mantissa = result.substring(0, expIndex);
                if (expSuffix.startsWith("+")) {
                    expSuffix = expSuffix.substring(1);
                }
                // Parsing drops the leading zeros of the exponent, so "-07" becomes "-7".
                exponent = String.valueOf(Integer.parseInt(expSuffix));
            } else {
                mantissa = result;
            }
            int decimalIndex = mantissa.indexOf('.');
            if (decimalIndex == -1) {
                // A comma is also accepted as the decimal separator, though Locale.US output uses
                // a point.
                decimalIndex = mantissa.indexOf(',');
            }
            if (decimalIndex != -1) {
                while (mantissa.length() > 0 && mantissa.endsWith(String.valueOf('0'))) {
                    mantissa = mantissa.substring(0, mantissa.length() - 1);
                }
                // Removes the separator once only digits before it remain, e.g. "3." becomes "3".
                if (mantissa.length() == decimalIndex + 1) {
                    mantissa = mantissa.substring(0, mantissa.length() - 1);
                }
            }
            if (exponent != null) {
                return mantissa + "e" + exponent;
            }
            return mantissa;
        }
        return result;
    }
}

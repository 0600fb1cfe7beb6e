/*
 * Converts between calculator display text and plain numbers. formatExpression scans an
 * expression, locates each run of digits and points with findNumberStart, and rewrites it with
 * English comma grouping through formatNumbers, while removeGrouping deletes those commas again
 * before evaluation. formatFixed rounds a value to a given number of fraction digits. Both
 * formatters are shared static instances configured once in the static block, and formatFixed
 * changes the pattern of its instance on every call.
 */
package calculator;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

public class NumberFormatter {
    /**
     * English grouping uses commas, the separator that removeGrouping deletes.
     */
    public static NumberFormat mFormatter = NumberFormat.getNumberInstance(Locale.ENGLISH);
    public static DecimalFormat sDecFormat;

    /**
     * Returns input unchanged when it doesn't parse as a double. When character 46 is present and
     * 101 is absent, only the part before character 46 is grouped and the rest is appended as
     * written, so fraction digits aren't rounded by the formatter; otherwise the whole value is
     * formatted, e.g. "12345" gives "12,345".
     */
    public static String formatNumbers(String input) {
        double value;
        boolean validNumber;
        try {
            value = Double.parseDouble(input);
            validNumber = true;
        } catch (Exception e) {
            value = 0.0d;
            validNumber = false;
        }
        if (!validNumber) {
            return input;
        }
        int indexDecimal = input.indexOf(46);
        int indexExp = input.indexOf(101);
        if (indexDecimal == -1 || indexExp != -1) {
            return mFormatter.format(value);
        }
        return mFormatter.format((double) Long.parseLong(input.substring(0, indexDecimal))) + input.substring(indexDecimal);
    }

    public static String formatExpression(String expr) {
        StringBuilder out = new StringBuilder();
        int p = 0;
        int nextID = findNumberStart(0, expr);
        while (nextID != -1) {
            out.append(expr.subSequence(p, nextID));
            StringBuilder currentBuilder = new StringBuilder();
            if (nextID < expr.length()) {
                // Collects the run of digits and points that starts at nextID.
                for (int j = nextID; j < expr.length(); j++) {
                    char ch = expr.charAt(j);
                    if (!Character.isDigit(ch) && '.' != ch) {
                        break;
                    }
                    currentBuilder.append(ch);
                }
            }
            String number = currentBuilder.toString();
            int truncated = 0;
            // Runs longer than 20 characters are formatted from their first 20 only; adding
            // truncated still moves p past the whole run, so the dropped characters are left out
            // of the output.
            if (number.length() > 20) {
                truncated = number.length() - 20;
                number = number.substring(0, 20);
            }
            String numberFormatted = formatNumbers(number);
            // Falls back to the raw run if formatting returns empty text.
            if (TextUtils.isEmpty(numberFormatted)) {
                out.append(number);
            } else {
                out.append(numberFormatted);
            }
            p = nextID + number.length() + truncated;
            nextID = findNumberStart(p, expr);
        }
        // Copies whatever follows the last number.
        out.append(expr.substring(p));
        return out.toString();
    }

    /**
     * Returns the index of the next digit at or after pos, or -1. A point, or a qualifying e, is
     * skipped together with the digits after it, so in "2e5" scanned from index 1 the exponent is
     * not reported as a new number and -1 is returned.
     */
    public static int findNumberStart(int pos, String str) {
        if (pos < str.length()) {
            for (int i = pos; i < str.length(); i++) {
                char ch = str.charAt(i);
                if (Character.isDigit(ch)) {
                    return i;
                }
                if (ch == 'e') {
                    // An e counts only at pos or right after a digit, and only when a character
                    // follows; otherwise it is passed over like any other non-digit.
                    if ((i == pos || Character.isDigit(str.charAt(i - 1))) && i < str.length() - 1) {
                        int i2 = i + 1;
                        if (Character.isDigit(str.charAt(i2))) {
                            i = i2;
                        }
                        do {
                            i++;
                            if (i >= str.length()) {
                                break;
                            }
                        } while (Character.isDigit(str.charAt(i)));
                    } else {
                        continue;
                    }
                } else if (ch == '.') {
                    do {
                        i++;
                        if (i >= str.length()) {
                            break;
                        }
                    } while (Character.isDigit(str.charAt(i)));
                }
            }
        }
        return -1;
    }

    /**
     * Builds a "#." pattern with one # per fraction digit, so formatFixed(3.14159, 2) uses "#.##"
     * and gives "3.14"; trailing zeros and a bare point are not shown.
     */
    public static String formatFixed(double value, int digits) {
        StringBuilder string = new StringBuilder("#.");
        for (int i = 0; i < digits; i++) {
            string.append("#");
        }
        // The pattern stays on the shared instance until the next call.
        sDecFormat.applyPattern(string.toString());
        return sDecFormat.format(value);
    }

    static {
        // Caps the integer digits of both formatters at 15.
        mFormatter.setMaximumIntegerDigits(15);
        sDecFormat = new DecimalFormat("", new DecimalFormatSymbols(Locale.ENGLISH));
        sDecFormat.setMaximumIntegerDigits(15);
    }

    public static String removeGrouping(String formatted) {
        // Every comma is removed, whether or not it was a grouping separator.
        return formatted.replaceAll(String.valueOf(','), "");
    }
}

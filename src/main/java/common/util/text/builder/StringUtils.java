/*
 * Small factories and joiners for building strings. Each factory returns a new StringBuilder or
 * StringBuffer seeded with the given text. appendField writes one field's tail and the next
 * field's opening in a single call, and the other helpers return concatenated Strings.
 */
package common.util.text.builder;

/**
 * The StringBuilder helpers that the toString() methods and log lines start from.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * Each of the six StringBuilder factories returns a new builder holding s and differs from the
     * others only in name.
     */
    public static StringBuilder newBuilder(String s) {
        return new StringBuilder(s);
    }

    public static StringBuilder newStringBuilder(String s) {
        return new StringBuilder(s);
    }

    public static StringBuilder createBuilder(String s) {
        return new StringBuilder(s);
    }

    public static StringBuilder builder(String s) {
        return new StringBuilder(s);
    }

    public static StringBuilder builderOf(String s) {
        return new StringBuilder(s);
    }

    public static StringBuilder indentedBuilder(String s) {
        return new StringBuilder(s);
    }

    /**
     * Same as the builders but returns StringBuffer, whose methods the JDK synchronizes.
     */
    public static StringBuffer newBuffer(String s) {
        return new StringBuffer(s);
    }

    public static StringBuffer newStringBuffer(String s) {
        return new StringBuffer(s);
    }

    /** Appends value, the closing quote and the text that opens the next field. */
    public static void appendField(StringBuilder sb, Object value, char quote, String next) {
        // With sb holding name=" and the call appendField(sb, "trip", '"', ", id="), sb becomes
        // name="trip", id= ready for the next value.
        sb.append(value).append(quote).append(next);
    }

    /**
     * appendInt("id=", 7) gives "id=7" through string concatenation.
     */
    public static String appendInt(String prefix, int value) {
        return prefix + value;
    }

    /**
     * join and concat both return a + separator + b, and a null part prints as "null".
     */
    public static String join(String a, String separator, String b) {
        return a + separator + b;
    }

    public static String concat(String a, String separator, String b) {
        return a + separator + b;
    }
}

package app.common.widget;

import android.text.method.ReplacementTransformationMethod;

/**
 * Shows typed letters in upper case, as flight and train numbers and seats are written; the text
 * itself keeps what was typed.
 */
public class UpperCaseTransformation extends ReplacementTransformationMethod {

    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}

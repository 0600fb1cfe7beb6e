/*
 * Single-line, focusable text view whose isFocused always returns true, so any TextView behavior
 * gated on focus acts as if the view had focus wherever real focus is. All three constructors
 * apply the same setup.
 */
package com.miui.smarttravel.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class FocusedTextView extends TextView {
    public FocusedTextView(Context context) {
        super(context, null, 0);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setSingleLine();
    }

    public FocusedTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setSingleLine();
    }

    public FocusedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setSingleLine();
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}

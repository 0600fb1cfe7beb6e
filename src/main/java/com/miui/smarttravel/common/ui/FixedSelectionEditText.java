/*
 * Edit text that moves the caret to one end whenever the selection collapses, with the end chosen
 * by selectionMode from the FixedSelectionEditText styleable. The typeface handling comes from
 * MiTypeEditText.
 */
package com.miui.smarttravel.common.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.miui.smarttravel.R;

public class FixedSelectionEditText extends MiTypeEditText {
    /**
     * 2 keeps the caret at the end of the text and 1 at the start; any other value leaves it where
     * the user put it. It stays 2 when no attributes are given.
     */
    public int selectionMode = 2;

    public FixedSelectionEditText(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public FixedSelectionEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        readAttributes(context, attributeSet);
    }

    public FixedSelectionEditText(Context context, AttributeSet attributeSet, int styleRes) {
        super(context, attributeSet, styleRes);
        readAttributes(context, attributeSet);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.FixedSelectionEditText);
            this.selectionMode = attributes.getInt(0, 2);
            attributes.recycle();
        }
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Only a collapsed selection is moved, so a selected range is left alone.
        if (selStart == selEnd) {
            int index = this.selectionMode;
            if (index == 2) {
                setSelection(getText().length());
            } else if (index == 1) {
                setSelection(0);
            }
        }
    }
}

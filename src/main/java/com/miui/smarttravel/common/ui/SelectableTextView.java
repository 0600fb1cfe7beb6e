package com.miui.smarttravel.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text the user can select and copy with a long press, such as a phone number; a tap still
 * clicks it.
 */
public class SelectableTextView extends TextView {

    public SelectableTextView(Context context) {
        this(context, null);
    }

    public SelectableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextIsSelectable(true);
        setFocusableInTouchMode(false);
    }
}

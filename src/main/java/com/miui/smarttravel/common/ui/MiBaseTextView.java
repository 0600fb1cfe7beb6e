/*
 * Text view that adds a touch feedback style whenever a click listener is set, unless the
 * MiBaseTextView styleable turns the effect off. The constructors chain to the four-argument one,
 * which reads the flag only when attributes are given.
 */
package com.miui.smarttravel.common.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.miui.smarttravel.R;
import app.footprint.util.CommonUtils;

public class MiBaseTextView extends TextView {
    /**
     * True by default, so text views created from code always get the effect.
     */
    public boolean clickEffectEnabled = true;

    public MiBaseTextView(Context context) {
        this(context, null);
    }

    public MiBaseTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MiBaseTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public MiBaseTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (attrs != null) {
            TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.MiBaseTextView, defStyleAttr, 0);
            this.clickEffectEnabled = attributes.getBoolean(0, true);
            attributes.recycle();
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        super.setOnClickListener(listener);
        if (this.clickEffectEnabled) {
            // Passes 0.6f as the second value where MiBaseButton passes -1.0f; the style is
            // reapplied on every listener assignment.
            CommonUtils.applyTouchStyle(this, 1.0f, 0.6f, -1);
        }
    }
}

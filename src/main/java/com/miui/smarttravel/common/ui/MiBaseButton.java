/*
 * Button that adds a touch feedback style whenever a click listener is set, unless the
 * MiBaseButton styleable turns the effect off. The shorter constructors chain to the four-argument
 * one, which reads the flag only when attributes are given.
 */
package com.miui.smarttravel.common.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.miui.smarttravel.R;
import app.footprint.util.CommonUtils;

public class MiBaseButton extends Button {
    /**
     * Read once at construction and true by default, so buttons created from code always get the
     * effect.
     */
    public boolean clickEffectEnabled = true;

    public MiBaseButton(Context context) {
        this(context, null);
    }

    public MiBaseButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MiBaseButton(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public MiBaseButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (attrs != null) {
            TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.MiBaseButton, defStyleAttr, 0);
            this.clickEffectEnabled = attributes.getBoolean(0, true);
            attributes.recycle();
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // The style is applied on every listener assignment, including a null listener, with
        // arguments 1.0f, -1.0f, -1.
        super.setOnClickListener(listener);
        if (this.clickEffectEnabled) {
            CommonUtils.applyTouchStyle(this, 1.0f, -1.0f, -1);
        }
    }
}

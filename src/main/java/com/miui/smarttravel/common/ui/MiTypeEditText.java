/*
 * Edit text that picks a number typeface from FontUtils according to an integer attribute of the
 * MiTypeEditText styleable; every constructor applies it through applyTypeface.
 */
package com.miui.smarttravel.common.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.EditText;

import com.miui.smarttravel.R;
import app.font.FontUtils;

public class MiTypeEditText extends EditText {
    public MiTypeEditText(Context context) {
        super(context);
        applyTypeface(context, null);
    }

    public MiTypeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface(context, attrs);
    }

    public MiTypeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTypeface(context, attrs);
    }

    public final void applyTypeface(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.MiTypeEditText);
            // 90, or a missing attribute, selects the bold typeface and 70 the regular one; any
            // other value keeps the default. Views created without attributes skip this entirely.
            int attrType = attr.getInt(0, 90);
            if (attrType == 90) {
                setTypeface(FontUtils.numberTypefaceBold);
            } else if (attrType == 70) {
                setTypeface(FontUtils.numberTypefaceRegular);
            }
            attr.recycle();
        }
    }
}

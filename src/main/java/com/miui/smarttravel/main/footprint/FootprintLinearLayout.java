/*
 * LinearLayout that consumes every touch event reaching it, so touches on its area do not pass
 * through to views behind it.
 */
package com.miui.smarttravel.main.footprint;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class FootprintLinearLayout extends LinearLayout {

    public FootprintLinearLayout(Context context) {
        super(context);
    }

    public FootprintLinearLayout(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
    }

    public FootprintLinearLayout(Context ctx, AttributeSet attrs, int defStyleAttr) {
        super(ctx, attrs, defStyleAttr);
    }

    /**
     * Returning true also keeps the rest of each gesture here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}

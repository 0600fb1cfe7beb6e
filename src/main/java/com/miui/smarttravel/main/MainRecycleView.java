/*
 * Declares the trip screen's list as a SpringRecyclerView that adds no behaviour of its own,
 * keeping the two constructors that code and XML inflation call.
 */
package com.miui.smarttravel.main;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.SpringRecyclerView;

/**
 * The trip screen's card list.
 */
public class MainRecycleView extends SpringRecyclerView {

    public MainRecycleView(Context context) {
        super(context);
    }

    public MainRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Composite view that inflates a row with a unit name, a short unit name and an editable value,
 * and reports taps to an OnItemClickListener with a flag: 1 for the unit area, 2 for the value
 * input. Taps on the unit layout and touch-mode focus on the input share one click handler. Text
 * edits go to a UnitTextWatcher built around this view. highlightText recolors whichever part the
 * same flag names.
 */
package com.miui.smarttravel.main.currency;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import currency.units.UnitTextWatcher;

import com.miui.smarttravel.R;

public class UnitView extends RelativeLayout {
    public OnItemClickListener itemClickListener;
    public OnTextChangedListener textChangedListener;

    public TextView unitDisplay;
    public TextView shortUnitDisplay;
    public EditText valueInput;

    public interface OnItemClickListener {
        void onItemClick(UnitView view, int flag);
    }

    public interface OnTextChangedListener {}

    public UnitView(Context ctx) {
        this(ctx, null);
    }

    public UnitView(Context ctx, AttributeSet attrs) {
        this(ctx, attrs, 0);
    }

    public UnitView(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
        LayoutInflater.from(ctx).inflate(R.layout.layout_unit, this, true);

        View unitLayout = findViewById(R.id.lyt_unit);
        valueInput = findViewById(R.id.txv_value);
        unitDisplay = findViewById(R.id.txv_unit_display);
        shortUnitDisplay = findViewById(R.id.txv_unit_short);

        // flag 1: the unit was clicked, flag 2: the value input was focused
        OnClickListener clickListener = v -> {
            if (itemClickListener != null) {
                int id = v.getId();
                // Any view other than the unit layout or the unit label maps to 2; the focus
                // handler passes the EditText itself, so input focus lands here.
                itemClickListener.onItemClick(this, (id == R.id.lyt_unit || id == R.id.txv_unit_display) ? 1 : 2);
            }
        };
        unitLayout.setOnClickListener(clickListener);

        valueInput.setOnFocusChangeListener((v, hasFocus) -> {
            // Only focus gained in touch mode counts as a tap, so focus moved by keys or by code
            // does not fire the item listener.
            if (hasFocus && v.isInTouchMode()) {
                clickListener.onClick(v);
            }
        });

        UnitTextWatcher watcher = new UnitTextWatcher(this);
        valueInput.addTextChangedListener(watcher);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnTextChangedListener(OnTextChangedListener listener) {
        this.textChangedListener = listener;
    }

    public void setValue(String value) {
        valueInput.setText(value);
    }

    public void setUnitText(String name, String shortName) {
        unitDisplay.setText(name);
        shortUnitDisplay.setText(shortName);
    }

    /**
     * Uses the click callback's flags: 1 recolors the unit name, 2 the value text, and any other
     * flag changes nothing.
     */
    public void highlightText(int flag, boolean isHighlight) {
        int color;
        if (flag != 1) {
            if (flag == 2) {
                color = isHighlight ? ContextCompat.getColor(getContext(), R.color.convert_high_light) : ContextCompat.getColor(getContext(), R.color.text_color_80);
                valueInput.setTextColor(color);
            }
        } else {
            color = isHighlight ? ContextCompat.getColor(getContext(), R.color.convert_high_light) : ContextCompat.getColor(getContext(), R.color.text_color_80);
            unitDisplay.setTextColor(color);
        }
    }

    public String getValue() {
        return valueInput.getText().toString();
    }

    /**
     * The text listener is only stored and read back through this accessor; its interface has no
     * methods, so this class never calls it.
     */
    public static OnTextChangedListener getListener(UnitView view) {
        return view.textChangedListener;
    }
}

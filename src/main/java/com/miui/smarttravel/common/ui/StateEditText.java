/*
 * Draws a title inside the field, to the left of its text. getCompoundPaddingLeft widens the left
 * padding by the title's measured width plus titleGap, so the text and hint start after the title.
 * onDraw then paints the title at the unwidened padding. titlePaint() copies the field's current
 * text size, typeface and color before each measure or draw.
 */
package com.miui.smarttravel.common.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * An input field with its title drawn at its start and an example as the hint.
 */
public class StateEditText extends EditText {
    public CharSequence title;
    public final TextPaint titlePaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    public int titleGap;

    public StateEditText(Context context) {
        this(context, null);
    }

    public StateEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public StateEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 16 dp in pixels; at density 2.625, for example, this is 42.
        titleGap = Math.round(16 * getResources().getDisplayMetrics().density);
    }

    public void setTitleAndHint(int titleRes, int hintRes) {
        title = getContext().getText(titleRes);
        setHint(hintRes);
        setContentDescription(title);
        // The title changes the padding, so layout is redone before the view is redrawn.
        requestLayout();
        invalidate();
    }

    /**
     * Focuses the field and brings up the keyboard for it.
     */
    public void setupInput() {
        requestFocus();
        setSelection(getText().length());
        // Posted so that the keyboard request runs after the focus request, through the view's
        // queue.
        post(() -> {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    @Override
    public int getCompoundPaddingLeft() {
        int padding = super.getCompoundPaddingLeft();
        return title == null ? padding : padding + (int) titlePaint().measureText(title, 0, title.length()) + titleGap;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (title != null) {
            // Adding getScrollX keeps the title at the field's start when the text scrolls
            // horizontally.
            canvas.drawText(title, 0, title.length(), getScrollX() + super.getCompoundPaddingLeft(), getBaseline(), titlePaint());
        }
    }

    public final TextPaint titlePaint() {
        titlePaint.setTextSize(getTextSize());
        titlePaint.setTypeface(getTypeface());
        titlePaint.setColor(getCurrentTextColor());
        return titlePaint;
    }
}

package com.miui.smarttravel.lib_common;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard opens or closes over an activity, judged from how much of the
 * window the visible frame leaves out.
 */
public class KeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface OnKeyboardChangeListener {
        void onKeyboardChange(boolean visible, int keyboardHeight);
    }

    private final View rootView;
    private OnKeyboardChangeListener listener;
    private boolean visible;

    public KeyboardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
    }

    public void setOnKeyboardChangeListener(OnKeyboardChangeListener listener) {
        this.listener = listener;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect frame = new Rect();
        rootView.getWindowVisibleDisplayFrame(frame);
        int height = rootView.getHeight();
        int keyboardHeight = height - frame.bottom;
        // A keyboard takes more than a quarter of the window; less is a bar or nothing.
        boolean nowVisible = height > 0 && keyboardHeight > height / 4;
        if (nowVisible != visible) {
            visible = nowVisible;
            if (listener != null) {
                listener.onKeyboardChange(visible, nowVisible ? keyboardHeight : 0);
            }
        }
    }
}

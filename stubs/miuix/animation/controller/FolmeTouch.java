// Stand-in for the phone maker's miuix.animation.controller.FolmeTouch, the ITouchStyle that
// Folme.touch() gives: a press scales and fades the target views to their DOWN values and lays the
// tint over them; a release animates them back to their UP values.
package miuix.animation.controller;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;

import miuix.animation.ITouchStyle;
import miuix.animation.base.AnimConfig;

public class FolmeTouch implements ITouchStyle {
    private static final long DURATION_MS = 120;
    private final View[] targets;
    // Indexed by TouchType ordinal: UP, DOWN.
    private final float[] scale = {1f, 0.95f};
    private final float[] alpha = {1f, 1f};
    private int tint = 0x1A000000;
    private final ColorDrawable[] overlays;

    public FolmeTouch(View... targets) {
        this.targets = targets;
        this.overlays = new ColorDrawable[targets.length];
    }

    private static void put(float[] values, float value, TouchType... types) {
        if (types.length == 0) {
            values[TouchType.DOWN.ordinal()] = value;
        }
        for (TouchType type : types) {
            values[type.ordinal()] = value;
        }
    }

    @Override
    public ITouchStyle setScale(float scale, TouchType... types) {
        put(this.scale, scale, types);
        return this;
    }

    @Override
    public ITouchStyle setAlpha(float alpha, TouchType... types) {
        put(this.alpha, alpha, types);
        return this;
    }

    @Override
    public ITouchStyle setTint(float a, float r, float g, float b) {
        tint = Color.argb(Math.round(a), Math.round(r), Math.round(g), Math.round(b));
        return this;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void handleTouchOf(View view, AnimConfig... configs) {
        // Returns false, so the view still handles the touch itself.
        view.setOnTouchListener((v, event) -> {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                touchDown(configs);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                touchUp(configs);
            }
            return false;
        });
    }

    /**
     * The configs are ignored in this stub, so every press and release runs the same fixed 120 ms
     * ViewPropertyAnimator, unlike the public Folme library, which animates with the ease and
     * listeners that the given configs carry.
     */
    @Override
    public void touchDown(AnimConfig... configs) {
        animateTo(TouchType.DOWN);
        for (int i = 0; i < targets.length; i++) {
            View view = targets[i];
            if (overlays[i] == null) {
                overlays[i] = new ColorDrawable();
                view.getOverlay().add(overlays[i]);
            }
            overlays[i].setColor(tint);
            overlays[i].setBounds(0, 0, view.getWidth(), view.getHeight());
        }
    }

    @Override
    public void touchUp(AnimConfig... configs) {
        animateTo(TouchType.UP);
        for (int i = 0; i < targets.length; i++) {
            if (overlays[i] != null) {
                targets[i].getOverlay().remove(overlays[i]);
                overlays[i] = null;
            }
        }
    }

    private void animateTo(TouchType type) {
        int state = type.ordinal();
        for (View view : targets) {
            view.animate().scaleX(scale[state]).scaleY(scale[state]).alpha(alpha[state]).setDuration(DURATION_MS);
        }
    }
}

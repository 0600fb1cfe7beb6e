/*
 * Drives a color animation by a progress fraction from 0 to 1. Each update clamps the incoming
 * value, stores it as progress, and hands it with the endpoint values values[0] and values[1] to
 * AnimEvaluators.COLOR.
 */
package miuix.anim.tint;

import android.animation.TypeEvaluator;

import miuix.anim.evaluator.AnimEvaluators;
import miuix.anim.style.StyleConfig;

public class ColorStyle extends BaseAnimStyle {
    public float progress;

    public ColorStyle(Object target, StyleConfig cfg) {
        super(target, cfg);
    }

    @Override
    public double updateValue(double value) {
        // Example: 1.4 clamps to 1 and -0.2 clamps to 0, so the evaluator never gets a fraction
        // outside 0..1. The returned Integer color is widened to double.
        progress = clamp((float) value);
        Integer color = (Integer) AnimEvaluators.COLOR.evaluate(progress, values[0], values[1]);
        return color;
    }

    @Override
    public void reset() {
        progress = 0;
    }

    @Override
    public boolean checkBounds(double start, double end) {
        state.maxValue = 1;
        return !state.isFinished(progress, end);
    }

    @Override
    public double getProgress(double value) {
        return progress;
    }

    @Override
    public float clamp(float value) {
        return value > 1 ? 1 : (value < 0 ? 0 : value);
    }

    @Override
    public double getScale(double value) {
        return 1;
    }

    @Override
    public TypeEvaluator getEvaluator() {
        return AnimEvaluators.COLOR;
    }
}

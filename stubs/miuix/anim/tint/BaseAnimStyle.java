// Stand-in for the phone maker's folme animation style base (miuix.anim.tint.BaseAnimStyle): the
// target, its start and end values, the animated property and the progress state that a style
// subclass turns into values.
package miuix.anim.tint;

import android.animation.TypeEvaluator;

import miuix.anim.config.ConfigReader;
import miuix.anim.style.StyleConfig;

public abstract class BaseAnimStyle {
    public final Object target;
    public final Object property;
    public int index;
    /** Start and end value of the animation. */
    public Object[] values = new Object[2];
    public final State state = new State();

    public BaseAnimStyle(Object target, StyleConfig cfg) {
        this.target = target;
        this.property = cfg.property;
    }

    /** Progress of one animated value, finished once it reaches the end or maxValue. */
    public static class State {
        public double maxValue = Double.MAX_VALUE;

        public boolean isFinished(double value, double end) {
            return value >= Math.min(end, maxValue);
        }
    }

    public abstract double updateValue(double value);

    public abstract void reset();

    public abstract boolean checkBounds(double start, double end);

    public abstract double getProgress(double value);

    public abstract float clamp(float value);

    public abstract double getScale(double value);

    public abstract TypeEvaluator getEvaluator();

    /** Styles that read no config keep their defaults. */
    public void applyConfig(ConfigReader cfg) {
    }

    /** The value of the style at its current progress, read as a colour. */
    public int getCurrentColor() {
        return (int) updateValue(getProgress(0));
    }
}

/*
 * Steps a damped spring one frame per update() call toward a target, moving otherValue when axis
 * is 2 and value otherwise. Each step uses the SpringConstants in spring to integrate velocity
 * from the last value toward the target. isPastTarget then decides whether the step lands. A
 * landing step sets isFinalChunk, and the following call sets finished.
 */
package app.motion;

import android.view.animation.AnimationUtils;

public class SpringAnimation {
    private static final float DEFAULT_VALUE_THRESHOLD = 1f;

    public int pendingJump;
    public int axis;
    public SpringConstants spring;
    public long currentFrameTime;
    public long lastFrameTime;
    public boolean finished = true;

    public double lastValue;
    public double value;
    public double valueThreshold;
    public double targetValue;
    public double lastOtherValue;
    public double otherValue;
    public double otherThreshold;
    public double targetOtherValue;
    public boolean isFinalChunk;
    public double velocity;
    public double previousDisplacement;

    public boolean update() {
        if (spring == null || finished) {
            return false;
        }

        // A pending jump snaps the chosen value and its last value to it and uses up the frame
        // without integrating; lastFrameTime is left unchanged.
        if (pendingJump != 0) {
            if (axis == 1) {
                value = (double) pendingJump;
                lastValue = (double) pendingJump;
            } else {
                otherValue = (double) pendingJump;
                lastOtherValue = (double) pendingJump;
            }

            pendingJump = 0;
            return true;
        }

        // The landing step already set the target, so this call only marks the animation finished,
        // and later calls return false.
        if (isFinalChunk) {
            finished = true;
            return true;
        }

        currentFrameTime = AnimationUtils.currentAnimationTimeMillis();
        // Elapsed seconds are capped at 0.016: frames 40 ms apart give 0.016, 10 ms gives 0.010,
        // and a zero gap falls back to 0.016.
        float elapsed = Math.min((float) (currentFrameTime - lastFrameTime) / 1000f, 0.016f);
        elapsed = (elapsed == 0f) ? 0.016f : elapsed;
        lastFrameTime = currentFrameTime;

        if (axis == 2) {
            velocity = spring.integrateVelocity(velocity, elapsed, targetOtherValue, lastOtherValue);
            otherValue = lastOtherValue + (velocity * elapsed);

            if (isPastTarget(otherValue, otherThreshold, targetOtherValue)) {
                isFinalChunk = true;
                otherValue = targetOtherValue;
            } else {
                lastOtherValue = otherValue;
            }
        } else {
            velocity = spring.integrateVelocity(velocity, elapsed, targetValue, lastValue);
            value = lastValue + (velocity * elapsed);

            if (isPastTarget(value, valueThreshold, targetValue)) {
                isFinalChunk = true;
                value = targetValue;
            } else {
                lastValue = value;
            }
        }

        return true;
    }

    /**
     * The target counts as reached in three cases: value went past it on the side away from
     * threshold; threshold equals target and value's sign differs from previousDisplacement's; or
     * value is within 1 of target.
     */
    public boolean isPastTarget(double value, double threshold, double target) {
        if (threshold < target && value > target) {
            return true;
        }

        if (threshold > target && value < target) {
            return true;
        }

        if (threshold == target && Math.signum(previousDisplacement) != Math.signum(value)) {
            return true;
        }

        return Math.abs(value - target) < DEFAULT_VALUE_THRESHOLD;
    }

    public final void stop() {
        finished = true;
        pendingJump = 0;
    }
}

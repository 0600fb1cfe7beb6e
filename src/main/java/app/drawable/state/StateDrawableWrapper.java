/*
 * Drawable decorator that places a fixed set of base states in front of the states the view
 * pushes. setState records the view's states and setBaseStates records the base set. Either call
 * hands the wrapped drawable the two arrays concatenated, so changing one never drops the other.
 */
package app.drawable.state;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import compat.base.graphics.drawable.ForwardingDrawable;

import java.util.Arrays;

public class StateDrawableWrapper extends ForwardingDrawable {
    public int[] baseStates = new int[0];
    public int[] currentStates = new int[0];

    public StateDrawableWrapper(Drawable drawable) {
        super(drawable);
        // The drawable's existing states become the initial base states. currentStates starts
        // empty, so the wrapped drawable first receives only those base states.
        int[] states = drawable.getState();
        setBaseStates(states);
    }

    // The wrapped drawable always receives the base states followed by the current states.
    @Override
    public boolean setState(int[] states) {
        // An unchanged array returns false without touching the wrapped drawable.
        if (Arrays.equals(states, this.currentStates)) {
            return false;
        }
        this.currentStates = states;
        return this.wrapped.setState(concatStates(this.baseStates, states));
    }

    public boolean setBaseStates(int[] baseStates) {
        if (Arrays.equals(baseStates, this.baseStates)) {
            return false;
        }
        this.baseStates = baseStates;
        return this.wrapped.setState(concatStates(this.baseStates, this.currentStates));
    }

    /**
     * Example: base {a} and current {b, c} give {a, b, c}.
     */
    public static int[] concatStates(int[] states1, int[] states2) {
        int[] states = new int[(states1.length + states2.length)];
        System.arraycopy(states1, 0, states, 0, states1.length);
        System.arraycopy(states2, 0, states, states1.length, states2.length);
        return states;
    }

    /**
     * Returns true as soon as any id in any of the drawable's state sets is found in states.
     */
    public static boolean hasMatchingState(StateListDrawable listDrawable, int[] states) {
        int stateCount = listDrawable.getStateCount();
        for (int i = 0; i < stateCount; i++) {
            for (int state : listDrawable.getStateSet(i)) {
                if (Arrays.binarySearch(states, state) >= 0) {
                    return true;
                }
            }
        }
        return false;
    }
}

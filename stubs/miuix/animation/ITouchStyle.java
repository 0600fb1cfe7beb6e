// Stand-in for the phone maker's miuix.animation.ITouchStyle: how views look while pressed
// (scale, alpha, a tint laid over them), shown on touchDown and undone on touchUp, or driven by
// the touches of a view given to handleTouchOf.
package miuix.animation;

import android.view.View;

import miuix.animation.base.AnimConfig;

public interface ITouchStyle {
    enum TouchType {
        UP, DOWN
    }

    /**
     * With no type given, the value is for the pressed (DOWN) state.
     */
    ITouchStyle setScale(float scale, TouchType... types);

    ITouchStyle setAlpha(float alpha, TouchType... types);

    /**
     * Channels are 0-255, alpha first.
     */
    ITouchStyle setTint(float a, float r, float g, float b);

    void handleTouchOf(View view, AnimConfig... configs);

    void touchDown(AnimConfig... configs);

    void touchUp(AnimConfig... configs);
}

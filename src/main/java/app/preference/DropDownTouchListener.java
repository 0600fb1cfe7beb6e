package app.preference;

import android.view.MotionEvent;
import android.view.View;

import app.animation.ViewAnimations;
import app.animation.config.AnimOptions;
import app.animation.controller.TouchStyle;

import miuix.animation.ITouchStyle;
import miuix.preference.DropDownPreference;

public class DropDownTouchListener implements View.OnTouchListener {
    public final DropDownPreference preference;

    public DropDownTouchListener(DropDownPreference preference) {
        this.preference = preference;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only DOWN, CANCEL and UP are handled. MOVE and all other actions fall through with no
        // effect.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                ITouchStyle style = ((ViewAnimations.ViewAnimation) ViewAnimations.of(new View[]{view})).touchStyle();
                TouchStyle touchStyle = (TouchStyle) style;
                // Scale 1.0 means pressing shows no size change.
                touchStyle.setScale(1.0f, new ITouchStyle.TouchType[0]);
                touchStyle.touchDown(new AnimOptions[0]);
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                ITouchStyle style = ((ViewAnimations.ViewAnimation) ViewAnimations.of(new View[]{view})).touchStyle();
                ((TouchStyle) style).touchUp(new AnimOptions[0]);
                break;
            }
            case MotionEvent.ACTION_UP: {
                // UP plays no touch-up here. It hands the release point to the spinner.
                preference.spinner.a(event.getX(), event.getY());
                break;
            }
        }
        // Every event is consumed, so the view's own click handling never receives them.
        return true;
    }
}

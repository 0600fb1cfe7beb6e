/*
 * Drives the press animation of a drop-down row through Folme and passes the lift point to the
 * preference's spinner.
 */
package app.preference;

import android.view.MotionEvent;
import android.view.View;

import miuix.animation.Folme;
import miuix.animation.base.AnimConfig;
import miuix.animation.controller.FolmeTouch;

import miuix.animation.ITouchStyle;
import miuix.preference.DropDownPreference;

public class DropDownTouchListener implements View.OnTouchListener {
    public final DropDownPreference preference;

    public DropDownTouchListener(DropDownPreference preference) {
        this.preference = preference;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                ITouchStyle style = Folme.useAt(new View[]{view}).touch();
                FolmeTouch touchStyle = (FolmeTouch) style;
                // Scale 1.0 is set before touchDown so the press plays at the view's own size.
                touchStyle.setScale(1.0f, new ITouchStyle.TouchType[0]);
                touchStyle.touchDown(new AnimConfig[0]);
                break;
            }
            // A cancelled gesture, such as one taken over by a parent view, plays touchUp to undo
            // the press effect.
            case MotionEvent.ACTION_CANCEL: {
                ITouchStyle style = Folme.useAt(new View[]{view}).touch();
                ((FolmeTouch) style).touchUp(new AnimConfig[0]);
                break;
            }
            case MotionEvent.ACTION_UP: {
                // UP plays no touch-up here. It hands the release point to the spinner.
                preference.spinner.a(event.getX(), event.getY());
                break;
            }
        }
        // Returning true consumes every event, including MOVE and other actions not handled above,
        // so the view's own onTouchEvent and click handling never run.
        return true;
    }
}

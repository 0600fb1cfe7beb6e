package app.preference;

import android.view.View;

import app.animation.ViewAnimations;
import app.animation.config.AnimOptions;
import app.animation.controller.TouchStyle;

import miui.external.widget.Spinner;

import miuix.animation.ITouchStyle;
import miuix.preference.DropDownPreference;

import androidx.preference.PreferenceViewHolder;

public class SpinnerTouchListener implements Spinner.f_2 {
    public final PreferenceViewHolder target;

    public SpinnerTouchListener(DropDownPreference preference, PreferenceViewHolder target) {
        this.target = target;
    }

    @Override
    public void a() {
        // Plays the touch-up state on the bound row's itemView, ending a press shown on the row.
        // An empty options array passes no extra settings.
        ITouchStyle style = ((ViewAnimations.ViewAnimation) ViewAnimations.of(new View[]{target.itemView})).touchStyle();
        AnimOptions[] options = new AnimOptions[0];
        ((TouchStyle) style).touchUp(options);
    }
}

/*
 * Spinner callback whose a() plays Folme's touch-up animation on the bound preference row's
 * itemView, with no custom AnimConfig.
 */
package app.preference;

import android.view.View;

import miuix.animation.Folme;
import miuix.animation.base.AnimConfig;
import miuix.animation.controller.FolmeTouch;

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
        ITouchStyle style = Folme.useAt(new View[]{target.itemView}).touch();
        AnimConfig[] options = new AnimConfig[0];
        ((FolmeTouch) style).touchUp(options);
    }
}

// Stand-in for the phone maker's miuix.animation.controller.FolmeVisible, the IVisibleStyle that
// Folme.visible() gives: fades the target views in or out.
package miuix.animation.controller;

import android.view.View;

import miuix.animation.IVisibleStyle;
import miuix.animation.base.AnimConfig;

public class FolmeVisible implements IVisibleStyle {
    private static final long DURATION_MS = 200;
    private final View[] targets;

    public FolmeVisible(View... targets) {
        this.targets = targets;
    }

    @Override
    public void show(AnimConfig... configs) {
        for (View view : targets) {
            view.animate().alpha(1f).setDuration(DURATION_MS);
        }
    }

    @Override
    public void hide(AnimConfig... configs) {
        for (View view : targets) {
            view.animate().alpha(0f).setDuration(DURATION_MS);
        }
    }
}

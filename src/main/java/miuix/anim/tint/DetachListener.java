/*
 * Undoes a view's tint when the view leaves its window. It puts back the foreground saved in the
 * view's TintDrawable, then clears that drawable's style, drawn flag and bitmap, and unregisters
 * itself.
 */
package miuix.anim.tint;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

public final class DetachListener implements View.OnAttachStateChangeListener {

    @Override
    public void onViewAttachedToWindow(View view) {
        // No need to do anything here.
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        TintDrawable tinter = TintDrawable.getTintDrawable(view);
        if (tinter != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Drawable origin = TintDrawable.getOriginalForeground(tinter);
                if (origin != null) {
                    view.setForeground(origin);
                }
            }
            TintDrawable.resetState(tinter);
            // Removal happens only when a TintDrawable was found, so otherwise the listener stays
            // registered.
            view.removeOnAttachStateChangeListener(this);
        }
    }
}

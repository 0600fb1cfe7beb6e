/*
 * Runnable that sets a given TintDrawable as a view's foreground when it runs.
 * ForegroundTintStyle.reset posts it after creating the drawable.
 */
package miuix.anim.tint;

import android.view.View;

public final class RestoreForegroundTask implements Runnable {
    public final View view;
    public final TintDrawable drawable;

    public RestoreForegroundTask(View view, TintDrawable drawable) {
        this.view = view;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        view.setForeground(drawable);
    }
}

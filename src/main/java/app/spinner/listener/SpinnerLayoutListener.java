/*
 * Global layout callback for a Spinner. On a layout pass it calls a() on the spinner when the
 * spinner's popup is not showing, then unregisters itself.
 */
package app.spinner.listener;

import android.view.ViewTreeObserver;

import miui.external.widget.Spinner;

public class SpinnerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Spinner spinner;

    public SpinnerLayoutListener(Spinner spinner) {
        this.spinner = spinner;
    }

    @Override
    public void onGlobalLayout() {
        if (!this.spinner.popup.isShowing()) {
            this.spinner.a();
        }
        // Because the listener removes itself, it runs only once per registration.
        ViewTreeObserver vto = this.spinner.getViewTreeObserver();
        if (vto != null) {
            vto.removeOnGlobalLayoutListener(this);
        }
    }
}

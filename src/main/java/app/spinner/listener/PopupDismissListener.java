/*
 * Dismiss callback for a Spinner.e_2 popup. It unregisters the global layout listener it was given
 * from the spinner's view tree, then calls onPopupDismissed on the spinner.
 */
package app.spinner.listener;

import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

import miui.external.widget.Spinner;

public class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    public final Spinner.e_2 popup;

    public PopupDismissListener(Spinner.e_2 popup, ViewTreeObserver.OnGlobalLayoutListener layoutListener) {
        this.popup = popup;
        this.layoutListener = layoutListener;
    }

    @Override
    public void onDismiss() {
        // Removal needs the same listener instance that was registered.
        ViewTreeObserver vto = this.popup.spinner.getViewTreeObserver();
        if (vto != null) {
            vto.removeGlobalOnLayoutListener(this.layoutListener);
        }
        this.popup.spinner.onPopupDismissed();
    }
}

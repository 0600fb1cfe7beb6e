/*
 * Global layout callback tied to a Spinner.e_2 popup. Its offsets are fixed at construction and
 * passed, together with the spinner's current drop-down offsets, to the popup's a method.
 */
package app.spinner.listener;

import android.view.ViewTreeObserver;

import miui.external.widget.Spinner;
import miui.widget.ImmersionListPopupWindow;

public class PopupLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int offsetX;
    public final int offsetY;
    public final Spinner.e_2 popup;

    public PopupLayoutListener(Spinner.e_2 popup, int offsetX, int offsetY) {
        this.popup = popup;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public void onGlobalLayout() {
        // When a(...) on the spinner returns false, the popup is dismissed instead of being passed
        // the new offsets.
        if (this.popup.a(this.popup.spinner)) {
            Spinner.e_2 popup = this.popup;
            popup.a(this.offsetX, this.offsetY, popup.spinner.getDropDownHorizontalOffset(), this.popup.spinner.getDropDownVerticalOffset());
        } else {
            ((ImmersionListPopupWindow) this.popup).dismiss();
        }
    }
}

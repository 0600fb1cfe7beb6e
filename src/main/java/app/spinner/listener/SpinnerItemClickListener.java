/*
 * Row click handler for a Spinner.e_2 popup. It selects the clicked position on the spinner, fires
 * the spinner's item click when a listener is set, and then dismisses the popup.
 */
package app.spinner.listener;

import android.view.View;
import android.widget.AdapterView;

import miui.external.widget.Spinner;
import miui.widget.ImmersionListPopupWindow;

public class SpinnerItemClickListener implements AdapterView.OnItemClickListener {
    public final Spinner.e_2 popup;

    public SpinnerItemClickListener(Spinner.e_2 popup, Spinner spinner) {
        this.popup = popup;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.popup.spinner.setSelection(position);
        // performItemClick runs only when a listener exists, and it takes its id from the popup's
        // mAdapter.
        if (this.popup.spinner.getOnItemClickListener() != null) {
            Spinner.e_2 popup = this.popup;
            popup.spinner.performItemClick(view, position, popup.mAdapter.getItemId(position));
        }
        ((ImmersionListPopupWindow) this.popup).dismiss();
    }
}

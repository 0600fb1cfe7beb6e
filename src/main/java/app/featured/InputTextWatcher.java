package app.featured;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the input dialog's positive button enabled only while the field holds text.
 */
public class InputTextWatcher implements TextWatcher {

    public final InputDialog dialog;

    public InputTextWatcher(InputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        InputDialog.setPositiveEnabled(dialog, s.length());
    }
}

/*
 * Shows an alert dialog with one text field whose length is capped at maxLength and whose edits
 * are passed to InputTextWatcher. The positive button is enabled only while the text is non-empty,
 * through setPositiveEnabled. Dismissing the dialog empties the field.
 */
package app.featured;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.miui.smarttravel.R;
import com.miui.smarttravel.STApp;

import miui.app.AlertDialog;

public class InputDialog extends AlertDialog {

  /**
   * Read only in onCreate, so a new value must be set before the dialog is first shown.
   */
  public int maxLength = 127;
  public EditText inputView;

  public InputDialog(Context context) {
    super(context);
  }

  public static void setPositiveEnabled(InputDialog dialog, int length) {
    Button btn = dialog.getButton(BUTTON_POSITIVE);
    // A length of 1 or more enables the button; 0 disables it.
    btn.setEnabled(length > 0);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    View dialogLayout = getLayoutInflater().inflate(R.layout.dialog_edit_text_lyt,
        null);
    this.setView(dialogLayout);
    inputView = dialogLayout.findViewById(R.id.dialog_edit_text);
    InputFilter[] filters = new InputFilter[1];
    filters[0] = new InputFilter.LengthFilter(this.maxLength);
    inputView.setFilters(filters);
    inputView.addTextChangedListener(new InputTextWatcher(this));
    Window nativeWindow = this.getWindow();
    if (nativeWindow != null) {
      // Forcing the keyboard visible and focusing the field makes the dialog open ready for
      // typing.
      nativeWindow.setSoftInputMode(
          WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
      inputView.requestFocus();
    }
    inputView.setEnabled(true);
    super.onCreate(savedInstanceState);
  }

  @Override
  public void dismiss() {
    // Emptying the field lets a reused instance open blank; setInputText("") also disables the
    // positive button.
    setInputText("");
    super.dismiss();
  }

  public void setInputText(String text) {
    if (inputView == null || text == null) {
      return;
    }
    inputView.setText(text);
    if (text.length() > 0) {
      // Moves the cursor after the inserted text.
      inputView.setSelection(text.length());
    }

    int textLength = text.length();
    setPositiveEnabled(this, textLength);
  }

  public InputDialog setPositiveButton(int id,
      DialogInterface.OnClickListener listener) {
    this.setButton(BUTTON_POSITIVE, STApp.appContext.getString(id),
        listener);
    return this;
  }
}

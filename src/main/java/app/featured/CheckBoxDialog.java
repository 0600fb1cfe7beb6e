/*
 * Shows an alert dialog with up to two optional checkbox rows, each with a description, and an
 * optional tip line beneath them, all built in onCreate from a layout. Callers set the title,
 * message, descriptions, tipText and firstChecked before the dialog is shown, and read the results
 * afterwards through getCheckedStates. Button labels come from string resources resolved through
 * the application context.
 */
package app.featured;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.miui.smarttravel.R;
import com.miui.smarttravel.STApp;

import java.util.ArrayList;
import java.util.List;

import miui.app.AlertDialog;

public class CheckBoxDialog extends AlertDialog {
    public String tipText;
    public CheckBoxDialog(Context context) {
        super(context);
    }
    /**
     * Kept in insertion order: the first entry fills row 0 and the second fills row 1.
     */
    public List<String> descriptions = new ArrayList<>();
    /**
     * When true the first checkbox is shown and starts unchecked; otherwise it is hidden, though
     * tapping its row still toggles it.
     */
    public boolean firstChecked;
    /**
     * A slot stays null when its row is not set up, which is how getCheckedStates knows to skip
     * it.
     */
    public CheckBox[] checkBoxes = new CheckBox[2];

    public CheckBoxDialog withTitle(String title) {
        super.setTitle(title);
        return this;
    }

    public CheckBoxDialog withMessage(String message) {
        super.setMessage(message);
        return this;
    }

    public CheckBoxDialog addDescription(int index, String text) {
        // index is only checked against the two slots; the text is always appended, so calling
        // addDescription(1, text) first still fills row 0.
        if ((index < 0) || (index >= checkBoxes.length)) {
            return this;
        }
        descriptions.add(text);
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        View dialogLayout = getLayoutInflater().inflate(R.layout.dialog_checkbox_lyt, null);
        // The layout must be set before super.onCreate so the dialog builds around it.
        this.setView(dialogLayout);
        TextView descText_0, descText_1;
        View checkBoxLayout0 = dialogLayout.findViewById(R.id.dialog_checkbox_lyt_0);
        View checkBoxLayout1 = dialogLayout.findViewById(R.id.dialog_checkbox_lyt_1);
        TextView tipsText = dialogLayout.findViewById(R.id.dialog_bottom_tips_text);
        if (descriptions.isEmpty()) {
            checkBoxLayout0.setVisibility(View.GONE);
            checkBoxLayout1.setVisibility(View.GONE);
        } else {
            checkBoxes[0] = dialogLayout.findViewById(R.id.dialog_checkbox_0);
            descText_0 = dialogLayout.findViewById(R.id.dialog_desc_text_0);
            checkBoxLayout0.setVisibility(View.VISIBLE);
            // Tapping anywhere on the row flips the checkbox.
            checkBoxLayout0.setOnClickListener(v -> {
                boolean isChecked = checkBoxes[0].isChecked();
                checkBoxes[0].setChecked(!isChecked);
            });
            if (firstChecked) {
                checkBoxes[0].setVisibility(View.VISIBLE);
                checkBoxes[0].setChecked(false);
            } else {
                checkBoxes[0].setVisibility(View.GONE);
            }
            descText_0.setText(descriptions.get(0));
            // A third or later description is never shown.
            if (descriptions.size() >= 2) {
                checkBoxes[1] = dialogLayout.findViewById(R.id.dialog_checkbox_1);
                descText_1 = dialogLayout.findViewById(R.id.dialog_desc_text_1);
                checkBoxLayout1.setVisibility(View.VISIBLE);
                checkBoxLayout1.setOnClickListener(v -> {
                    boolean isChecked = checkBoxes[1].isChecked();
                    checkBoxes[1].setChecked(!isChecked);
                });
                descText_1.setText(descriptions.get(1));
            }
        }
        if (TextUtils.isEmpty(tipText)) {
            tipsText.setVisibility(View.GONE);
        } else {
            tipsText.setVisibility(View.VISIBLE);
            tipsText.setText(tipText);
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * The array holds one entry per checkbox that was found: 0, 1 or 2. Example: a single
     * description gives one entry even when firstChecked is false and that box is hidden.
     */
    public Boolean[] getCheckedStates() {
        List<Boolean> checkedList = new ArrayList<>();
        for (CheckBox box : checkBoxes) {
            if (box != null) {
                checkedList.add(box.isChecked());
            }
        }
        return checkedList.toArray(new Boolean[0]);
    }

    public CheckBoxDialog setPositiveButton(int id, DialogInterface.OnClickListener listener) {
        this.setButton(BUTTON_POSITIVE, STApp.appContext.getString(id), listener);
        return this;
    }

    public CheckBoxDialog setNegativeButton(int id, DialogInterface.OnClickListener listener) {
        this.setButton(BUTTON_NEGATIVE, STApp.appContext.getString(id), listener);
        return this;
    }
}

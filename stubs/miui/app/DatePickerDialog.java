// Stand-in for the phone maker's miui.app.DatePickerDialog: the Android framework's
// DatePickerDialog, which hands the chosen year, month (0-based) and day to the listener.
package miui.app;

import android.content.Context;

public class DatePickerDialog extends android.app.DatePickerDialog {

    public interface OnDateSetListener extends android.app.DatePickerDialog.OnDateSetListener {
    }

    public DatePickerDialog(Context context, OnDateSetListener listener, int year, int month, int dayOfMonth) {
        super(context, listener, year, month, dayOfMonth);
    }
}

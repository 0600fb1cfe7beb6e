/*
 * After each edit, shows or hides the station layout depending on whether the date recorded by the
 * last query still equals the date the activity formats now.
 */
package app.addtravel;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.miui.smarttravel.addtravel.AddTravelActivity;

public class ConfirmInputWatcher implements TextWatcher {
    public final AddTravelActivity activity;

    public ConfirmInputWatcher(AddTravelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Until a query has stored a date, edits leave the station layout exactly as it is.
        if (!TextUtils.isEmpty(AddTravelActivity.getLastQueryDate(activity))) {
            String currentDate = AddTravelActivity.formatDateFor(activity, null);
            if (AddTravelActivity.getLastQueryDate(activity).equals(currentDate)) {
                AddTravelActivity.showStationLayout(activity);
            }
            else {
                AddTravelActivity.hideStationLayout(activity);
            }
        }
    }
}

/*
 * After each edit of the input, refreshes the search button, then shows the station layout only if
 * the trimmed text equals the number used by the last query.
 */
package app.addtravel;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.miui.smarttravel.addtravel.AddTravelActivity;

public class TravelInputWatcher implements TextWatcher {
    public final AddTravelActivity activity;

    public TravelInputWatcher(AddTravelActivity activity) {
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
        // The button is refreshed first, whether or not any query has run.
        AddTravelActivity.updateSearchButton(activity);

        // show the station list only while the input matches the last query
        if (!TextUtils.isEmpty(AddTravelActivity.getLastQueryNum(activity))) {
            // Only the input is trimmed: if the last query was "123", typing "123 " still shows
            // the layout, while "12" hides it.
            if (AddTravelActivity.getLastQueryNum(activity).equals(s.toString().trim())) {
                AddTravelActivity.showStationLayout(activity);
            }
            else {
                AddTravelActivity.hideStationLayout(activity);
            }
        }
    }
}

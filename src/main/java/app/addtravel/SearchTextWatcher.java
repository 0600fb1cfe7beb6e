/*
 * After each edit of the station field, uses the activity's pick state to tell a change made by
 * picking a suggestion from one made by typing. Typed text starts a station search, and the search
 * button is refreshed either way.
 */
package app.addtravel;

import android.text.Editable;
import android.text.TextWatcher;

import com.miui.smarttravel.addtravel.AddTravelActivity;

public class SearchTextWatcher implements TextWatcher {
    public final AddTravelActivity activity;

    public SearchTextWatcher(AddTravelActivity activity) {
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
        // 1: text was set by picking a station from the list
        if (AddTravelActivity.getStationPickState(activity) == 1) {
            // State 1 is set by StationClickListener just before it writes the station name.
            // Advancing it here keeps that programmatic setText from launching a new search.
            AddTravelActivity.nextStationPickState(activity);
        }
        else {
            // to user's input action
            AddTravelActivity.setStationPickState(activity, 0);
            // search stations for the typed text
            AddTravelActivity.searchStationsFor(activity, s.toString());
        }
        // This runs for both picked and typed text, so the button always matches the current
        // field.
        AddTravelActivity.updateSearchButton(activity);
    }
}

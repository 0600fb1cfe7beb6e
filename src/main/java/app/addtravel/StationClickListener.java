/*
 * Applies a tapped station suggestion. It stores the station's code as the keyword, writes the
 * station's name into the field, empties and hides the suggestion list, moves the caret to the
 * end, hides the keyboard and resets the activity's top margin.
 */
package app.addtravel;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.featured.BaseRecyclerAdapter;
import app.footprint.util.CommonUtils;

import com.miui.smarttravel.addtravel.AddTravelActivity;
import com.miui.smarttravel.net.bean.StationsBean;

public class StationClickListener extends BaseRecyclerAdapter.ItemClickListener {
    public final AddTravelActivity activity;

    public StationClickListener(AddTravelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View itemView, RecyclerView.ViewHolder viewHolder, Object item, int position) {
        // The cast expects a StationsBean.Station; any other item type throws ClassCastException.
        StationsBean.Station selected = (StationsBean.Station) item;

        // remember the picked station code
        AddTravelActivity.setStationKeyword(activity, selected.getStationCode());

        // mark the following text change as caused by a pick
        AddTravelActivity.setStationPickState(activity, 1);
        // setText triggers SearchTextWatcher at once. Because the pick state was just set to 1,
        // that watcher skips the search.
        AddTravelActivity.getStationEdit(activity).setText(selected.getStationNameCn());
        AddTravelActivity.getStationAdapter(activity).clear();
        // The caret goes after the last character, for example index 3 for a three-character name.
        AddTravelActivity.getStationEdit(activity).setSelection(selected.getStationNameCn().length());
        CommonUtils.hideKeyboard(activity);

        AddTravelActivity.adjustActivityTopMargin(activity, false);
    }
}

/*
 * Handles taps on a train's stop rows to pick a departure and then an arrival station. The chosen
 * rows live in the adapter's depIndex and arrIndex, with -1 meaning none. Each tap updates those
 * indexes, the activity's station names and its Add button, then redraws the list so the rows show
 * the new choice.
 */
package app.addtravel;

import android.view.View;

import app.featured.BaseRecyclerAdapter;

import com.miui.smarttravel.addtravel.ChooseTrainStationActivity;
import com.miui.smarttravel.net.bean.TrainStationBean;

public class ChooseStationClickListener extends BaseRecyclerAdapter.ItemClickListener<TrainStationBean> {
    public final ChooseTrainStationActivity activity;


    public ChooseStationClickListener(ChooseTrainStationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View itemView, int position) {
        // Tapping the departure row again clears both picks, because an arrival is only chosen
        // relative to a departure. The Add button stays off until a new arrival is picked.
        if (position == ChooseTrainStationActivity.getAdapter(activity).depIndex) {
            ChooseTrainStationActivity.getAdapter(activity).depIndex = -1;
            ChooseTrainStationActivity.getAdapter(activity).arrIndex = -1;
            ChooseTrainStationActivity.setArrStation(activity, "");
            ChooseTrainStationActivity.setDepStation(activity, "");
            ChooseTrainStationActivity.getAddButton(activity).setEnabled(false);
        }
        else if (position == ChooseTrainStationActivity.getAdapter(activity).arrIndex) {
            ChooseTrainStationActivity.getAdapter(activity).arrIndex = -1;
            ChooseTrainStationActivity.setArrStation(activity, "");
            ChooseTrainStationActivity.getAddButton(activity).setEnabled(false);
        }
        else {
            TrainStationBean bean;
            // check if select station after departure station
            if (ChooseTrainStationActivity.getAdapter(activity).depIndex != -1 &&
                    position >= ChooseTrainStationActivity.getAdapter(activity).depIndex) {
                // pick it as arrival station
                if (ChooseTrainStationActivity.getAdapter(activity).arrIndex == -1 ||
                        position > ChooseTrainStationActivity.getAdapter(activity).arrIndex ||
                                position > ChooseTrainStationActivity.getAdapter(activity).depIndex) {
                    // This is reached only when a departure exists and the tapped row is at or
                    // after it. The row differs from depIndex, so position > depIndex holds here
                    // and the arrival is always replaced. For example, with depIndex 2 and
                    // arrIndex 5, tapping row 3 makes arrIndex 3.
                    ChooseTrainStationActivity.getAdapter(activity).arrIndex = position;
                    bean = (TrainStationBean) ChooseTrainStationActivity.getAdapter(activity).getItem(position);
                    ChooseTrainStationActivity.setArrStation(activity, bean.getStationName());
                    ChooseTrainStationActivity.getAddButton(activity).setEnabled(true);
                }
            }
            else {
                // With no departure, or with a tap before it, the row becomes the new departure.
                // For example, depIndex 4 and a tap on row 1 give depIndex 1. arrIndex and the Add
                // button are not touched here.
                ChooseTrainStationActivity.getAdapter(activity).depIndex = position;
                bean = (TrainStationBean) ChooseTrainStationActivity.getAdapter(activity).getItem(position);
                ChooseTrainStationActivity.setDepStation(activity, bean.getStationName());
            }
        }
        // Every branch ends here, so all rows are rebound with the updated indexes.
        ChooseTrainStationActivity.getAdapter(activity).notifyDataSetChanged();
    }
}

package app.addtravel;

import android.view.View;

import app.featured.BaseRecyclerAdapter;

import com.miui.smarttravel.addtravel.ChooseTrainStationActivity;
import com.miui.smarttravel.net.bean.TrainStationBean;

/**
 * On the adapter, selectedIndex is the departure row and selectedPosition the arrival row; -1
 * means unset.
 */
public class ChooseStationClickListener extends BaseRecyclerAdapter.ItemClickListener<TrainStationBean> {
    public final ChooseTrainStationActivity activity;


    public ChooseStationClickListener(ChooseTrainStationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View itemView, int position) {
        // Tapping the departure again clears both ends and disables the add button.
        if (position == ChooseTrainStationActivity.getAdapter(activity).selectedIndex) {
            ChooseTrainStationActivity.getAdapter(activity).selectedIndex = -1;
            ChooseTrainStationActivity.getAdapter(activity).selectedPosition = -1;
            ChooseTrainStationActivity.setArrStation(activity, "");
            ChooseTrainStationActivity.setDepStation(activity, "");
            ChooseTrainStationActivity.getAddButton(activity).setEnabled(false);
        }
        else if (position == ChooseTrainStationActivity.getAdapter(activity).selectedPosition) {
            ChooseTrainStationActivity.getAdapter(activity).selectedPosition = -1;
            ChooseTrainStationActivity.setArrStation(activity, "");
            ChooseTrainStationActivity.getAddButton(activity).setEnabled(false);
        }
        else {
            TrainStationBean bean;
            // check if select station after departure station
            if (ChooseTrainStationActivity.getAdapter(activity).selectedIndex != -1 &&
                    position >= ChooseTrainStationActivity.getAdapter(activity).selectedIndex) {
                // pick it as arrival station
                if (ChooseTrainStationActivity.getAdapter(activity).selectedPosition == -1 ||
                        position > ChooseTrainStationActivity.getAdapter(activity).selectedPosition ||
                                position > ChooseTrainStationActivity.getAdapter(activity).selectedIndex) {
                    ChooseTrainStationActivity.getAdapter(activity).selectedPosition = position;
                    bean = (TrainStationBean) ChooseTrainStationActivity.getAdapter(activity).getItem(position);
                    ChooseTrainStationActivity.setArrStation(activity, bean.getStationName());
                    ChooseTrainStationActivity.getAddButton(activity).setEnabled(true);
                }
            }
            else {
                ChooseTrainStationActivity.getAdapter(activity).selectedIndex = position;
                bean = (TrainStationBean) ChooseTrainStationActivity.getAdapter(activity).getItem(position);
                ChooseTrainStationActivity.setDepStation(activity, bean.getStationName());
            }
        }
        ChooseTrainStationActivity.getAdapter(activity).a.b();
    }
}

/*
 * Drives the station screen's network state layout through a station query: loading when the query
 * starts, the content and the station list on success, and the error view on failure.
 */
package app.addtravel;

import app.notify.NotificationHelper;

import com.miui.smarttravel.addtravel.SelectStationActivity;
import com.miui.smarttravel.lib_common.net.DataCallback;

import java.util.List;

public class QueryStationsCallback extends DataCallback {
    public final SelectStationActivity activity;

    public QueryStationsCallback(SelectStationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        SelectStationActivity.getNetworkStateLayout(activity).showLoading();
    }

    @Override
    public void onSuccess(Object data) {
        List stations = (List) data;
        SelectStationActivity.getNetworkStateLayout(activity).showContent();

        // The stations are stored on the activity before showStations runs, so the display reads
        // the new list.
        SelectStationActivity.setStations(activity, stations);
        SelectStationActivity.showStations(activity);
    }

    @Override
    public void onFail(Throwable t) {
        // A failure only logs and switches to the error view; any stations stored earlier stay as
        // they were.
        NotificationHelper.logErrorDetailed("SelectStation",
                "queryTrainStations fail" , false, t);
        SelectStationActivity.getNetworkStateLayout(activity).showError();
    }
}

/*
 * Hands the station list from a search response to the searcher's result listener. On failure it
 * only logs, so the listener gets no call.
 */
package app.addtravel;

import app.notify.NotificationHelper;

import com.miui.smarttravel.lib_common.net.DataCallback;
import com.miui.smarttravel.net.bean.StationsBean;

import java.util.List;

public class FuzzySearchCallback extends DataCallback {
    public final FuzzySearcher searcher;

    public FuzzySearchCallback(FuzzySearcher searcher) {
        this.searcher = searcher;
    }

    @Override
    public void onSuccess(Object data) {
        // The cast expects a StationsBean; any other payload type throws ClassCastException.
        StationsBean responseBean = (StationsBean) data;
        List<StationsBean.Station> stationList = responseBean.getStationList();
        searcher.resultListener.onResult(stationList);
    }

    @Override
    public void onFail(Throwable t) {
        NotificationHelper.logErrorDetailed("FuzzySearch", "innerSearch",
                false, t);
    }
}

/*
 * Handles the result of a remote travel-list query for a background travel worker. On success it
 * hands the beans to the repository and extracts each bean's trip entity. It then fetches local
 * entities and compares the two lists. A match saves the server entities and dispatches the
 * update, and a mismatch asks the worker to post one. On failure it logs the error and reports the
 * update finished.
 */
package app.travel.state;

import app.notify.NotificationHelper;
import app.travel.repo.TravelRepository;

import com.miui.smarttravel.data.backwork.travel.TravelWorker;
import com.miui.smarttravel.data.database.entity.TravelEntity;
import com.miui.smarttravel.lib_common.net.DataCallback;
import com.miui.smarttravel.net.bean.TravelListBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class TravelSyncCallback extends DataCallback {

    public final int queryType;
    public final TravelWorker worker;

    public TravelSyncCallback(TravelWorker worker, int callbackType) {
        this.worker = worker;
        queryType = callbackType;
    }

    @Override
    public void onSuccess(Object obj) {
        List<TravelListBean> travelListBeans = (List<TravelListBean>) obj;
        TravelRepository.InstanceHolder.INSTANCE.onTravelListFetched(travelListBeans);

        List<TravelEntity> tripInfoServer = new ArrayList<>();
        for (TravelListBean bean : travelListBeans) {
            tripInfoServer.add(bean.getTripInfo());
        }
        TravelRepository repo = TravelRepository.InstanceHolder.INSTANCE;
        // The count is at least 2. With one server item it still asks for 2, so any second local
        // row makes the sizes differ and marks the data out of sync.
        List<TravelEntity> tripInfoLocal = repo.travelDao
                        .selectByCount(Math.max(tripInfoServer.size(), 2));
        // A null DAO result counts as zero local rows, so the size checks below never dereference
        // null.
        if (tripInfoLocal == null) {
            tripInfoLocal = Collections.emptyList();
        }
        NotificationHelper.logInfoMasked("TravelWorker",
                "sSize: " + tripInfoServer.size() + " lSize:" + tripInfoLocal.size(), false);

        // Same only when both lists match item by item in order.
        boolean sameWithServer = tripInfoLocal.size() == tripInfoServer.size();
        if (sameWithServer) {
            for (int i = 0; i < tripInfoLocal.size(); i++) {
                if (!Objects.equals(tripInfoLocal.get(i), tripInfoServer.get(i))) {
                    sameWithServer = false;
                    break;
                }
            }
        }
        NotificationHelper.logInfoMasked("TravelWorker", "sameWithServer:" + sameWithServer, false);

        // Local rows are re-saved and the update dispatched directly only when they already equal
        // the server list. Otherwise the worker posts a back update for this query type.
        if (sameWithServer) {
            TravelEntity[] array = tripInfoServer.toArray(new TravelEntity[0]);
            TravelRepository.InstanceHolder.INSTANCE.saveTravels(false, array);
            TravelWorker.dispatchBackUpdated(worker, queryType);
        } else {
            worker.postBackUpdate(queryType);
        }
    }

    @Override
    public void onFail(Throwable throwable) {
        NotificationHelper.logErrorDetailed("TravelWorker", "queryLatestTravelList fail", false, throwable);
        // A failed query still reports the update as finished for this query type.
        worker.onBackUpdated(queryType);
    }
}

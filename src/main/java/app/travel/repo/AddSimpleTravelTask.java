/*
 * Inserts a batch of simple trip entities through the DAO on a background thread. On completion it
 * schedules an immediate background update only if at least one row was inserted. It calls
 * LogWorker.arrangeLogs in either case.
 */
package app.travel.repo;

import app.scheduler.AsyncTaskBase;
import app.notify.NotificationHelper;

import com.miui.smarttravel.data.backwork.travel.TravelWorker;
import com.miui.smarttravel.data.database.entity.SimpleTravelEntity;
import com.miui.smarttravel.lib_common.log.LogWorker;

import java.util.Arrays;

public class AddSimpleTravelTask extends AsyncTaskBase<Boolean> {
    public final SimpleTravelEntity[] entities;
    public final TravelRepo repo;

    public AddSimpleTravelTask(TravelRepo r, SimpleTravelEntity[] simpleTravelEntities) {
        this.repo = r;
        this.entities = simpleTravelEntities;
    }

    @Override
    public Boolean doInBackground() {
        // The DAO returns one row id per entity, and -1 marks a row that was not inserted.
        long[] rst = repo.travelDao.insertTravel(entities);
        NotificationHelper.logInfoMasked("SimpleTravelRepo", "addSimpleTravelBackground done:" + Arrays.toString(rst), false);
        int insertCount = 0;
        // A null or empty result counts as zero inserts. For example, ids {5, -1, 7} give a count
        // of 2 and return true, while {-1} returns false.
        if (rst != null && rst.length > 0) {
            for (long r : rst) {
                if (r != -1l) {
                    insertCount++;
                }
            }
        }
        return insertCount > 0;
    }

    @Override
    public void onSuccess(Boolean ret) {
        if (ret) {
            TravelWorker.scheduleBackUpdateWithDelay(0, true);
        }
        LogWorker.arrangeLogs(true);
    }
}

/*
 * Reads travel records from calendar events off the main thread, converts each one with the helper
 * into a SimpleTravelEntity, and inserts the array into the travel repository. doInBackground
 * returns null when there is nothing to load, and onSuccess reacts to that null by posting a
 * success state on PendingTravelsEvent instead of inserting.
 */
package app.sync;

import travel.core.card.parser.model.TravelRecord;
import app.notify.NotificationHelper;
import app.resources.ActionDispatcher;
import app.scheduler.AsyncTaskBase;
import app.travel.repo.TravelRepo;

import com.miui.smarttravel.STApp;
import com.miui.smarttravel.common.bus.event.PendingTravelsEvent;
import com.miui.smarttravel.data.DataCompatHelper;
import com.miui.smarttravel.data.database.entity.SimpleTravelEntity;

import java.util.Calendar;
import java.util.List;

public class TravelsLoadTask extends AsyncTaskBase<SimpleTravelEntity[]> {

    private final DataCompatHelper helper;

    public TravelsLoadTask(DataCompatHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onStart() {
        NotificationHelper.logInfoMasked("DataCompatHelper", "loadTravelsFromCalendar start", false);
    }

    @Override
    public SimpleTravelEntity[] doInBackground() {
        // The query starts at the current instant, with 365 passed as its span argument, and uses
        // the application context.
        List<TravelRecord> records = ActionDispatcher.queryCalendarEvents(STApp.appContext, Calendar.getInstance(), 365);
        if (records == null || records.isEmpty()) {
            NotificationHelper.logWarn("DataCompatHelper", "loadTripEvent empty", false);
            // The calendar is marked as loaded on the empty path as well as the normal one, so an
            // empty calendar still counts as loaded.
            DataCompatHelper.markCalendarLoaded();
            return null;
        }
        SimpleTravelEntity[] entities = new SimpleTravelEntity[records.size()];
        for (int i = 0; i < records.size(); i++) {
            TravelRecord record = records.get(i);
            // A null record leaves a null slot at its index, so the array always has
            // records.size() elements but may hold nulls. For example, three records with the
            // middle one null give [e0, null, e2].
            if (record != null) {
                SimpleTravelEntity entity = helper.toSimpleTravelEntity(record);
                entities[i] = entity;
                NotificationHelper.logInfoMasked("DataCompatHelper", "t:" + entity, false);
            }
        }
        DataCompatHelper.markCalendarLoaded();
        return entities;
    }

    @Override
    public void onSuccess(SimpleTravelEntity[] data) {
        if (data != null) {
            TravelRepo.InstanceHolder.INSTANCE.insertSimpleTravels(data);
            NotificationHelper.logInfoMasked("DataCompatHelper", "loadTravelsFromCalendar success size=" + data.length, false);
        } else {
            NotificationHelper.postSuccessState(new PendingTravelsEvent());
        }
    }
}

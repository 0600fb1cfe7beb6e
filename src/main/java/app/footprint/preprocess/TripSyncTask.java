/*
 * Background task that reads calendar travel records from a start date, turns them into JSON trip
 * objects and packs them into arrays of at most 20 for upload. doInBackground builds the batches.
 * onSuccess starts CommonUtils.requestSync at batch 0, or reports true when nothing is to be
 * uploaded, and onFail reports false. Every outcome ends in the SyncResultListener passed in by
 * FirstTripTimeCallback.
 */
package app.footprint.preprocess;

import android.content.Context;

import travel.core.card.parser.model.FlightRecord;
import travel.core.card.parser.model.TrainRecord;
import travel.core.card.parser.model.TravelRecord;
import app.scheduler.AsyncTaskBase;
import app.footprint.util.CommonUtils;
import app.notify.NotificationHelper;

import app.resources.ActionDispatcher;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TripSyncTask extends AsyncTaskBase {

    public final Context context;
    public final Calendar calendar;
    public final SyncResultListener listener;

    public TripSyncTask(Context context, Calendar calendar, SyncResultListener listener) {
        this.context = context;
        this.calendar = calendar;
        this.listener = listener;
    }

    @Override
    public void onStart() {

    }

    @Override
    public Object doInBackground() {
        List<JSONArray> jsonObjectList = new ArrayList<>();
        List<TravelRecord> travelRecords = ActionDispatcher.queryCalendarEvents(context, this.calendar, 1095);

        // A null or empty result returns the empty list, which onSuccess reports as success.
        if (travelRecords == null || travelRecords.isEmpty()) {
            return jsonObjectList;
        }
        List<JSONObject> tripJsons = new ArrayList<>();
        for (int i = 0; i < travelRecords.size(); i++) {
            TravelRecord travelRecord = travelRecords.get(i);
            // Null records are skipped and add nothing.
            if (travelRecord == null) {
                continue;
            }
            JSONObject jsonObject = new JSONObject();
            try {
                int type = travelRecord.type;
                // Type 3 is cast to FlightRecord and sent with tripType 2, and type 4 to
                // TrainRecord with tripType 1. Any other type still adds an empty JSONObject.
                if (type == 3) {
                    FlightRecord hotelEvent = (FlightRecord) travelRecord;
                    jsonObject.put("tripType", 2);
                    jsonObject.put("tripNo", hotelEvent.getTripNo());
                    jsonObject.put("depStation", CommonUtils.defaultIfEmpty(hotelEvent.getDepStation(), hotelEvent.getDepCity()));
                    jsonObject.put("arrStation", hotelEvent.getArrStation());
                    jsonObject.put("depCity", hotelEvent.getDepCity());
                    jsonObject.put("arrCity", hotelEvent.getArrCity());
                    jsonObject.put("depDate", hotelEvent.getDepDate());
                    jsonObject.put("arrDate", hotelEvent.getArrDate());
                } else if (type == 4) {
                    TrainRecord trainEvent = (TrainRecord) travelRecord;
                    jsonObject.put("tripType", 1);
                    jsonObject.put("tripNo", trainEvent.getTripNo());
                    jsonObject.put("depStation", trainEvent.getDepStation());
                    jsonObject.put("arrStation", trainEvent.getArrStation());
                    jsonObject.put("depCity", trainEvent.getDepCity());
                    jsonObject.put("arrCity", trainEvent.getArrCity());
                    jsonObject.put("depDate", trainEvent.getDepDate());
                    jsonObject.put("arrDate", trainEvent.getArrDate());
                }
            } catch (JSONException e) {
                NotificationHelper.logErrorDetailed("CalendarTravelUtils", "createJSONObject fail", false, e);
            }
            tripJsons.add(jsonObject);
        }
        //每20条分为一组上传
        if (!tripJsons.isEmpty()) {
            // Batches are cut from the end backwards. For example, 45 trips give slices [25,45),
            // [5,25) and [0,5), so the last array holds the first 5 records and every other array
            // holds 20.
            for (int endIndex = tripJsons.size(); endIndex > 0; endIndex = Math.max(endIndex - 20, 0)) {
                List<JSONObject> list = tripJsons.subList(Math.max(endIndex - 20, 0), endIndex);
                JSONArray jsonArray = new JSONArray();
                for (JSONObject jsonObject : list) {
                    jsonArray.put(jsonObject);
                }
                jsonObjectList.add(jsonArray);
            }
        }
        return jsonObjectList;
    }

    @Override
    public void onFail(Throwable throwable) {
        NotificationHelper.logErrorDetailed("CalendarTravelUtils", "sync fail", false, throwable);
        this.listener.onResult(false);
    }

    @Override
    public void onSuccess(Object obj) {
        // The cast matches the List<JSONArray> that doInBackground returns.
        List<JSONArray> list = (List<JSONArray>) obj;
        if (!list.isEmpty()) {
            // Starts the upload chain at index 0 with the same listener, which receives the final
            // outcome.
            CommonUtils.requestSync(list, 0, this.listener);
        } else {
            NotificationHelper.logInfoMasked("CalendarTravelUtils", "sync success, trip event is empty", false);
            this.listener.onResult(true);
        }
    }
}

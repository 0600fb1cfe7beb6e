/*
 * Runs through AsyncTaskBase to pick the trip the main screen should show. doInBackground parses
 * pushDataKey as JSON push data, not as a lookup key. A push with a valid trip id is saved into
 * the local trip, and its id wins over fallbackTripId. onSuccess then switches MainViewModel to
 * the chosen id and refreshes its cards.
 */
package app.trip.viewmodel;

import android.text.TextUtils;

import app.footprint.util.GsonUtils;
import app.notify.NotificationHelper;
import app.scheduler.AsyncTaskBase;

import com.google.gson.reflect.TypeToken;
import com.miui.smarttravel.common.push.data.MainPushData;
import com.miui.smarttravel.data.database.entity.TravelEntity;
import com.miui.smarttravel.lib_common.push.data.BasePushData;

/**
 * Resolves the trip id to show from push data, falling back to the given trip id.
 */
public class LoadTripTask extends AsyncTaskBase<String> {

    public final MainViewModel viewModel;
    public final String pushDataKey;
    public final String fallbackTripId;

    public LoadTripTask(MainViewModel viewModel, String pushDataKey, String fallbackTripId) {
        this.viewModel = viewModel;
        this.pushDataKey = pushDataKey;
        this.fallbackTripId = fallbackTripId;
    }

    @Override
    public String doInBackground() {
        // A null or empty push string skips parsing and returns the fallback.
        if (!TextUtils.isEmpty(pushDataKey)) {
            TypeToken<BasePushData<MainPushData>> token = new TypeToken<BasePushData<MainPushData>>() {
            };
            BasePushData<MainPushData> pushData = GsonUtils.fromJson(pushDataKey, token.getType());
            if (pushData != null && pushData.getData() != null) {
                MainPushData data = pushData.getData();
                // A push whose trip id fails validation is ignored, and the fallback id is used
                // instead.
                if (TravelEntity.isCorrectTripId(data)) {
                    viewModel.saveTripFromPush(data);
                    return data.getTripId();
                }
            }
        }
        return fallbackTripId;
    }

    @Override
    public void onSuccess(String data) {
        // An empty result leaves the current trip in place, but the cards are still refreshed.
        if (!TextUtils.isEmpty(data)) {
            viewModel.setTripId(data);
        }
        viewModel.refresh();
    }

    @Override
    public void onFail(Throwable throwable) {
        NotificationHelper.logError(MainViewModel.class.getSimpleName(), throwable);
    }
}

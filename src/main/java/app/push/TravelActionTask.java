/*
 * Runs a push-triggered trip action in two steps: doInBackground loads the trip by the push data's
 * trip id and takes its actions of the given type, then onSuccess hands that list to
 * ActionDispatcher with clear-top and new-task flags.
 */
package app.push;

import android.content.Context;
import android.content.Intent;

import app.resources.ActionDispatcher;

import app.scheduler.AsyncTaskBase;
import app.travel.repo.TravelRepository;

import com.miui.smarttravel.common.push.MiPushReceiver;
import com.miui.smarttravel.common.push.data.MainPushData;
import com.miui.smarttravel.data.database.entity.TravelEntity;

import java.util.List;

public class TravelActionTask extends AsyncTaskBase {

    public final MainPushData pushData;
    public final String actionType;
    public final Context context;

    public TravelActionTask(MiPushReceiver pushReceiver, MainPushData data, String actionType, Context context) {
        this.pushData = data;
        this.actionType = actionType;
        this.context = context;
    }

    @Override
    public Object doInBackground() {
        TravelEntity travel =
                TravelRepository.InstanceHolder.INSTANCE.getTravelByTripId(this.pushData.getTripId());
        // An unknown trip yields null, which onSuccess passes on as the action list.
        return travel == null ? null : travel.getActions(this.actionType);
    }

    @Override
    public void onSuccess(Object result) {
        List actions = (List) result;
        // NEW_TASK lets activities start from a context that is not an activity.
        ActionDispatcher.dispatchActions(this.context,
                Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, actions);
    }

}

/*
 * Handles the server response to an arrival report; both outcomes store the arrived bit and queue
 * the end check. On failure it only sets bit 1024 and calls AfterArriveState.scheduleCheckEnd. On
 * success it first shows a notice. A destination marked resident gets a resident-arrival advice. A
 * flight gets an arrival message built from the weather query's answer. It then sets 1024, runs
 * the arrival handling on the shared timeline and queues the end check.
 */
package app.travel.state;

import android.content.Context;

import app.scheduler.TaskScheduler;
import app.main.cards.WeatherUtils;
import app.notify.NotificationHelper;
import c.d.d.c.notification.ArrivalNotifyTask;
import c.d.d.c.notification.TravelNotifier;
import app.travel.repo.WeatherRepo;

import com.miui.smarttravel.R;
import com.miui.smarttravel.STApp;
import com.miui.smarttravel.lib_common.net.BaseResponse;
import com.miui.smarttravel.lib_common.net.NoDataCallback;

import retrofit2.Response;

public class ArrivedNotifyCallback extends NoDataCallback {
    public final AfterArriveState state;
    public final String tripId;

    public ArrivedNotifyCallback(AfterArriveState state, String tripId) {
        this.state = state;
        this.tripId = tripId;
    }

    @Override
    public void onFail(Throwable t) {
        NotificationHelper.logErrorDetailed("AfterArriveState", "afterArrAtDest fail ", false, t);
        state.updateNotificationState(1024);
        AfterArriveState.scheduleCheckEnd(state);
    }

    @Override
    public void onSuccess(int requestId, Response<BaseResponse> response) {
        NotificationHelper
                .logInfoMasked("AfterArriveState", "afterArrAtDest success " + tripId, false);
        Context context = STApp.appContext;

        // The resident flag is tested before the mode, so a resident flight gets the resident
        // advice and no weather message. A non-resident train gets no notice here.
        if (state.travel.getArrIsResident() == 1) {
            TravelNotifier notificationManager = TravelNotifier
                    .getInstance(state.travel, 2);
            String title = context.getString(R.string.notify_arrived_resident_title);
            String content = context.getString(R.string.notify_arrived_resident_content);
            notificationManager.showAdvice(title, content);
        } else if (state.travel.isFlight()) {
            // The weather answer arrives through a callback, so this notice can come after bit
            // 1024 is set and the end check is queued below.
            WeatherRepo.getInstance().queryWeather(state.travel, entity -> {
                String arrLocation = state.travel.getArrLocation();
                String weatherDesc = WeatherUtils.getWeatherDesc(entity.getPhenomenon());
                int temperature = entity.getTemperature();
                String content = context
                        .getString(R.string.notify_arrived_content, arrLocation, weatherDesc, temperature);
                TravelNotifier notificationManager = TravelNotifier
                        .getInstance(state.travel, 3);
                String title = context.getString(R.string.notify_arrived_title, arrLocation);
                // The arrival task is queued only when the notifier's trip is not reported as
                // train-invalid.
                if (!notificationManager.travel.isTrainInvalid()) {
                    TaskScheduler.execute(new ArrivalNotifyTask(notificationManager, title, content));
                }
            });
        }
        state.updateNotificationState(1024);
        // setCurrentTravel first rebinds all three states of the shared timeline to this trip.
        // Passing false skips the special-logic branch of handleAtArrTime.
        TravelTimeline.setCurrentTravel(state.travel).duringTravelState.handleAtArrTime(false);
        AfterArriveState.scheduleCheckEnd(state);
    }

}

/*
 * Turns the server's first-trip timestamp into the start date of a calendar window and hands it to
 * a background TripSyncTask, which reports to the given SyncResultListener. The timestamp is read
 * as seconds; a date before 2019 is replaced by the current time, and the start is then moved back
 * 1095 days. A failed query skips the task and reports false at once.
 */
package app.footprint.preprocess;

import android.content.Context;

import app.scheduler.TaskScheduler;
import app.notify.NotificationHelper;

import com.miui.smarttravel.lib_common.net.DataCallback;
import com.miui.smarttravel.main.footprint.data.FirstTripTime;

import java.util.Calendar;

public final class FirstTripTimeCallback extends DataCallback {

    public final Context context;
    public final SyncResultListener listener;

    public FirstTripTimeCallback(Context context, SyncResultListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object obj) {
        FirstTripTime firstTripTime = (FirstTripTime) obj;
        Calendar calendar = Calendar.getInstance();
        // The 1000L factor makes the multiplication long, so a seconds value such as 1600000000
        // becomes 1600000000000 ms without int overflow.
        calendar.setTimeInMillis(firstTripTime.getFirstTripTimestamp() * 1000L);
        int year = calendar.get(Calendar.YEAR);
        NotificationHelper.logDebug("CalendarTravelUtils", "first use time " + calendar.getTime()
                + " , timestamp is " + firstTripTime.getFirstTripTimestamp(), false);
        //时间小于2019年,使用当前时间
        if (year < 2019) {
            calendar.setTimeInMillis(System.currentTimeMillis());
        }
        //往前推1095天
        calendar.setTimeInMillis(calendar.getTimeInMillis() - 94608000000L);
        TaskScheduler.executeTask(new TripSyncTask(this.context, calendar, this.listener));
    }

    @Override
    public void onFail(Throwable throwable) {
        NotificationHelper.logErrorDetailed("CalendarTravelUtils", "queryFistTripTime fail ", false, throwable);
        this.listener.onResult(false);
    }
}

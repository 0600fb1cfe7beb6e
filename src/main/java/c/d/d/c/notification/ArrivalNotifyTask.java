/*
 * Posts the arrival notification for the notifier's trip, with data-package order actions in its
 * expanded view. The background step asks for the order of the trip's first arrival MCC only when
 * a virtual SIM is available, and otherwise returns null. onSuccess builds normal and expanded
 * custom views, keeps the notification on the keyguard, links it to the trip and records a show
 * event. The trip is read from the notifier each time it is needed, so it reflects whatever trip
 * that shared notifier holds at that moment.
 */
package c.d.d.c.notification;

import android.os.Bundle;
import android.widget.RemoteViews;

import app.scheduler.AsyncTaskBase;
import app.notify.NotificationHelper;
import app.internet.util.GlobalInternetUtil;
import androidx.core.app.NotificationCompat;
import androidx.core.util.Consumer;

import com.miui.smarttravel.R;
import com.miui.smarttravel.main.globalinternet.InternetOrderInfo;

import java.util.List;

public class ArrivalNotifyTask extends AsyncTaskBase<InternetOrderInfo> {

    /**
     * Only its trip and notification id are read, through TravelNotifier's static accessors.
     */
    public final TravelNotifier notifier;
    public final String title;
    public final String description;

    public ArrivalNotifyTask(TravelNotifier notifier, String title, String description) {
        this.notifier = notifier;
        this.title = title;
        this.description = description;
    }

    @Override
    public InternetOrderInfo doInBackground() {

        // Query the data package order for the first arrival MCC
        if (GlobalInternetUtil.isVirtualSimAvailable()) {
            // Only the first MCC is queried. A null or empty list gives no order.
            List<String> mccList = TravelNotifier.getEntity(notifier).getArrMccList();
            if (mccList != null && !mccList.isEmpty()) {
                return GlobalInternetUtil.queryOrderInfo(mccList.get(0));
            }
        }
        return null;
    }

    @Override
    public void onSuccess(InternetOrderInfo internetOrderInfo) {

        // Posted under the notifier's id on the ticket channel. TravelNotifier assigns that static
        // channel when its single instance is first created.
        NotificationHelper.showNotification(
                TravelNotifier.getId(notifier),
                TravelNotifier.ticketChannel,
                new Consumer<NotificationCompat.Builder>() {
                    @Override
                    public void accept(NotificationCompat.Builder builder) {

                        // Normal view
                        RemoteViews normalRemoteViews = new RemoteViews(
                                "com.miui.smarttravel",
                                R.layout.layout_notification_arrived);
                        normalRemoteViews.setTextViewText(R.id.txv_notification_title, ArrivalNotifyTask.this.title);
                        normalRemoteViews.setTextViewText(R.id.txv_notification_desc, ArrivalNotifyTask.this.description);
                        // The collapsed view hides the action area, and only the expanded view
                        // gets order actions.
                        NotificationViews.hideActions(normalRemoteViews);

                        // Expanded view
                        Consumer<RemoteViews> actionRemoteViewsConsumer = actionRemoteViews -> NotificationViews.addOrderActions(internetOrderInfo, actionRemoteViews);
                        RemoteViews expandedRemoteViews = new RemoteViews(
                                "com.miui.smarttravel",
                                R.layout.layout_notification_arrived);
                        expandedRemoteViews.setTextViewText(R.id.txv_notification_title, ArrivalNotifyTask.this.title);
                        expandedRemoteViews.setTextViewText(R.id.txv_notification_desc, ArrivalNotifyTask.this.description);
                        actionRemoteViewsConsumer.accept(expandedRemoteViews);

                        builder.setCustomContentView(normalRemoteViews);
                        builder.setCustomBigContentView(expandedRemoteViews);

                        // Extra
                        Bundle extras = new Bundle();
                        // Marks the notification to stay on the lock screen. This bundle is what
                        // builder.setExtras receives below.
                        extras.putBoolean("miui.keptOnKeyguard", true);

                        // Builder
                        builder.setExtras(extras);
                        builder.setContentIntent(NotificationViews.openTripIntent(TravelNotifier.getEntity(notifier)));
                    }
                });

        // Counted as an "arrived" show, with the day distance to the trip's departure.
        TravelNotifier.trackShow(TravelNotifier.getEntity(notifier).getDepTimestampInMs(), "arrived");
    }
}

/*
 * Posts and cancels trip notifications and records notification statistics. Only one instance
 * exists, and each getInstance call overwrites its trip and notification id before returning it.
 * Every instance method therefore acts on whatever the latest caller stored. The three channel
 * builders are static but assigned in the private constructor, so they stay null until that
 * instance is first created. showTicketNotification picks either a ticket-channel notification
 * with custom views and time-dependent text, or a plain travel-channel one, based on destination
 * and system version.
 */
package c.d.d.c.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import app.common.TravelStrings;
import app.notification.ChannelBuilder;
import app.scheduler.TaskScheduler;
import app.footprint.util.CommonUtils;
import app.footprint.util.TimeUtils;
import app.travel.repo.TravelRepository;
import app.travel.state.BeforeDepState;
import app.travel.state.TravelTimeline;
import app.notify.NotificationHelper;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.util.Consumer;

import com.miui.smarttravel.R;
import com.miui.smarttravel.STApp;
import com.miui.smarttravel.data.database.entity.TravelEntity;
import com.miui.smarttravel.data.database.entity.TravelExtraEntity;
import com.xiaomi.stat.MiStatParams;

import java.util.List;

public class TravelNotifier {

    /**
     * Common prefix for the ids of the three channels below.
     */
    public static final String channelPrefix = "com.miui.smarttravel" + ".channel.";

    // Notification channel for common stuff
    public static ChannelBuilder normalChannel;
    // Notification channel for travel stuff
    public static ChannelBuilder travelNormalChannel;
    // Notification channel for travel tickets
    public static ChannelBuilder ticketChannel;

    /**
     * Id under which this instance posts and cancels. getDefaultInstance sets it to -1.
     */
    public int notificationId;
    /**
     * Trip used by the show methods. getInstanceById and getDefaultInstance reset it to null.
     */
    public TravelEntity travel;

    /**
     * Initialize notification channels for travel
     */
    private TravelNotifier() {
        // Runs once, when the holder class creates the shared instance, and assigns all three
        // static channel builders. The normal and travel_normal channels share name and
        // description strings and use default importance; the ticket channel uses high importance.
        Context context = STApp.appContext;
        normalChannel = new ChannelBuilder(
                channelPrefix + "normal",
                context.getString(R.string.notification_channel_normal_name),
                NotificationManager.IMPORTANCE_DEFAULT);
        normalChannel.setDescription(context.getString(R.string.notification_channel_normal_desc));
        travelNormalChannel = new ChannelBuilder(
                channelPrefix + "travel_normal",
                context.getString(R.string.notification_channel_normal_name),
                NotificationManager.IMPORTANCE_DEFAULT);
        travelNormalChannel.setDescription(context.getString(R.string.notification_channel_normal_desc));
        ticketChannel = new ChannelBuilder(
                channelPrefix + "travel_ticket",
                context.getString(R.string.notification_channel_ticket_name),
                NotificationManager.IMPORTANCE_HIGH);
        ticketChannel.setDescription(context.getString(R.string.notification_channel_ticket_desc));

    }

    /**
     * Cancel current trip notification
     */
    public void cancelNotification() {
        // Cancels only the id currently stored on the shared instance, so it must match the id
        // used when posting.
        int notificationId = this.notificationId;
        Context context = NotificationHelper.appContext;
        NotificationManagerCompat.from(context).cancel(notificationId);
        int sdkInt = Build.VERSION.SDK_INT;
    }

    /**
     * Cancel all notifications
     */
    public void cancelAllNotifications() {
        Context context = NotificationHelper.appContext;
        // Removes every notification this app has shown, not only trip ones.
        NotificationManagerCompat.from(context).cancelAll();
        int sdkInt = Build.VERSION.SDK_INT;
    }

    /**
     * Queues the status update through TaskScheduler. An empty id returns at once, and a trip
     * without an extra row is left unchanged.
     */
    public static void updateTicketProhibit(String tripId, int status) {
        if (TextUtils.isEmpty(tripId)) {
            return;
        }

        TaskScheduler.enqueue(() -> {
            // Read and write happen in the same queued task, so the status is applied to the row
            // as loaded when the task runs.
            TravelExtraEntity extra = TravelRepository.InstanceHolder.INSTANCE.travelExtraDao.selectTravelExtra(tripId);
            if (extra != null) {
                extra.setTicketProhibit(status);
                TravelRepository.InstanceHolder.INSTANCE.travelExtraDao.updateTravelExtra(extra);
            }
        });
    }


    /**
     * True when the ticket must not be shown: ticket prohibit 2 (never show) prohibits, 1 (hidden
     * for now) prohibits outside the before-departure window, 0 and unknown values show. An
     * invalid trip, or an extra of another trip, is not prohibited here.
     */
    public static boolean isTicketProhibited(TravelEntity travel, TravelExtraEntity extra) {
        // This flag carries the return value described above, so false means not prohibited.
        boolean shouldShow = true;
        if (!TravelEntity.isCorrectTripId(travel)
                || extra == null
                || !travel.getTripId().equals(extra.getTripId())) {
            shouldShow = false;
        } else {
            int ticketProhibit = extra.getTicketProhibit();
            switch (ticketProhibit) {
                case 0:
                    shouldShow = false;
                    break;
                // Status 1 keeps the result true unless the trip's timeline reports a fitting
                // window. If the timeline holds no trip, isFit stays false and the ticket counts
                // as prohibited.
                case 1:
                    TravelTimeline travelTimeline = TravelTimeline.setCurrentTravel(travel);
                    boolean isFit = false;
                    if (travelTimeline.travel != null) {
                        switch (CommonUtils.emptyIfNull(BeforeDepState.class.getSimpleName())) {
                            case "BeforeDepState":
                                isFit = travelTimeline.beforeDepState.isBeforeDepWindow();
                                break;
                            case "DuringTravelState":
                                isFit = travelTimeline.duringTravelState.isDuringTravel();
                                break;
                            case "AfterArriveState":
                                isFit = travelTimeline.afterArriveState.isAfterArriveWindow();
                                break;
                        }
                    }
                    // Example: status 1 inside the window gives isFit true and a false result,
                    // while outside it the result is true.
                    if (isFit) {
                        shouldShow = false;
                    }
                    break;
                // Status 2 leaves the flag at true.
                case 2:
                    break;
                default:
                    shouldShow = false;
                    break;
            }
        }
        return shouldShow;
    }

    /**
     * Show travel ticket in notification
     */
    public void showTicketNotification() {
        // Does nothing when no trip is set or a train trip is invalid. Otherwise it always posts
        // one of two notifications and records a "ticket" show.
        if (travel != null && !travel.isTrainInvalid()) {

            boolean isDynamicIslandSupported = false;
            // Support needs a destination. Stable builds then require OS version code 11 or
            // higher, development builds need the incremental version to pass the check against
            // 9.4.23, and any other build keeps support on. Example: a stable build on OS 10 falls
            // back to the plain notification.
            if (travel.hasDestination()) {
                isDynamicIslandSupported = true;
                if (CommonUtils.isStableVersion()) {
                    isDynamicIslandSupported = CommonUtils.getOsVersionCode() >= 11;
                } else if (CommonUtils.isDevelopmentVersion()) {
                    isDynamicIslandSupported = CommonUtils.isVersionSupported("9.4.23", CommonUtils.getIncrementalVersion());
                }
            }

            if (isDynamicIslandSupported) {
                // Travel has destination and the system version passes the check
                NotificationHelper.showNotification(
                        notificationId,
                        ticketChannel,
                        new Consumer<NotificationCompat.Builder>() {
                            @Override
                            public void accept(NotificationCompat.Builder builder) {
                                NotificationViews.keepOnKeyguard(builder);

                                // Custom views
                                TravelEntity copiedTravel = travel;
                                // Custom views are set only for correct data, but the text below
                                // is set either way.
                                if (TravelEntity.isCorrectData(copiedTravel)) {
                                    // The collapsed view hides actions, and the expanded view adds
                                    // ticket actions.
                                    RemoteViews normalRemoteViews = NotificationViews.ticketView(copiedTravel, NotificationViews::hideActions);
                                    Consumer<RemoteViews> normalConsumer = actionRemoteViews -> NotificationViews.addTicketActions(copiedTravel, actionRemoteViews);
                                    RemoteViews expandedRemoteViews = NotificationViews.ticketView(copiedTravel, normalConsumer);

                                    builder.setCustomContentView(normalRemoteViews);
                                    builder.setCustomBigContentView(expandedRemoteViews);
                                }

                                long currentTimeMillis = System.currentTimeMillis();
                                long boardingTimestampInMs = travel.getDepTimestampInMs() - 10800000L; // 3 h before departure
                                long departTimestampInMs = travel.getDepTimestampInMs();
                                // Windows relative to departure. Example: a 12:00 departure shows
                                // user data from 09:00 until just before 12:00 and arrival text
                                // from 12:00 on. Before 09:00 it shows only the base route text.
                                boolean shouldFillUserData = boardingTimestampInMs <= currentTimeMillis && currentTimeMillis < departTimestampInMs;
                                boolean shouldFillArrive = departTimestampInMs <= currentTimeMillis;

                                String notificationTitle = TravelStrings.DEFAULT_NONE_TXT;
                                String notificationText = TravelStrings.DEFAULT_NONE_TXT;
                                String arriveDate = TravelStrings.DEFAULT_NONE_TXT;

                                // Both dates are reformatted from the stored pattern, and flights
                                // use their ready times. A trip of neither type keeps the
                                // placeholder for both.
                                if (travel.isTrain()) {
                                    notificationTitle = TimeUtils.reformatDate(travel.getDepDateTime(),
                                            "yyyy-MM-dd HH:mm", TimeUtils.TIME_DATETIME_PATTERN);
                                    arriveDate = TimeUtils.reformatDate(travel.getArrDateTime(),
                                            "yyyy-MM-dd HH:mm", TimeUtils.TIME_DATETIME_PATTERN);
                                } else if (travel.isFlight()) {
                                    notificationTitle = TimeUtils.reformatDate(travel.getDepReadyDateTime(),
                                            "yyyy-MM-dd HH:mm", TimeUtils.TIME_DATETIME_PATTERN);
                                    arriveDate = TimeUtils.reformatDate(travel.getArrReadyDateTime(),
                                            "yyyy-MM-dd HH:mm", TimeUtils.TIME_DATETIME_PATTERN);
                                }

                                String depText = CommonUtils.defaultIfEmpty(travel.getDepStationName(), TravelStrings.DEFAULT_NONE_TXT);
                                String arrText = CommonUtils.defaultIfEmpty(travel.getArrStationName(), TravelStrings.DEFAULT_NONE_TXT);
                                String teraNumText = CommonUtils.defaultIfEmpty(travel.getTravelNumber(), TravelStrings.DEFAULT_NONE_TXT);

                                //<departDate> <trainNum>\n<depStation> ⇀ <arrStation>
                                notificationText = CommonUtils.concatStrings(notificationTitle, " ", teraNumText, "\n",
                                        CommonUtils.concatStrings(depText, " ", "⇀ ", arrText));

                                if (shouldFillUserData) {
                                    if (travel.isTrain()) {
                                        // Check-in is shortened by ellipsizeByBytes with limit 10
                                        // and a placeholder for empty input. The seat is the first
                                        // seat number or the placeholder.
                                        String checkInTxt = CommonUtils.ellipsizeByBytes(travel.getCheckIn(),
                                                TravelStrings.DEFAULT_NONE_TXT, 10);
                                        List<String> seatNos = travel.getSeatNosList();
                                        String seatNo = CommonUtils.defaultIfEmpty(seatNos != null && !seatNos.isEmpty() ? seatNos.get(0) : null,
                                                TravelStrings.DEFAULT_NONE_TXT);

                                        notificationText = CommonUtils.concatStrings(notificationTitle, " ", teraNumText, "\n"
                                                , STApp.appContext.getString(R.string.traffic_checkin_train), ": ", checkInTxt, " ",
                                                STApp.appContext.getString(R.string.traffic_seat_num), ": ", seatNo);
                                    } else if (travel.isFlight()) {
                                        // The counter is shortened the same way, and the gate
                                        // falls back to the placeholder.
                                        String counterNoTxt = CommonUtils.ellipsizeByBytes(travel.getCheckInTable(), TravelStrings.DEFAULT_NONE_TXT,
                                                10);
                                        String boardNoTxt = CommonUtils.defaultIfEmpty(travel.getGate(), TravelStrings.DEFAULT_NONE_TXT);

                                        notificationText = CommonUtils.concatStrings(notificationTitle, " ",
                                                teraNumText, "\n", STApp.appContext.getString(R.string.traffic_checkin_flight), ": ",
                                                counterNoTxt, " ", STApp.appContext.getString(R.string.traffic_board), ": ", boardNoTxt);
                                    }
                                } else if (shouldFillArrive) {
                                    // Any trip that is not a train takes the flight text with the
                                    // baggage carousel.
                                    if (travel.isTrain()) {
                                        notificationText = CommonUtils.concatStrings(arriveDate, "\n", STApp.appContext.getString(R.string.add_travel_choose_train_arr)
                                                , arrText);
                                    } else {
                                        // Flight
                                        String luggageTxt = CommonUtils.defaultIfEmpty(travel.getLuggage(),
                                                TravelStrings.DEFAULT_NONE_TXT);
                                        notificationText = CommonUtils.concatStrings(arriveDate, " ",
                                                STApp.appContext.getString(R.string.add_travel_choose_train_arr), "\n", teraNumText, " ",
                                                STApp.appContext.getString(R.string.traffic_carousel), ": ", luggageTxt);
                                    }
                                }

                                // The composed text, which may span two lines, goes into the
                                // content title. No content text is set on this path.
                                builder.setContentTitle(notificationText);
                                builder.setContentIntent(NotificationViews.openTripIntent(travel));
                                // Local reference, so the delete intent's lambda carries this
                                // trip.
                                TravelEntity deleteTravel = travel;
                                // Receiver intent built with argument 2, with the trip id put on
                                // its intent by putTripId.
                                PendingIntent deleteIntent = NotificationHelper.receiverIntent(2, intent -> NotificationViews.putTripId(deleteTravel, intent));
                                builder.setDeleteIntent(deleteIntent);
                            }
                        });
            } else {
                // Version check failed or travel has no destination
                NotificationHelper.showNotification(
                        notificationId,
                        travelNormalChannel,
                        new Consumer<NotificationCompat.Builder>() {
                            @Override
                            public void accept(NotificationCompat.Builder builder) {
                                // Plain path on the travel channel, with the same keyguard flag
                                // but only a title and text.
                                NotificationViews.keepOnKeyguard(builder);

                                // Title and text are set only for correct data, while the intents
                                // below are set either way.
                                if (TravelEntity.isCorrectData(travel)) {
                                    Resources res = STApp.appContext.getResources();

                                    String normalTitle = TimeUtils.reformatDate(travel.getDepDateTime(), "yyyy-MM-dd HH:mm", TimeUtils.DATE_PATTERN);
                                    String depTime = TimeUtils.reformatDate(travel.getDepDateTime(), "yyyy-MM-dd HH:mm", "HH:mm");
                                    String route;
                                    // Route is "dep - arr" for trains, adds terminals for flights
                                    // and is empty for other types. Without a destination, the
                                    // set-out-from string is formatted with the departure station,
                                    // plus its terminal for flights.
                                    if (travel.hasDestination()) {
                                        if (travel.isTrain()) {
                                            route = new StringBuilder()
                                                    .append(travel.getDepStationName())
                                                    .append(" - ")
                                                    .append(travel.getArrStationName()).toString();
                                        } else if (travel.isFlight()) {
                                            route = new StringBuilder()
                                                    .append(travel.getDepStationName())
                                                    .append(travel.getDepTerm())
                                                    .append(" - ")
                                                    .append(travel.getArrStationName())
                                                    .append(travel.getArrTerm()).toString();
                                        } else {
                                            route = "";
                                        }
                                    } else {
                                        route = String.format(
                                                STApp.appContext.getString(R.string.notification_set_out_from),
                                                new StringBuilder().append(travel.getDepStationName())
                                                        .append(travel.isFlight() ? travel.getDepTerm() : "").toString());
                                    }

                                    StringBuilder builder1 = new StringBuilder().append(normalTitle).append(" ");
                                    String tp = "";
                                    if (travel.isTrain()) {
                                        tp = res.getString(R.string.traffic_train_no);
                                    } else if (travel.isFlight()) {
                                        tp = res.getString(R.string.traffic_flight_no);
                                    }
                                    // Title becomes the date, a space, the train or flight label
                                    // (empty for other types) and the travel number.
                                    normalTitle = builder1.append(tp)
                                            .append(travel.getTravelNumber())
                                            .toString();
                                    // Example: departure time 08:30 and route "A - B" give "08:30
                                    // A - B", with two spaces.
                                    String normalText = depTime + "  " + route;

                                    builder.setContentTitle(normalTitle);
                                    builder.setContentText(normalText);
                                }

                                // Builder
                                builder.setShowWhen(false);
                                // Hides the timestamp. Tap and delete intents are built the same
                                // way as on the ticket path.
                                builder.setContentIntent(NotificationViews.openTripIntent(travel));
                                TravelEntity deleteTravel = travel;
                                PendingIntent deleteIntent = NotificationHelper.receiverIntent(2, intent -> NotificationViews.putTripId(deleteTravel, intent));
                                builder.setDeleteIntent(deleteIntent);
                            }
                        });
            }

            trackShow(travel.getDepTimestampInMs(), "ticket");
        }
    }

    /**
     * Sets title, text, tap intent and delete intent on the builder exactly as given, including
     * null intents.
     */
    public static void fillNotification(String title, String content,
                                        PendingIntent contentPendingIntent,
                                        PendingIntent deleteIntent,
                                        NotificationCompat.Builder builder) {
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setContentIntent(contentPendingIntent);
        builder.setDeleteIntent(deleteIntent);
    }

    /**
     * Records a show event with the notification type, or "-" when empty, and the day count from
     * now to departure. A zero timestamp leaves out the day count.
     */
    public static void trackShow(long departTimestampInMs, String notificationType) {
        MiStatParams miStatParams = new MiStatParams();
        if (departTimestampInMs != 0L) {
            miStatParams.putInt("departure_date_duration", TimeUtils.daysBetween(System.currentTimeMillis(), departTimestampInMs));
        }
        miStatParams.putString("notification_type", TextUtils.isEmpty(notificationType) ? "-" : notificationType);
        NotificationHelper.trackEvent("notification", "show", miStatParams);
    }

    /**
     * Same event shape for a button click, with empty button names and types recorded as "-".
     */
    public static void trackButtonClick(String notificationType, String buttonName) {
        MiStatParams miStatParams = new MiStatParams();
        miStatParams.putString("button_name", TextUtils.isEmpty(buttonName) ? "-" : buttonName);
        miStatParams.putString("notification_type", TextUtils.isEmpty(notificationType) ? "-" : notificationType);
        NotificationHelper.trackEvent("notification", "button_click", miStatParams);
    }

    /**
     * Records a show event carrying only a button name, through the string-event helper.
     */
    public static void trackNotificationShow(String buttonName) {
        NotificationHelper.trackStringEvent("notification", "show", "button_name", buttonName);
    }

    /**
     * Posts a plain advice notification on the travel channel with no delete intent, then records
     * an "advice" show. With no trip or an invalid train trip, it logs and returns.
     */
    public void showAdvice(String title, String text) {
        PendingIntent secondViewIntent = NotificationViews.openTripIntent(travel);

        if (travel == null || travel.isTrainInvalid()) {
            NotificationHelper.logWarn("STNtfcManager", "showTravelNormal return", false);
            return;
        }

        NotificationHelper.showNotification(notificationId, travelNormalChannel,
                builder -> {
                    fillNotification(title,
                            text,
                            secondViewIntent,
                            null,
                            builder);
                });

        trackShow(travel.getDepTimestampInMs(), "advice");
    }

    /**
     * Overwrites the shared instance's trip and id before returning it, so callers that interleave
     * see each other's values.
     */
    public static TravelNotifier getInstance(TravelEntity travel, int notificationId) {
        InstanceHolder.INSTANCE.travel = travel;
        InstanceHolder.INSTANCE.notificationId = notificationId;

        return InstanceHolder.INSTANCE;
    }

    /**
     * Clears the trip, so the show methods on the result return without posting.
     */
    public static TravelNotifier getInstanceById(int notificationId) {
        return getInstance(null, notificationId);
    }

    /**
     * Id -1 and no trip.
     */
    public static TravelNotifier getDefaultInstance() {
        return getInstanceById(-1);
    }

    /**
     * Returns the field as it is at call time, not a copy taken earlier.
     */
    public static TravelEntity getEntity(TravelNotifier notifier) {
        return notifier.travel;
    }

    public static int getId(TravelNotifier notifier) {
        return notifier.notificationId;
    }

    /**
     * The instance, and with it the static channels, is created on first access to INSTANCE, under
     * the JVM's rule that class initialization runs once.
     */
    private static final class InstanceHolder {

        public static final TravelNotifier INSTANCE = new TravelNotifier();
    }
}

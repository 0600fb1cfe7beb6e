package c.d.d.c.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.util.Consumer;

import app.common.TravelStrings;
import app.footprint.util.CommonUtils;
import app.footprint.util.TimeUtils;
import app.notify.NotificationHelper;
import app.resources.ActionDispatcher;

import com.miui.smarttravel.R;
import com.miui.smarttravel.data.database.entity.TravelEntity;
import com.miui.smarttravel.main.globalinternet.InternetOrderInfo;

/**
 * The custom views and intents of the trip notifications: the ticket view with its buttons, the
 * arrival view's data offer, and the PendingIntents to STNtfcReceiver that carry the trip id.
 */
public final class NotificationViews {
    /** The src that RouterActivity reports for an arrival alarm set from the ticket. */
    public static final String SRC_ARRIVAL_ALARM = "arrival_alarm";

    private NotificationViews() {
    }

    /** Ticket notifications stay on the lock screen. */
    public static void keepOnKeyguard(NotificationCompat.Builder builder) {
        Bundle extras = new Bundle();
        extras.putBoolean("miui.keptOnKeyguard", true);
        builder.addExtras(extras);
    }

    /** The ticket: number and date, times and stations; actions adds the buttons. */
    public static RemoteViews ticketView(TravelEntity travel, Consumer<RemoteViews> actions) {
        Context context = NotificationHelper.appContext;
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.layout_notification_ticket);
        String depDate = TimeUtils.reformatDate(travel.getDepDateTime(), "yyyy-MM-dd HH:mm", TimeUtils.DATE_PATTERN);
        views.setTextViewText(R.id.txv_notification_title, CommonUtils.concatStrings(
                CommonUtils.defaultIfEmpty(travel.getTravelNumber(), TravelStrings.DEFAULT_NONE_TXT), " ", depDate));
        views.setTextViewText(R.id.txv_ticket_dep_time,
                TimeUtils.reformatDate(travel.getDepDateTime(), "yyyy-MM-dd HH:mm", "HH:mm"));
        views.setTextViewText(R.id.txv_ticket_dep_station,
                CommonUtils.defaultIfEmpty(travel.getDepStationName(), TravelStrings.DEFAULT_NONE_TXT));
        views.setTextViewText(R.id.txv_ticket_arr_time,
                TimeUtils.reformatDate(travel.getArrDateTime(), "yyyy-MM-dd HH:mm", "HH:mm"));
        views.setTextViewText(R.id.txv_ticket_arr_station,
                CommonUtils.defaultIfEmpty(travel.getArrStationName(), TravelStrings.DEFAULT_NONE_TXT));
        if (actions != null) {
            actions.accept(views);
        }
        return views;
    }

    /** The collapsed views show no buttons. */
    public static void hideActions(RemoteViews views) {
        views.setViewVisibility(R.id.layout_notification_actions, View.GONE);
    }

    /**
     * "Never show" (STNtfcReceiver type 3) and, on a train under way whose clock can take it, an
     * alarm five minutes before arrival (RouterActivity /alarmclock/arr).
     */
    public static void addTicketActions(TravelEntity travel, RemoteViews views) {
        views.setOnClickPendingIntent(R.id.btn_notification_never_show,
                NotificationHelper.receiverIntent(3, extras -> putTripId(travel, extras)));
        boolean arrivalAlarm = travel.isTrain()
                && travel.getDepTimestampInMs() < System.currentTimeMillis()
                && travel.isTrainBefore5MinByArr()
                && CommonUtils.isDeskClockSupported(travel.getTripId());
        if (arrivalAlarm) {
            Context context = NotificationHelper.appContext;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ActionDispatcher.formatArrival(
                    travel.getArrTimestampInMs(), travel.getArrStationName(), SRC_ARRIVAL_ALARM)))
                    .setPackage(context.getPackageName());
            views.setOnClickPendingIntent(R.id.btn_notification_action, PendingIntent.getActivity(context, 0,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            views.setTextViewText(R.id.btn_notification_action, context.getString(R.string.notification_action_arrival_alarm));
        } else {
            views.setViewVisibility(R.id.btn_notification_action, View.GONE);
        }
    }

    /**
     * The arrival's offer: a data package bought for the destination is switched on (type 4);
     * without one, mobile data is turned on (type 5).
     */
    public static void addOrderActions(InternetOrderInfo orderInfo, RemoteViews views) {
        Context context = NotificationHelper.appContext;
        views.setViewVisibility(R.id.layout_notification_actions, View.VISIBLE);
        if (orderInfo != null && orderInfo.isValid()) {
            long simInfoId = orderInfo.getSimInfoId();
            views.setTextViewText(R.id.btn_notification_action,
                    context.getString(R.string.notification_action_enable_sim, orderInfo.getProductName()));
            views.setOnClickPendingIntent(R.id.btn_notification_action,
                    NotificationHelper.receiverIntent(4, extras -> extras.putLong("simInfoId", simInfoId)));
        } else {
            views.setTextViewText(R.id.btn_notification_action, context.getString(R.string.notification_action_mobile_data));
            views.setOnClickPendingIntent(R.id.btn_notification_action, NotificationHelper.receiverIntent(5, null));
        }
    }

    /** Opens the trip (STNtfcReceiver type 1). */
    public static PendingIntent openTripIntent(TravelEntity travel) {
        return NotificationHelper.receiverIntent(1, extras -> putTripId(travel, extras));
    }

    public static void putTripId(TravelEntity travel, Bundle extras) {
        if (travel != null) {
            extras.putString("extra_key_trip_id", travel.getTripId());
        }
    }
}

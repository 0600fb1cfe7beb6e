package app.resources;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.text.format.DateUtils;

import app.footprint.util.GsonUtils;
import app.notify.NotificationHelper;

import com.miui.smarttravel.data.database.entity.TravelEntity;
import com.miui.smarttravel.lib_common.net.Action;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import travel.core.card.parser.model.FlightRecord;
import travel.core.card.parser.model.TrainRecord;
import travel.core.card.parser.model.TravelRecord;

/**
 * Opens what the app and its server point at: intents, URLs and deep links (app://, tel:,
 * market:, intent: ...), and the server's action lists, where each action names an intent
 * (action, data, package) and the first one that opens wins. Every start is guarded: a missing
 * target gives false instead of a crash. Also builds the app's own deep links.
 */
public final class ActionDispatcher {
    private static final String TAG = "ActionDispatcher";
    private static final String APP_URI = "app://com.miui.smarttravel";

    private ActionDispatcher() {
    }

    /** Starts the intent; a context that is no activity gets a new task. */
    public static boolean startActivity(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            NotificationHelper.logWarnDetailed(TAG, "start fail " + intent, true, e);
            return false;
        }
    }

    public static boolean startActivity(Context context, Class<? extends Activity> activityClass) {
        return startActivity(context, new Intent(context, activityClass));
    }

    /** From an activity the result comes back to it; otherwise it is a plain start. */
    public static boolean startForResult(Context context, Intent intent, int requestCode) {
        if (!(context instanceof Activity)) {
            return startActivity(context, intent);
        }
        try {
            ((Activity) context).startActivityForResult(intent, requestCode);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            NotificationHelper.logWarnDetailed(TAG, "start for result fail " + intent, true, e);
            return false;
        }
    }

    public static boolean isIntentResolvable(Intent intent) {
        return intent.resolveActivity(NotificationHelper.appContext.getPackageManager()) != null;
    }

    public static boolean launchApp(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        return intent != null && startActivity(context, intent);
    }

    /** The intent a URL stands for: intent: URIs as browsable intents without component or selector, anything else as VIEW of the URL. */
    public static Intent intentOf(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            if (url.startsWith("intent:") || url.startsWith("#Intent;")) {
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                return intent;
            }
        } catch (URISyntaxException e) {
            NotificationHelper.logWarnDetailed(TAG, "bad intent uri", false, e);
            return null;
        }
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    public static boolean openUrl(Context context, String url) {
        return openUrlsWithFlags(context, 0, new String[]{url});
    }

    /** Tries the URLs in order and stops at the first that opens. */
    public static boolean openUrlsWithFlags(Context context, int flags, String[] urls) {
        if (urls == null) {
            return false;
        }
        for (String url : urls) {
            Intent intent = intentOf(url);
            if (intent != null && startActivity(context, intent.addFlags(flags))) {
                return true;
            }
        }
        return false;
    }

    /** The intent an action names, or null when it names nothing. */
    public static Intent intentOf(Action action) {
        if (action == null || (TextUtils.isEmpty(action.getAction()) && TextUtils.isEmpty(action.getData()))) {
            return null;
        }
        Intent intent = TextUtils.isEmpty(action.getData()) ? new Intent() : intentOf(action.getData());
        if (intent == null) {
            return null;
        }
        if (!TextUtils.isEmpty(action.getAction())) {
            intent.setAction(action.getAction());
        }
        if (!TextUtils.isEmpty(action.getPkgName())) {
            intent.setPackage(action.getPkgName());
        }
        return intent;
    }

    public static boolean dispatchActions(Context context, int flags, List<Action> actions) {
        if (actions == null) {
            return false;
        }
        for (Action action : actions) {
            Intent intent = intentOf(action);
            if (intent != null && startActivity(context, intent.addFlags(flags))) {
                return true;
            }
        }
        NotificationHelper.logWarn(TAG, "no action opened", false);
        return false;
    }

    public static boolean dispatchActions(Context context, List<Action> actions) {
        return dispatchActions(context, 0, actions);
    }

    /** "train" or "flight", as the statistics name the trip type; "" for neither. */
    public static String getTravelType(TravelEntity travel) {
        return travel.isTrain() ? "train" : travel.isFlight() ? "flight" : "";
    }

    /** The trip's card screen (MainActivity). */
    public static String tripUri(String tripId) {
        return Uri.parse(APP_URI + "/main").buildUpon().appendQueryParameter("tripId", tripId).toString();
    }

    /** Arrival-station picking for a train trip captured without one (SelectStationActivity). */
    public static String buildUrl(String tripId, String trainNo, String depStationCode, String depDate) {
        return Uri.parse(APP_URI + "/selectstation").buildUpon()
                .appendQueryParameter("tripId", tripId)
                .appendQueryParameter("trainNo", trainNo)
                .appendQueryParameter("depStationCode", depStationCode)
                .appendQueryParameter("depDate", depDate).toString();
    }

    /** The add-trip chooser, tagged with where it was opened from. */
    public static String quickAppUri(String src) {
        return Uri.parse(APP_URI + "/addtravel").buildUpon().appendQueryParameter("src", src).toString();
    }

    public static Intent create(String src) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(quickAppUri(src)))
                .setPackage(NotificationHelper.appContext.getPackageName());
    }

    /** An alarm five minutes before the arrival, through RouterActivity's /alarmclock/arr. */
    public static String formatArrival(long arrTimestampInMs, String message, String src) {
        Calendar alarm = Calendar.getInstance();
        alarm.setTimeInMillis(arrTimestampInMs - 5 * 60 * 1000L);
        return Uri.parse(APP_URI + "/alarmclock/arr").buildUpon()
                .appendQueryParameter("hour", String.valueOf(alarm.get(Calendar.HOUR_OF_DAY)))
                .appendQueryParameter("minute", String.valueOf(alarm.get(Calendar.MINUTE)))
                .appendQueryParameter("msg", message)
                .appendQueryParameter("src", src).toString();
    }

    /** Hands the to-do list over to the notes app: its to-do screen, else the app itself. */
    public static boolean exportTodoList(Context context, String packageName) {
        Intent intent = new Intent("com.miui.todo.action.VIEW").setPackage(packageName);
        return startActivity(context, intent) || launchApp(context, packageName);
    }

    /** Name of the calendar event property that holds a travel event as JSON (a TravelRecord). */
    public static final String CALENDAR_TRAVEL_RECORD = "travel_record";

    /**
     * The calendar's travel events that start within days after from: events carrying the
     * extended property travel_record, whose JSON gives the record (type 3 a flight, 4 a train).
     * Empty without the calendar permission.
     */
    public static List<TravelRecord> queryCalendarEvents(Context context, Calendar from, int days) {
        List<TravelRecord> records = new ArrayList<>();
        long start = from.getTimeInMillis();
        String[] range = {String.valueOf(start), String.valueOf(start + days * DateUtils.DAY_IN_MILLIS)};
        ContentResolver resolver = context.getContentResolver();
        try (Cursor events = resolver.query(CalendarContract.Events.CONTENT_URI,
                new String[]{CalendarContract.Events._ID},
                CalendarContract.Events.DTSTART + ">=? AND " + CalendarContract.Events.DTSTART + "<? AND "
                        + CalendarContract.Events.DELETED + "=0", range, CalendarContract.Events.DTSTART)) {
            while (events != null && events.moveToNext()) {
                String[] args = {events.getString(0), CALENDAR_TRAVEL_RECORD};
                try (Cursor property = resolver.query(CalendarContract.ExtendedProperties.CONTENT_URI,
                        new String[]{CalendarContract.ExtendedProperties.VALUE},
                        CalendarContract.ExtendedProperties.EVENT_ID + "=? AND "
                                + CalendarContract.ExtendedProperties.NAME + "=?", args, null)) {
                    if (property != null && property.moveToFirst()) {
                        String json = property.getString(0);
                        int type = new JSONObject(json).optInt("type");
                        Class<? extends TravelRecord> recordClass = type == TravelRecord.TYPE_FLIGHT
                                ? FlightRecord.class : type == TravelRecord.TYPE_TRAIN ? TrainRecord.class : TravelRecord.class;
                        records.add(GsonUtils.fromJson(json, recordClass));
                    }
                } catch (JSONException e) {
                    NotificationHelper.logErrorDetailed(TAG, "bad travel event " + args[0], false, e);
                }
            }
        } catch (SecurityException e) {
            NotificationHelper.logErrorDetailed(TAG, "no calendar permission", false, e);
        }
        return records;
    }

    // The names other classes use for the members above.

    public static boolean dispatch(Context context, Intent intent) {
        return startActivity(context, intent);
    }

    public static boolean dispatchCustom(Context context, Intent intent) {
        return startActivity(context, intent);
    }

    public static boolean dispatch(Context context, int flags, String url) {
        return openUrlsWithFlags(context, flags, new String[]{url});
    }

    public static boolean dispatch(Context context, List<Action> actions) {
        return dispatchActions(context, actions);
    }

    public static boolean handleActions(Context context, List<Action> actions) {
        return dispatchActions(context, actions);
    }

    public static boolean openActions(Context context, List<Action> actions) {
        return dispatchActions(context, actions);
    }

    public static boolean openUri(Context context, String url) {
        return openUrl(context, url);
    }

    public static boolean openTarget(Context context, String url) {
        return openUrl(context, url);
    }

    public static boolean openActionData(Context context, String url) {
        return openUrl(context, url);
    }

    public static String tripUriByTrain(String tripId, String trainNo, String depStationCode, String depDate) {
        return buildUrl(tripId, trainNo, depStationCode, depDate);
    }
}

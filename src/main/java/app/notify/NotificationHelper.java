/*
 * Gathers static helpers for the travel app: privacy-consent checks, load-state events posted to
 * StickyEventBus, a per-trip card cache, build-version gating, notifications and pending intents,
 * push registration, server deletion requests, statistics tracking and tagged logging. The static
 * appContext is shared state that must be assigned before showNotification, receiverIntent,
 * unsubscribeTopics or syncMiPushRegId run, while the URL helpers read STApp.appContext instead.
 * statEnabled gates every tracking path, and privacyAgreed holds a true consent result so
 * preferences are read again only while it is false. The methods after the alias comment only
 * forward to the ones above them.
 */
package app.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.resources.ActionDispatcher;

import app.ApiParams;
import app.common.DrawableIds;
import c.d.d.f.cache.StickyEventBus;
import app.footprint.util.CommonUtils;
import app.footprint.util.GsonUtils;
import app.footprint.util.SPUtils;
import app.footprint.util.TimeUtils;
import app.footprint.util.cache.CacheStore;
import app.glide.options.ImageLoader;
import app.notification.ChannelBuilder;
import app.scheduler.TaskScheduler;
import app.sync.ClearCallback;
import app.sync.FootprintDeleteCallback;
import app.sync.TripDeleteCallback;
import app.travel.state.AfterArriveState;
import app.travel.state.TravelTimeline;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.util.Consumer;

import push.IntentKey;

import common.util.text.builder.StringUtils;

import com.miui.smarttravel.R;
import com.miui.smarttravel.STApp;
import com.miui.smarttravel.common.bus.event.BaseStateEvent;
import com.miui.smarttravel.data.backwork.travel.TravelWorker;
import com.miui.smarttravel.data.database.entity.Source;
import com.miui.smarttravel.data.database.entity.TravelEntity;
import com.miui.smarttravel.lib_common.net.STErrors;
import com.xiaomi.stat.MiStat;
import com.xiaomi.stat.MiStatParams;

import java.util.List;
import java.util.Locale;

import miui.os.Build;
import miui.util.Log;

public class NotificationHelper {
    /**
     * No track method here reaches MiStat while this is false.
     */
    public static boolean statEnabled;
    /**
     * Holds consent once seen; only isPrivacyAgreed sets it, and it never turns it back to false.
     */
    public static boolean privacyAgreed;
    public static Context appContext;

    /**
     * Reads the legacy int setting and the boolean preference on each call until consent is found,
     * then answers from privacyAgreed alone.
     */
    public static boolean isPrivacyAgreed() {
        if (!privacyAgreed) {
            int oldFlag = SPUtils.getIntSetting(false, "pref_agree_privacy", 0);
            boolean oldFlagSet = oldFlag == 1;
            boolean newFlag = SPUtils.getBoolean("pref_agree_privacy", false);
            // Migrates consent from the legacy int flag: old 1 with new false writes the boolean,
            // starts services, deletes the old setting and schedules the worker; later calls see
            // the boolean set and skip this branch.
            if (oldFlagSet && !newFlag) {
                SPUtils.putBoolean2("pref_agree_privacy", true);
                STApp.initServices(true);
                SPUtils.removeSetting(false, "pref_agree_privacy");
                TravelWorker.scheduleIfStale();
            }
            // Either source counts as consent; old 0 with new false leaves the flag false, so the
            // next call checks both settings again.
            privacyAgreed = oldFlagSet || newFlag;
        }
        return privacyAgreed;
    }

    /**
     * Accepts only the loading (1) and success (2) codes that postLoadingState and
     * postSuccessState set, so every error code fails.
     */
    public static boolean isValidState(int code) {
        return code == 1 || code == 2;
    }

    /**
     * Lists the errors that postErrorState maps to state 3; InterceptRequest is not among them.
     */
    public static boolean isKnownError(Throwable th) {
        return th instanceof STErrors.Unknown || th instanceof STErrors.ServerFail ||
                th instanceof STErrors.InvalidTime || th instanceof STErrors.TravelNotFound ||
                th instanceof STErrors.TravelArrived || th instanceof STErrors.TravelEnd;
    }

    /**
     * A null event is ignored; the state is set before posting so receivers see 2.
     */
    public static void postSuccessState(BaseStateEvent event) {
        if (event != null) {
            event.setLoadState(2);
            StickyEventBus.Holder.INSTANCE.post(event);
        }
    }

    /**
     * A null event is ignored; receivers see state 1.
     */
    public static void postLoadingState(BaseStateEvent event) {
        if (event != null) {
            event.setLoadState(1);
            StickyEventBus.Holder.INSTANCE.post(event);
        }
    }

    /**
     * Load states: 1 loading, 2 success, 3 error. A null or known error gives 3, InterceptRequest
     * gives 5, and any other unknown error gives 4.
     */
    public static void postErrorState(BaseStateEvent event, Throwable error) {
        if (event != null) {
            // Example: ServerFail is known and gives 3, InterceptRequest is unknown and passes the
            // inner test so gives 5, and an IOException gives 4.
            event.setLoadState(error != null && !isKnownError(error)
                    ? error instanceof STErrors.InterceptRequest ? 5 : 4
                    : 3);
            StickyEventBus.Holder.INSTANCE.post(event);
        }
    }

    /**
     * Reports whether the stored last-update time is over five minutes old; it only reads the
     * cache and never records a new time.
     */
    public static boolean isLocationCacheExpired() {
        long lastCacheTime;
        // A missing or non-numeric value makes parsing throw, and the fallback of 0 makes the
        // cache count as expired.
        try {
            lastCacheTime = Long.parseLong(CacheStore.getString("cache_key_back_update_location_last_time"));
        } catch (Exception e) {
            logWarn("LocationData", "first time to cache location", false);
            lastCacheTime = 0;
        }
        // 5 minutes
        return System.currentTimeMillis() - lastCacheTime > 300000L;
    }

    /**
     * Only data passing isCorrectData is cached. The key is "cache_key_fyp_show" plus the trip id
     * and must match getFypShow. The after-arrive end check is scheduled unless the timeline's trip
     * has not departed yet, is travelling, or already has an end check pending.
     */
    public static void cacheFypShow(TravelEntity travel, int[] times) {
        // Invalid travel is ignored entirely: nothing is cached and the current timeline is left
        // as it was.
        if (TravelEntity.isCorrectData(travel)) {
            CacheStore.put(StringUtils.createBuilder("cache_key_fyp_show").append(travel.getTripId()).toString(), times, -1000L);
            // Also makes this travel the timeline's current travel before the end-check decision
            // reads it.
            TravelTimeline timeline = TravelTimeline.setCurrentTravel(travel);
            // When timeline.travel is null the negated condition is true, so the end check is
            // still scheduled.
            if (!(timeline.travel != null && (timeline.travel.getDepTimestampInMs() > System.currentTimeMillis()
                    || timeline.duringTravelState.isDuringTravel() || TravelTimeline.isSpecialStatePending(2048)))) {
                AfterArriveState.scheduleCheckEnd(timeline.afterArriveState);
            }
        }
    }

    /**
     * A null or empty id returns null without touching the cache; the concatenated key equals the
     * builder-made key in cacheFypShow.
     */
    public static int[] getFypShow(String tripId) {
        if (!TextUtils.isEmpty(tripId)) {
            return CacheStore.get("cache_key_fyp_show" + tripId, int[].class);
        }
        return null;
    }

    /**
     * Alpha and development builds compare the incremental version with a minimum, stable builds
     * need version number 11 or above, and any other build is unsupported.
     */
    public static boolean isSupportedVersion() {
        String minSupportedVersion;
        // Alpha is tested before development, so a build flagged as both uses 9.6.24.
        if (Build.IS_ALPHA_BUILD) {
            minSupportedVersion = "9.6.24";
        } else if (Build.IS_DEVELOPMENT_VERSION) {
            minSupportedVersion = "9.6.28";
        } else {
            // stable builds are checked by version number, others by minimum incremental version
            if (Build.IS_STABLE_VERSION) {
                return CommonUtils.getMiuiVersion() >= 11;
            }
            // The empty minimum makes the final check return false without comparing versions.
            minSupportedVersion = "";
        }
        return !TextUtils.isEmpty(minSupportedVersion)
                && CommonUtils.isVersionSupported(minSupportedVersion, CommonUtils.getIncrementalVersion());
    }

    /**
     * Fills the resource's format arguments with the region and then the default locale string,
     * such as en_US.
     */
    public static String agreementUrl() {
        return STApp.appContext.getResources().getString(R.string.agreement_url, CommonUtils.getRegion(),
                Locale.getDefault().toString());
    }

    public static String privacyUrl() {
        return STApp.appContext.getResources().getString(R.string.privacy_url);
    }

    public static Source parseSource(String json) {
        return GsonUtils.fromJson(json, Source.class);
    }

    /**
     * Mutates the caller's list, which must be modifiable: topics [a, b, c] with [b] leaves [a, c]
     * in topics and unsubscribes a and c.
     */
    public static void unsubscribeTopics(List<String> topics, List<String> unused) {
        topics.removeAll(unused);
        for (String topic : topics) {
            IntentKey.unsubscribe(appContext, topic, null);
        }
    }

    /**
     * Builds the notification on the app's defaults and posts it with the given id.
     */
    public static void showNotification(int id, ChannelBuilder channelBuilder, Consumer<NotificationCompat.Builder> customizer) {
        // Channels exist only from API 26, so the channel is registered there before the builder
        // refers to its id.
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            ((NotificationManager) appContext.getSystemService("notification"))
                    .createNotificationChannel(channelBuilder.channel);
        }
        Context context = appContext;
        NotificationCompat.Builder compatBuilder = new NotificationCompat.Builder(context, ChannelBuilder.getChannel(channelBuilder).getId());
        int smallIcon = DrawableIds.ic_small;
        compatBuilder.setSmallIcon(smallIcon);
        compatBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
        compatBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        compatBuilder.setDefaults(Notification.DEFAULT_LIGHTS);
        compatBuilder.setAutoCancel(true);
        // The customizer runs after the defaults, so it can override any of them; a null
        // customizer posts the defaults unchanged.
        if (customizer != null) {
            customizer.accept(compatBuilder);
        }
        // Posting with an id already shown replaces that notification.
        NotificationManagerCompat.from(appContext).notify(id, compatBuilder.build());
    }

    /**
     * With text2tag the text is first turned into a tracking tag; every tag gains the Travel:
     * prefix.
     */
    public static void logDebug(String tag, String text, boolean text2tag) {
        logDebugDetailed(tag, text, text2tag, null);
    }

    public static void logDebugDetailed(String tag, String text, boolean text2tag, Throwable tr) {
        if (text2tag) {
            text = CommonUtils.buildTrackingTag(text);
        }
        Log.getFullLogger().debug("Travel:" + tag, text, tr);
    }

    /**
     * Logs the throwable with empty text.
     */
    public static void logError(String tag, Throwable tr) {
        logErrorDetailed(tag, "", false, tr);
    }

    public static void logErrorDetailed(String tag, String text, boolean text2tag, Throwable tr) {
        if (text2tag) {
            text = CommonUtils.buildTrackingTag(text);
        }
        Log.getFullLogger().error("Travel:" + tag, text, tr);
    }

    /**
     * Runs only when no reg id is cached (the push receiver keeps one for seven days). After 30 s,
     * it registers only once privacy agreement is seen, re-reading the preference while the shared
     * flag is still false.
     */
    public static void syncMiPushRegId() {
        String regId = CacheStore.getString("cache_key_mipush_regid");
        if (!TextUtils.isEmpty(regId)) {
            return;
        }
        // The task reads CommonUtils.sFlag rather than privacyAgreed; if consent is still missing
        // when it runs, nothing here schedules another try, so registration waits for a later
        // call.
        TaskScheduler.scheduleDelayed(() -> {
            if (!CommonUtils.sFlag) {
                CommonUtils.sFlag = SPUtils.getBoolean("pref_agree_privacy", false);
            }
            if (CommonUtils.sFlag) {
                IntentKey.register(appContext, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
            }
        }, 30000L);
    }

    public static void logError(String tag, String text) {
        logErrorDetailed(tag, text, false, null);
    }

    /**
     * Forwards to logInfoMasked, which passes no throwable.
     */
    public static void logInfo(String tag, String text, boolean text2tag) {
        logInfoMasked(tag, text, text2tag);
    }

    public static void logInfo(String tag, String text, boolean text2tag, Throwable tr) {
        if (text2tag) {
            text = CommonUtils.buildTrackingTag(text);
        }
        Log.getFullLogger().info("Travel:" + tag, text, tr);
    }

    /**
     * Requests deletion of trips for the current source and its hash, handing the given callback
     * to TripDeleteCallback for the asynchronous result.
     */
    public static void subscribeTravel(ClearCallback callback) {
        ImageLoader.create(true).deleteTrips(ApiParams.getSource(), ApiParams.getSourceHash())
                .enqueue(new TripDeleteCallback(callback));
    }

    /**
     * Same request shape as subscribeTravel but deletes footprints, with the result going through
     * FootprintDeleteCallback.
     */
    public static void subscribeTravelDelayed(ClearCallback callback) {
        ImageLoader.create(true).deleteFootprints(ApiParams.getSource(), ApiParams.getSourceHash())
                .enqueue(new FootprintDeleteCallback(callback));
    }

    public static void logWarn(String tag, String text, boolean text2tag) {
        logWarnDetailed(tag, text, text2tag, null);
    }

    public static void logWarnDetailed(String tag, String text, boolean text2tag, Throwable tr) {
        if (text2tag) {
            text = CommonUtils.buildTrackingTag(text);
        }
        Log.getFullLogger().warn("Travel:" + tag, text, tr);
    }

    /**
     * Logs at info level with no throwable.
     */
    public static void logInfoMasked(String tag, String text, boolean text2tag) {
        if (text2tag) {
            text = CommonUtils.buildTrackingTag(text);
        }
        Log.getFullLogger().info("Travel:" + tag, text, null);
    }

    /**
     * Example: ("trip", "show") gives trip_show, while ("trip", null) or ("trip", "") gives trip.
     */
    public static String buildEventName(String event0, String event1) {
        return !TextUtils.isEmpty(event1) ? StringUtils.concat(event0, "_", event1) : event0;
    }

    /**
     * Does nothing when statistics are off or the first part is empty; the second part is
     * optional.
     */
    public static void trackEvent(String event0, String event1, MiStatParams params) {
        if (!statEnabled || TextUtils.isEmpty(event0)) {
            return;
        }
        MiStat.trackEvent(buildEventName(event0, event1), params);
    }

    /**
     * Same gating as trackEvent but sends no parameters.
     */
    public static void trackSimpleEvent(String event0, String event1) {
        if (!statEnabled || TextUtils.isEmpty(event0)) {
            return;
        }
        MiStat.trackEvent(buildEventName(event0, event1));
    }

    /**
     * Sends the event name plus _show with the days from now until departure, and travel_type when
     * withType is set; a null travel sends nothing.
     */
    public static void trackTravelShow(String event, TravelEntity travel, boolean withType) {
        if (statEnabled && travel != null) {
            MiStatParams params = new MiStatParams();
            if (withType) {
                String type = ActionDispatcher.getTravelType(travel);
                // An empty travel type is recorded as -, so the parameter is always present when
                // requested.
                params.putString("travel_type", TextUtils.isEmpty(type) ? "-" : type);
            }
            long departTimestamp = travel.getDepTimestampInMs();
            if (statEnabled) {
                params.putInt("departure_date_duration",
                        TimeUtils.daysBetween(System.currentTimeMillis(), departTimestamp));
                trackEvent(event, "show", params);
            }
        }
    }

    /**
     * Wraps one int parameter; gating happens in trackEvent, after the parameters are built.
     */
    public static void trackIntEvent(String category, String event, String key, int value) {
        MiStatParams params = new MiStatParams();
        params.putInt(key, value);
        trackEvent(category, event, params);
    }

    public static void trackStringEvent(String category, String event, String key, String value) {
        MiStatParams params = new MiStatParams();
        // A null or empty value is recorded as -.
        params.putString(key, TextUtils.isEmpty(value) ? "-" : value);
        trackEvent(category, event, params);
    }
    /**
     * A PendingIntent to STNtfcReceiver carrying extra_key_intent_type = type (the receiver's
     * switch) and the extras the filler adds; the type is also the request code, so each type
     * keeps one intent.
     */
    public static PendingIntent receiverIntent(int type, Consumer<Bundle> filler) {
        // The type is written first, so a filler that puts the same key overrides it.
        Bundle extras = new Bundle();
        extras.putInt("extra_key_intent_type", type);
        if (filler != null) {
            filler.accept(extras);
        }
        // Named, not linked: the receiver reaches most of the app, this helper should not.
        Intent intent = new Intent().setClassName(appContext, "com.miui.smarttravel.common.ntfc.STNtfcReceiver")
                .putExtras(extras);
        // Using the type as request code makes calls with the same type share one PendingIntent,
        // and FLAG_UPDATE_CURRENT replaces its extras, so two calls with type 3 keep only the
        // second call's extras.
        return PendingIntent.getBroadcast(appContext, type, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** Cards that have a quick-card form served from cache: currency (4) and transit card (6). */
    public static boolean shouldSkipCard(int cardId) {
        // Returns true for every id other than 4 and 6: 5 gives true, 4 gives false.
        return cardId != 4 && cardId != 6;
    }

    // The names other classes use for the members above.

    public static int[] getCardIds(String tripId) {
        // Same lookup as getFypShow, including null for an empty id.
        return getFypShow(tripId);
    }

    public static void checkTravelShow(String event, TravelEntity travel, boolean withType) {
        trackTravelShow(event, travel, withType);
    }

    /**
     * Requests trip deletion, like subscribeTravel.
     */
    public static void subscribeClear(ClearCallback callback) {
        subscribeTravel(callback);
    }

    /**
     * Both this and clearTestData request footprint deletion through subscribeTravelDelayed.
     */
    public static void subscribeClearDelayed(ClearCallback callback) {
        subscribeTravelDelayed(callback);
    }

    public static void clearTestData(ClearCallback callback) {
        subscribeTravelDelayed(callback);
    }

    /**
     * d and debug both log at debug level.
     */
    public static void d(String tag, String text, boolean text2tag) {
        logDebug(tag, text, text2tag);
    }

    public static void debug(String tag, String text, boolean text2tag) {
        logDebug(tag, text, text2tag);
    }

    public static void e(String tag, String text) {
        logError(tag, text);
    }

    /**
     * i and logI2 both log at info level with no throwable.
     */
    public static void i(String tag, String text, boolean text2tag) {
        logInfoMasked(tag, text, text2tag);
    }

    public static void logI2(String tag, String text, boolean text2tag) {
        logInfoMasked(tag, text, text2tag);
    }

    /**
     * w, warn and logW2 all log at warn level with no throwable.
     */
    public static void w(String tag, String text, boolean text2tag) {
        logWarn(tag, text, text2tag);
    }

    public static void warn(String tag, String text, boolean text2tag) {
        logWarn(tag, text, text2tag);
    }

    public static void logW2(String tag, String text, boolean text2tag) {
        logWarn(tag, text, text2tag);
    }

    public static void logWarning(String tag, String text, boolean text2tag, Throwable tr) {
        logWarnDetailed(tag, text, text2tag, tr);
    }

    /**
     * Error log with a throwable and optional tag conversion.
     */
    public static void e(String tag, String text, boolean text2tag, Throwable tr) {
        logErrorDetailed(tag, text, text2tag, tr);
    }
}

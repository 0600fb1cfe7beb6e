package app.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.Context;
import android.graphics.drawable.Icon;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.graphics.drawable.IconCompat;

import action.ActionDispatcher;

import app.ApiParams;
import app.common.DrawableIds;
import c.d.d.f.cache.StickyEventBus;
import app.footprint.util.CommonUtils;
import app.footprint.util.GsonUtils;
import app.footprint.util.SPUtils;
import app.footprint.util.TimeUtils;
import app.footprint.util.cache.CacheStore2;
import app.glide.options.ImageLoader;
import app.notification.ChannelBuilder;
import app.scheduler.TaskScheduler;
import app.sync.ClearCallback;
import app.sync.FootprintDeleteCallback;
import app.sync.TripDeleteCallback;
import app.travel.state.TravelTimeline;

import b.g.a.i_2;
import b.g.a.j;

import sdk.push.PushClient;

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

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import miui.os.Build;
import miui.util.Log;

public class NotificationHelper {
    public static boolean statEnabled;
    public static boolean privacyAgreed;
    public static Context appContext;

    /**
     * Once true, the answer is cached for the process. A false answer re-reads preferences on
     * every call. The legacy int flag (1 = agreed) is migrated to the boolean: the new value is
     * written first, services are started, and only then is the old setting removed. This way a
     * later start still sees agreement through the boolean.
     */
    public static boolean isPrivacyAgreed() {
        if (!privacyAgreed) {
            int oldFlag = SPUtils.getIntSetting(false, "pref_agree_privacy", 0);
            boolean oldFlagSet = oldFlag == 1;
            boolean newFlag = SPUtils.getBoolean("pref_agree_privacy", false);
            if (oldFlagSet && !newFlag) {
                SPUtils.putBoolean2("pref_agree_privacy", true);
                STApp.initServices(true);
                SPUtils.removeSetting(false, "pref_agree_privacy");
                TravelWorker.scheduleIfStale();
            }
            // Either flag counts as agreement, including an old flag seen before migration
            // finishes.
            privacyAgreed = oldFlagSet || newFlag;
        }
        return privacyAgreed;
    }

    public static boolean isValidState(int code) {
        return code == 1 || code == 2;
    }

    public static boolean isKnownError(Throwable th) {
        return th instanceof STErrors.Unknown || th instanceof STErrors.ServerFail ||
                th instanceof STErrors.InvalidTime || th instanceof STErrors.TravelNotFound ||
                th instanceof STErrors.TravelArrived || th instanceof STErrors.TravelEnd;
    }

    public static void postSuccessState(BaseStateEvent event) {
        if (event != null) {
            event.setLoadState(1);
            StickyEventBus.Holder.INSTANCE.post(event);
        }
    }

    public static void postLoadingState(BaseStateEvent event) {
        if (event != null) {
            event.setLoadState(2);
            StickyEventBus.Holder.INSTANCE.post(event);
        }
    }

    /**
     * Load states: 1 success, 2 loading, 3 error. A null or known error gives 3, InterceptRequest
     * gives 5, and any other unknown error gives 4.
     */
    public static void postErrorState(BaseStateEvent event, Throwable error) {
        if (event != null) {
            event.setLoadState(error != null && !isKnownError(error)
                    ? error instanceof STErrors.InterceptRequest ? 5 : 4
                    : 3);
            StickyEventBus.Holder.INSTANCE.post(event);
        }
    }

    /**
     * A missing or unparseable timestamp counts as 0, so the cache is reported expired.
     */
    public static boolean isLocationCacheExpired() {
        long lastCacheTime;
        try {
            lastCacheTime = Long.parseLong(CacheStore2.getString("cache_key_back_update_location_last_time"));
        } catch (Exception e) {
            logWarn("LocationData", "first time to cache location", false);
            lastCacheTime = 0;
        }
        // 5 minutes
        return System.currentTimeMillis() - lastCacheTime > 300000L;
    }

    /**
     * Only data passing isCorrectData is cached. The key is "cache_key_fyp_show" plus the trip id
     * and must match getFypShow. The after-arrive state is started unless the timeline already has
     * a travel with the depart or traveling state running, or after-arrive already scheduled.
     */
    public static void cacheFypShow(TravelEntity travel, int[] times) {
        if (TravelEntity.isCorrectData(travel)) {
            CacheStore2.put(StringUtils.createBuilder("cache_key_fyp_show").append(travel.getTripId()).toString(), times, -1000L);
            TravelTimeline timeline = TravelTimeline.setCurrentTravel(travel);
            if (!(timeline.travel != null && (timeline.departState.isRunning()
                    || timeline.travelingState.isRunning() || timeline.afterArriveState.isScheduled()))) {
                timeline.afterArriveState.start();
            }
        }
    }

    /**
     * A null or empty trip id returns null without touching the cache.
     */
    public static int[] getFypShow(String tripId) {
        if (!TextUtils.isEmpty(tripId)) {
            return CacheStore2.get("cache_key_fyp_show" + tripId, int[].class);
        }
        return null;
    }

    /**
     * Alpha builds need incremental version 9.6.24 or later and development builds 9.6.28. Stable
     * builds need MIUI version 11 or later. Any other build gets an empty minimum and is reported
     * unsupported.
     */
    public static boolean isSupportedVersion() {
        String minSupportedVersion;
        if (Build.IS_ALPHA_BUILD) {
            minSupportedVersion = "9.6.24";
        } else if (Build.IS_DEVELOPMENT_VERSION) {
            minSupportedVersion = "9.6.28";
        } else {
            // stable builds are checked by version number, others by minimum incremental version
            if (Build.IS_STABLE_VERSION) {
                return CommonUtils.getMiuiVersion() >= 11;
            }
            minSupportedVersion = "";
        }
        return !TextUtils.isEmpty(minSupportedVersion)
                && CommonUtils.isVersionSupported(minSupportedVersion, CommonUtils.getIncrementalVersion());
    }

    /**
     * The agreement string is formatted with the region and the default locale, e.g. "en_US".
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
     * This mutates the caller's list. Topics also present in the second list are removed first, so
     * they stay subscribed.
     */
    public static void unsubscribeTopics(List<String> topics, List<String> unused) {
        topics.removeAll(unused);
        for (String topic : topics) {
            PushClient.unsubscribe(appContext, topic, null);
        }
    }

    /**
     * Builds the notification the same way the support library does and posts it with the given id.
     */
    public static void showNotification(int id, ChannelBuilder channelBuilder, b.g.h.a_2<b.g.a.g_2> customizer) {
        // The channel must exist on API 26+ before posting, or the notification is not shown.
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            ((NotificationManager) appContext.getSystemService("notification"))
                    .createNotificationChannel(channelBuilder.channel);
        }
        Context context = appContext;
        b.g.a.g_2 compatBuilder = new b.g.a.g_2(context);
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            compatBuilder.H = ChannelBuilder.getChannel(channelBuilder).getId();
        }
        int smallIcon = DrawableIds.ic_small;
        // Defaults are applied before the customizer, so the customizer can override any of them.
        Notification notification = compatBuilder.N;
        notification.icon = smallIcon;
        compatBuilder.l = 2;
        compatBuilder.C = 1;
        notification.defaults = 4;
        notification.flags |= 1;
        compatBuilder.a(true);
        if (customizer != null) {
            customizer.accept(compatBuilder);
        }
        Context managerContext = appContext;
        i_2 managerCompat = new i_2(managerContext);
        new ArrayList<>();
        Bundle compatExtras = new Bundle();
        Notification.Builder builder;
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            Context builderContext = compatBuilder.a;
            String channelId = compatBuilder.H;
            builder = new Notification.Builder(builderContext, channelId);
        } else {
            Context builderContext = compatBuilder.a;
            builder = new Notification.Builder(builderContext);
        }
        Notification source = compatBuilder.N;
        builder.setWhen(source.when).setSmallIcon(source.icon, source.iconLevel)
                .setContent(source.contentView).setTicker(source.tickerText, compatBuilder.h)
                .setVibrate(source.vibrate)
                .setLights(source.ledARGB, source.ledOnMS, source.ledOffMS)
                .setOngoing((source.flags & 2) != 0).setOnlyAlertOnce((source.flags & 8) != 0)
                .setAutoCancel((source.flags & 0x10) != 0).setDefaults(source.defaults)
                .setContentTitle(compatBuilder.d).setContentText(compatBuilder.e).setContentInfo(compatBuilder.j)
                .setContentIntent(compatBuilder.f)
                .setDeleteIntent(source.deleteIntent)
                .setFullScreenIntent(compatBuilder.g, (source.flags & 0x80) != 0).setLargeIcon(compatBuilder.i)
                .setNumber(compatBuilder.k)
                .setProgress(compatBuilder.q, compatBuilder.r, compatBuilder.s);
        builder.setSubText(compatBuilder.o).setUsesChronometer(compatBuilder.n).setPriority(compatBuilder.l);
        // A missing action icon is created from its resource id, unless that id is 0. Each flag is
        // also mirrored into "android.support.*" extras, while the platform setters run only on
        // the API levels that have them (24, 28, 29).
        for (b.g.a.f_2 action : compatBuilder.b) {
            if (action.b == null) {
                int iconRes = action.h;
                if (iconRes != 0) {
                    action.b = IconCompat.a(null, "", iconRes);
                }
            }
            IconCompat actionIcon = action.b;
            Icon icon = actionIcon == null ? null : actionIcon.d();
            CharSequence title = action.i;
            PendingIntent actionIntent = action.j;
            Notification.Action.Builder actionBuilder = new Notification.Action.Builder(icon, title, actionIntent);
            j[] remoteInputs = action.c;
            if (remoteInputs != null) {
                RemoteInput[] inputs = new RemoteInput[remoteInputs.length];
                if (remoteInputs.length > 0) {
                    j firstInput = remoteInputs[0];
                    throw null;
                }
                for (RemoteInput input : inputs) {
                    actionBuilder.addRemoteInput(input);
                }
            }
            Bundle sourceExtras = action.a;
            Bundle actionExtras;
            if (sourceExtras != null) {
                actionExtras = new Bundle(sourceExtras);
            } else {
                actionExtras = new Bundle();
            }
            actionExtras.putBoolean("android.support.allowGeneratedReplies", action.d);
            if (android.os.Build.VERSION.SDK_INT >= 24) {
                actionBuilder.setAllowGeneratedReplies(action.d);
            }
            actionExtras.putInt("android.support.action.semanticAction", action.f);
            if (android.os.Build.VERSION.SDK_INT >= 28) {
                actionBuilder.setSemanticAction(action.f);
            }
            if (android.os.Build.VERSION.SDK_INT >= 29) {
                actionBuilder.setContextual(action.g);
            }
            actionExtras.putBoolean("android.support.action.showsUserInterface", action.a());
            actionBuilder.addExtras(actionExtras);
            builder.addAction(actionBuilder.build());
        }
        Bundle builderExtras = compatBuilder.A;
        if (builderExtras != null) {
            compatExtras.putAll(builderExtras);
        }
        RemoteViews contentView = compatBuilder.E;
        RemoteViews bigContentView = compatBuilder.F;
        builder.setShowWhen(compatBuilder.m);
        builder.setLocalOnly(compatBuilder.w).setGroup(compatBuilder.t).setGroupSummary(compatBuilder.u)
                .setSortKey(compatBuilder.v);
        int groupAlertBehavior = compatBuilder.L;
        builder.setCategory(compatBuilder.z).setColor(compatBuilder.B).setVisibility(compatBuilder.C)
                .setPublicVersion(compatBuilder.D)
                .setSound(source.sound, source.audioAttributes);
        for (String person : compatBuilder.O) {
            builder.addPerson(person);
        }
        RemoteViews headsUpContentView = compatBuilder.G;
        // Invisible actions go into the car extensions bundle, keyed "0", "1", …. It is written to
        // both the builder extras and the compat extras because the build paths read different
        // ones: 24+ uses the former and older versions the latter.
        if (compatBuilder.c.size() > 0) {
            Bundle carExtensions = compatBuilder.a().getBundle("android.car.EXTENSIONS");
            if (carExtensions == null) {
                carExtensions = new Bundle();
            }
            Bundle invisibleActions = new Bundle();
            for (int index = 0; index < compatBuilder.c.size(); index++) {
                invisibleActions.putBundle(Integer.toString(index), b.g.a.h_2.a(compatBuilder.c.get(index)));
            }
            carExtensions.putBundle("invisible_actions", invisibleActions);
            compatBuilder.a().putBundle("android.car.EXTENSIONS", carExtensions);
            compatExtras.putBundle("android.car.EXTENSIONS", carExtensions);
        }
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            builder.setExtras(compatBuilder.A).setRemoteInputHistory(compatBuilder.p);
            RemoteViews customContentView = compatBuilder.E;
            if (customContentView != null) {
                builder.setCustomContentView(customContentView);
            }
            RemoteViews customBigContentView = compatBuilder.F;
            if (customBigContentView != null) {
                builder.setCustomBigContentView(customBigContentView);
            }
            RemoteViews customHeadsUpContentView = compatBuilder.G;
            if (customHeadsUpContentView != null) {
                builder.setCustomHeadsUpContentView(customHeadsUpContentView);
            }
        }
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            builder.setBadgeIconType(compatBuilder.I).setShortcutId(compatBuilder.J)
                    .setTimeoutAfter(compatBuilder.K).setGroupAlertBehavior(compatBuilder.L);
            if (compatBuilder.y) {
                builder.setColorized(compatBuilder.x);
            }
            // With a channel set on 26+, the channel decides sound, lights and vibration, so the
            // per-notification values are cleared.
            if (!TextUtils.isEmpty(compatBuilder.H)) {
                builder.setSound(null).setDefaults(0).setLights(0, 0, 0).setVibrate(null);
            }
        }
        if (android.os.Build.VERSION.SDK_INT >= 29) {
            builder.setAllowSystemGeneratedContextualActions(compatBuilder.M);
            builder.setBubbleMetadata(null);
        }
        // Below API 26 the group alert behaviour is emulated by muting the notification, because
        // the platform builder has no such setter there. Behaviour 0 leaves it untouched.
        // Behaviour 2 mutes a grouped notification that has bit 0x200 set. Behaviour 1 mutes a
        // grouped one without that bit, through the shared lines after the branches. On 26+ the
        // builder applies it itself.
        int sdkInt = android.os.Build.VERSION.SDK_INT;
        Notification built;
        int sideChannelFlag;
        buildNotification: {
            if (sdkInt < 26) {
                if (sdkInt >= 24) {
                    built = builder.build();
                    if (groupAlertBehavior == 0) {
                        sideChannelFlag = 1;
                        break buildNotification;
                    }
                    if (built.getGroup() != null && (built.flags & 0x200) != 0 && groupAlertBehavior == 2) {
                        built.sound = null;
                        built.vibrate = null;
                        built.defaults &= ~1;
                        built.defaults &= ~2;
                    }
                    if (built.getGroup() == null || (built.flags & 0x200) != 0) {
                        sideChannelFlag = 1;
                        break buildNotification;
                    }
                    sideChannelFlag = 1;
                    if (groupAlertBehavior != 1) {
                        sideChannelFlag = 1;
                        break buildNotification;
                    }
                } else {
                    // Below API 24 the collected compat extras and custom views are attached here,
                    // after build, because the builder setters for them exist only from 24.
                    builder.setExtras(compatExtras);
                    built = builder.build();
                    if (contentView != null) {
                        built.contentView = contentView;
                    }
                    if (bigContentView != null) {
                        built.bigContentView = bigContentView;
                    }
                    if (headsUpContentView != null) {
                        built.headsUpContentView = headsUpContentView;
                    }
                    if (groupAlertBehavior == 0) {
                        sideChannelFlag = 1;
                        break buildNotification;
                    }
                    if (built.getGroup() != null && (built.flags & 0x200) != 0 && groupAlertBehavior == 2) {
                        built.sound = null;
                        built.vibrate = null;
                        built.defaults &= ~1;
                        built.defaults &= ~2;
                    }
                    if (built.getGroup() == null || (built.flags & 0x200) != 0) {
                        sideChannelFlag = 1;
                        break buildNotification;
                    }
                    sideChannelFlag = 1;
                    if (groupAlertBehavior != 1) {
                        break buildNotification;
                    }
                }
                built.sound = null;
                built.vibrate = null;
                built.defaults &= ~1;
                built.defaults &= ~2;
            } else {
                built = builder.build();
                sideChannelFlag = 1;
            }
        }
        // The custom content view is reassigned after build on every API level, so it wins over
        // whatever the builder produced.
        RemoteViews finalContentView = compatBuilder.E;
        if (finalContentView != null) {
            built.contentView = finalContentView;
        }
        Bundle notificationExtras = built.extras;
        // Every path above sets the flag to 1, so the side channel is used exactly when the built
        // extras carry "android.support.useSideChannel" as true. In that case the notification is
        // queued through the compat manager and any one already posted under the same id is
        // cancelled. Otherwise it is posted directly.
        if ((notificationExtras == null || !notificationExtras.getBoolean("android.support.useSideChannel") ? 0 : sideChannelFlag) != 0) {
            String packageName = managerCompat.f.getPackageName();
            managerCompat.a(new i_2.a_2(packageName, id, null, built));
            managerCompat.g.cancel(null, id);
        } else {
            managerCompat.g.notify(null, id, built);
        }
    }

    public static void logDebug(String tag, String text, boolean text2tag) {
        logDebugDetailed(tag, text, text2tag, null);
    }

    /**
     * When text2tag is set, the text is passed through buildTrackingTag first. Every tag is
     * prefixed with "Travel:".
     */
    public static void logDebugDetailed(String tag, String text, boolean text2tag, Throwable tr) {
        if (text2tag) {
            text = CommonUtils.buildTrackingTag(text);
        }
        Log.getFullLogger().debug("Travel:" + tag, text, tr);
    }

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
     * Runs only when a reg id is already cached. After 30 s, it registers only once privacy
     * agreement is seen, re-reading the preference while the shared flag is still false.
     */
    public static void syncMiPushRegId() {
        String regId = CacheStore2.getString("cache_key_mipush_regid");
        if (TextUtils.isEmpty(regId)) {
            return;
        }
        TaskScheduler.scheduleDelayed(() -> {
            if (!CommonUtils.sFlag) {
                CommonUtils.sFlag = SPUtils.getBoolean("pref_agree_privacy", false);
            }
            if (CommonUtils.sFlag) {
                PushClient.register(appContext, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
            }
        }, 30000L);
    }

    public static void logInfo(String tag, String text) {
        logErrorDetailed(tag, text, false, null);
    }

    /**
     * Enqueues the trip deletion for the current source and hash; the outcome reaches the callback
     * through TripDeleteCallback.
     */
    public static void subscribeTravel(ClearCallback callback) {
        ImageLoader.create(true).deleteTrips(ApiParams.getSource(), ApiParams.getSourceHash())
                .enqueue(new TripDeleteCallback(callback));
    }

    /**
     * Enqueues the footprint deletion for the current source and hash; the outcome reaches the
     * callback through FootprintDeleteCallback.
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

    public static void logInfoMasked(String tag, String text, boolean text2tag) {
        if (text2tag) {
            text = CommonUtils.buildTrackingTag(text);
        }
        Log.getFullLogger().info("Travel:" + tag, text, null);
    }

    /**
     * For example, ("travel", "show") gives "travel_show", and an empty second part gives just
     * "travel".
     */
    public static String buildEventName(String event0, String event1) {
        return !TextUtils.isEmpty(event1) ? StringUtils.concat(event0, "_", event1) : event0;
    }

    /**
     * Events are dropped while stats are disabled or when the first name part is empty.
     */
    public static void trackEvent(String event0, String event1, MiStatParams params) {
        if (!statEnabled || TextUtils.isEmpty(event0)) {
            return;
        }
        MiStat.trackEvent(buildEventName(event0, event1), params);
    }

    public static void trackSimpleEvent(String event0, String event1) {
        if (!statEnabled || TextUtils.isEmpty(event0)) {
            return;
        }
        MiStat.trackEvent(buildEventName(event0, event1));
    }

    /**
     * An empty travel type is recorded as "-". departure_date_duration is the number of days from
     * now to departure.
     */
    public static void trackTravelShow(String event, TravelEntity travel, boolean withType) {
        if (statEnabled && travel != null) {
            MiStatParams params = new MiStatParams();
            if (withType) {
                String type = ActionDispatcher.getTravelType(travel);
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

    public static void trackIntEvent(String category, String event, String key, int value) {
        MiStatParams params = new MiStatParams();
        params.putInt(key, value);
        trackEvent(category, event, params);
    }

    /**
     * An empty value is recorded as "-", so the key is never sent blank.
     */
    public static void trackStringEvent(String category, String event, String key, String value) {
        MiStatParams params = new MiStatParams();
        params.putString(key, TextUtils.isEmpty(value) ? "-" : value);
        trackEvent(category, event, params);
    }
}

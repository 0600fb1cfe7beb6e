/*
 * Receives push SDK callbacks. On a notification click it reads the payload's type. For
 * flightInform and tripNotice it updates the local trip, then opens train or flight detail when
 * the inner data calls for it. Any click left unhandled opens the payload's target page, falling
 * back to GarriDorActivity. On arrival, flightInform updates the local trip, weatherAlert does
 * nothing, and any other type schedules a background update. A successful registration caches the
 * regId and binds each available device id. Trip updates and detail launches are queued on
 * TaskScheduler rather than run inline.
 */
package com.miui.smarttravel.common.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.resources.ActionDispatcher;

import push.IntentKey;
import app.push.MainPushHandler;
import app.push.TravelActionTask;
import app.notify.NotificationHelper;
import app.travel.state.TravelTimeline;
import app.travel.repo.TravelRepository;
import app.common.DeviceManager;
import app.scheduler.TaskScheduler;
import app.footprint.util.cache.CacheStore;
import app.footprint.util.GsonUtils;

import com.miui.smarttravel.garridor.GarriDorActivity;
import com.miui.smarttravel.common.push.data.MainPushData;
import com.miui.smarttravel.data.backwork.travel.TravelWorker;
import com.miui.smarttravel.data.database.entity.TravelEntity;
import com.miui.smarttravel.lib_common.push.data.BasePushData;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.lang.reflect.Type;
import java.net.URISyntaxException;
import java.util.List;

public class MiPushReceiver extends PushMessageReceiver {

    public static final String TAG = "MiPushReceiver";
    public static final String PUSH_DATA_KEY = "push_data_key";
    /**
     * These flags are added to every intent built from a push target in launchAnyPages.
     */
    public static final int FLAGS_LAUNCH_BACKGROUND = Intent.FLAG_ACTIVITY_NEW_TASK
            | Intent.FLAG_ACTIVITY_CLEAR_TOP;

    /**
     * Pass-through messages are ignored.
     */
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {

    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        String payload = miPushMessage != null ? miPushMessage.getContent() : "";
        BasePushData pushData = GsonUtils.fromJson(payload, BasePushData.class);
        // A null pushData or null type becomes the empty string, which falls to default and so to
        // launchAnyPages.
        final String type = pushData != null && pushData.getType() != null
                ? pushData.getType() : "";
        NotificationHelper.logInfo(TAG, "onNtfcMsgClicked payload " + payload, true);
        // Parsed on every click, but used only by the flightInform and tripNotice branch. It is
        // null when parsing fails or the tripId check rejects the data.
        MainPushData innerData = parseMainPushData(payload);

        boolean handled = false;
        switch (type) {
            case "flightInform":
            case "tripNotice":
                if (innerData == null) {
                    // Returns without calling launchAnyPages, so a click on one of these types
                    // with unusable inner data opens nothing.
                    return;
                }

                // The update is queued, and this method goes on without waiting for it.
                updateTravelByMainPushData(innerData);
                // TRAIN_STOP is checked before flight status. A TRAIN_STOP notice that also has a
                // non-empty flight status opens train_detail.
                if ("TRAIN_STOP".equals(innerData.getNoticeType())) {
                    launchTravelDetail(context, innerData, "train_detail");
                    handled = true;
                    break;
                }

                if (!TextUtils.isEmpty(innerData.getFlightStatus())) {
                    launchTravelDetail(context, innerData, "flight_detail");
                    handled = true;
                    break;
                }

                // When neither detail applies, handled stays false and the click falls through to
                // launchAnyPages.
                break;
            case "weatherAlert":
                break;
            default:
                break;
        }

        if (!handled) {
            launchAnyPages(context, payload, pushData);
        }
    }

    /**
     * 启动任意界面
     *
     */
    private void launchAnyPages(Context context, String pushData, BasePushData pushContent) {
        // When the payload has no target, this empty Intent is passed to dispatch unchanged, with
        // no flags and no extra.
        Intent intent = new Intent();
        if (pushContent != null && pushContent.getTarget() != null) {
            String activityName = pushContent.getTarget();
            // "://" separates a URI-style target from a class name.
            if (activityName.contains("://")) {
                // scheme-style intent
                try {
                    intent = Intent.parseUri(activityName, Intent.URI_INTENT_SCHEME);
                    // Adding BROWSABLE and clearing the component and selector means the parsed
                    // intent is resolved by matching alone, not sent to a component named inside
                    // the URI.
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                } catch (URISyntaxException e) {
                    // On a parse error the intent stays empty, but the flags and push data extra
                    // below are still added.
                    NotificationHelper.logError(TAG, e);
                }
            } else {
                // old-style intent
                intent.setAction(pushContent.getAct());
                String pkgName;
                // With no pkg, the package is com.miui.smarttravel and a short name gets the
                // prefix added. For example, "main.MainActivity" becomes
                // "com.miui.smarttravel.main.MainActivity", while a name that already starts with
                // the prefix is kept as it is.
                if (TextUtils.isEmpty(pushContent.getPkg())) {
                    pkgName = "com.miui.smarttravel";
                    if (!activityName.startsWith("com.miui.smarttravel")) {
                        activityName = "com.miui.smarttravel" + "." + activityName;
                    }
                } else {
                    pkgName = pushContent.getPkg();
                }
                intent.setClassName(pkgName, activityName);
            }

            intent.addFlags(FLAGS_LAUNCH_BACKGROUND);
            // The raw payload string goes to the target page, not the parsed object.
            intent.putExtra(PUSH_DATA_KEY, pushData);
            NotificationHelper.logInfo(TAG, "launchAnyPages " + activityName, false);
        }

        // Falls back to GarriDorActivity whenever dispatch returns false.
        if (!ActionDispatcher.dispatch(context, intent)) {
            GarriDorActivity.start(context, true);
        }
    }

    private void launchTravelDetail(final Context Context,
                                    final MainPushData innerPayload, final String target) {
        // Queues a TravelActionTask with this receiver, the inner data and the detail target.
        TaskScheduler.enqueue(new TravelActionTask(this, innerPayload, target, Context));
    }

    private MainPushData parseMainPushData(String payload) {
        // The Type from MainPushHandler lets Gson fill the generic data field of BasePushData as a
        // MainPushData.
        Type typeOfT = new MainPushHandler(this).type;
        BasePushData<MainPushData> pushData = GsonUtils.fromJson(payload, typeOfT);
        if (pushData == null || pushData.getData() == null) {
            return null;
        }

        MainPushData innerData = pushData.getData();
        // Inner data that fails TravelEntity.isCorrectTripId is dropped as null, exactly like a
        // payload that does not parse.
        return TravelEntity.isCorrectTripId(innerData) ? innerData : null;
    }

    private void updateTravelByMainPushData(final MainPushData innerData) {
        TaskScheduler.enqueue(() -> {
            TravelRepository repository = TravelRepository.InstanceHolder.INSTANCE;
            TravelEntity travelEntity = repository.getTravelByTripId(innerData.getTripId());
            // A trip missing from the local repository is only logged. Push data never creates a
            // new trip.
            if (travelEntity == null) {
                NotificationHelper.logWarn(TAG, "push trip not exist locally", false);
                return;
            }

            NotificationHelper.logInfo(TAG, "push data: " + innerData, false);
            // The trip is merged and saved first, and only then is it made the current travel on
            // the timeline and handled.
            travelEntity.updateSelf(innerData);
            repository.saveTravels(false, travelEntity);

            TravelTimeline timeline = TravelTimeline.setCurrentTravel(travelEntity);
            timeline.handleDirectly(false);
            NotificationHelper.logInfo(TAG, "updateTravelByMainPushData " + innerData, false);
        });
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        String payload = miPushMessage != null ? miPushMessage.getContent() : "";
        BasePushData pushData = GsonUtils.fromJson(payload, BasePushData.class);
        String type = pushData != null && pushData.getType() != null
                ? pushData.getType() : "";
        NotificationHelper.logInfo(TAG, "onNtfcMsgArr parsePushType " + type, false);
        switch (type) {
            case "flightInform": {
                // Only flightInform updates on arrival. tripNotice has no case here and goes to
                // default.
                MainPushData innerData = parseMainPushData(payload);
                if (innerData != null) {
                    updateTravelByMainPushData(innerData);
                }
                break;
            }
            case "weatherAlert":
                break;

            default:
                // Every other type schedules a background update 30000 ms (30 s) later, including
                // the empty type produced by an unparsable payload.
                TravelWorker.scheduleBackUpdateWithDelay(30000L, true);
                break;
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        NotificationHelper.logInfo(TAG, "onCmdRes:" + miPushCommandMessage, true);
    }

    @Override
    public void onReceiveRegisterResult(Context context,
                                        MiPushCommandMessage miPushCommandMessage) {
        // The command message is read inside the queued task, not on the calling thread.
        TaskScheduler.enqueue(() -> {
            String command = miPushCommandMessage.getCommand();
            // Only a successful "register" command, with result code 0, is handled. Any other
            // command or result is ignored.
            if ("register".equals(command)
                    && miPushCommandMessage.getResultCode() == 0L) {
                String regId = null;
                List<String> args = miPushCommandMessage.getCommandArguments();
                // regId stays null when the command has no arguments, and that null is still
                // logged and cached.
                if (args != null && args.size() > 0) {
                    regId = args.get(0);
                }

                NotificationHelper.logInfo(TAG, "regId:" + regId, true);
                // cached for seven days
                CacheStore.INSTANCE.put("cache_key_mipush_regid",
                        regId, 604800000L);

                for (String deviceId : new String[]{
                        DeviceManager.getSha256DeviceId(),
                        DeviceManager.getMd5DeviceId(),
                        DeviceManager.getOaid(),
                        DeviceManager.getVaid()
                }) {
                    // Each of the four ids that is non-empty is bound separately. Empty ids are
                    // skipped.
                    if (!TextUtils.isEmpty(deviceId)) {
                        IntentKey.bind(NotificationHelper.appContext, deviceId, null);
                    }
                }
            }
        });
    }
}

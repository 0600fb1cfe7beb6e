/*
 * Turns JSON messages from a hap card app into analytics events. handlerDataForTrackEvent parses
 * the JSON on a background task, reads the card type from the statics block, and hands the statics
 * to one per-card method. Each per-card method splits on the event name, "show" or "click". For
 * every card except add, a show looks up the trip and reports days to departure and travel type; a
 * click reports the click type, and flight and train may add a second, more specific click. The
 * static flag sClickedCreateTransCard carries state from a traffic click to the next traffic show,
 * which then refetches transport data.
 */
package com.miui.smarttravel.hapapp;

import android.text.TextUtils;

import app.resources.ActionDispatcher;

import app.notify.NotificationHelper;
import app.travel.repo.TravelRepository;
import app.scheduler.AsyncTaskBase;
import app.scheduler.TaskScheduler;
import app.footprint.util.GsonUtils;
import app.footprint.util.TimeUtils;

import com.miui.smarttravel.R;
import com.miui.smarttravel.STApp;
import com.miui.smarttravel.data.database.entity.TravelEntity;
import com.miui.smarttravel.data.repo.TransportationRepo;
import com.miui.smarttravel.hapapp.bean.HapMsgData;
import com.miui.smarttravel.hapapp.bean.HapMsgData.HapStatics;
import com.xiaomi.stat.MiStatParams;

public class HapStaticsHelper {
    public static final String CLICK_TYPE_SELECT_ARRIVE = "select_arrive";

    public static final String CLICK_TYPE_TIP = "tip";

    public static final String KEY_TIME_STATE = "time_state";
    public static final String KEY_TYPE = "type";

    public static final String MODULE_QK_ADD_TRAVEL = "qk_add_travel";
    public static final String MODULE_QK_CURRENCY   = "qk_currency";
    public static final String MODULE_QK_FLIGHT     = "qk_flight";
    public static final String MODULE_QK_SINGLE     = "qk_single";
    public static final String MODULE_QK_TRAIN      = "qk_train";
    public static final String MODULE_QK_TRANSPORT  = "qk_transport";
    public static final String TAG = "HapStaticsHelper";

    // Set after a click on the "activate" traffic card; the next show reloads transport data.
    public static boolean sClickedCreateTransCard = false;

    /**
     * Add-card shows carry no trip context, so only a bare show event is sent; events other than
     * "show" or "click" are ignored here and in the other per-card methods.
     */
    public static void trackEventForAdd(HapStatics statics) {
        if ("show".equals(statics.getEvent())) {
            NotificationHelper.trackSimpleEvent(MODULE_QK_ADD_TRAVEL, "show");
        } else if ("click".equals(statics.getEvent())) {
            trackEventForCommonClick(statics, MODULE_QK_ADD_TRAVEL);
        }
    }

    public static void trackEventForCommonClick(HapStatics statics, String module) {
        String clickType = statics.getClickType();
        MiStatParams params = new MiStatParams();
        // A null or empty click type is sent as "-" so the type parameter is never blank.
        params.putString(KEY_TYPE, TextUtils.isEmpty(clickType) ? "-" :clickType);
        NotificationHelper.trackEvent(module, "click", params);
    }

    public static void trackEventForCommonShow(HapStatics statics, String module) {
        // When the trip id matches no stored travel, the show is dropped and no event is recorded
        // at all.
        TravelEntity travel = TravelRepository.InstanceHolder.INSTANCE.getTravelByTripId(statics.getTripId());
        if (travel == null) {
            return;
        }
        MiStatParams params = new MiStatParams();
        long depTimeMillis = travel.getDepTimestampInMs();
        // The day count runs from the current time to the departure timestamp, measured by
        // TimeUtils.daysBetween.
        params.putInt(KEY_TIME_STATE, TimeUtils.daysBetween(System.currentTimeMillis(), depTimeMillis));
        final String travelType = ActionDispatcher.getTravelType(travel);
        params.putString("travel_type", TextUtils.isEmpty(travelType) ? "-" :travelType);
        NotificationHelper.trackEvent(module, "show", params);
    }

    public static void trackEventForCurrency(HapStatics statics) {
        if ("show".equals(statics.getEvent())) {
            trackEventForCommonShow(statics, MODULE_QK_CURRENCY);
        } else if ("click".equals(statics.getEvent())) {
            trackEventForCommonClick(statics, MODULE_QK_CURRENCY);
        }
    }

    /**
     * Lets a caller record a currency item click directly from a type string, without a HapStatics
     * message, using the same "-" fallback.
     */
    public static void trackEventForCurrencyItem(String type) {
        MiStatParams params = new MiStatParams();
        params.putString(KEY_TYPE, TextUtils.isEmpty(type) ? "-" :type);
        NotificationHelper.trackEvent(MODULE_QK_CURRENCY, "click", params);
    }

    public static void trackEventForFlight(HapStatics statics) {
        if ("show".equals(statics.getEvent())) {
            trackEventForCommonShow(statics, MODULE_QK_FLIGHT);
        } else if ("click".equals(statics.getEvent())) {
            // The generic click event is always sent first; a second click event follows only when
            // a refined type is derived below.
            trackEventForCommonClick(statics, MODULE_QK_FLIGHT);
            String clickType = null;
            if (CLICK_TYPE_TIP.equals(statics.getClickType())) {
                int tipRank = HapBeanFactory.with(null).getTipRank();
                // A tip rank of Integer.MAX_VALUE is reported as "max" instead of the number, so
                // rank 2 gives "tip2" and MAX_VALUE gives "tipmax".
                clickType = CLICK_TYPE_TIP + (tipRank == Integer.MAX_VALUE ? "max" : tipRank);
            } else {
                String deepLink = statics.getDeepLink();
                // Only deep links with the selectstation prefix count as select_arrive; a null
                // deep link or any other link leaves clickType null and no second event is sent.
                if (deepLink != null && deepLink.startsWith("app://com.miui.smarttravel/selectstation")) {
                    clickType = CLICK_TYPE_SELECT_ARRIVE;
                }
            }
            if (clickType != null) {
                MiStatParams params = new MiStatParams();
                params.putString(KEY_TYPE, TextUtils.isEmpty(clickType) ? "-" :clickType);
                NotificationHelper.trackEvent(MODULE_QK_FLIGHT, "click", params);
            }
        }
    }

    public static void trackEventForSingle(HapStatics statics) {
        if ("show".equals(statics.getEvent())) {
            trackEventForCommonShow(statics, MODULE_QK_SINGLE);
        } else if ("click".equals(statics.getEvent())) {
            trackEventForCommonClick(statics, MODULE_QK_SINGLE);
        }
    }

    public static void trackEventForTraffic(HapStatics statics) {
        if ("show".equals(statics.getEvent())) {
            trackEventForCommonShow(statics, MODULE_QK_TRANSPORT);
            // Every show is tracked, but the refetch runs only on the first show after a click on
            // the activate card.
            if (!sClickedCreateTransCard) {
                return;
            }
            TransportationRepo.getInstance().fetchTransDataAsync(TravelRepository.InstanceHolder.INSTANCE.getCurrentTravel(), null);
            // Clearing the flag after the fetch is queued keeps later shows from refetching until
            // another activate click.
            sClickedCreateTransCard = false;
        } else if ("click".equals(statics.getEvent())) {
            trackEventForCommonClick(statics, MODULE_QK_TRANSPORT);
            // Each traffic click overwrites the flag, true only when the click type equals the
            // localized activate string, so any other click before the next show cancels the
            // pending refetch.
            sClickedCreateTransCard = TextUtils.equals(
                    statics.getClickType(),
                    STApp.sInstance.getString(R.string.hap_card_traffic_to_activate));
        }
    }

    public static void trackEventForTrain(HapStatics statics) {
        if ("show".equals(statics.getEvent())) {
            trackEventForCommonShow(statics, MODULE_QK_TRAIN);
        } else if ("click".equals(statics.getEvent())) {
            trackEventForCommonClick(statics, MODULE_QK_TRAIN);
            // Same refinement as the flight card: a tip click becomes "tip" plus its rank or
            // "max", and a selectstation deep link becomes select_arrive.
            String clickType = null;
            if (CLICK_TYPE_TIP.equals(statics.getClickType())) {
                int tipRank = HapBeanFactory.with(null).getTipRank();
                clickType = CLICK_TYPE_TIP + (tipRank == Integer.MAX_VALUE ? "max" : tipRank);
            } else {
                String deepLink = statics.getDeepLink();
                if (deepLink != null && deepLink.startsWith("app://com.miui.smarttravel/selectstation")) {
                    clickType = CLICK_TYPE_SELECT_ARRIVE;
                }
            }
            if (clickType != null) {
                MiStatParams params = new MiStatParams();
                params.putString(KEY_TYPE, TextUtils.isEmpty(clickType) ? "-" :clickType);
                NotificationHelper.trackEvent(MODULE_QK_TRAIN, "click", params);
            }
        }
    }

    public static void handlerDataForTrackEvent(final String dataJson) {
        // Parsing and tracking run on a scheduled background task, so this method returns before
        // any event is recorded.
        TaskScheduler.enqueue(new AsyncTaskBase<Boolean>() {
            @Override
            public Boolean doInBackground() {
                HapMsgData msgData = GsonUtils.fromJson(dataJson, HapMsgData.class);
                // A message that parses to null stops here and reports false to onSuccess.
                if (msgData == null) {
                    NotificationHelper.logWarn(TAG, "hap msgData null", false);
                    return false;
                }
                NotificationHelper.logDebug(TAG, new StringBuilder("handlerDataForTrackEvent hap app version:")
                        .append(msgData.getVersionCode())
                        .toString(), false);
                HapStatics statics;
                final int type;
                // A missing statics block yields type 0, which matches no case below, so no
                // per-card method ever receives a null statics.
                if (msgData.getStatics() != null) {
                    type = msgData.getStatics().getCardType();
                } else {
                    type = 0;
                }
                statics = msgData.getStatics();
                // Card types map as 1 add, 2 single, 3 train, 4 flight, 5 currency, 6 traffic; any
                // other value sends no event but still returns true.
                switch (type) {
                    case 1:
                        trackEventForAdd(statics);
                        break;
                    case 2:
                        trackEventForSingle(statics);
                        break;
                    case 6:
                        trackEventForTraffic(statics);
                        break;
                    case 4:
                        trackEventForFlight(statics);
                        break;
                    case 3:
                        trackEventForTrain(statics);
                        break;
                    case 5:
                        trackEventForCurrency(statics);
                        break;
                }
                NotificationHelper.logDebug(TAG, "trackEvent for type " + type, false);
                return true;
            }

            @Override
            public void onSuccess(Boolean result) {
                // The result is false only when the message parsed to null; unknown card types
                // still log true.
                NotificationHelper.logDebug(TAG, "handlerDataForTrackEvent " + result, false);
            }
        });
    }

}

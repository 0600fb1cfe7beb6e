/*
 * Handles the phase after arrival: it checks whether a trip can be closed and marks when an hour
 * has passed since arrival. scheduleCheckEnd queues work for bit 2048 through TravelTimeline. When
 * that work fires, doSpecialAction calls checkAfterArriveEnd. It looks through the trip's card ids
 * for a cached currency or transportation card, and if it finds none it reports the trip state
 * "END" with an ArriveCheckEndCallback. Progress is kept as bits in the shared extra's
 * notification state. The check needs 1024 set and 2048 unset, and every field comes from
 * bindTravel, so updateTravelStates must run first.
 */
package app.travel.state;

import app.common.DeviceManager;
import currency.units.CurrencyUnitsData;
import app.notify.NotificationHelper;
import app.glide.options.ImageLoader;

import com.miui.smarttravel.data.repo.TransportationRepo;
import com.miui.smarttravel.lib_common.log.LogWorker;
import com.miui.smarttravel.net.bean.CurrencyBean;
import com.miui.smarttravel.net.bean.TransportationBean;

import java.util.Arrays;

public class AfterArriveState extends BaseTravelState {

    /**
     * Queues the end check (2048). For a flight it waits until one hour after the actual arrival:
     * arriving 20 minutes ago (1,200,000 ms) gives a delay of 3,600,000 − 1,200,000 = 2,400,000
     * ms. If the arrival is still ahead or over an hour past, the delay is 0 and the check runs at
     * once. A train always gets a zero delay.
     */
    public static void scheduleCheckEnd(AfterArriveState state) {
        if (state.travel != null) {
            long delayArrive = 0;
            if (state.travel.isFlight()) {
                delayArrive =
                        System.currentTimeMillis() - state.travel.getArrActualTimestampInMs();
                if (delayArrive <= 0 || delayArrive >= 3600000L) {
                    delayArrive = 0;
                } else {
                    delayArrive = 3600000L - delayArrive;
                }
            } else if (!state.travel.isTrain()) {
                // Neither a flight nor a train, so no end check is queued for this trip.
                return;
            }
            TravelTimeline.scheduleSpecialState(delayArrive, 2048,
                    state.travel);
        }
    }

    /**
     * Proceeds only once the arrived bit (1024) is set and before the end bit (2048) is recorded;
     * in every other case it logs and returns.
     */
    public void checkAfterArriveEnd() {
        if (isDataInvalid()
                || !hasNotificationState(1024)
                || hasNotificationState(2048)) {
            NotificationHelper.logWarn("AfterArriveState", "afterArrCheckEnd return", false);
            return;
        }

        String tripId = travel.getTripId();
        int[] cardIds = NotificationHelper.getCardIds(tripId);
        boolean canProvideHapCard = false;
        // Null or empty card ids skip the loop, so canProvideHapCard stays false and the trip is
        // reported as ended.
        if (cardIds != null && cardIds.length > 0) {
            for (int cardId : cardIds) {
                // Cards that the helper says to skip never count as able to be served.
                if (NotificationHelper.shouldSkipCard(cardId)) {
                    continue;
                }
                // only currency (4) and transportation (6) cards can be served from cache
                boolean hasCardCache = false;
                if (cardId == 4) {
                    CurrencyBean currencyBean = CurrencyUnitsData.loadBean();
                    NotificationHelper.logInfoMasked("CardCacheManager",
                            "hasCardCache currencyBean " + currencyBean, false);
                    hasCardCache = currencyBean != null;
                } else if (cardId == 6) {
                    TransportationBean transportationBean = TransportationRepo.getCachedTransportation();
                    NotificationHelper.logInfoMasked("CardCacheManager",
                            "hasCardCache transportationBean " + transportationBean, false);
                    hasCardCache = transportationBean != null;
                }
                if (hasCardCache) {
                    NotificationHelper.logInfoMasked("CardCacheManager",
                            "canProvideHapCard id" + cardId, false);
                    canProvideHapCard = true;
                    // One card with a cache is enough to keep the trip open; the remaining ids are
                    // not looked at.
                    break;
                }
            }
        }
        // With no servable card the trip end is reported. The callback records 2048 on success or
        // requeues this check after 30 seconds on failure.
        if (!canProvideHapCard) {
            NotificationHelper.logWarn("CardCacheManager",
                    "canProvideHapCard false " + Arrays.toString(cardIds), false);
            ImageLoader.create(true)
                    .reportTravelState(DeviceManager.getSha256DeviceId(), DeviceManager.getMd5DeviceId(), tripId,
                            "END").enqueue(new ArriveCheckEndCallback(this, tripId));
        } else {
            NotificationHelper
                    .logInfoMasked("AfterArriveState", "afterArrCheckEnd not need to end", false);
        }
        // Log arranging runs after either branch.
        LogWorker.arrangeLogs(true);
    }

    /**
     * Sets bit 512 once arrival is at least one full hour past. beforeArrHours truncates toward
     * zero, so arriving 59 minutes ago gives 0 and changes nothing, while 61 minutes ago gives −1
     * and sets the bit.
     */
    public void handleOneHourAfterArrive() {
        if (!isAfterArriveWindow()) {
            return;
        }
        NotificationHelper
                .logInfoMasked("AfterArriveState",
                        "afterArrHours:" + beforeArrHours
                                + " beforeArrMs:" + beforeArrMs
                                + " arrTime:" + arrTime,
                        true);

        if (hasNotificationState(512)) {
            NotificationHelper.logWarn("AfterArriveState", "afterArr1HLater return", false);
            return;
        }
        if (beforeArrHours <= -1) {
            NotificationHelper.logInfoMasked("AfterArriveState", "afterArr1HLater", false);
            updateNotificationState(512);
        }
    }


    /**
     * True when data is valid, the arrival time is positive and already before the bind-time
     * snapshot, and the end bit (2048) is not yet recorded.
     */
    public boolean isAfterArriveWindow() {
        if (isDataInvalid() || 0 >= arrTime || arrTime >= startTime ||
                hasNotificationState(2048)) {
            return false;
        } else {
            return true;
        }
    }
}

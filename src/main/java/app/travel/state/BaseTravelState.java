/*
 * Holds the trip, its extra and the time offsets shared by the three travel-state classes, and
 * reads and writes the notification-state bitmask kept in the extra. bindTravel reads the clock
 * once and derives every offset from that snapshot. Each later window check compares against that
 * snapshot until the next bind. Every notice step owns one bit: updateNotificationState ORs the
 * bit in and persists the extra, and hasNotificationState tests it.
 */
package app.travel.state;

import app.footprint.util.TimeUtils;
import app.notify.NotificationHelper;
import c.d.d.c.notification.TravelNotifier;
import app.travel.repo.TravelRepository;

import com.miui.smarttravel.data.database.entity.TravelEntity;
import com.miui.smarttravel.data.database.entity.TravelExtraEntity;
import com.miui.smarttravel.data.uidata.traffic.TrafficBean;

public class BaseTravelState {
    public TravelEntity travel;
    public TravelExtraEntity extra;
    public long startTime;
    public long depTime;
    public long arrTime;
    public long beforeDepMs;
    public long beforeArrMs;
    public int beforeDepDays;
    public int beforeDepHours;
    public int beforeArrHours;

    /**
     * Bits are only added by this method, never cleared. A null extra logs and persists nothing.
     */
    public void updateNotificationState(int state) {
        if (extra == null) {
            NotificationHelper.logWarn("BaseTravelState", "extra null " + state, false);
            return;
        }

        extra.setNotificationState(extra.getNotificationState() | state);
        TravelRepository.InstanceHolder.INSTANCE.travelExtraDao.updateTravelExtra(extra);
    }

    public void showTicketNotification() {
        NotificationHelper.logInfoMasked("BaseTravelState", "try showTicketNotification", false);

        if (TravelNotifier.isTicketProhibited(travel, extra)) {
            NotificationHelper.logWarn("BaseTravelState", "prohibit ticket notification", false);
            return;
        }

        // Traffic data is refreshed from the trip before the ticket notification (notifier id 1)
        // is shown.
        new TrafficBean().updateSelf(travel);
        TravelNotifier.getInstance(travel, 1).showTicketNotification();
    }

    /**
     * Shows the ticket notice at most once per bit. A set bit returns early; otherwise the notice
     * is shown and then the bit saved. The bit is saved even when showTicketNotification stopped
     * because the ticket notice is prohibited.
     */
    public void showTicketNotificationWithState(int state) {
        NotificationHelper
                .logInfoMasked("BaseTravelState", "showTicketNotificationWithState state " + state,
                        false);
        if (hasNotificationState(state)) {
            NotificationHelper.logWarn("BaseTravelState", "isStateExist true", false);
            return;
        }

        showTicketNotification();
        updateNotificationState(state);
    }

    public void bindTravel(TravelEntity travel, TravelExtraEntity extra) {
        this.travel = travel;
        this.extra = extra;

        // One clock read feeds every offset below, so all three states judge their windows against
        // the same moment.
        startTime = System.currentTimeMillis();
        depTime = travel.getDepTimestampInMs();
        arrTime = travel.getArrActualTimestampInMs();
        beforeDepDays = TimeUtils.daysBetweenInZone(startTime, depTime, null);
        beforeDepMs = depTime - startTime;
        beforeArrMs = arrTime - startTime;

        // Integer division truncates toward zero: 90 minutes ahead (5,400,000 ms) gives 1 hour,
        // and 30 minutes past (−1,800,000 ms) gives 0.
        beforeDepHours = (int) (beforeDepMs / 3600000L);
        beforeArrHours = (int) (beforeArrMs / 3600000L);
    }


    public boolean isDataInvalid() {
        return travel == null || !TravelEntity.isCorrectData(travel) || extra == null;
    }

    public boolean hasNotificationState(int state) {
        // Any overlapping bit counts, so a combined mask is true if just one of its bits is set.
        return extra != null && (state & extra.getNotificationState()) != 0;
    }
}

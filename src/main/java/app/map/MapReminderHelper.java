/*
 * Builds departure reminder data for a trip on top of a map SDK and reports it through a callback.
 * A caller first runs estimate. It stores the trip, reserved time and callback in fields. If the
 * SDK is ready and coordinates exist, it then calls the subclass's startReminder.
 * buildAndSendReminder reads those same fields, so it needs estimate to have run first. Urgency
 * comes from departure time, the first item's duration and a reserved time, and is stored through
 * the repository once it turns urgent. handleReminder and handleReminderFallback first offer a
 * map-app download or upgrade, and show the subclass UI only when no prompt appeared.
 */
package app.map;

import android.content.Context;
import android.text.TextUtils;

import app.footprint.util.CommonUtils;
import app.travel.repo.TravelRepository;
import app.notify.NotificationHelper;
import app.resources.ActionDispatcher;

import com.miui.smarttravel.R;
import com.miui.smarttravel.data.database.entity.TravelEntity;
import com.miui.smarttravel.data.database.entity.TravelExtraEntity;
import com.miui.smarttravel.data.uidata.DepReminderData;

import java.util.List;

import miui.app.AlertDialog;

/**
 * Base for map-provider reminder helpers. Callers set the trip, reserved time and callback through
 * estimate. Subclasses supply the items, map priority and provider UI.
 */
public abstract class MapReminderHelper {

    /**
     * Shared repository singleton, used here to read the trip's extra row.
     */
    public final TravelRepository repository = TravelRepository.InstanceHolder.INSTANCE;
    /**
     * Holds the last upgrade prompt built by tryOpenMap, so its cancel button can read this field
     * when clicked and dismiss it.
     */
    public AlertDialog dialog;
    public TravelEntity travel;
    /**
     * Set by estimate. Each run of buildAndSendReminder calls exactly one of its two methods.
     */
    public ReminderCallback callback;
    public int reservedTimeInMs; // reserved time before departure, 0 picks a default by trip type

    /**
     * Builds reminder data for the current trip and reports it to the callback, on both success
     * and failure.
     */
    public void buildAndSendReminder(double depLng, double depLat) {
        DepReminderData depReminderData;

        // An empty list leaves the data null, and the final check turns that into onFail.
        List<DepReminderData.Item> items = getReminderItems();
        if (items.isEmpty()) {
            NotificationHelper.logWarn("MapHelper", "items is empty", false);
            depReminderData = null;
        } else {
            depReminderData = new DepReminderData();
            depReminderData.setTripId(travel.getTripId());
            // The first item's duration is taken as the minimum travel time and feeds the urgency
            // check below.
            depReminderData.setMinDuration(items.get(0).getDuration());
            depReminderData.setDepCity(travel.getDepLocation());
            depReminderData.setDepStationName(travel.getDepStationName());
            depReminderData.setDepLng(depLng);
            depReminderData.setDepLat(depLat);
            depReminderData.setDepTimeInMs(travel.getDepTimestampInMs());
            depReminderData.setMapPriority(getMapPriority());
            depReminderData.setItems(items);
            // Flights compare the arrival country code with "CN" to pick domestic or foreign, and
            // their title adds the departure terminal to the station name. A trip that is neither
            // flight nor train gets no type or title here.
            if (travel.isFlight()) {
                depReminderData.setTripType(travel.getArrCountryCode().equals("CN") ? DepReminderData.TripType.FLIGHT_DOMESTIC : DepReminderData.TripType.FLIGHT_FOREIGN);
                depReminderData.setTitle(travel.getDepStationName() + travel.getDepTerm());
            } else if (travel.isTrain()) {
                depReminderData.setTripType(DepReminderData.TripType.TRAIN);
                depReminderData.setTitle(travel.getDepStationName());
            }

            // A stored nonzero urgent status wins over recomputation, so once a trip is marked
            // urgent, later builds copy the stored value.
            TravelExtraEntity extra = repository.getTravelExtra(travel.getTripId());
            if (extra == null || extra.getUrgentStatus() == 0) {
                NotificationHelper.logWarn("MapHelper", "extra is null or urgent state", false);
                // Local copy, so the default chosen below does not overwrite the field set by
                // estimate.
                int reservedTimeInMs = this.reservedTimeInMs;
                if (reservedTimeInMs == 0) {
                    // The default is chosen by the trip type's enum position: positions 1 and 2
                    // get the longer defaults, and any other position gets one hour.
                    switch (depReminderData.getTripType().ordinal()) {
                        case 1:
                            reservedTimeInMs = 7200000; // 2 h
                            break;
                        case 2:
                            reservedTimeInMs = 10800000; // 3 h
                            break;
                        default:
                            reservedTimeInMs = 3600000; // 1 h
                            break;
                    }
                }
                depReminderData.setReservedTimeInMs(reservedTimeInMs);
                // Urgent when departure minus minimum duration minus reserved time has already
                // passed. Example: departure 10:00, minimum duration 40 min and reserved 2 h give
                // 07:20, so the trip is urgent at 07:30 but not at 07:00.
                boolean isUrgent = depReminderData.getDepTimeInMs() - depReminderData.getMinDuration() - reservedTimeInMs <= System.currentTimeMillis();

                if (isUrgent) {
                    depReminderData.setUrgentStatus(1);
                    // Only the urgent state is written back. A non-urgent result is set on the
                    // data but not stored, so it is recomputed on every build.
                    TravelRepository.InstanceHolder.INSTANCE.travelExtraDao.updateUrgentStatus(travel.getTripId(), 1);
                } else {
                    depReminderData.setUrgentStatus(0);
                }
            } else {
                depReminderData.setUrgentStatus(extra.getUrgentStatus());
            }
        }

        if (depReminderData != null) {
            callback.onSuccess(depReminderData);
        } else {
            NotificationHelper.logWarn("MapHelper", "depReminderData is null", false);
            callback.onFail();
        }
    }

    /**
     * Stores trip, reserved time and callback before any check, because buildAndSendReminder reads
     * them from the fields. A reserved time of 0 selects the per-type default at build time. A map
     * SDK that is not ready fails through the callback before coordinates are looked at.
     */
    public void estimate(TravelEntity travel, int reservedTimeInMs, ReminderCallback callback) {
        this.travel = travel;
        this.reservedTimeInMs = reservedTimeInMs;
        this.callback = callback;
        if (isMapSdkReady()) {
            // -32768 in either coordinate marks missing departure coordinates. This branch logs
            // and reports onFail to the callback.
            if (this.travel.getDepLat() == -32768 || this.travel.getDepLng() == -32768) {
                NotificationHelper.logWarn("MapHelper", "updateReminderData fail : no departure station coordinates", false);
                this.callback.onFail();
            } else {
                startReminder();
            }
        } else {
            NotificationHelper.logWarn("MapHelper", "updateReminderData fail, map sdk not init", false);
            this.callback.onFail();
        }
    }

    /**
     * Shows the subclass reminder UI only when tryOpenMap showed no download or upgrade prompt for
     * the data's map priority.
     */
    public void handleReminder(Context context, DepReminderData reminderData) {
        if (tryOpenMap(context, reminderData.getMapPriority()))
            return;
        showReminder(context, reminderData);
    }

    /**
     * Same gate as handleReminder, but falls back to the subclass's alternate reminder UI.
     */
    public void handleReminderFallback(Context context, DepReminderData reminderData) {
        if (tryOpenMap(context, reminderData.getMapPriority()))
            return;
        showReminderFallback(context, reminderData);
    }

    /**
     * Logs the package name through the masked info log, then opens its app-market details page
     * through ActionDispatcher.
     */
    public final void downloadMap(Context context, String packageName) {
        NotificationHelper.logInfoMasked("MapHelper", "downloadMap APP : " + packageName, false);
        ActionDispatcher.openUrl(context, "mimarket://details?id=" + packageName + "&back=true");
    }

    /**
     * Returns true when a prompt was shown: a market page when the preferred app is not installed,
     * or an upgrade dialog when it is. Other priorities and newer versions return false, so
     * callers show their own reminder.
     */
    public final boolean tryOpenMap(Context context, DepReminderData.MapPriority mapPriority) {
        // A preferred map app at or below these version codes gets a download or upgrade prompt
        String packageName = null;
        if (DepReminderData.MapPriority.GAODE.equals(mapPriority) && CommonUtils.getVersionCode("com.autonavi.minimap") <= 8051) {
            packageName = "com.autonavi.minimap";
        } else if (DepReminderData.MapPriority.BAIDU.equals(mapPriority) && CommonUtils.getVersionCode("com.baidu.BaiduMap") <= 882) {
            packageName = "com.baidu.BaiduMap";
        }

        if (!TextUtils.isEmpty(packageName)) {
            // Installation decides between going straight to the market page and asking first in
            // an upgrade dialog.
            if (!CommonUtils.isPackageInstalled(packageName)) {
                downloadMap(context, packageName);
            } else {
                String finalPackageName = packageName;
                // Upgrade opens the market page for the chosen package. Cancel passes the dialog
                // field to CommonUtils.cancelDialog.
                dialog = new AlertDialog.Builder(context)
                        .setTitle(R.string.reminder_dialog_title)
                        .setMessage(R.string.reminder_dialog_message)
                        .setPositiveButton(R.string.reminder_dialog_upgrade, (dialog1, which) -> downloadMap(context, finalPackageName))
                        .setNegativeButton(R.string.dialog_cancel, (dialog2, which) -> CommonUtils.cancelDialog(context, dialog))
                        .create();
                CommonUtils.showDialog(context, dialog);
            }
            return true;
        }
        return false;
    }

    /**
     * Receives the outcome of buildAndSendReminder or of estimate's early checks. onFail carries
     * no reason.
     */
    public interface ReminderCallback {

        void onSuccess(DepReminderData data);

        void onFail();
    }

    /**
     * Checked first by estimate. False makes it fail without reading coordinates.
     */
    public abstract boolean isMapSdkReady();

    /**
     * Stored in the reminder data and later read by tryOpenMap to decide which map app to check.
     */
    public abstract DepReminderData.MapPriority getMapPriority();

    /**
     * Called by estimate only after both the SDK check and the coordinate check pass, with travel,
     * reservedTimeInMs and callback already set.
     */
    public abstract void startReminder();

    public abstract void showReminder(Context context, DepReminderData reminderData);

    /**
     * Alternate UI used by handleReminderFallback when no map prompt was shown.
     */
    public abstract void showReminderFallback(Context context, DepReminderData reminderData);

    /**
     * An empty list makes buildAndSendReminder fail. Otherwise the first item supplies the minimum
     * duration.
     */
    public abstract List<DepReminderData.Item> getReminderItems();
}

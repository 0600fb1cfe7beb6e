/*
 * Tracks clear states for GarriDor and footprint data, and whether travels have been loaded from
 * the calendar. Each clear state is a ClearState stored under one key in two places, a global
 * setting and local preferences. The getters reconcile the two and write the result back.
 * syncClearStatus drives the flow after privacy agreement. If the calendar was already loaded, it
 * marks the states CLEARED. Otherwise it starts server deletions and the calendar load through the
 * single instance, which the clear callbacks and load task receive. Static flags cache results in
 * memory so later checks skip preference reads.
 */
package com.miui.smarttravel.data;

import android.text.TextUtils;

import app.notify.NotificationHelper;
import app.sync.ClearCallbackImpl;
import app.sync.NoOpClearCallback;
import app.sync.TravelsLoadTask;
import app.common.DeviceManager;
import app.footprint.util.CommonUtils;
import app.footprint.util.GsonUtils;
import app.footprint.util.SPUtils;
import app.scheduler.TaskScheduler;
import travel.core.card.parser.model.FlightRecord;
import travel.core.card.parser.model.PassengerRecord;
import travel.core.card.parser.model.TrainRecord;
import travel.core.card.parser.model.TravelRecord;

import com.miui.smarttravel.data.database.entity.PassengerInfo;
import com.miui.smarttravel.data.database.entity.SimpleTravelEntity;

import java.util.ArrayList;
import java.util.List;

public class DataCompatHelper {
    private static final String TAG = "DataCompatHelper";
    /**
     * Set when a GarriDor deletion starts in this process. While it is true, syncClearStatus
     * neither restarts a CLEARING deletion nor loads from the calendar.
     */
    public static boolean travelsClearing;
    /**
     * In-memory copy of a CLEARED GarriDor state. Within this class it only changes from false to
     * true.
     */
    public static boolean garriDorCleared;
    /**
     * Footprint counterpart of travelsClearing; it blocks restarting a CLEARING footprint
     * deletion.
     */
    public static boolean footprintClearing;
    public static boolean footprintCleared;
    /**
     * Refreshed from preferences by syncClearStatus while false, and kept once true. Either the
     * global or the local flag is enough to set it.
     */
    public static boolean calendarLoaded;

    /**
     * The int value is what gets persisted. syncClearStatus moves each state from DEFAULT through
     * CLEARING to CLEARED.
     */
    public enum ClearState {
        // 默认值
        DEFAULT(0),
        // 清理中
        CLEARING(1),
        // 清理完成
        CLEARED(2);

        public int state;

        private ClearState(int value) {
            this.state = value;
        }

        /**
         * Unknown stored values are logged and read as DEFAULT, so they count as never cleared.
         */
        public static ClearState getClearStatusFromValue(int value) {
            switch (value) {
                case 0:
                    return DEFAULT;
                case 1:
                    return CLEARING;
                case 2:
                    return CLEARED;
                default:
                    NotificationHelper.logError(TAG, "unknown status ,use default status");
                    return DEFAULT;
            }
        }
    }

    private DataCompatHelper() {
    }

    /**
     * Writes the loaded flag to both stores, as 1 in the global setting and true locally, matching
     * what syncClearStatus and recoverCalendarLoaded read.
     */
    public static void markCalendarLoaded() {
        SPUtils.setIntSetting(true, "sp_key_is_calendar_data_loaded", 1);
        SPUtils.putBoolean2("sp_key_is_calendar_data_loaded", true);
    }

    /**
     * Repeated calls don't restart a deletion already begun in this process, because of the
     * clearing flags.
     */
    public static void syncClearStatus() {
        DataCompatHelper instance = InstanceHolder.INSTANCE;
        if (!calendarLoaded) {
            boolean globalLoaded = SPUtils.getGlobalBoolean("sp_key_is_calendar_data_loaded", false);
            boolean localLoaded = SPUtils.getBoolean("sp_key_is_calendar_data_loaded");
            NotificationHelper.logInfoMasked(TAG, "getCalendarLoaded " + globalLoaded + " " + localLoaded, false);
            calendarLoaded = globalLoaded || localLoaded;
        }
        NotificationHelper.logInfoMasked(TAG, "sCalendarLoaded =" + calendarLoaded, false);
        // Before privacy agreement only the calendar flag is refreshed; no clear state is read or
        // written.
        if (!NotificationHelper.isPrivacyAgreed()) {
            return;
        }
        // Once the calendar is loaded, GarriDor is forced to CLEARED. Footprint moves to CLEARED
        // only from DEFAULT, so a stored CLEARING footprint state stays as it is.
        if (calendarLoaded) {
            ClearState currentAllTravelClearState = getGarriDorClearState();
            ClearState currentFootprintClearState = getFootprintClearState();
            NotificationHelper.logInfoMasked(TAG, "sCalendarLoaded is true , allTravelClearState = " + currentAllTravelClearState + " ,footprintClearState = " + currentFootprintClearState, false);
            if (currentAllTravelClearState != ClearState.CLEARED) {
                saveGarriDorClearState(ClearState.CLEARED);
            }
            if (currentFootprintClearState == ClearState.DEFAULT) {
                saveFootprintClearState(ClearState.CLEARED);
            }
        } else {
            // With no IMEI, both states are marked CLEARED at once. Because garriDorCleared is now
            // true and calendarLoaded is false, loadTravelsFromCalendar schedules its task.
            if (TextUtils.isEmpty(DeviceManager.getImei())) {
                NotificationHelper.logInfoMasked(TAG, "imei is empty", false);
                saveGarriDorClearState(ClearState.CLEARED);
                saveFootprintClearState(ClearState.CLEARED);
                instance.loadTravelsFromCalendar();
            } else {
                ClearState currentGarriDorClearState = getGarriDorClearState();
                ClearState currentFootprintClearState = getFootprintClearState();
                NotificationHelper.logInfoMasked(TAG, "sCalendarLoaded is false, garriDorClearStatus = " + currentGarriDorClearState + ",footprintClearStatus = " + currentFootprintClearState, false);
                // A deletion starts when nothing was done yet, or when storage says CLEARING but
                // no deletion runs in this process, which can happen after a restart because the
                // flag lives only in memory. For example, stored CLEARING with travelsClearing
                // false sets the flag, rewrites CLEARING and calls the deletion again.
                if (currentGarriDorClearState == ClearState.DEFAULT || (currentGarriDorClearState == ClearState.CLEARING && !travelsClearing)) {
                    travelsClearing = true;
                    saveGarriDorClearState(ClearState.CLEARING);
                    instance.deleteGarriDorFromServer();
                } else if (!travelsClearing) {
                    instance.loadTravelsFromCalendar();
                }
                if (currentFootprintClearState == ClearState.DEFAULT || (currentFootprintClearState == ClearState.CLEARING && !footprintClearing)) {
                    footprintClearing = true;
                    saveFootprintClearState(ClearState.CLEARING);
                    instance.deleteFootprintFromServer();
                }
            }
        }
    }

    /**
     * Repairs the global calendar flag when GarriDor is cleared, privacy is agreed and the global
     * flag is still false. It sets both stores but leaves the in-memory calendarLoaded unchanged.
     */
    public static void recoverCalendarLoaded() {
        boolean calendarGlobalLoaded = SPUtils.getGlobalBoolean("sp_key_is_calendar_data_loaded", false);
        if (isGarriDorCleared() && !calendarGlobalLoaded && NotificationHelper.isPrivacyAgreed()) {
            NotificationHelper.logInfoMasked(TAG, "recoveryCalendarLoaded, set Calendar loaded", false);
            SPUtils.setIntSetting(true, "sp_key_is_calendar_data_loaded", 1);
            SPUtils.putBoolean2("sp_key_is_calendar_data_loaded", true);
        }
    }

    /**
     * Returns early when already cleared. Otherwise it subscribes a ClearCallbackImpl that is
     * given this instance.
     */
    public final void deleteGarriDorFromServer() {
        NotificationHelper.logInfoMasked(TAG, "deleteGarriDorFromServer", false);
        if (isGarriDorCleared()) {
            return;
        }
        NotificationHelper.subscribeClear(new ClearCallbackImpl(this));
    }

    /**
     * Same pattern for footprints, but through the delayed subscription with a NoOpClearCallback.
     */
    public final void deleteFootprintFromServer() {
        NotificationHelper.logInfoMasked(TAG, "deleteFootprintFromServer", false);
        if (isFootprintCleared()) {
            return;
        }
        NotificationHelper.subscribeClearDelayed(new NoOpClearCallback(this));
    }

    public final void loadTravelsFromCalendar() {
        NotificationHelper.logWarn(TAG, "loadTravelsFromCalendar start, clearState = "
                + getGarriDorClearState()
                + ", sCalendarLoaded = " + calendarLoaded,
                false
        );
        // The task runs only when GarriDor is cleared and the calendar is not yet marked loaded,
        // so a call made before clearing does nothing.
        if (isGarriDorCleared() && !calendarLoaded) {
            TaskScheduler.executeTask(new TravelsLoadTask(this));
        }
    }

    /**
     * Record type 3 is cast to FlightRecord and given trip type 2. Type 4 is cast to TrainRecord
     * and given trip type 1. Any other type yields an empty entity. Passenger lists are stored as
     * JSON: flights keep only names, while trains also keep carriage, seat, seat number and berth.
     */
    public final SimpleTravelEntity toSimpleTravelEntity(TravelRecord record) {
        SimpleTravelEntity simpleTravel = new SimpleTravelEntity();
        switch (record.type) {
            case 3:
                FlightRecord flight = (FlightRecord) record;
                simpleTravel.setTripType(2);
                simpleTravel.setFlightNo(flight.flightNo);
                simpleTravel.setAirlineCopName(flight.airlineCopName);
                // The departure station falls back to depLocation when depStationName is empty.
                simpleTravel.setDepStation(CommonUtils.defaultIfEmpty(flight.depStationName, flight.depLocation));
                simpleTravel.setArrStation(flight.arrStation);
                simpleTravel.setDepTerm(flight.depTerm);
                simpleTravel.setArrTerm(flight.arrTerm);
                List<PassengerInfo> passengers = new ArrayList<>();
                for (String passengerName : flight.passengers) {
                    PassengerInfo passenger = new PassengerInfo();
                    passenger.setPassenger(passengerName);
                    passengers.add(passenger);
                }
                simpleTravel.setPassengerInfo(GsonUtils.toJson(passengers));
                // Date and time are joined with a single space into one string.
                simpleTravel.setDepDateTime(flight.depDate + " " + flight.depTime);
                simpleTravel.setArrDateTime(flight.arrDate + " " + flight.arrTime);
                simpleTravel.setDepLocation(flight.depLocation);
                simpleTravel.setArrLocation(flight.arrLocation);
                break;
            case 4:
                TrainRecord train = (TrainRecord) record;
                simpleTravel.setTripType(1);
                simpleTravel.setTrainNo(train.trainNo);
                simpleTravel.setDepStation(train.depStation);
                simpleTravel.setArrStation(train.arrStation);
                List<PassengerInfo> passengers3 = new ArrayList<>();
                for (PassengerRecord pass : train.passengers) {
                    PassengerInfo passInfo = new PassengerInfo();
                    passInfo.setPassenger(pass.passenger);
                    passInfo.setCarriageNo(pass.carriageNo);
                    passInfo.setSeat(pass.seat);
                    passInfo.setSeatNo(pass.seatNo);
                    passInfo.setBerth(pass.berth);
                    passengers3.add(passInfo);
                }
                simpleTravel.setPassengerInfo(GsonUtils.toJson(passengers3));
                simpleTravel.setDepDateTime(train.depDate + " " + train.depTime);
                simpleTravel.setArrDateTime(train.arrDate + " " + train.arrTime);
                simpleTravel.setDepLocation(train.depLocation);
                simpleTravel.setArrLocation(train.arrLocation);
                break;
        }
        return simpleTravel;
    }

    /**
     * Writes both stores so the next reconcile finds them equal. A state other than CLEARED does
     * not reset garriDorCleared.
     */
    public static void saveGarriDorClearState(ClearState clearStatus) {
        SPUtils.setIntSetting(true, "sp_key_clear_status", clearStatus.state);
        SPUtils.putInt2("sp_key_clear_status", clearStatus.state);
        if (clearStatus == ClearState.CLEARED) {
            garriDorCleared = true;
        }
    }

    public static void saveFootprintClearState(ClearState clearStatus) {
        SPUtils.setIntSetting(true, "sp_key_footprint_clear_status", clearStatus.state);
        SPUtils.putInt2("sp_key_footprint_clear_status", clearStatus.state);
        if (clearStatus == ClearState.CLEARED) {
            footprintCleared = true;
        }
    }

    /**
     * When the stores disagree, a non-DEFAULT global value wins; otherwise the local value wins.
     * The winner is written back to both. Example: global 0 and local 2 return CLEARED, and saving
     * it sets garriDorCleared. Global 1 and local 2 return CLEARING.
     */
    public static ClearState getGarriDorClearState() {
        int globalClearStatus, localClearStatus;
        int successClearStatus;
        globalClearStatus = SPUtils.getIntSetting(true, "sp_key_clear_status", ClearState.DEFAULT.state);
        localClearStatus = SPUtils.getInt("sp_key_clear_status", ClearState.DEFAULT.state);
        if (globalClearStatus == localClearStatus) {
            return ClearState.getClearStatusFromValue(globalClearStatus);
        }
        successClearStatus = globalClearStatus == ClearState.DEFAULT.state ? localClearStatus : globalClearStatus;
        DataCompatHelper.saveGarriDorClearState(ClearState.getClearStatusFromValue(successClearStatus));
        return ClearState.getClearStatusFromValue(successClearStatus);
    }

    /**
     * Same reconcile rule as getGarriDorClearState, applied to the footprint key.
     */
    public static ClearState getFootprintClearState() {
        int globalClearStatus, localClearStatus;
        int successClearStatus;
        globalClearStatus = SPUtils.getIntSetting(true, "sp_key_footprint_clear_status", ClearState.DEFAULT.state);
        localClearStatus = SPUtils.getInt("sp_key_footprint_clear_status", ClearState.DEFAULT.state);
        if (globalClearStatus == localClearStatus) {
            return ClearState.getClearStatusFromValue(globalClearStatus);
        }
        successClearStatus = globalClearStatus == ClearState.DEFAULT.state ? localClearStatus : globalClearStatus;
        DataCompatHelper.saveFootprintClearState(ClearState.getClearStatusFromValue(successClearStatus));
        return ClearState.getClearStatusFromValue(successClearStatus);
    }

    /**
     * Reads preferences only while the cached flag is false. Once CLEARED is seen, the flag stays
     * true.
     */
    public static boolean isGarriDorCleared() {
        if (!garriDorCleared) {
            garriDorCleared = getGarriDorClearState() == ClearState.CLEARED;
        }
        return garriDorCleared;
    }

    public static boolean isFootprintCleared() {
        if (!footprintCleared) {
            footprintCleared = getFootprintClearState() == ClearState.CLEARED;
        }
        return footprintCleared;
    }

    /**
     * The single instance is created when syncClearStatus first reads this holder, by
     * class-loading rules.
     */
    private static final class InstanceHolder {
        public static final DataCompatHelper INSTANCE = new DataCompatHelper();
    }
}

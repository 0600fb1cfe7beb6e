/*
 * Singleton repository for pending simple trip entities. It stores them through SimpleTravelDao
 * and uploads them to the server, choosing the endpoint by ticket type. The callback classes call
 * back into it to update the full trip store, delete the pending entity and record stats.
 * trackSmsIndexEvent counts failures on the entity and deletes it once the upload is given up;
 * otherwise it saves the new counts so a later retry starts from them.
 */
package app.travel.repo;

import android.text.TextUtils;

import app.glide.options.ImageLoader;
import app.common.DeviceManager;
import app.scheduler.AsyncTaskBase;
import app.scheduler.TaskScheduler;
import app.footprint.util.NetworkUtils;
import app.notify.NotificationHelper;

import com.miui.smarttravel.STApp;
import com.miui.smarttravel.data.backwork.travel.TravelWorker;
import com.miui.smarttravel.data.database.AppDatabase;
import com.miui.smarttravel.data.database.dao.SimpleTravelDao;
import com.miui.smarttravel.data.database.entity.SimpleTravelEntity;
import com.miui.smarttravel.data.database.entity.TravelEntity;
import com.miui.smarttravel.data.database.entity.TravelExtraEntity;
import com.miui.smarttravel.hapapp.HapAppHelper;
import com.miui.smarttravel.lib_common.log.LogWorker;
import com.xiaomi.stat.MiStatParams;

import java.util.Objects;

public class TravelRepo {
    private TravelRepo() {
        travelDao = AppDatabase.getInstance(STApp.appContext).getSimpleTravelDao();
    }

    public static final class InstanceHolder {
        public static final TravelRepo INSTANCE = new TravelRepo();
    }

    /**
     * Shared with AddSimpleTravelTask, which inserts through it directly.
     */
    public SimpleTravelDao travelDao;

    /**
     * Null or empty input only logs and returns. Otherwise insertion runs as an async task, which
     * schedules an update when any row is inserted.
     */
    public void insertSimpleTravels(SimpleTravelEntity... entities) {
        if (entities == null || entities.length == 0) {
            NotificationHelper.logWarn("SimpleTravelRepo", "addSimpleTravelBackground null", false);
            return;
        }

        AsyncTaskBase<Boolean> t = new AddSimpleTravelTask(this, entities);
        TaskScheduler.executeTask(t);
    }

    public void uploadManualTravel(SimpleTravelEntity t) {
        if (t == null) {
            NotificationHelper.logWarn("SimpleTravelRepo", "addTravelManualToServer null", false);
            return;
        }
        // Trip type 2 sends the flight number, type 1 the train number, and any other type an
        // empty string; the other upload methods apply the same rule.
        String identifier = t.getTripType() == 2 ? t.getFlightNo()
                : ((t.getTripType() == 1) ? t.getTrainNo() : "");
        AddManualTravelCallback callback = new AddManualTravelCallback(this, t);
        ImageLoader.getService(true).addTravelManual(DeviceManager.getSha256DeviceId(),
                DeviceManager.getMd5DeviceId(),
                t.getTripType(),
                identifier,
                t.getDepStationCode(),
                t.getArrStationCode(),
                t.getPassengerInfo(),
                t.getDepDate()
                ).enqueue(callback);
        // Runs right after enqueueing, so it does not wait for the request outcome.
        LogWorker.arrangeLogs(true);
    }

    public void uploadAutoTravel(final SimpleTravelEntity t) {
        if (t == null) {
            NotificationHelper.logWarn("SimpleTravelRepo", "addTravelAutoToServer null", false);
            return;
        }

        NotificationHelper.logInfoMasked("SimpleTravelRepo", "tType " + t.getTicketType(), false);

        // Ticket type 0 is a normal upload that records stats on failure. Type 1 is a rebooking
        // and type 2 a withdrawal; each captures the current trip now for its callback. Any other
        // type does nothing beyond the log line above.
        switch (t.getTicketType()) {
            case 0:
                uploadTravelToServer(t, true, false);
                break;
            case 1: {
                TravelEntity travel = TravelRepository.InstanceHolder.INSTANCE.getCurrentTravel();
                AddRebookTravelCallback callback = new AddRebookTravelCallback(this, t, travel);
                ImageLoader.getService(true).addRebookTravel(DeviceManager.getSha256DeviceId(),
                        DeviceManager.getMd5DeviceId(),
                        t.getTripType(),
                        t.getOrderNo(),
                        t.getPassengerInfo()
                        ).enqueue(callback);
                break;
            }
            case 2: {
                String identifier = t.getTripType() == 2 ? t.getFlightNo()
                        : ((t.getTripType() == 1) ? t.getTrainNo() : "");
                TravelEntity travel = TravelRepository.InstanceHolder.INSTANCE.getCurrentTravel();
                AddWithdrawTravelCallback callback = new AddWithdrawTravelCallback(this, t, travel);
                ImageLoader.getService(true).addWithdrawTravel(DeviceManager.getSha256DeviceId(),
                        DeviceManager.getMd5DeviceId(),
                        t.getTripType(),
                        identifier,
                        t.getDepStation(),
                        t.getArrStation(),
                        t.getDepLocation(),
                        t.getArrLocation(),
                        t.getPassengerInfo(),
                        t.getDepDate()
                        ).enqueue(callback);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Only entities with a nonzero SMS receive time are tracked. Success reports a delay bucket.
     * Failure updates retry state, may delete the entity, and reports only once the entity has
     * been given up.
     */
    public final void trackSmsIndexEvent(boolean success, int code, Throwable e, SimpleTravelEntity entity) {
        if (entity == null || entity.getSmsReceiveTime() == 0) {
            NotificationHelper.logWarn("SimpleTravelRepo", "trackEventForSmsIndex return", false);
            return;
        }

        MiStatParams statParams;
        String suc;

        if (success) {
            // For example, 2500 since the SMS falls in bucket 3, 45000 in bucket 60, and 90000
            // gives -1.
            long delayInterval = System.currentTimeMillis() - entity.getSmsReceiveTime();
            statParams = new MiStatParams();
            // bucket the delay since the SMS arrived, in seconds (-1 for a minute or more)
            int counterInterval = 3;
            if (delayInterval < 1000) {
                counterInterval = 1;
            } else if (delayInterval < 3000) {
                counterInterval = 3;
            } else if (delayInterval < 10 * 1000) {
                counterInterval = 10;
            } else if (delayInterval < 30 * 1000) {
                counterInterval = 30;
            } else if (delayInterval < 60 * 1000) {
                counterInterval = 60;
            } else {
                counterInterval = -1;
            }

            statParams.putInt("interval", counterInterval);
            suc = "suc-" + entity.getTicketType();
            if (TextUtils.isEmpty(suc)) {
                suc = "-";
            }
        } else {
            // When isMapSdkReady is true, the failure counts as a retry: the third retry, or any
            // known error at once, sets state 1. Otherwise it counts as a disconnect, and the
            // tenth disconnect sets state 2.
            if (NetworkUtils.isMapSdkReady()) {
                entity.setRetryCount(entity.getRetryCount() + 1);
                if (entity.getRetryCount() >= 3
                        || NotificationHelper.isKnownError(e)) {
                    entity.setState(1);
                }
            } else {
                entity.setDisconnectCount(entity.getDisconnectCount() + 1);
                if (entity.getDisconnectCount() >= 10) {
                    entity.setState(2);
                }
            }

            // An entity that was given up is deleted on this thread. One still in state 0 has its
            // counters saved in the background.
            if (entity.getState() != 0) {
                deleteTravel(false, entity);
            } else {
                SimpleTravelEntity[] savedEntities = {entity};
                if (savedEntities.length != 0) {
                    TaskScheduler.runInBackground(() -> {
                        for (SimpleTravelEntity v : savedEntities) {
                            int rst = travelDao.updateTravel(v);
                            if (rst < 1 && false) {
                                travelDao.insertTravel(v);
                            }
                        }
                    });
                }
            }

            // State 0 returns without reporting, so only final failures reach stats; for example,
            // state 1 with code 500 reports "fail-abandon-500".
            switch (entity.getState()) {
                case 1:
                    suc = "fail-abandon";
                    break;
                case 2:
                    suc = "fail-network";
                    break;
                case 0:
                    return;
                default:
                    suc = "fail-unknown";
                    break;
            }

            statParams = new MiStatParams();
            suc = suc + "-" + code;
            if (TextUtils.isEmpty(suc)) {
                suc = "-";
            }
        }

        statParams.putString("suc_rate", suc);
        statParams.putInt("type", entity.getTicketType());
        NotificationHelper.trackEvent("index", "sms", statParams);
    }

    /**
     * Merges the server trip into a stored trip with the same id when there is one, and otherwise
     * saves it as new. Only when the current trip equals the argument does it also reset the
     * extra's notification state to 0, send the current trip to HapAppHelper and schedule an
     * immediate update.
     */
    public final void updateLocalTravel(TravelEntity t) {
        TravelEntity saved = TravelRepository.InstanceHolder.INSTANCE.getTravelByTripId(t.getTripId());
        if (saved != null) {
            saved.updateSelf(t);
            TravelRepository.InstanceHolder.INSTANCE.saveTravels(false, saved);
        } else {
            TravelRepository.InstanceHolder.INSTANCE.saveTravels(false, t);
        }

        TravelEntity current = TravelRepository.InstanceHolder.INSTANCE.getCurrentTravel();
        // A null current trip returns here, since t cannot be null after getTripId above.
        if (!Objects.equals(current, t)) {
            return;
        }

        TravelExtraEntity od = TravelRepository.InstanceHolder.INSTANCE.getTravelExtra(current.getTripId());
        if (od != null) {
            od.setNotificationState(0);
            TravelRepository.InstanceHolder.INSTANCE.travelExtraDao.updateTravelExtra(od);
        } else {
            NotificationHelper.logWarn("SimpleTravelRepo", "extra null", false);
        }

        HapAppHelper.getInstance().sendHapBean(current);
        TravelWorker.scheduleBackUpdateWithDelay(0, true);
    }

    /**
     * Sends a normal add request and expects a non-null t, because unlike the public entry points
     * it does not check. notifyOnFailure decides whether the callback records stats, and
     * byDisconnect is sent as 1 or 0.
     */
    public final void uploadTravelToServer(SimpleTravelEntity t, boolean notifyOnFailure, boolean byDisconnect) {
        String identifier = t.getTripType() == 2 ? t.getFlightNo()
                : ((t.getTripType() == 1) ? t.getTrainNo() : "");
        AddNormalTravelCallback callback = new AddNormalTravelCallback(this, t, notifyOnFailure);
        ImageLoader.getService(true).addNormalTravel(DeviceManager.getSha256DeviceId(),
                DeviceManager.getMd5DeviceId(),
                t.getTripType(),
                identifier,
                t.getDepStation(),
                t.getArrStation(),
                t.getDepLocation(),
                t.getArrLocation(),
                t.getPassengerInfo(),
                t.getDepDate(),
                t.getOrderNo(),
                t.getCheckIn(),
                byDisconnect ? 1 : 0
                        ).enqueue(callback);
    }

    /**
     * Static pass-through used by AddRebookTravelCallback; b maps to notifyOnFailure and z to
     * byDisconnect.
     */
    public static void forwardUpload(TravelRepo repo, SimpleTravelEntity t, boolean b, boolean z) {
        repo.uploadTravelToServer(t, b, z);
    }

    /**
     * With async true the delete runs on the background scheduler. With false it runs on the
     * calling thread, which the callbacks use so the delete completes before their following
     * steps.
     */
    public void deleteTravel(boolean async, SimpleTravelEntity t) {
        Runnable r = () -> {
            int delCount = travelDao.deleteTravel(t);
            NotificationHelper.logInfoMasked("SimpleTravelRepo", "delCount:" + delCount, false);
        };

        if (async) {
            TaskScheduler.runInBackground(r);
        } else {
            r.run();
        }
    }
}

/*
 * Keeps push-topic subscriptions for trip weather in step with stored WeatherTopicEntity rows.
 * addTripTopics subscribes one arrival topic for a trip and upserts its row, and
 * refreshTopicsByTripId feeds it a trip looked up by id. syncTopics reconciles the other way: it
 * compares the app's subscribed "wth:" topics with the stored rows that are not unavailable,
 * unsubscribes the leftovers and deletes the unavailable rows.
 */
package app.travel.repo;

import android.text.TextUtils;

import app.notify.NotificationHelper;
import app.scheduler.TaskScheduler;
import app.footprint.util.CommonUtils;
import app.footprint.util.TimeUtils;
import push.IntentKey;

import com.miui.smarttravel.STApp;
import com.miui.smarttravel.data.database.AppDatabase;
import com.miui.smarttravel.data.database.dao.WeatherTopicDao;
import com.miui.smarttravel.data.database.entity.TravelEntity;
import com.miui.smarttravel.data.database.entity.WeatherTopicEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WeatherTopicRepo {
    public WeatherTopicDao topicDao;

    /**
     * The argument is ignored; the holder passes null.
     */
    public WeatherTopicRepo(RepoPlaceholder marker) {
        topicDao = AppDatabase.getInstance(STApp.appContext).getWeatherTopicDao();
    }

    public static final class WeatherTopicRepoHolder {
        public static final WeatherTopicRepo instance = new WeatherTopicRepo(null);
    }

    public void syncTopics() {
        // Only topics with the "wth:" prefix are treated as weather topics; null entries are
        // skipped.
        List<String> servTopic = new ArrayList<>(IntentKey.getAllTopics(NotificationHelper.appContext));
        List<String> sTopic = new ArrayList<>();
        for (String t : servTopic) {
            if (t == null || !t.startsWith("wth:")) {
                continue;
            }
            sTopic.add(t);
        }
        // A copy: sTopic is trimmed below while this runs in the background.
        List<String> weatherTopics = new ArrayList<>(sTopic);
        // This is handed to the scheduler with the full subscribed list and the weather subset;
        // the rest of this method does not wait for it.
        TaskScheduler.execute2(() -> NotificationHelper.unsubscribeTopics(servTopic, weatherTopics));
        for (Iterator<String> iterator = sTopic.iterator(); iterator.hasNext(); ) {
            String t = iterator.next();
            if (t == null || !t.startsWith("wth:")) {
                iterator.remove();
            }
        }

        List<String> lTopic = new ArrayList<>();
        List<WeatherTopicEntity> allTopic = topicDao.selectAllTopics();
        List<WeatherTopicEntity> unavailable = topicDao.selectUnavailableTopics();
        // removeAll relies on WeatherTopicEntity equality; only rows the DAO reports as
        // unavailable are left out of the kept topics.
        allTopic.removeAll(unavailable);
        for (WeatherTopicEntity entity : allTopic) {
            if (entity != null) {
                lTopic.add(entity.getTopic());
            }
        }

        String tmp = "sTopic:" + CommonUtils.listToString(sTopic) + "\n" + "lTopic:" + CommonUtils.listToString(lTopic);
        tmp += "\nulTopic:" + CommonUtils.listToString(unavailable);
        NotificationHelper.logInfoMasked("WeatherTopicRepo", tmp, true);

        // Drop subscribed weather topics that no longer belong to a stored trip
        sTopic.removeAll(lTopic);
        // What remains are subscribed weather topics with no matching available row. A topic whose
        // row is unavailable is also unsubscribed, since it was left out of lTopic.
        for (String topic : sTopic) {
            IntentKey.unsubscribe(NotificationHelper.appContext, topic, null);
        }
        WeatherTopicEntity[] entities = unavailable.toArray(new WeatherTopicEntity[0]);
        // Unavailable rows are deleted only after unsubscribing, and the returned count is logged.
        int recordsAffected = topicDao.deleteTopics(entities);
        NotificationHelper.logDebugDetailed("WeatherTopicRepo", "del topic " + recordsAffected, false, null);
    }

    public void addTripTopics(TravelEntity oTravel) {
        if (oTravel == null) {
            // A null argument falls back to the current trip, which may itself fail the trip-id
            // check below.
            oTravel = TravelRepository.InstanceHolder.INSTANCE.getCurrentTravel();
        }

        String msg;
        if (!TravelEntity.isCorrectTripId(oTravel)) {
            msg = "error trip";
        } else {
            String tripId = oTravel.getTripId();
            // A trip with any stored topic row is left as is, so repeated calls do not subscribe
            // again.
            List<WeatherTopicEntity> exists = topicDao.selectByTripId(tripId);
            if (exists != null && !exists.isEmpty()) {
                msg = "already add topic";
            }else if (TextUtils.isEmpty(oTravel.getDepLocationKey()) || TextUtils.isEmpty(oTravel.getArrLocationKey())) {
                msg = "locationKeys not complete";
            } else {
                // The arrival date-time (the departure one for a trip without it) is shifted from
                // its zone to +0000, so the topic date is the UTC day. For example, 01:00 at +0800
                // falls on the previous UTC day.
                long arrTime = TextUtils.isEmpty(oTravel.getArrDateTime())
                        ? TimeUtils.parseDateTime(TimeUtils.convertDateTimeZone(oTravel.getDepDateTime(), oTravel.getDepZone(), "+0000"))
                        : TimeUtils.parseDateTime(TimeUtils.convertDateTimeZone(oTravel.getArrDateTime(), oTravel.getArrZone(), "+0000"));
                List<String> tripIds = new ArrayList<>();
                List<String> locationKeys = new ArrayList<>();
                List<String> dates = new ArrayList<>();
                List<Integer> depOrArrs = new ArrayList<>();

                // Only the arrival location is added, so the loop below runs exactly once.
                tripIds.add(oTravel.getTripId());
                locationKeys.add(oTravel.getArrLocationKey());
                dates.add(TimeUtils.formatTime(arrTime, "yyyyMMdd"));
                depOrArrs.add(1);

                for (int i = 0; i < locationKeys.size(); i++) {
                    WeatherTopicEntity entity = new WeatherTopicEntity();
                    entity.setTripId(tripIds.get(i));
                    entity.setLocationKey(locationKeys.get(i));
                    entity.setDate(dates.get(i));
                    entity.setDepOrArr(depOrArrs.get(i));
                    String topic = entity.getTopic();
                    // Subscribing happens before the row is stored. If the upsert throws, the
                    // subscription stays without a row, and a later syncTopics unsubscribes it
                    // when its topic carries the "wth:" prefix.
                    IntentKey.subscribe(NotificationHelper.appContext, topic, null);
                    try {
                        int updated = topicDao.updateTopic(entity);
                        if (updated < 1) {
                            topicDao.insertTopic(entity);
                        }
                    } catch (Exception e) {
                        NotificationHelper.logErrorDetailed("WeatherTopicRepo", "upsertTopic", false, e);
                    }
                    msg = "add topic: " + CommonUtils.buildTrackingTag(topic);
                    NotificationHelper.logInfoMasked("WeatherTopicRepo", msg, false);
                }
                // The early return keeps the final log from running again after the per-topic log.
                return;
            }
        }
        NotificationHelper.logInfoMasked("WeatherTopicRepo", msg, false);
    }

    public void refreshTopicsByTripId(String tripId) {
        if (TextUtils.isEmpty(tripId)) {
            return;
        }
        TravelEntity travel = TravelRepository.InstanceHolder.INSTANCE.travelDao.selectTravelByTripId(tripId);
        // When no trip has this id, addTripTopics receives null and works on the current trip
        // instead.
        addTripTopics(travel);
    }
}

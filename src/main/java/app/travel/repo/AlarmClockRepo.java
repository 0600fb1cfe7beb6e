/*
 * Builds the alarm card for a trip. The alarm hour and minute are the departure time minus a fixed
 * lead that depends on whether the destination is overseas and whether the trip is by train or
 * flight. It also formats a remark line, caches the result as JSON and hands the card data to
 * MainRepository. loadAlarmCard only schedules AlarmCardTask; buildAlarmConfig and
 * buildAlarmClockData do the computing, and a CovidStatus object carries the result, with code as
 * hour, level as minute and title as remarks.
 */
package app.travel.repo;

import android.content.Context;
import android.text.TextUtils;

import app.scheduler.TaskScheduler;
import app.footprint.util.CommonUtils;
import app.footprint.util.GsonUtils;
import app.footprint.util.SPUtils;
import app.footprint.util.TimeUtils;
import app.footprint.util.cache.CacheStore;
import covid19.data.CovidStatus;
import app.notify.NotificationHelper;
import app.notify.StatCounter;

import com.miui.smarttravel.R;
import com.miui.smarttravel.STApp;
import com.miui.smarttravel.data.database.entity.TravelEntity;
import com.miui.smarttravel.data.uidata.AlarmClockData;
import com.miui.smarttravel.data.uidata.BaseCardData;
import com.miui.smarttravel.net.bean.MainCardListBean;

/**
 * 预约叫早数据获取仓库
 */
public class AlarmClockRepo {

    private static final String TAG = "AlarmClockRepo";
    private static final String CACHE_KEY_ALARM_CLOCK_CONFIG = "cache_key_alarm_clock_config";
    private static final String SP_KEY_ALARM_CLOCK_SETTED = "sp_key_alarm_clock_setted";
    private static final String SP_KEY_ALARM_FYP_SHOW_LAST_TIME = "sp_key_alarm_fyp_show_last_time";

    /** 叫早时间相对出发时间的提前量（小时） */
    private static final int ADVANCE_HOUR_INTERNATIONAL = 4;
    private static final int ADVANCE_HOUR_DOMESTIC_FLIGHT = 3;
    private static final int ADVANCE_HOUR_DOMESTIC_TRAIN = 2;

    /**
     * 单例实现
     */
    static final class InstanceHolder {
        /**
         * The holder idiom: the instance is created when InstanceHolder is first accessed, and
         * class initialization makes that happen once even across threads.
         */
        public static final AlarmClockRepo INSTANCE = new AlarmClockRepo();
    }

    private AlarmClockRepo() {
    }

    public void loadAlarmCard(final TravelEntity travelEntity, final MainCardListBean.Card card) {
        if (travelEntity == null) {
            return;
        }

        // The work runs on TaskScheduler, not on the caller's thread; card is passed through
        // unchecked, so it may be null.
        TaskScheduler.execute(new AlarmCardTask(this, travelEntity, card));
    }

    /**
     * 计算预约叫早时间
     * <pre>
     *     国内航班叫早时间 = 飞机起飞时间 - 3小时
     *     国内列车叫早时间 = 出发时间 - 2小时
     *     国际航班/列车叫早时间 = 出发时间 - 4小时
     * </pre>
     * @return 返回叫早时间，int[2]，0: hour 1: minute；无出发时间或解析失败时返回 null
     */
    public static int[] computeAlarmTime(TravelEntity travelEntity) {
        int[] alarmArray = null;

        // A zero timestamp means no departure time; returning null makes buildAlarmConfig and
        // buildAlarmClockData produce nothing.
        long departTime = travelEntity.getDepTimestampInMs();
        if (departTime == 0) {
            return alarmArray;
        }

        boolean isTrain = travelEntity.isTrain();
        // Overseas is judged only from the arrival country code, and only when the trip has a
        // destination; otherwise the domestic leads apply.
        boolean isGoAbroad = travelEntity.hasDestination() &&
                CommonUtils.isOverseas(travelEntity.getArrCountryCode());
        // 国际时间计算
        int advanceHours;
        if (isGoAbroad) {
            advanceHours = ADVANCE_HOUR_INTERNATIONAL;
        } else {
            // 国内
            advanceHours = isTrain ? ADVANCE_HOUR_DOMESTIC_TRAIN : ADVANCE_HOUR_DOMESTIC_FLIGHT;
        }

        try {
            // 提前小时和分钟数
            long advanceTimeMs = departTime - (advanceHours * 60 * 60 * 1000);
            // Single-letter patterns yield unpadded numbers, which parse directly; a parse failure
            // is logged and leaves the result null.
            int hour = Integer.parseInt(TimeUtils.formatTime(advanceTimeMs, "H"));
            int minute = Integer.parseInt(TimeUtils.formatTime(advanceTimeMs, "m"));

            alarmArray = new int[2];
            alarmArray[0] = hour;
            alarmArray[1] = minute;
        } catch (NumberFormatException e) {
            NotificationHelper.logErrorDetailed(TAG, "time format exception", false, e);
        }

        return alarmArray;
    }

    /**
     * 计算预约叫早服务提示项
     * @return 返回服务信息
     */
    public static String buildRemarks(TravelEntity travelEntity) {
        boolean isTrain = travelEntity.isTrain();
        // For flights the flight number fills the same template slot as the train number.
        String trainNo = isTrain ? travelEntity.getTrainNo() : travelEntity.getFlightNo();
        String startInfo =
                isTrain ? travelEntity.getDepStationName() : travelEntity.getDepStationName();
        String endInfo =
                isTrain ? travelEntity.getArrStationName() : travelEntity.getArrStationName();
        // The departure date-time is parsed as yyyy-MM-dd HH:mm, and only its HH:mm part is shown.
        String departTime = TimeUtils.reformatDate(travelEntity.getDepDateTime(), "yyyy-MM-dd HH:mm",
                "HH:mm");

        Context context = STApp.sContext;
        int stringId = isTrain ? R.string.alarm_clock_remarks_train :
                R.string.alarm_clock_remarks_airplane;
        // Arguments are passed in the order number, departure station, arrival station, time,
        // whichever template is chosen.
        return String.format(context.getString(stringId), trainNo, startInfo, endInfo, departTime);
    }

    public static String formatTime(int hour, int minute) {
        // Example: formatTime(7, 5) gives 07:05, and formatTime(12, 30) gives 12:30.
        return padTwoDigits(String.valueOf(hour)) + ":" + padTwoDigits(String.valueOf(minute));
    }

    public static String padTwoDigits(String timeStr) {
        if (!TextUtils.isEmpty(timeStr)) {
            // Only a single-character string gets a leading zero; longer strings pass through
            // unchanged, and null or empty input yields an empty string.
            if (timeStr.length() <= 1) {
                return "0" + timeStr;
            } else {
                return timeStr;
            }
        } else {
            return "";
        }
    }

    /**
     * 根据出发时间生成预约叫早默认时间
     * @param departTime 出发时间
     * @return 预约叫早时间
     */
    public static long defaultAlarmTime(long departTime) {
        long alarmTime = TimeUtils.addDaysAndSetTime(departTime, -1, 20, 0, 0);
        return alarmTime;
    }

    /**
     * 生成预约叫早数据
     */
    public final AlarmClockData buildAlarmClockData(TravelEntity travelEntity) {
        // Null when there is no departure time or parsing failed; nothing is cached then and the
        // caller gets no card data.
        CovidStatus alarmClockConfig = buildAlarmConfig(travelEntity);
        if (alarmClockConfig == null) {
            return null;
        }

        // The lead is chosen here with the same rules as computeAlarmTime, so the caption matches
        // the computed time; changing one rule means changing both.
        boolean isGoAbroad = travelEntity.hasDestination() &&
                CommonUtils.isOverseas(travelEntity.getArrCountryCode());
        boolean isTrain = travelEntity.isTrain();
        int advanceHours;
        if (isGoAbroad) {
            advanceHours = ADVANCE_HOUR_INTERNATIONAL;
        } else {
            advanceHours = isTrain ? ADVANCE_HOUR_DOMESTIC_TRAIN :
                    ADVANCE_HOUR_DOMESTIC_FLIGHT;
        }

        Context context = STApp.sContext;
        // Plural-aware hour text for the lead, for example a quantity of 3 for a domestic flight.
        String advanceHourStr = context.getResources().
                getQuantityString(R.plurals.time_hour_unit, advanceHours, advanceHours);
        AlarmClockData data = new AlarmClockData();
        data.setHour(alarmClockConfig.code);
        data.setMinutes(alarmClockConfig.level);
        data.setAdvanceTimeStr(advanceHourStr);
        String key = context.getString(isGoAbroad ? R.string.alarm_clock_international : R.string
                .alarm_clock_internal);
        String value = context.getString(isTrain ? R.string.traffic_train_no : R.string
                .traffic_flight_no);
        // key selects the international or domestic wording and value selects the train or flight
        // wording; both fill the advance-title template.
        data.setAdvanceTimeTitle(
                String.format(context.getString(R.string.alarm_clock_advance), key, value));
        data.setRemarks(alarmClockConfig.title);

        // The config is cached only after the data has been built, under the key that
        // getAlarmConfig reads back.
        saveAlarmConfig(alarmClockConfig);

        return data;
    }

    public static CovidStatus buildAlarmConfig(TravelEntity travelEntity) {
        if (travelEntity == null) {
            return null;
        }

        CovidStatus alarmConfig = null;
        // 提前小时和分钟数
        int[] alarmTime = computeAlarmTime(travelEntity);
        // The length check guards the two index reads that follow, and null covers a missing
        // departure time or a parse failure.
        if (alarmTime != null && alarmTime.length == 2) {
            int hour = alarmTime[0];
            int minutes = alarmTime[1];

            String remarks = buildRemarks(travelEntity);

            alarmConfig = new CovidStatus();
            alarmConfig.code = hour;
            alarmConfig.level = minutes;
            alarmConfig.title = remarks;
        }

        return alarmConfig;
    }

    public static void saveAlarmConfig(CovidStatus alarmClockConfig) {
        // A null config stores an empty string instead of JSON, replacing any earlier cached
        // config.
        CacheStore.putString(CACHE_KEY_ALARM_CLOCK_CONFIG,
                alarmClockConfig == null ? "" : GsonUtils.toJson(alarmClockConfig));
    }

    public static CovidStatus getAlarmConfig() {
        return CacheStore.getObject(CACHE_KEY_ALARM_CLOCK_CONFIG,
                CovidStatus.class);
    }

    public static void saveAlarmSetted(boolean isSetted) {
        SPUtils.putBoolean2(SP_KEY_ALARM_CLOCK_SETTED, isSetted);
    }

    /**
     * 保存浮层卡片弹出的时间
     */
    public static void saveFypShowTime(long loadTime) {
        SPUtils.putLong2(SP_KEY_ALARM_FYP_SHOW_LAST_TIME, loadTime);
    }

    /**
     * 卡片展示公共逻辑
     */
    public final void applyCard(BaseCardData cardData, TravelEntity travelEntity) {
        // Adds or updates the card in the main list, reports the trip shown under the alarm_clock
        // tag and increments counter 13.
        MainRepository.InstanceHolder.INSTANCE.updateCardList(cardData, travelEntity);
        NotificationHelper.checkTravelShow("alarm_clock", travelEntity, false);
        StatCounter.countPrimary(13);
    }
}

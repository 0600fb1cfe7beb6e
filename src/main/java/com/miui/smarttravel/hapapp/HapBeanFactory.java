/*
 * Builds the card beans handed to HapAppHelper.sendHapBean and decides which card to show. Callers
 * reach the shared singleton through getInstance or with. with also stores a card version parsed
 * from a config string, and that version picks which fields each builder fills.
 * getCurrentHapBeanAsync runs getCurrentHapBean on a background task, at most once per five
 * seconds. getCurrentHapBean chooses a privacy, currency, transport, ticket or add-travel card;
 * the ticket path fills tips in priority order and stores the winning rank in mTipRank. Some tips
 * arrive later through repository callbacks, which change the bean already built and send it
 * again.
 */
package com.miui.smarttravel.hapapp;

import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.os.SystemClock;
import android.text.TextUtils;

import app.resources.ActionDispatcher;

import app.notify.NotificationHelper;
import app.travel.repo.AlarmClockRepo;
import app.travel.repo.DepReminderRepo;
import app.travel.repo.TodoListRepo;
import app.travel.repo.TravelRepository;
import currency.units.CurrencyUnitsData;
import app.common.TravelStrings;
import app.footprint.util.AppFileUtils;
import app.footprint.util.CommonUtils;
import app.footprint.util.GsonUtils;
import app.footprint.util.NetworkUtils;
import app.footprint.util.SPUtils;
import app.footprint.util.TimeUtils;
import app.footprint.util.cache.CacheStore;
import app.scheduler.AsyncTaskBase;
import app.scheduler.TaskScheduler;

import com.miui.smarttravel.R;
import com.miui.smarttravel.STApp;
import com.miui.smarttravel.data.backwork.travel.TravelWorker;
import com.miui.smarttravel.data.database.entity.TravelEntity;
import com.miui.smarttravel.data.repo.TransportationRepo;
import com.miui.smarttravel.data.uidata.DepReminderData;
import com.miui.smarttravel.data.uidata.traffic.TrafficBean;
import com.miui.smarttravel.hapapp.bean.HapBean;
import com.miui.smarttravel.hapapp.bean.HapMsgData;
import com.miui.smarttravel.hapapp.bean.IconUnit;
import com.miui.smarttravel.lib_common.net.Action;

import covid19.data.CovidStatus;
import com.miui.smarttravel.net.bean.CurrencyBean;
import com.miui.smarttravel.net.bean.TransportationBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class HapBeanFactory {

    public static final String TAG = "HapBeanFactory";

    public static final String CURRENCY_LIST_FILE_NAME = "hap_currency_list.json";
    /**
     * Version thresholds compared with mQuickCardVersionCode: builders use a legacy layout at or
     * below 4, and add fields at 11, 15 and 16 or above.
     */
    public static final int QUICK_CARD_VERSION_4 = 4;
    public static final int QUICK_CARD_VERSION_11 = 11;
    public static final int QUICK_CARD_VERSION_15 = 15;
    public static final int QUICK_CARD_VERSION_16 = 16;
    /**
     * Lowest versionCode of the package checked in createCurrencyCard; below it no currency card
     * is built.
     */
    public static final int HAP_APP_VERSION_CODE = 10500051;

    /**
     * Ranks returned by fillTravelTipsOld; a smaller number is a tip that matched earlier in its
     * chain. Train-invalid and flight-warn share rank 1. fillDepReminderData writes reminder text
     * only when the stored rank is not smaller than the reminder's own rank.
     */
    public static final int TIP_RANK_DEFAULT = Integer.MAX_VALUE;
    public static final int TIP_RANK_TRAIN_INVALID = 1;
    public static final int TIP_RANK_FLIGHT_WARN = 1;
    public static final int TIP_RANK_REMIND_URGENT = 2;
    public static final int TIP_RANK_ALARM_CLOCK = 3;
    public static final int TIP_RANK_REMIND_NOT_URGENT = 4;
    public static final int TIP_RANK_HAS_NEXT_TRAVEL = 5;
    public static final int TIP_RANK_TODO_LIST_TIP = 6;

    /**
     * Time after actual arrival beyond which travelNeeRequest asks for a refresh: 75 minutes is
     * 4,500,000 ms for flights, and 45 minutes is 2,700,000 ms for trains.
     */
    public static final int FLIGHT_ARR_END_MAX_TIME = 75 * 60 * 1000;
    public static final int TRAIN_ARR_END_MAX_TIME = 45 * 60 * 1000;

    /**
     * While mIsTesting is true, getCurrentHapBean returns mTestBean as it is and the five-second
     * send throttle is skipped; testQuickCard sets both.
     */
    public HapBean mTestBean;
    public boolean mIsTesting;
    public Resources mResources;
    /**
     * Starts at Integer.MAX_VALUE, so until with supplies a positive version, every newer-version
     * branch is taken and every legacy (<= 4) branch is skipped. The singleton keeps the last
     * value for all later calls.
     */
    public int mQuickCardVersionCode = Integer.MAX_VALUE;
    /**
     * Wall-clock time of the last fetch completed through getCheckCurrentHapBeanAsync, used to
     * allow at most one such fetch per ten minutes.
     */
    public long mLastFetchTime;
    /**
     * elapsedRealtime of the last successful background send, the base of the five-second throttle
     * in getCurrentHapBeanAsync.
     */
    public long mLastSendTime;
    /**
     * Rank of the tip chosen by the most recent fillTravelData call; read back through getTipRank.
     */
    public int mTipRank;
    public CurrencyUnitsData mUnitsData;
    /**
     * Latest departure reminder, reused on each card build before a fresh fetch returns, and
     * cleared when a fetch fails or belongs to another trip.
     */
    public DepReminderData mShowOnFypCacheData;
    /**
     * Trip of the last card built in getCurrentHapBean; reminder callbacks for any other trip are
     * dropped.
     */
    public String mLastTripId;

    private HapBeanFactory() {
        // Reads resources from STApp.sContext, so the application context must be set before the
        // first getInstance call.
        mResources = STApp.sContext.getResources();
    }

    /**
     * Holder idiom: the class initializer creates INSTANCE once, on the first getInstance call,
     * and Java class initialization makes this thread-safe.
     */
    private static final class InstanceHolder {
        public static final HapBeanFactory INSTANCE = new HapBeanFactory();
    }

    public static HapBeanFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Parses configJson as HapMsgData and stores its version code in the shared instance. An empty
     * string, a null parse result or a version of zero or less leaves the previous version in
     * place. For example, a config with version 12 makes later ticket cards take the >= 11
     * reminder branch but not the >= 15 train duration branch.
     */
    public static HapBeanFactory with(String configJson) {
        if (!TextUtils.isEmpty(configJson)) {
            HapMsgData data = GsonUtils.fromJson(configJson, HapMsgData.class);
            if (data != null) {
                return HapBeanFactory.getInstance()
                        .setQuickCardVersionCode(data.getVersionCode());
            }
        }
        return HapBeanFactory.getInstance();
    }

    /**
     * Sends a card at once. If the current trip has ended as judged by travelNeeRequest and no
     * fetch finished in the last 600,000 ms, it also fetches and sends again from the fetch
     * callback. mLastFetchTime is stamped only inside that callback.
     */
    public void getCheckCurrentHapBeanAsync() {
        getCurrentHapBeanAsync();
        // 超出最晚更新需要时机即检查信息
        TravelEntity currentTravel = TravelRepository.InstanceHolder.INSTANCE.getCurrentTravel();
        long currentTimeMillis = System.currentTimeMillis();
        long lastUpdate = currentTimeMillis - mLastFetchTime;
        // Example: with now at 12:30 and mLastFetchTime at 12:15 the gap is 900,000 ms, which is
        // above 600,000, so a fetch starts if the trip also qualifies.
        if (travelNeeRequest(currentTimeMillis, currentTravel) && lastUpdate > 10 * 60 * 1000L) {
            TravelRepository.InstanceHolder.INSTANCE.fetchGarriDor(() -> {
                mLastFetchTime = System.currentTimeMillis();
                getCurrentHapBeanAsync();
            });
        }
    }

    /**
     * True only for a non-null train whose actual arrival is more than 45 minutes past, or a
     * flight more than 75 minutes past. Example: a train that arrived at 10:00, checked at 10:50,
     * gives 3,000,000 ms > 2,700,000, so true; the same times for a flight give false. A trip that
     * is neither train nor flight gives false.
     */
    public static boolean travelNeeRequest(Long currentTimeMillis, TravelEntity currentTravel) {
        if (currentTravel == null) {
            return false;
        }
        long arrTime = currentTravel.getArrActualTimestampInMs();
        long lastUpdate = currentTimeMillis - arrTime;
        if ((((currentTravel.isTrain()) && (lastUpdate > TRAIN_ARR_END_MAX_TIME)) || ((currentTravel.isFlight()) && (lastUpdate > FLIGHT_ARR_END_MAX_TIME)))) {
            return true;
        } else {
            return false;
        }
    }

    public void getCurrentHapBeanAsync() {
        // Drops calls within 5,000 ms of the last successful send unless testing. mLastSendTime is
        // set only in onSuccess, after the background send has run.
        if (!mIsTesting && SystemClock.elapsedRealtime() - mLastSendTime < 5_000) {
            NotificationHelper.logWarn(TAG, "getCurrentHapBean too fast", false);
            return;
        }
        TaskScheduler.executeTask(new AsyncTaskBase<Object>() {
            @Override
            public Object doInBackground() {
                // Passing null makes getCurrentHapBean read the current trip from TravelRepository
                // itself.
                HapAppHelper.getInstance().sendHapBean(getCurrentHapBean(null));
                return null;
            }

            @Override
            public void onSuccess(Object result) {
                mLastSendTime = SystemClock.elapsedRealtime();
            }
        });
    }

    /**
     * Chooses the card in this order: the test bean, the privacy card when consent is missing, a
     * card picked by the trip's fyp values, and then a ticket card for valid trip data or an
     * add-travel card. currentTravel may be null, in which case the repository's current trip is
     * used, which may also be null.
     */
    public HapBean getCurrentHapBean(TravelEntity currentTravel) {
        if (mIsTesting) {
            return mTestBean;
        }
        HapBean hapBean = null;
        if (!NotificationHelper.isPrivacyAgreed()) {
            hapBean = createPrivacyCard();
            return hapBean;
        }

        TravelEntity travelEntity = currentTravel;
        if (travelEntity == null) {
            travelEntity = TravelRepository.InstanceHolder.INSTANCE.getCurrentTravel();
        }

        if (travelEntity != null) {
            // Recorded before any builder runs so that reminder callbacks started during this
            // build can check they still belong to the current trip.
            mLastTripId = travelEntity.getTripId();
            boolean created = false;
            // Values are scanned in order and the first of 1, 2, 4 or 6 decides the card. Example:
            // [3, 6, 1] builds a transport card. The loop stops at that value even if its builder
            // returns null, and that case falls through to the fallback below.
            int[] fypShow = NotificationHelper.getFypShow(travelEntity.getTripId());
            if (fypShow != null && fypShow.length > 0) {
                for (int i : fypShow) {

                    if (i == 1 || i == 2 || i == 4 || i == 6) {
                        hapBean = createHapBeanFromFypShow(i, travelEntity);
                        NotificationHelper.logInfo(TAG, "beanCreated " + i, false);
                        created = true;
                        break;
                    }

                }
            }
            // no fyp card matched this trip
            if (!created) {
                // The fetch has no callback, so its result reaches the card only on a later build;
                // this build still goes on to the fallback.
                TravelRepository.InstanceHolder.INSTANCE.fetchGarriDor();
            }
        }

        // A builder may return null (no matching cache, an old package, invalid trip data) or a
        // bean that fails isCorrect; both cases are replaced here.
        if (hapBean == null || !hapBean.isCorrect()) {
            boolean correctTravel = TravelEntity.isCorrectData(travelEntity);
            NotificationHelper.logWarnDetailed(TAG, "hapBean null, adjust to other card "
                    + correctTravel, false, null);
            hapBean = correctTravel ? createTravelTicketCard(travelEntity) : createAddTravelCard();
        }
        // Reached for every build that passes the test and privacy checks, whatever card was
        // chosen.
        TravelWorker.scheduleIfStale();

        return hapBean;
    }

    /**
     * Maps a fyp value to its builder: 4 to currency, 1 and 2 to ticket, 6 to transport; any other
     * value gives null.
     */
    private HapBean createHapBeanFromFypShow(int i, TravelEntity travelEntity) {
        HapBean hapBean = null;
        switch (i) {
            case 4:
                hapBean = createCurrencyCard(travelEntity);
                break;
            case 1:
            case 2:
                hapBean = createTravelTicketCard(travelEntity);
                break;
            case 6:
                hapBean = createTransportCard(travelEntity);
                break;
            default:
                break;
        }
        return hapBean;
    }

    /**
     * Header fields shared by trip-based cards. Callers may overwrite the title afterwards, as
     * createTransportCard does.
     */
    private void fillCommonData(HapBean hapBean, TravelEntity travelEntity) {
        hapBean.setTripId(travelEntity.getTripId());
        hapBean.setTitle(travelEntity.getTripName());
        hapBean.setSubTitle(mResources.getString(R.string.hap_card_more_service));
        hapBean.setTitleClick(ActionDispatcher.tripUri(travelEntity.getTripId()));
    }

    private HapBean createTransportCard(TravelEntity travelEntity) {
        TransportationBean cache = TransportationRepo.getCachedTransportation();
        // The cached transportation entry is used only when its trip id equals this trip's;
        // otherwise null lets getCurrentHapBean fall back to another card.
        if (cache == null || !TextUtils.equals(travelEntity.getTripId(), cache.getTripId())) {
            NotificationHelper.logWarn(TAG, "TransportationRepo getCache null", false);
            return null;
        }

        HapBean hapBean = new HapBean(6);
        fillCommonData(hapBean, travelEntity);
        hapBean.setPicUrl(cache.getCardBg());
        hapBean.setCardClick(ActionDispatcher.tripUri(travelEntity.getTripId()));
        // Versions at or below 4 use a fixed title, put the card name and description in the trip
        // name and extra text fields, and add one detail button. Newer versions get dedicated card
        // name and description fields.
        if (mQuickCardVersionCode <= QUICK_CARD_VERSION_4) {
            hapBean.setTitle(mResources.getString(R.string.transportation_card));
            hapBean.setTripName(cache.getCardName());
            hapBean.setExtraDesp(cache.getCardDesc());
            hapBean.getBtnTexts().add(mResources.getString(R.string.see_detail));
        } else {
            hapBean.setTitle(travelEntity.getTripName());
            hapBean.setCardName(cache.getCardName());
            hapBean.setCardDesp(cache.getCardDesc());
            // When the cached status equals the fixed literal, the card shows the activated status
            // and a usage tip and adds no button text; otherwise an activate button text is added.
            if ("已开通".equals(cache.getCardStatus())) {
                hapBean.setCardStatus(mResources.getString(R.string.transportation_card_activated));
                hapBean.setExtraDesp(mResources.getString(R.string.transportation_use_tips));
            } else {
                hapBean.getBtnTexts().add(mResources.getString(R.string.hap_card_traffic_to_activate));
            }
        }

        // Button texts, clicks and backup clicks are kept as parallel lists filled in the same
        // order. This click and its trip-URI backup are added in every branch.
        hapBean.getBtnClicks().add(cache.getIntent());
        hapBean.getBtnClickBackups().add(ActionDispatcher.tripUri(travelEntity.getTripId()));
        NotificationHelper.logInfo(TAG, "createTransportCard return", false);
        return hapBean;
    }

    private HapBean createCurrencyCard(TravelEntity travelEntity) {
        // The currency card needs the named package at versionCode HAP_APP_VERSION_CODE or higher;
        // a missing package also gives null.
        PackageInfo haPackage = CommonUtils.getPackageInfo("com.miui.hybrid");
        if (haPackage == null || haPackage.versionCode < HAP_APP_VERSION_CODE) {
            NotificationHelper.logWarn(TAG, "haApp cannot support list dialog", false);
            return null;
        }
        NotificationHelper.logInfo(TAG, "hapApp versionCode:" + haPackage.versionCode
                + ", versionName:" + haPackage.versionName, false);

        HapBean hapBean = new HapBean(5);
        fillCommonData(hapBean, travelEntity);

        // Currency codes saved in preferences, with CNY and USD as the defaults when nothing was
        // saved.
        hapBean.setDepCurrencyCode(SPUtils.getString("key_dep_currency_code", "CNY"));
        hapBean.setArrCurrencyCode(SPUtils.getString("key_arr_currency_code", "USD"));
        String pattern;
        String extraDesp;
        // If NetworkUtils.isMapSdkReady is false, the text asks the user to connect. Otherwise it
        // shows the stored rate update time formatted as yyyy-MM-dd.
        if (!NetworkUtils.isMapSdkReady()) {
            extraDesp = mResources.getString(R.string.currency_update_connect_to_get_data);
        } else {
            pattern = "yyyy-MM-dd";
            String timeUpdate = TimeUtils.formatTime(CurrencyUnitsData.loadUpdateTime(), pattern);
            extraDesp = mResources.getString(R.string.currency_update_time_format, timeUpdate);
        }
        hapBean.setExtraDesp(extraDesp);

        // The icon list read from assets sets the currency picker entries and also the order of
        // rows and columns in the rate matrix, so it must be stored before fillCurrencyData runs.
        String fileContent = AppFileUtils.readAsset(CURRENCY_LIST_FILE_NAME);
        List<IconUnit> iconUnits = GsonUtils.fromJsonList(fileContent, IconUnit.class);
        NotificationHelper.logInfo(TAG, "iconUnits " + (iconUnits != null ? iconUnits.size() : "null"), false);
        hapBean.setCurrencyUnits(iconUnits);
        hapBean.setCurrencyItemClick("app://com.miui.smarttravel/choosecurrency");

        fillCurrencyData(hapBean);

        // Only legacy versions get an explicit more-service button, with the trip URI as both
        // click and backup.
        if (mQuickCardVersionCode <= QUICK_CARD_VERSION_4) {
            hapBean.getBtnTexts().add(mResources.getString(R.string.hap_card_more_service));
            hapBean.getBtnClicks().add(ActionDispatcher.tripUri(travelEntity.getTripId()));
            hapBean.getBtnClickBackups().add(ActionDispatcher.tripUri(travelEntity.getTripId()));
        }

        // Each currency card build replaces the stored CurrencyUnitsData with a new one and
        // refreshes it after the bean is filled. getCurrencyUnitsData returns null until the first
        // currency card is built.
        mUnitsData = new CurrencyUnitsData();
        mUnitsData.refreshData();

        NotificationHelper.logInfo(TAG, "createCurrencyCard return", false);
        return hapBean;
    }

    /**
     * Builds a square matrix of rates between the card's currency units. Rates come from the
     * stored CurrencyUnitsData bean or, when none is stored, from the bundled units_currency.json
     * asset. Each rate entry maps source N1 to target N2, with rate R parsed as a double.
     */
    private void fillCurrencyData(HapBean hapBean) {
        CurrencyBean bean = CurrencyUnitsData.loadBean();
        if (bean == null) {
            String content = AppFileUtils.readAsset("units_currency.json");
            bean = GsonUtils.fromJson(content, CurrencyBean.class);
        }
        HashMap<String, HashMap<String, Double>> rateMap = new HashMap<>();
        // unitCount counts distinct source codes, one for each new inner map.
        int unitCount = 0;
        for (CurrencyBean.Rate rate : bean.getRate()) {
            HashMap<String, Double> unitMap = rateMap.get(rate.getN1());
            if (unitMap == null) {
                unitMap = new HashMap<>();
                rateMap.put(rate.getN1(), unitMap);
                unitCount++;
            }
            // A repeated N1/N2 pair keeps the last rate; parseDouble throws on a non-numeric R.
            unitMap.put(rate.getN2(), Double.parseDouble(rate.getR()));
        }
        NotificationHelper.logInfo(TAG, "currency size:" + rateMap.size(), false);
        // The matrix covers only the first min(units, distinct sources) entries of the unit list.
        // Example: 5 icon units and rates from 3 source codes give a 3 by 3 matrix over the first
        // three units.
        int size = hapBean.getCurrencyUnits().size();
        if (size > unitCount) {
            size = unitCount;
        }
        double[][] values = new double[size][size];
        for (int i = 0; i < size; i++) {
            String key = hapBean.getCurrencyUnits().get(i).getKey();
            // Keys are upper-cased before lookup, so only upper-case rate codes can match.
            key = key.toUpperCase();
            HashMap<String, Double> unitMap = rateMap.get(key);
            if (unitMap != null) {
                for (int j = 0; j < size; j++) {
                    String key2 = hapBean.getCurrencyUnits().get(j).getKey();
                    key2 = key2.toUpperCase();
                    Double r = unitMap.get(key2);
                    // A missing target rate defaults to 1.0, which includes the diagonal when no
                    // rate from a code to itself is listed.
                    if (r == null) {
                        r = 1.0;
                    }
                    values[i][j] = r;
                }
            } else {
                // A row whose source code has no rates keeps the array default of 0.0 in every
                // column.
                NotificationHelper.logWarn(TAG, "invalid key:" + key, false);
            }
        }
        hapBean.setCurrencyValues(values);
    }

    /**
     * Shown before privacy consent: the button, its backup and the card click all open the same
     * in-app URI.
     */
    private HapBean createPrivacyCard() {
        HapBean hapBean = new HapBean(7);
        hapBean.setTitle(mResources.getString(R.string.hap_card_privacy_title));
        hapBean.setExtraDesp(mResources.getString(R.string.hap_card_privacy_content));
        hapBean.getBtnTexts().add(mResources.getString(R.string.hap_card_privacy_btn));
        hapBean.getBtnClicks().add("app://com.miui.smarttravel/garridor");
        hapBean.getBtnClickBackups().add("app://com.miui.smarttravel/garridor");
        hapBean.setCardClick("app://com.miui.smarttravel/garridor");

        NotificationHelper.logInfo(TAG, "createPrivacyCard return", false);
        return hapBean;
    }

    /**
     * Shown when no usable trip exists. Two button texts are paired by index with two clicks, no
     * backups are added, and the card click opens the same URI as the second button.
     */
    private HapBean createAddTravelCard() {
        HapBean hapBean = new HapBean(1);
        hapBean.getBtnTexts().add(mResources.getString(R.string.all_travels));
        hapBean.getBtnTexts().add(mResources.getString(R.string.add_travel_title));

        hapBean.getBtnClicks().add("app://com.miui.smarttravel/garridor");
        hapBean.getBtnClicks().add(ActionDispatcher.quickAppUri("quickapp"));

        hapBean.setCardClick(ActionDispatcher.quickAppUri("quickapp"));

        NotificationHelper.logInfo(TAG, "createAddTravelCard return", false);
        return hapBean;
    }

    /**
     * Returns null for trip data that fails isCorrectData, letting callers choose another card.
     * The bean is built with the no-argument constructor and fillTravelData then sets its type.
     */
    private HapBean createTravelTicketCard(TravelEntity travelEntity) {
        if (!TravelEntity.isCorrectData(travelEntity)) {
            NotificationHelper.logWarn(TAG, "createTravelTicketCard wrong travel: "
                    + travelEntity, false);
            return null;
        }
        HapBean hapBean = new HapBean();
        fillCommonData(hapBean, travelEntity);
        fillTravelData(hapBean, travelEntity);
        NotificationHelper.logInfo(TAG, "createTravelTicketCard return", false);
        return hapBean;
    }

    /**
     * Fills times, stations, status and tips. Missing arrival values, seats, seat numbers,
     * carriages, passengers, check-in, gate and luggage fall back to TravelStrings.defaultNoneTxt,
     * so these fields get placeholder text instead of empty values.
     */
    private void fillTravelData(HapBean hapBean, TravelEntity travelEntity) {
        String noneTxt = TravelStrings.defaultNoneTxt;
        hapBean.setDepArrDayDiff(travelEntity.getDepArrDayDiffStr());
        hapBean.setDepDateTime(travelEntity.getDepDateTime());
        // Departure date time is read as yyyy-MM-dd HH:mm and reformatted into the month-day
        // pattern and into HH:mm; for example, a value ending in 08:30 gives 08:30 as the time.
        hapBean.setDepDateMD(TimeUtils.reformatDate(travelEntity.getDepDateTime(),
                "yyyy-MM-dd HH:mm", TimeUtils.datePattern));
        hapBean.setDepTime(TimeUtils.reformatDate(travelEntity.getDepDateTime(),
                "yyyy-MM-dd HH:mm", "HH:mm"));
        hapBean.setDepZone(travelEntity.getDepZone());
        hapBean.setArrDateTime(CommonUtils.defaultIfEmpty(travelEntity.getArrDateTime(),
                noneTxt));
        hapBean.setArrDateMD(CommonUtils.defaultIfEmpty(travelEntity.getArrDate(),
                noneTxt));
        hapBean.setArrTime(CommonUtils.defaultIfEmpty(
                TimeUtils.reformatDate(travelEntity.getArrDateTime(), "yyyy-MM-dd HH:mm", "HH:mm"),
                noneTxt));
        hapBean.setArrZone(travelEntity.getArrZone());
        String duration;
        // For version 15 and above, trains carry a JSON Duration instead of plain text. With a
        // destination it holds the schedule label and the train detail URIs; otherwise it holds
        // the terminal station label and no URIs. All other cases format the trip's minutes, so
        // 150 minutes becomes 9,000,000 ms before formatting.
        if (mQuickCardVersionCode >= QUICK_CARD_VERSION_15 && travelEntity.isTrain()) {
            HapBean.Duration d = new HapBean.Duration();
            List<String> durationUrls;
            if (travelEntity.hasDestination()) {
                d.setTxt(STApp.sContext.getString(R.string.alarm_clock_train_schedule));
                durationUrls = getTrainDetailUris(travelEntity);
            } else {
                d.setTxt(STApp.sContext.getString(R.string.train_ter_station,
                        travelEntity.getTerStationName()));
                durationUrls = new ArrayList<>();
            }
            d.setUrls(durationUrls);
            duration = GsonUtils.toJson(d);
        } else {
            duration = TimeUtils.formatDuration(travelEntity.getDuration() * 60_000);
        }
        hapBean.setDuration(duration);

        // Card type 3 is set for trains and 4 for flights. A trip that is neither keeps the type
        // from the no-argument constructor.
        if (travelEntity.isTrain()) {
            hapBean.setCardType(3);
            hapBean.setTripType("train");
            hapBean.setTrainNo(travelEntity.getTrainNo());
            String trainStatus = CommonUtils.emptyIfNull(travelEntity.getTrainStatus());
            hapBean.setTripStatus(trainStatus);
            hapBean.setTrainStatus(trainStatus);
            hapBean.setCheckIn(CommonUtils.defaultIfEmpty(travelEntity.getCheckIn(),
                    noneTxt));
            List<String> seatsList = travelEntity.getSeatsList();
            if (seatsList == null || seatsList.isEmpty()) {
                seatsList = Collections.singletonList(noneTxt);
            }
            hapBean.setSeats(seatsList);
            List<String> seatNosList = travelEntity.getSeatNosList();
            if (seatNosList == null || seatNosList.isEmpty()) {
                seatNosList = Collections.singletonList(noneTxt);
            }
            hapBean.setSeatsNos(seatNosList);
            List<String> carriageNosList = travelEntity.getCarriageNosList();
            if (carriageNosList == null || carriageNosList.isEmpty()) {
                carriageNosList = Collections.singletonList(noneTxt);
            }
            hapBean.setCarriageNos(carriageNosList);
            List<String> passengersList = travelEntity.getPassengersList();
            if (passengersList == null || passengersList.isEmpty()) {
                passengersList = Collections.singletonList(noneTxt);
            }
            hapBean.setPassengers(passengersList);
            hapBean.setDepStationName(travelEntity.getDepStationName());
            hapBean.setArrStationName(travelEntity.getArrStationName());
        } else if (travelEntity.isFlight()) {
            hapBean.setCardType(4);
            hapBean.setTripType("flight");
            hapBean.setFlightNo(travelEntity.getFlightNo());
            String flightCalcStatus = travelEntity.getFlightCalcStatus();
            hapBean.setTripStatus(flightCalcStatus);
            hapBean.setFlightStatus(flightCalcStatus);
            hapBean.setWarnDesp(travelEntity.getFlightWarn());
            hapBean.setCheckInTable(CommonUtils.defaultIfEmpty(travelEntity.getCheckInTable(),
                    noneTxt));
            hapBean.setGate(CommonUtils.defaultIfEmpty(travelEntity.getGate(), noneTxt));
            hapBean.setLuggage(CommonUtils.defaultIfEmpty(travelEntity.getLuggage(), noneTxt));
            // Station name and terminal are joined first, and the placeholder is used only when
            // the joined text is empty.
            String depTerm = CommonUtils.defaultIfEmpty(CommonUtils.emptyIfNull(travelEntity.getDepStationName()) + travelEntity.getDepTerm(), noneTxt);
            hapBean.setDepStationName(depTerm);
            String arrTerm = CommonUtils.defaultIfEmpty(CommonUtils.emptyIfNull(travelEntity.getArrStationName()) + travelEntity.getArrTerm(), noneTxt);
            hapBean.setArrStationName(arrTerm);
            hapBean.setAirlineCopName(travelEntity.getAirlineCopName());

            String actual = mResources.getString(R.string.air_time_state_actual);
            String expect = mResources.getString(R.string.air_time_state_expected);
            String plan = mResources.getString(R.string.air_time_plan);
            // A real time is used when present, otherwise the ready time. Each tag says whether
            // the shown value is actual or expected, and the plan tags label the scheduled times.
            boolean depReal = !TextUtils.isEmpty(travelEntity.getDepRealDateTime());
            boolean arrReal = !TextUtils.isEmpty(travelEntity.getArrRealDateTime());
            hapBean.setDepActualDateTime(depReal ? travelEntity.getDepRealDateTime() : travelEntity.getDepReadyDateTime());
            hapBean.setArrActualDateTime(arrReal ? travelEntity.getArrRealDateTime() : travelEntity.getArrReadyDateTime());
            hapBean.setDepActualTimeTag(depReal ? actual : expect);
            hapBean.setArrActualTimeTag(arrReal ? actual : expect);
            hapBean.setDepTimeTag(plan);
            hapBean.setArrTimeTag(plan);
        }

        hapBean.setDepLocation(travelEntity.getDepLocation());
        hapBean.setArrLocation(travelEntity.getArrLocation());
        hapBean.setDepStationCode(travelEntity.getDepStationCode());
        hapBean.setArrStationCode(travelEntity.getArrStationCode());
        hapBean.setDepCountryCode(travelEntity.getDepCountryCode());
        hapBean.setArrCountryCode(travelEntity.getArrCountryCode());
        // Runs after the fields above because the click and tip logic reads the button lists and
        // extra text filled by this method and by TrafficBean.
        mTipRank = fillCardClicksData(hapBean, travelEntity);
        NotificationHelper.logInfo(TAG, "fillTravelTipAndBtn rank=" + mTipRank, false);

        // The reminder step needs the rank from the line above to decide whether a reminder may
        // replace an earlier tip.
        if (mQuickCardVersionCode >= QUICK_CARD_VERSION_11) {
            fillDepReminderData(hapBean, travelEntity, mTipRank);
        }

        // Departures more than 5 days away switch to card type 2, overriding 3 or 4. Example: a
        // departure 7 days ahead gives 7, so type 2; exactly 5 keeps the ticket type.
        long interval = TimeUtils.daysBetweenDates(TimeUtils.formatDateTime(System.currentTimeMillis()),
                hapBean.getDepDateTime());
        if (interval > 5) {
            hapBean.setCardType(2);
        }
    }

    /**
     * fork writes reminder text from mShowOnFypCacheData into the bean. It runs once synchronously
     * with whatever is cached. The fetch callback then replaces the cache and, for fresh data not
     * marked as cache, runs fork again and sends the bean again. A failed fetch or a different
     * trip clears the cache.
     */
    private void fillDepReminderData(final HapBean hapBean, final TravelEntity travelEntity, int tipRank) {
        Runnable fork = () -> {
            // Does nothing when the cache is empty or belongs to another trip.
            if (mShowOnFypCacheData == null || !travelEntity.getTripId().equals(mShowOnFypCacheData.getTripId())) {
                return;
            }
            DepReminderData data = mShowOnFypCacheData;
            String desp = "";
            if (data != null) {
                String prefix;
                String[] replace = new String[4];
                replace[0] = data.getTitle();
                // Urgent reminders end at now plus the minimum duration; normal ones end at
                // departure minus reserved time minus minimum duration. Example: departure 14:00
                // with 60 minutes reserved and 30 minutes minimum gives 12:30.
                if (data.isInUrgent()) {
                    prefix = STApp.sContext.getResources()
                            .getString(R.string.reminder_fyp_urgent_prefix);
                    long minDurationInMs = data.getMinDuration();
                    long timeEnd = System.currentTimeMillis()
                            + minDurationInMs;
                    replace[3] = TimeUtils.formatTime(timeEnd, "HH:mm");
                } else {
                    prefix = STApp.sContext.getResources()
                            .getString(R.string.reminder_fyp_normal_prefix);
                    long timeEnd = data.getDepTimeInMs() - data.getReservedTimeInMs()
                            - data.getMinDuration();
                    replace[3] = TimeUtils.formatTime(timeEnd, "HH:mm");
                }

                // Title and end time fill slots 0 and 3 of replace, which goes with the prefix to
                // formatDurationParts.
                desp = TimeUtils.formatDurationParts(data.getMinDuration(), replace, false,
                        prefix);
            }
            // Urgent text goes to remindDesp unless a rank 1 tip won. Otherwise the text goes to
            // extraDesp only when the rank is 4 or more; an alarm clock tip (3) or a rank 1 tip
            // keeps its text and desp becomes null. Example: a next-trip tip (5) is overwritten by
            // a non-urgent reminder.
            if (mShowOnFypCacheData.isInUrgent() && TIP_RANK_REMIND_URGENT <= tipRank) {
                hapBean.setRemindDesp(desp);
            } else if (TIP_RANK_REMIND_NOT_URGENT <= tipRank) {
                hapBean.setExtraDesp(desp);
            } else {
                desp = null;
            }
            // Replaces any click set by fillTravelTipsOld, even when desp is null.
            hapBean.setExtraDespClick(ActionDispatcher.tripUri(travelEntity.getTripId()));
            fillTravelTipsNew(hapBean, travelEntity, 1,
                    STApp.sContext.getString(R.string.qk_card_extra_tip_title),
                    desp, hapBean.getExtraDespClick());
        };

        DepReminderRepo.InstanceHolder.INSTANCE.fetchDepReminder(travelEntity, (succeeded, data) -> {
            // A result for a trip other than mLastTripId is handled like a failure and clears the
            // cache.
            if (succeeded && TextUtils.equals(mLastTripId, travelEntity.getTripId())) {
                mShowOnFypCacheData = data;
                if (data != null && !data.isCache()) {
                    fork.run();
                    HapAppHelper.getInstance().sendHapBean(hapBean);
                }
            } else {
                mShowOnFypCacheData = null;
            }
        });

        // This synchronous run fills the bean from cached reminder data before the bean is
        // returned to the caller.
        fork.run();
    }

    /**
     * Detail URIs from the trip's actions of the given kind, converted by TrafficBean; they serve
     * as tip clicks and as duration links.
     */
    private List<String> getFlightDetailUris(TravelEntity travelEntity) {
        List<Action> actionsStr = travelEntity.getActions("flight_detail");
        return TrafficBean.getActionsData(actionsStr);
    }

    private List<String> getTrainDetailUris(TravelEntity travelEntity) {
        List<Action> actionsStr = travelEntity.getActions("train_detail");
        return TrafficBean.getActionsData(actionsStr);
    }

    /**
     * Sets the card click and buttons, runs the old tip chain to get the rank, and then builds the
     * new-style extra tip. A banner tip gives type 1; with no banner text it is type 2 with
     * whatever extra text the chain left. Trips without a destination get the train-specific card
     * URI.
     */
    private int fillCardClicksData(HapBean hapBean, TravelEntity travelEntity) {
        int rank = TIP_RANK_DEFAULT;
        boolean hasDestination = travelEntity.hasDestination();
        hapBean.setCardClick(hasDestination ? ActionDispatcher.tripUri(travelEntity.getTripId())
                : ActionDispatcher.tripUriByTrain(travelEntity.getTripId(), travelEntity.getTrainNo(),
                travelEntity.getDepStationCode(), travelEntity.getDepDate()));
        TrafficBean.fillCardBtnsData(hapBean.getBtnTexts(),
                hapBean.getBtnClicks(), hapBean.getBtnClickBackups(), travelEntity);

        rank = fillTravelTipsOld(hapBean, travelEntity);

        String title;
        String extra;
        int type;
        if (TextUtils.isEmpty(travelEntity.getBannerTipText())) {
            type = 2;
            title = STApp.sContext.getString(R.string.qk_card_extra_tip_title);
            extra = hapBean.getExtraDesp();
        } else {
            type = 1;
            title = travelEntity.getBannerTipTitle();
            extra = travelEntity.getBannerTipText();
        }
        // Runs even when the chain set no text; fillTravelTipsNew ignores empty text.
        fillTravelTipsNew(hapBean, travelEntity, type, title, extra, hapBean.getExtraDespClick());
        return rank;
    }

    private int fillTravelTipsOld(final HapBean hapBean, final TravelEntity travelEntity) {
        if (travelEntity.isTrainInvalid() && !TextUtils.isEmpty(travelEntity.getBannerTipText())) {
            hapBean.setRemindDesp(travelEntity.getBannerTipText());
            String uri;
            if (hapBean.getBtnClicks().size() > 1) {
                List<String> details = getTrainDetailUris(travelEntity);
                if (details.isEmpty()) {
                    return TIP_RANK_TRAIN_INVALID;
                }
                uri = details.get(0);
            } else {
                uri = ActionDispatcher.tripUri(travelEntity.getTripId());
            }
            hapBean.setExtraDespClick(uri);
            return TIP_RANK_TRAIN_INVALID;
        }
        if (!TextUtils.isEmpty(travelEntity.getFlightWarn())) {
            String uri;
            if (hapBean.getBtnClicks().size() > 1) {
                List<String> details = getFlightDetailUris(travelEntity);
                if (details.isEmpty()) {
                    return TIP_RANK_FLIGHT_WARN;
                }
                uri = details.get(0);
            } else {
                uri = ActionDispatcher.tripUri(travelEntity.getTripId());
            }
            hapBean.setExtraDespClick(uri);
            return TIP_RANK_FLIGHT_WARN;
        }

        String alarmClockDesp = "";
        // The alarm tip is offered only between defaultAlarmTime and six hours before departure
        // (start minus 21,600,000 ms), and only if it was never shown or was last shown within the
        // past 3,600,000 ms. Example: a 20:00 departure closes the window at 14:00.
        long startTime = travelEntity.getDepTimestampInMs();
        long lastShowTime = SPUtils.getLong("sp_key_alarm_fyp_show_last_time", 0L);
        long currentTimeMillis = System.currentTimeMillis();
        // 距离发车时间超过首次弹窗时间且大于发车时间6小时
        if (currentTimeMillis >= AlarmClockRepo.defaultAlarmTime(startTime)
                && currentTimeMillis <= startTime - 3600000L * 6
                && (lastShowTime == 0L || currentTimeMillis - lastShowTime <= 3600000L)) {
            // Requires checkSystemAlarm to pass and computeAlarmTime to return exactly two values,
            // which are passed as the two arguments of AlarmClockRepo.formatTime.
            if (CommonUtils.checkSystemAlarm(travelEntity)) {
                int[] calcAlarmClockTime = AlarmClockRepo
                        .computeAlarmTime(travelEntity);
                if (calcAlarmClockTime != null && calcAlarmClockTime.length == 2) {
                    alarmClockDesp = String.format(STApp.sContext.getString(R.string.alarm_clock_fyp_tips),
                            AlarmClockRepo.formatTime(calcAlarmClockTime[0], calcAlarmClockTime[1]));
                }
            }
        }
        if (!TextUtils.isEmpty(alarmClockDesp)) {
            hapBean.setExtraDesp(alarmClockDesp);
            hapBean.setExtraDespClick("app://com.miui.smarttravel/alarmclock/dep");
            // 更新最近一次展示的alarmClockConfig
            if (CacheStore.get("cache_key_alarm_clock_config", CovidStatus.class) == null) {
                // The config and show time are saved only when the cache lookup returns null;
                // otherwise the stored show time stays as it is.
                AlarmClockRepo.saveAlarmConfig(AlarmClockRepo.buildAlarmConfig(travelEntity));
                SPUtils.putLong("sp_key_alarm_fyp_show_last_time",
                        System.currentTimeMillis());
            }
            return TIP_RANK_ALARM_CLOCK;
        }

        // 首先检测有无下一条行程
        TravelEntity nextTravel = TravelRepository.InstanceHolder.INSTANCE.travelDao.selectNextTravel();
        // A next trip departing within 86,400,000 ms wins. Since the test is only an upper bound,
        // a next trip whose departure is already past also matches. A flight adds its terminal to
        // the station name.
        if (nextTravel != null && nextTravel.getDepTimestampInMs() - System.currentTimeMillis() < 86400000L) {
            String depDateTime = TimeUtils.reformatDate(
                    nextTravel.getDepDateTime(), "yyyy-MM-dd HH:mm",
                    TimeUtils.timePatternLong);

            String depLoc = CommonUtils.emptyIfNull(nextTravel.getDepStationName());
            if (nextTravel.isFlight()) {
                depLoc += nextTravel.getDepTerm();
            }
            hapBean.setExtraDesp(mResources.getString(R.string.hap_card_next_travel_tip,
                    nextTravel.getTravelNumber(), depDateTime, depLoc));

            // Same click rule as the card click: the trip URI when there is a destination, else
            // the train-specific URI.
            String uri2 = nextTravel.hasDestination()
                    ? ActionDispatcher.tripUri(nextTravel.getTripId())
                    : ActionDispatcher.tripUriByTrain(nextTravel.getTripId(), nextTravel.getTrainNo(),
                    nextTravel.getDepStationCode(), nextTravel.getDepDate());

            hapBean.setExtraDespClick(uri2);
            return TIP_RANK_HAS_NEXT_TRAVEL;
        }

        if (TodoListRepo.isNotesTodoAvailable(travelEntity.getTripId())
                && (System.currentTimeMillis()
                < TimeUtils.addDaysAndSetTime(travelEntity.getDepTimestampInMs(),
                -1, 0, 0, 0))) {
            // The text is filled in the callback, after rank 6 has already been returned. The bean
            // is resent from here only for fetched templates (false), which arrive after it was sent.
            TodoListRepo.InstanceHolder.INSTANCE.loadTodoTemplates(travelEntity, success -> {
                if (null == CommonUtils.isSpecialLocale) {
                    CommonUtils.updateSpecialLocale();
                }
                // isSpecialLocale is a Boolean filled in lazily. When it is true, the local
                // arrival name is used; otherwise the English name is used, with the local name as
                // fallback.
                final String arrLocation = CommonUtils.isSpecialLocale ?
                        travelEntity.getArrLocation() :
                        CommonUtils.defaultIfEmpty(travelEntity.getArrLocationEn(), travelEntity.getArrLocation());
                String tipText2 = STApp.sContext.getString(R.string.todo_list_qk_card_tip, arrLocation);
                hapBean.setExtraDesp(tipText2);
                hapBean.setExtraDespClick(String.format("app://com.miui.smarttravel/todolist/create?tripId=%s", travelEntity.getTripId()));
                fillTravelTipsNew(hapBean, travelEntity, 2,
                        STApp.sContext.getString(R.string.qk_card_extra_tip_title),
                        hapBean.getExtraDesp(), hapBean.getExtraDespClick());
                if (!success) {
                    HapAppHelper.getInstance().sendHapBean(hapBean);
                }
            });
            return TIP_RANK_TODO_LIST_TIP;
        }

        // Tips are stored as a JSON string list; one is picked at random and only its first line
        // is shown. Example: "Bring ID\nDetails" gives "Bring ID"; a tip that starts with a
        // newline is shown whole.
        List<String> queryTips = GsonUtils.fromJsonList(travelEntity.getTips(), String.class);
        if (queryTips != null && !queryTips.isEmpty()) {
            int rand = new Random().nextInt(queryTips.size());
            String queryTip = queryTips.get(rand);
            final int idx = queryTip.indexOf("\n");
            hapBean.setExtraDesp(idx <= 0 ? queryTip : queryTip.substring(0, idx));
        }
        return TIP_RANK_DEFAULT;
    }

    private void fillTravelTipsNew(HapBean hapBean, TravelEntity travelEntity,
                                   int type, String title, String extraDesp, String clickUri) {
        // Only version 16 and above get the structured extra tip and the source. Empty text leaves
        // any earlier extra tip in place, while the source is still set.
        if (mQuickCardVersionCode >= QUICK_CARD_VERSION_16) {
            if (!TextUtils.isEmpty(extraDesp)) {
                HapBean.ExtraTip extraTip = new HapBean.ExtraTip(type, title, extraDesp, clickUri);
                hapBean.setExtraTip(extraTip);
            }
            hapBean.setSource(travelEntity.getSource());
        }
    }

    /**
     * Ignores zero or negative versions, so a config without a version keeps the current value;
     * returns this so with can chain the call.
     */
    private HapBeanFactory setQuickCardVersionCode(int cardVersion) {
        if (cardVersion > 0) {
            this.mQuickCardVersionCode = cardVersion;
        }
        return this;
    }

    /**
     * A bare type 8 bean that carries only the given currency code.
     */
    public HapBean createCurrencyItem(String currencyCode) {
        HapBean hapBean = new HapBean(8);
        hapBean.setResponseCurrencyCode(currencyCode);
        return hapBean;
    }

    public CurrencyUnitsData getCurrencyUnitsData() {
        return mUnitsData;
    }

    public int getTipRank() {
        return mTipRank;
    }

    /**
     * Clears the throttle so the next getCurrentHapBeanAsync call sends at once.
     */
    public void resetLastSendTime() {
        mLastSendTime = 0L;
    }

    /**
     * Builds a card of the requested type on the scheduler and sends it. mIsTesting stays set, so
     * later getCurrentHapBean calls return this bean. Types 3 and 4 build a plain ticket card and
     * type 2 a ticket card forced to type 2. Any unknown type ends testing and sends null.
     */
    public void testQuickCard(int cardType) {
        TaskScheduler.execute(() -> {
            TravelEntity entity = TravelRepository.InstanceHolder.INSTANCE.getCurrentTravel();
            mIsTesting = true;
            switch (cardType) {
                case 7:
                    mTestBean = createPrivacyCard();
                    break;
                case 6:
                    mTestBean = createTransportCard(entity);
                    break;
                case 5:
                    mTestBean = createCurrencyCard(entity);
                    break;
                case 3:
                case 4:
                    mTestBean = createTravelTicketCard(entity);
                    break;
                case 1:
                    mTestBean = createAddTravelCard();
                    break;
                case 2:
                    mTestBean = createTravelTicketCard(entity);
                    if (mTestBean != null) {
                        mTestBean.setCardType(cardType);
                    }
                    break;
                default:
                    mIsTesting = false;
                    mTestBean = null;
                    break;
            }
            HapAppHelper.getInstance().sendHapBean(mTestBean);
        });
    }
}

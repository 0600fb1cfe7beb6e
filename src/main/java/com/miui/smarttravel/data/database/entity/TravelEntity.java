/*
 * Holds one train or flight trip as stored in the travel table, with plain fields plus JSON
 * strings for banner tips, menus and passenger info that are parsed on first read into cached
 * lists. updateSelf merges a newer copy field by field and keeps the current value wherever the
 * incoming one is empty, null, non-positive or a sentinel, so a partial copy does not erase known
 * data. Local date strings in yyyy-MM-dd HH:mm form are joined with the zone fields into ISO
 * strings, and arrival timing and display helpers are computed from those. Passenger helpers turn
 * the parsed passenger list into short display lists. Equality and hashing use the trip id alone.
 */
package com.miui.smarttravel.data.database.entity;

import android.text.TextUtils;

import common.util.text.builder.StringUtils;
import app.notify.NotificationHelper;
import app.common.TravelStrings;
import app.footprint.util.CommonUtils;
import app.footprint.util.GsonUtils;
import app.footprint.util.TimeUtils;

import com.miui.smarttravel.R;
import com.miui.smarttravel.STApp;
import com.miui.smarttravel.lib_common.net.Action;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Instances are mutable records with public fields; the setters add checks that direct field
 * writes skip, such as the rules for the id, the date format and upper-case numbers.
 */
public class TravelEntity {
    public static final String TAG = "TravelEntity";
    public static final String TABLE_NAME = "travel";

    public static final String COL_NAME_TRIP_ID = "tripId";
    /**
     * Values of tripType. isCorrectTripType accepts only these two, and getTravelNumber and the
     * banner tip lookups branch on them.
     */
    public static final int TYPE_TRAIN = 1;
    public static final int TYPE_FLIGHT = 2;

    /**
     * Trip status codes, compared as strings by isRebook, isWithdraw, isTrainInvalid and
     * isFlightInvalid. Any one of them makes isAbnormalTripStatus true, and getTripStatusDesc maps
     * each to a display string.
     */
    public static final String STATUS_REBOOK = "480";
    public static final String STATUS_WITHDRAW = "490";
    public static final String STATUS_TRAIN_STOPPED = "499";// 停运
    public static final String STATUS_FLIGHT_CANCELLED = "500"; // 取消

    /**
     * Default tripId for a new entity. setTripId ignores null or empty input, so the field keeps
     * this value until a non-empty id arrives, and isCorrectTripId rejects it.
     */
    public static final String ERROR_TRIP_ID = "-1";
    /**
     * Sentinel for an unset coordinate, -32768.0, which lies outside any real latitude or
     * longitude. updateSelf copies an incoming coordinate only when it differs from this value.
     */
    private static final double DEFAULT_LAT_LNG = (double) Short.MIN_VALUE;

    /**
     * Values of arrIsResident. updateSelf treats ARR_RESIDENT_UNKNOWN as no information and keeps
     * the current value in that case.
     */
    public static final int ARR_RESIDENT_UNKNOWN = -1; // 未知
    public static final int ARR_RESIDENT_UNABLE = 0; // 不判断
    public static final int ARR_RESIDENT_YES = 1; // 是
    public static final int ARR_RESIDENT_NO = 2; // 否

    /**
     * Passenger based lists stop growing once they exceed this count.
     */
    public static final int MAX_PASSENGERS_COUNT = 5;

    /**
     * Expected to be TYPE_TRAIN or TYPE_FLIGHT. It defaults to 0, which isTrain and isFlight both
     * reject.
     */
    public int tripType; // 类型

    public String depDateTime; // 当地出发时间
    public String arrDateTime; // 当地到达时间
    public long depTimestamp; // 出发时间戳，单位秒

    public String depReadyDateTime; // 预计当地出发时间
    public String arrReadyDateTime; // 预计当地到达时间
    public String depRealDateTime; // 实际当地出发时间
    public String arrRealDateTime; // 实际当地到达时间

    public String depStationName; // 出发站名
    public String arrStationName; // 到达站名

    public String depLocation; // 出发城市
    public String depLocationEn; // 出发城市 (English)
    public String arrLocation; // 目的城市
    public String arrLocationEn; // 目的城市 (English)

    public String trainNo; // 车次
    public String flightNo; // 航班号

    public String depTerm; // 出发航站楼
    public String arrTerm; // 到达航站楼

    public String tripId = ERROR_TRIP_ID; // 行程id,用户行程唯一id
    public String tripName; // 行程名称
    public String tripStatus; // 行程状态码：480-改签，490-退票，499-列车停运，500-航班取消

    public String flightStatus; // 航班状态码
    public String flightCalcStatus; // 计算得到的航班状态码
    public String trainStatus; // 列车状态码
    public String depStationCode; // 出发车站/机场编码
    public String arrStationCode; // 到达车站/机场编码

    public String depLocationKey; // 出发城市编码
    public String arrLocationKey;

    public String depCountryCode; // 国家编码
    public String arrCountryCode;
    public String arrMcc; // 目的城市的mcc编码, 实际是一个json List

    public String depZone; // 时区
    public String arrZone;

    public String checkIn; // 值机柜台
    public String checkInTable; // 值机台桌号
    public String gate; // 出发登机口
    public String luggage; // 行李转盘
    /**
     * updateSelf replaces this only with a value greater than 0.
     */
    public int duration; //  行程持续时间

    public String terStationName;

    public String airlineCopName; //  航空公司简称

    public String depProvince; // 出发地省份
    public String arrProvince; // 目的地省份

    public double depLat = DEFAULT_LAT_LNG; // 纬度
    public double arrLat = DEFAULT_LAT_LNG;

    public double depLng = DEFAULT_LAT_LNG; // 经度
    public double arrLng = DEFAULT_LAT_LNG;

    public String tips;
    @Deprecated
    public String flightWarn; //航班风险提醒
    public int arrIsResident = ARR_RESIDENT_UNKNOWN;   // 到达城市是否为常驻城市: -1 未知, 0 不判断, 1 是, 2 否
    public String bannerTips; // Banner Tips 的 json 数据
    /**
     * Cache parsed from bannerTips on the first call to getBannerTipList. setBannerTips does not
     * clear it, so the string and the list have to be set together, as updateSelf does.
     */
    public List<BannerTip> bannerTipList; // Banner Tips
    /**
     * The menu and passenger JSON strings follow the same string-plus-cache pairing: getMenuList
     * and getPassengerInfoList parse them once and keep the result until the list setter is
     * called.
     */
    public String menus;
    public List<ActionMenu> menuList;
    public String passengerInfo;
    public List<PassengerInfo> passengerInfoList;

    @Deprecated
    public int isResident;

    /**
     * updateSelf replaces this only when the incoming source is non-null.
     */
    public Source source;

    public TravelEntity() {
    }

    /**
     * An empty or null id leaves tripId at ERROR_TRIP_ID, because setTripId refuses it.
     */
    public TravelEntity(String tripId) {
        setTripId(tripId);
    }

    public String getTripId() {
        return tripId;
    }

    public void setTripId(String tripId) {
        if (!TextUtils.isEmpty(tripId)){
            this.tripId = tripId;
        }
    }

    public String getTripName() {
        return tripName;
    }

    public void setTripName(String tripName) {
        this.tripName = tripName;
    }

    public int getTripType() {
        return tripType;
    }

    public void setTripType(int type) {
        tripType = type;
    }

    public boolean isTrain() {
        return tripType == TYPE_TRAIN;
    }

    public boolean isFlight() {
        return tripType == TYPE_FLIGHT;
    }

    public String getTripStatus() {
        return tripStatus;
    }

    public void setTripStatus(String tripStatus) {
        this.tripStatus = tripStatus;
    }

    public boolean isAbnormalTripStatus(){
        return isRebook() || isWithdraw() || isFlightInvalid() || isTrainInvalid();
    }

    /**
     * The status constants are non-null, so a null tripStatus matches none of these four checks.
     */
    public boolean isRebook(){
        return TextUtils.equals(getTripStatus(), STATUS_REBOOK);
    }

    public boolean isWithdraw() {
        return TextUtils.equals(getTripStatus(), STATUS_WITHDRAW);
    }

    public boolean isTrainInvalid() {
        return TextUtils.equals(getTripStatus(), STATUS_TRAIN_STOPPED);
    }

    public boolean isFlightInvalid() {
        return TextUtils.equals(getTripStatus(), STATUS_FLIGHT_CANCELLED);
    }

    /**
     * Returns the title of the first tip whose type fits the trip kind: train_stop only for
     * trains, and flight_delay or flight_canceled only for flights. Other types, and tips for the
     * other kind, are skipped, and an empty string means no match. For a flight whose tips are
     * train_stop then flight_delay, the first is skipped and the second title is returned.
     */
    public String getBannerTipTitle() {
        for (BannerTip tip : getBannerTipList()) {
            switch (tip.getType()) {
                case "train_stop":
                    if (isTrain()) {
                        return tip.getTitle();
                    }
                    break;
                case "flight_delay":
                case "flight_canceled":
                    if (isFlight()) {
                        return tip.getTitle();
                    }
                    break;
            }
        }
        return "";
    }

    /**
     * Uses the same matching and order as getBannerTipTitle but returns the tip text, so for a
     * given entity both methods pick the same tip.
     */
    public String getBannerTipText() {
        for (BannerTip tip : getBannerTipList()) {
            switch (tip.getType()) {
                case "train_stop":
                    if (isTrain()) {
                        return tip.getText();
                    }
                    break;
                case "flight_delay":
                case "flight_canceled":
                    if (isFlight()) {
                        return tip.getText();
                    }
                    break;
            }
        }
        return "";
    }

    /**
     * Merges a newer copy into this one. Strings take the incoming value unless it is null or
     * empty, and other objects unless it is null. depTimestamp and duration take it only if it is
     * positive, coordinates unless it is the sentinel, and arrIsResident unless it is unknown. In
     * every other case the current value stays. A null argument changes nothing.
     */
    public void updateSelf(TravelEntity entity) {
        if (entity == null) {
            return;
        }
        // The type changes only when the incoming entity is a train or a flight, so an unset 0
        // never overwrites a known type.
        setTripType(isCorrectTripType(entity) ? entity.getTripType() : tripType);
        // setDepDateTime and setArrDateTime also reject strings that do not match yyyy-MM-dd
        // HH:mm, so a malformed incoming time leaves the old one in place.
        setDepDateTime(getValueSafely(entity.getDepDateTime(), depDateTime));
        setArrDateTime(getValueSafely(entity.getArrDateTime(), arrDateTime));
        // A non-positive timestamp counts as missing, so 0 never overwrites a known departure
        // time.
        setDepTimestamp(entity.getDepTimestamp() > 0 ? entity.getDepTimestamp() : depTimestamp);

        setDepReadyDateTime(getValueSafely(entity.getDepReadyDateTime(), depReadyDateTime));
        setArrReadyDateTime(getValueSafely(entity.getArrReadyDateTime(), arrReadyDateTime));
        setDepRealDateTime(getValueSafely(entity.getDepRealDateTime(), depRealDateTime));
        setArrRealDateTime(getValueSafely(entity.getArrRealDateTime(), arrRealDateTime));

        setDepStationName(getValueSafely(entity.getDepStationName(), depStationName));
        setArrStationName(getValueSafely(entity.getArrStationName(), arrStationName));
        setDepLocation(getValueSafely(entity.getDepLocation(), depLocation));
        setDepLocationEn(getValueSafely(entity.getDepLocationEn(), depLocationEn));
        setArrLocation(getValueSafely(entity.getArrLocation(), arrLocation));
        setArrLocationEn(getValueSafely(entity.getArrLocationEn(), arrLocationEn));

        // setTrainNo and setFlightNo upper-case whichever value is chosen, so an older lower-case
        // number kept here is normalised as well.
        setTrainNo(getValueSafely(entity.getTrainNo(), trainNo));
        setFlightNo(getValueSafely(entity.getFlightNo(), flightNo));
        setDepTerm(getValueSafely(entity.getDepTerm(), depTerm));
        setArrTerm(getValueSafely(entity.getArrTerm(), arrTerm));
        // setTripId would also refuse an empty id on its own; getValueSafely already falls back to
        // the current one.
        setTripId(getValueSafely(entity.getTripId(), tripId));
        setTripName(getValueSafely(entity.getTripName(), tripName));
        setTripStatus(getValueSafely(entity.getTripStatus(), tripStatus));

        setFlightStatus(getValueSafely(entity.getFlightStatus(), flightStatus));
        setFlightCalcStatus(getValueSafely(entity.getFlightCalcStatus(), flightCalcStatus));

        setTrainStatus(getValueSafely(entity.getTrainStatus(), trainStatus));

        setDepStationCode(getValueSafely(entity.getDepStationCode(), depStationCode));
        setArrStationCode(getValueSafely(entity.getArrStationCode(), arrStationCode));

        setDepLocationKey(getValueSafely(entity.getDepLocationKey(), depLocationKey));
        setArrLocationKey(getValueSafely(entity.getArrLocationKey(), arrLocationKey));

        setDepCountryCode(getValueSafely(entity.getDepCountryCode(), depCountryCode));
        setArrCountryCode(getValueSafely(entity.getArrCountryCode(), arrCountryCode));
        setArrMcc(getValueSafely(entity.getArrMcc(), arrMcc));

        setDepZone(getValueSafely(entity.getDepZone(), depZone));
        setArrZone(getValueSafely(entity.getArrZone(), arrZone));

        setCheckIn(getValueSafely(entity.getCheckIn(), checkIn));
        setCheckInTable(getValueSafely(entity.getCheckInTable(), checkInTable));
        setGate(getValueSafely(entity.getGate(), gate));
        setLuggage(getValueSafely(entity.getLuggage(), luggage));
        setDuration(entity.getDuration() > 0 ? entity.getDuration() : duration);
        // Copied as it is, without the empty check its neighbours use, so a null or empty incoming
        // name replaces the stored one.
        setTerStationName(entity.getTerStationName());
        setAirlineCopName(getValueSafely(entity.getAirlineCopName(), airlineCopName));
        setDepProvince(getValueSafely(entity.getDepProvince(), depProvince));
        setArrProvince(getValueSafely(entity.getArrProvince(), arrProvince));
        // Coordinates are compared with the sentinel exactly. Any other value, including 0.0,
        // replaces the current one.
        setDepLat(entity.getDepLat() != DEFAULT_LAT_LNG ? entity.getDepLat() : depLat);
        setArrLat(entity.getArrLat() != DEFAULT_LAT_LNG ? entity.getArrLat() : arrLat);
        setDepLng(entity.getDepLng() != DEFAULT_LAT_LNG ? entity.getDepLng() : depLng);
        setArrLng(entity.getArrLng() != DEFAULT_LAT_LNG ? entity.getArrLng() : arrLng);
        setTips(getValueSafely(entity.getTips(), tips));
        // flightWarn follows the incoming flightStatus. When that status is non-empty, the
        // incoming warning is taken even if it is null or empty; otherwise the old warning stays.
        setFlightWarn(!TextUtils.isEmpty(entity.getFlightStatus()) ? entity.getFlightWarn() : flightWarn);
        setArrIsResident(entity.getArrIsResident() != ARR_RESIDENT_UNKNOWN ? entity.getArrIsResident() : arrIsResident);
        setBannerTips(getValueSafely(entity.getBannerTips(), bannerTips));
        // The parsed list is replaced only together with a non-empty incoming JSON string, which
        // keeps the list in step with the string set on the previous line. Calling
        // entity.getBannerTipList() runs that entity's lazy parse first.
        setBannerTipList(TextUtils.isEmpty(entity.getBannerTips()) ? bannerTipList : entity.getBannerTipList());
        setMenus(getValueSafely(entity.getMenus(), menus));
        // getMenuList on the incoming entity parses its menus string on demand, so the list taken
        // here comes from that string. A null result keeps the current list. The passenger list
        // below works the same way.
        setMenuList(getValueSafely(entity.getMenuList(), menuList));

        setPassengerInfo(getValueSafely(entity.getPassengerInfo(), passengerInfo));
        setPassengerInfoList(getValueSafely(entity.getPassengerInfoList(), passengerInfoList));
        setSource(getValueSafely(entity.getSource(), source));
    }

    /**
     * Returns param unless it is missing. For strings, null or empty counts as missing; for any
     * other type only null does. Example: ("", "A1") gives "A1". An empty list is not null, so it
     * replaces the default.
     */
    private <T> T getValueSafely(T param, T defaultValue) {
        if (param instanceof String) {
            return (T) (TextUtils.isEmpty((String) param) ? defaultValue : param);
        }
        return param == null ? defaultValue : param;
    }

    //region array structure

    public List<BannerTip> getBannerTipList() {
        // The parse result is cached only when it is non-null. A null result is not stored, so
        // later calls parse the string again.
        if (bannerTipList == null) {
            this.bannerTipList = GsonUtils.fromJsonList(bannerTips, BannerTip.class);
        }
        // Never returns null, so getBannerTipTitle and getBannerTipText can iterate without a
        // check.
        return bannerTipList != null ? bannerTipList : Collections.emptyList();
    }

    public void setBannerTipList(List<BannerTip> bannerTipList) {
        this.bannerTipList = bannerTipList;
    }

    /**
     * Unlike getBannerTipList, this returns null when the parse yields null, so callers must
     * check, as getActions does.
     */
    public List<ActionMenu> getMenuList() {
        if (menuList == null) {
            menuList = GsonUtils.fromJsonList(menus, ActionMenu.class);
        }
        return menuList;
    }

    public void setMenuList(List<ActionMenu> menuList) {
        this.menuList = menuList;
    }

    /**
     * May return null like getMenuList. The four passenger helpers below check for that and then
     * return null themselves.
     */
    public List<PassengerInfo> getPassengerInfoList() {
        if (passengerInfoList == null) {
            passengerInfoList = GsonUtils.fromJsonList(passengerInfo, PassengerInfo.class);
        }
        return passengerInfoList;
    }

    public void setPassengerInfoList(List<PassengerInfo> passengerInfoList) {
        this.passengerInfoList = passengerInfoList;
    }

    /**
     * Returns the actions of the first menu whose type equals menuType. Because of
     * TextUtils.equals, a null menuType matches a menu with a null type. Null menus are skipped,
     * and no menus or no match give an empty list.
     */
    public List<Action> getActions(String menuType) {
        List<ActionMenu> menuList = getMenuList();
        if (menuList == null || menuList.isEmpty()) {
            return Collections.emptyList();
        }
        for (ActionMenu menu : menuList) {
            if (menu != null && TextUtils.equals(menuType, menu.getType())) {
                return menu.getActions();
            }
        }

        return Collections.emptyList();
    }

    /**
     * Collects non-empty carriage numbers in passenger order. It returns null, not an empty list,
     * when there is no passenger list, and an empty list when there are passengers but none has a
     * carriage number.
     */
    public List<String> getCarriageNosList() {
        List<PassengerInfo> passengerInfo = this.getPassengerInfoList();
        if (passengerInfo != null) {
            List<String> carriageNos = new ArrayList<>();
            for (PassengerInfo passenger : passengerInfo) {
                if (!TextUtils.isEmpty(passenger.getCarriageNo())) {
                    carriageNos.add(passenger.getCarriageNo());
                }

                // The check comes after the add and uses a strict greater-than, so the loop stops
                // once six values are collected. With eight passengers that all have carriage
                // numbers, the result has six entries.
                if (carriageNos.size() > MAX_PASSENGERS_COUNT) {
                    break;
                }
            }

            return carriageNos;
        } else {
            return null;
        }
    }

    /**
     * Same collection, null rule and six-entry limit as getCarriageNosList, applied to passenger
     * names.
     */
    public List<String> getPassengersList() {
        List<PassengerInfo> passengerInfo = this.getPassengerInfoList();
        if (passengerInfo != null) {
            List<String> passengers = new ArrayList<>();
            for (PassengerInfo passenger : passengerInfo) {
                if (!TextUtils.isEmpty(passenger.getPassenger())) {
                    passengers.add(passenger.getPassenger());
                }

                if (passengers.size() > MAX_PASSENGERS_COUNT) {
                    break;
                }
            }

            return passengers;
        } else {
            return null;
        }
    }

    /**
     * Same pattern for the seat value from getSeat, which is separate from the seatNo used by
     * getSeatNosList.
     */
    public List<String> getSeatsList() {
        List<PassengerInfo> passengerInfo = this.getPassengerInfoList();
        if (passengerInfo != null) {
            List<String> seats = new ArrayList<>();
            for (PassengerInfo info : passengerInfo) {
                if (!TextUtils.isEmpty(info.getSeat())) {
                    seats.add(info.getSeat());
                }

                if (seats.size() > MAX_PASSENGERS_COUNT) {
                    break;
                }
            }

            return seats;
        } else {
            return null;
        }
    }

    /**
     * Builds one label per passenger from carriage, seat number and berth. For two or more labels,
     * it then sorts them, drops repeats and removes the carriage from a label that shares it with
     * the label before. A null passenger list gives null. Each passenger gets a label even when
     * all three parts are empty.
     */
    public List<String> getSeatNosList() {
        List<PassengerInfo> passengerInfo = this.getPassengerInfoList();
        if (passengerInfo != null) {
            List<String> carriageNos = new ArrayList<>();
            List<String> seatNos = new ArrayList<>();
            for (PassengerInfo passenger : passengerInfo) {
                // Without emptyIfNull, Java string concatenation below would insert the text null
                // for a missing part.
                String carriageNo = CommonUtils.emptyIfNull(passenger.getCarriageNo());
                String seatNo = CommonUtils.emptyIfNull(passenger.getSeatNo());
                String berth = CommonUtils.emptyIfNull(passenger.getBerth());

                // The two strings are equal only when carriageNo and berth are both empty. So the
                // labels are decorated whenever a carriage or berth is present, and a bare seat
                // number is left as it is: carriage empty, berth empty and seat 12 give 12
                // unchanged.
                if (!TextUtils.equals(seatNo, carriageNo + seatNo + berth)) {
                    // Wraps the carriage number in the carriage template unless it already ends
                    // with the carriage suffix, so a value that already has the suffix is not
                    // wrapped twice.
                    if ((!TextUtils.isEmpty(carriageNo)) && (!carriageNo.endsWith(TravelStrings.carNoSuffix))) {
                        carriageNo = String.format(TravelStrings.trafficCarNoTxt, carriageNo);
                    }
                    // Same rule for the seat number with the seat template and suffix.
                    if (!TextUtils.isEmpty(seatNo) && !seatNo.endsWith(TravelStrings.seatNoSuffix)) {
                        seatNo = String.format(TravelStrings.trafficSeatNoTxt, seatNo);
                        String lastChar = "" + seatNo.charAt(seatNo.length() - 1);
                        char secondlyLast = seatNo.charAt(seatNo.length() - 2);
                        // drop the suffix again when it does not follow a digit
                        if (TravelStrings.seatNoSuffix.equals(lastChar) && !Character.isDigit(secondlyLast)) {
                            seatNo = seatNo.substring(0, seatNo.length() - 1);
                        }
                    }
                }

                // Both lists get exactly one entry per passenger, so their sizes stay equal, which
                // the size check below relies on.
                carriageNos.add(carriageNo);
                seatNos.add(carriageNo + seatNo + berth);

                // Same strict limit as the other passenger lists, so there are at most six labels.
                if (seatNos.size() > MAX_PASSENGERS_COUNT) {
                    break;
                }
            }

            // Simplification runs only for two or more labels; a single label is returned as
            // built.
            if (seatNos.size() > 1 && seatNos.size() == carriageNos.size()) {
                // Each label starts with its carriage text, so sorting puts labels from the same
                // carriage next to each other for the neighbour comparison below.
                Collections.sort(carriageNos);
                Collections.sort(seatNos);
                // LinkedHashSet keeps the sorted order while dropping any label that becomes
                // identical to an earlier one after the carriage is removed.
                Set<String> simplifiedSeatNoSet = new LinkedHashSet<>();
                simplifiedSeatNoSet.add(seatNos.get(0));
                for (int i = 1; i < seatNos.size(); i++) {
                    // Compares each label with the one before it. An exact repeat is skipped, and
                    // when the two carriages match, the carriage text is removed from the later
                    // label. Example: labels C1S1 and C1S2 with carriages C1 and C1 give C1S1 and
                    // S2.
                    String seatNo = seatNos.get(i - 1);
                    String nextSeatNo = seatNos.get(i);

                    if (TextUtils.equals(seatNo, nextSeatNo)) {
                        continue;
                    }

                    String carriageNo = carriageNos.get(i - 1);
                    String nextCarriageNo = carriageNos.get(i);
                    if (TextUtils.equals(carriageNo, nextCarriageNo)) {
                        // String.replace removes every occurrence of the carriage text in the
                        // label, not only the leading one.
                        nextSeatNo = nextSeatNo.replace(nextCarriageNo, "");
                    }
                    simplifiedSeatNoSet.add(nextSeatNo);
                }

                return new ArrayList<>(simplifiedSeatNoSet);
            }

            return seatNos;
        } else {
            return null;
        }
    }

    /**
     * Joins the labels with seatNoSeparator between them and none after the last. Null or empty
     * input gives an empty string, and a single label is returned unchanged. Labels A, B and C
     * give A, separator, B, separator, C.
     */
    public String getSeatNosListStr() {
        List<String> seatNosList = getSeatNosList();
        if (seatNosList == null || seatNosList.isEmpty()) {
            return "";
        }
        if (seatNosList.size() == 1) {
            return seatNosList.get(0);
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < seatNosList.size(); i++) {
            builder.append(seatNosList.get(i));
            if (i == seatNosList.size() - 1) {
                break;
            }
            builder.append(TravelStrings.seatNoSeparator);
        }
        return builder.toString();
    }

    //endregion

    //region date display

    public int getDepArrDayDiff() {
        // Compares the local departure and arrival strings, each written in its own zone.
        return TimeUtils.daysBetweenDates(depDateTime, arrDateTime);
    }

    /**
     * The same day gives an empty string, and a later arrival gets a leading plus, so 1 gives +1.
     * A negative difference gets no plus.
     */
    public String getDepArrDayDiffStr() {
        int dayDiff = getDepArrDayDiff();
        String prefix = "";
        if (dayDiff != 0) {
            prefix = dayDiff > 0 ? "+" : "";
            prefix = StringUtils.appendInt(prefix, dayDiff);
        }
        return prefix;
    }

    /**
     * True for a train with a destination while the current time is more than five minutes (5 * 60
     * * 1000 = 300000 ms) before the scheduled arrival built from arrDateTime and arrZone.
     */
    public boolean isTrainBefore5MinByArr() {
        return isTrain() && hasDestination() && System.currentTimeMillis() < (getArrTimestampInMs() - 5 * 60 * 1000);
    }

    // time left until the earliest arrival time that is not yet past, 0 if none
    public long getChangedBeforeArrDelay() {
        // Only flights are considered; any other trip type gets 0.
        if (isFlight()) {
            long now = System.currentTimeMillis();
            long realArrTimestamp = getArrRealTimestampInMs();
            long realArr = getArrReadyTimestampInMs();
            long arr = getArrTimestampInMs();

            // Collects the real, expected and scheduled arrival times that are not yet past, and
            // sorting puts the earliest first. Example: with now 1000, real 500, expected 4000 and
            // scheduled 3000, the list becomes [3000, 4000] and the delay is 2000 ms.
            List<Long> arrTimes = new ArrayList<>();
            if (realArrTimestamp >= now) {
                arrTimes.add(realArrTimestamp);
            }
            if (realArr >= now) {
                arrTimes.add(realArr);
            }
            if (arr >= now) {
                arrTimes.add(arr);
            }

            Collections.sort(arrTimes);

            // Logs only the number of candidate times.
            NotificationHelper.logInfoMasked(TAG, StringUtils.newStringBuilder("arrTimes size=").append(arrTimes.size()).toString(), false);

            return arrTimes.isEmpty() ? 0 :  arrTimes.get(0) - now;
        }

        return 0;
    }

    public boolean hasDeparture() {
        return !TextUtils.isEmpty(depStationName);
    }

    public boolean hasDestination() {
        return !TextUtils.isEmpty(arrStationName);
    }

    /**
     * Each InMs method parses the string from its matching WithZone builder with an ISO pattern
     * whose XXX part reads an offset such as +08:00.
     */
    public long getArrActualTimestampInMs() {
        return TimeUtils.parseToMillis(getArrActualDateTimeWithZone(), "yyyy-MM-dd'T'HH:mm:ssXXX");
    }

    public long getArrRealTimestampInMs() {
        return TimeUtils.parseToMillis(getArrRealDateTimeWithZone(), "yyyy-MM-dd'T'HH:mm:ssXXX");
    }

    public long getArrReadyTimestampInMs() {
        return TimeUtils.parseToMillis(getArrReadyDateTimeWithZone(), "yyyy-MM-dd'T'HH:mm:ssXXX");
    }

    public long getArrTimestampInMs() {
        return TimeUtils.parseToMillis(getArrDateTimeWithZone(), "yyyy-MM-dd'T'HH:mm:ssXXX");
    }

    public long getDepActualTimestampInMs() {
        return TimeUtils.parseToMillis(getDepActualDateTimeWithZone(), "yyyy-MM-dd'T'HH:mm:ssXXX");
    }

    public long getDepRealTimestampInMs() {
        return TimeUtils.parseToMillis(getDepRealDateTimeWithZone(), "yyyy-MM-dd'T'HH:mm:ssXXX");
    }

    public long getDepReadyTimestampInMs() {
        return TimeUtils.parseToMillis(getDepReadyDateTimeWithZone(), "yyyy-MM-dd'T'HH:mm:ssXXX");
    }

    /**
     * depTimestamp is in seconds, so it is scaled to milliseconds: 60 becomes 60000. Unlike the
     * other InMs methods, it does not read the date strings or the zone.
     */
    public long getDepTimestampInMs() {
        return getDepTimestamp() * 1000L;
    }

    public String getArrActualDateTimeWithZone() {

        // Picks the most current known arrival: the real time, else the expected one, else the
        // scheduled one. arrZone is then attached.
        String actualTime = CommonUtils.defaultIfEmpty(arrRealDateTime, arrReadyDateTime);
        actualTime = CommonUtils.defaultIfEmpty(actualTime, arrDateTime);

        return TimeUtils.buildIsoDateTime(actualTime, arrZone);
    }

    public String getArrRealDateTimeWithZone() {
        return TimeUtils.buildIsoDateTime(arrRealDateTime, arrZone);
    }

    public String getArrReadyDateTimeWithZone() {
        return TimeUtils.buildIsoDateTime(arrReadyDateTime, arrZone);
    }

    public String getArrDateTimeWithZone() {
        return TimeUtils.buildIsoDateTime(arrDateTime, arrZone);
    }

    public String getDepActualDateTimeWithZone() {
        // Same fallback order for departure: real, then expected, then scheduled, joined with
        // depZone.
        String actualTime = CommonUtils.defaultIfEmpty(depRealDateTime, depReadyDateTime);
        actualTime = CommonUtils.defaultIfEmpty(actualTime, depDateTime);
        return TimeUtils.buildIsoDateTime(actualTime, depZone);
    }

    public String getDepRealDateTimeWithZone() {
        return TimeUtils.buildIsoDateTime(depRealDateTime, depZone);
    }

    public String getDepReadyDateTimeWithZone() {
        return TimeUtils.buildIsoDateTime(depReadyDateTime, depZone);
    }

    public String getDepDateTimeWithZone() {
        return TimeUtils.buildIsoDateTime(depDateTime, depZone);
    }

    public String getDepDate() {
        // Keeps only the yyyy-MM-dd part of the local yyyy-MM-dd HH:mm departure string;
        // getArrDate does the same for arrival.
        return TimeUtils.reformatDate(depDateTime, "yyyy-MM-dd HH:mm", "yyyy-MM-dd");
    }

    public String getArrDate() {
        return TimeUtils.reformatDate(arrDateTime, "yyyy-MM-dd HH:mm", "yyyy-MM-dd");
    }

    //endregion

    //region basic property

    public static boolean isCorrectTripId(TravelEntity entity) {
        // Valid only for a non-null entity whose id is neither empty nor the ERROR_TRIP_ID
        // default.
        return entity != null && !TextUtils.isEmpty(entity.getTripId()) && !TextUtils.equals(entity.getTripId(), ERROR_TRIP_ID);
    }

    public static boolean isCorrectTripType(TravelEntity entity) {
        return entity != null && (entity.isFlight() || entity.isTrain());
    }

    public static boolean isCorrectData(TravelEntity entity) {
        // Needs both a real id and a train or flight type.
        return isCorrectTripId(entity) && isCorrectTripType(entity);
    }

    public String getAirlineCopName() {
        // Returns an empty string instead of null; getDepTerm and getArrTerm do the same.
        return CommonUtils.emptyIfNull(airlineCopName);
    }

    public void setAirlineCopName(String airlineCopName) {
        this.airlineCopName = airlineCopName;
    }

    public String getDepReadyDateTime() {
        return depReadyDateTime;
    }

    public void setDepReadyDateTime(String depReadyDateTime) {
        this.depReadyDateTime = depReadyDateTime;
    }

    public String getArrReadyDateTime() {
        return arrReadyDateTime;
    }

    public void setArrReadyDateTime(String arrReadyDateTime) {
        this.arrReadyDateTime = arrReadyDateTime;
    }

    public String getDepRealDateTime() {
        return depRealDateTime;
    }

    public void setDepRealDateTime(String depRealDateTime) {
        this.depRealDateTime = depRealDateTime;
    }

    public String getArrRealDateTime() {
        return arrRealDateTime;
    }

    public void setArrRealDateTime(String arrRealDateTime) {
        this.arrRealDateTime = arrRealDateTime;
    }

    public String getDepStationName() {
        return depStationName;
    }

    public void setDepStationName(String depStationName) {
        this.depStationName = depStationName;
    }

    public String getArrStationName() {
        return arrStationName;
    }

    public void setArrStationName(String arrStationName) {
        this.arrStationName = arrStationName;
    }

    public String getTrainNo() {
        return trainNo;
    }

    public void setTrainNo(String trainNo) {
        // Stores the number upper-cased, so g123 becomes G123. Null stays null. setFlightNo
        // follows the same rule.
        this.trainNo = trainNo != null ? trainNo.toUpperCase() : null;
    }

    public String getFlightNo() {
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo != null ? flightNo.toUpperCase() : null;
    }

    public String getDepLocation() {
        return depLocation;
    }

    public void setDepLocation(String depLocation) {
        this.depLocation = depLocation;
    }

    public String getDepLocationEn() {
        return depLocationEn;
    }

    public void setDepLocationEn(String depLocationEn) {
        this.depLocationEn = depLocationEn;
    }

    public String getArrLocation() {
        return arrLocation;
    }

    public void setArrLocation(String arrLocation) {
        this.arrLocation = arrLocation;
    }


    public String getArrLocationEn() {
        return arrLocationEn;
    }

    public void setArrLocationEn(String arrLocationEn) {
        this.arrLocationEn = arrLocationEn;
    }

    public String getDepDateTime() {
        return depDateTime;
    }

    public void setDepDateTime(String depDateTime) {
        // Only strings that are valid for yyyy-MM-dd HH:mm are stored; anything else leaves the
        // current value. setArrDateTime applies the same rule.
        if (TimeUtils.isValidDate(depDateTime, "yyyy-MM-dd HH:mm")) {
            this.depDateTime = depDateTime;
        }
    }

    public String getCheckIn() {
        return checkIn;
    }

    public void setCheckIn(String checkIn) {
        this.checkIn = checkIn;
    }

    public String getCheckInTable() {
        return checkInTable;
    }

    public void setCheckInTable(String checkInTable) {
        this.checkInTable = checkInTable;
    }

    public String getGate() {
        return gate;
    }

    public void setGate(String gate) {
        this.gate = gate;
    }

    public String getArrDateTime() {
        return arrDateTime;
    }

    public void setArrDateTime(String arrDateTime) {
        if (TimeUtils.isValidDate(arrDateTime, "yyyy-MM-dd HH:mm")) {
            this.arrDateTime = arrDateTime;
        }
    }

    public long getDepTimestamp() {
        return depTimestamp;
    }

    public void setDepTimestamp(long depTimestamp) {
        this.depTimestamp = depTimestamp;
    }

    public String getLuggage() {
        return luggage;
    }

    public void setLuggage(String luggage) {
        this.luggage = luggage;
    }

    public String getDepCountryCode() {
        return depCountryCode;
    }

    public void setDepCountryCode(String depCountryCode) {
        this.depCountryCode = depCountryCode;
    }

    public String getArrCountryCode() {
        return arrCountryCode;
    }

    public void setArrCountryCode(String arrCountryCode) {
        this.arrCountryCode = arrCountryCode;
    }

    public String getDepStationCode() {
        return depStationCode;
    }

    public void setDepStationCode(String depStationCode) {
        this.depStationCode = depStationCode;
    }

    public String getArrStationCode() {
        return arrStationCode;
    }

    public void setArrStationCode(String arrStationCode) {
        this.arrStationCode = arrStationCode;
    }

    public String getDepZone() {
        return depZone;
    }

    public void setDepZone(String depZone) {
        this.depZone = depZone;
    }

    public String getArrZone() {
        return arrZone;
    }

    public void setArrZone(String arrZone) {
        this.arrZone = arrZone;
    }

    public String getDepLocationKey() {
        return depLocationKey;
    }

    public void setDepLocationKey(String depLocationKey) {
        this.depLocationKey = depLocationKey;
    }

    public String getArrLocationKey() {
        return arrLocationKey;
    }

    public void setArrLocationKey(String arrLocationKey) {
        this.arrLocationKey = arrLocationKey;
    }

    public String getArrMcc() {
        return arrMcc;
    }

    public void setArrMcc(String arrMcc) {
        this.arrMcc = arrMcc;
    }

    public List<String> getArrMccList() {
        // Parses arrMcc on every call. The result is not cached, unlike the banner, menu and
        // passenger lists.
        return GsonUtils.fromJsonList(arrMcc, String.class);
    }

    public String getTrainStatus() {
        return trainStatus;
    }

    public void setTrainStatus(String trainStatus) {
        this.trainStatus = trainStatus;
    }


    public String getFlightStatus() {
        return flightStatus;
    }

    public void setFlightStatus(String flightStatus) {
        this.flightStatus = flightStatus;
    }

    public String getFlightCalcStatus() {
        return flightCalcStatus;
    }

    public void setFlightCalcStatus(String flightCalcStatus) {
        this.flightCalcStatus = flightCalcStatus;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getDepTerm() {
        return CommonUtils.emptyIfNull(depTerm);
    }

    public void setDepTerm(String depTerm) {
        this.depTerm = depTerm;
    }

    public String getArrTerm() {
        return CommonUtils.emptyIfNull(arrTerm);
    }

    public void setArrTerm(String arrTerm) {
        this.arrTerm = arrTerm;
    }

    public String getTerStationName() {
        return this.terStationName;
    }

    public void setTerStationName(String torStationName) {
        this.terStationName = torStationName;
    }

    public String getDepProvince() {
        return depProvince;
    }

    public void setDepProvince(String depProvince) {
        this.depProvince = depProvince;
    }

    public String getArrProvince() {
        return arrProvince;
    }

    public void setArrProvince(String arrProvince) {
        this.arrProvince = arrProvince;
    }

    public double getDepLat() {
        return depLat;
    }

    public void setDepLat(double depLat) {
        this.depLat = depLat;
    }

    public double getArrLat() {
        return arrLat;
    }

    public void setArrLat(double arrLat) {
        this.arrLat = arrLat;
    }

    public double getDepLng() {
        return depLng;
    }

    public void setDepLng(double depLng) {
        this.depLng = depLng;
    }

    public double getArrLng() {
        return arrLng;
    }

    public void setArrLng(double arrLng) {
        this.arrLng = arrLng;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    @Deprecated
    public String getFlightWarn() {
        return flightWarn;
    }

    @Deprecated
    public void setFlightWarn(String flightWarn) {
        this.flightWarn = flightWarn;
    }

    public int getArrIsResident() {
        return arrIsResident;
    }

    public void setArrIsResident(int arrIsResident) {
        this.arrIsResident = arrIsResident;
    }

    public String getBannerTips() {
        return bannerTips;
    }

    public void setBannerTips(String bannerTips) {
        this.bannerTips = bannerTips;
    }

    public String getMenus() {
        return menus;
    }

    public void setMenus(String menus) {
        this.menus = menus;
    }

    public String getPassengerInfo() {
        return passengerInfo;
    }

    public void setPassengerInfo(String passengerInfo) {
        this.passengerInfo = passengerInfo;
    }

    @Deprecated
    public int getIsResident() {
        return isResident;
    }

    @Deprecated
    public void setIsResident(int isResident) {
        this.isResident = isResident;
    }

    public Source getSource() {
        return source;
    }

    public void setSource(Source source) {
        this.source = source;
    }

    public String getTravelNumber() {
        // Returns the train or flight number that matches the trip type, or an empty string for
        // any other type.
        if (isTrain()) {
            return getTrainNo();
        } else if (isFlight()) {
            return getFlightNo();
        } else {
            return "";
        }
    }

    @SuppressWarnings("all")
    @Override
    public int hashCode() {
        // Hashing and equality both use only the trip id. Entities with the same id are therefore
        // equal even when their other fields differ, and sets or maps keep one entry per id.
        return Objects.hash(getTripId());
    }

    @SuppressWarnings("all")
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // instanceof is false for null, so null is never equal to an entity.
        if (!(other instanceof TravelEntity)) {
            return false;
        }

        TravelEntity otherEntity = (TravelEntity) other;
        return TextUtils.equals(getTripId(), otherEntity.getTripId());
    }

    //endregion

    @Override
    public String toString() {
        // Each appendField call writes the current value, its closing quote and the next field's
        // label, so a field's label and value are split across neighbouring calls. Adding a field
        // means changing the label passed in the call before it. The finished string goes through
        // buildTrackingTag.
        final StringBuilder sb = StringUtils.newStringBuilder("TravelEntity{tripType=");
        sb.append(tripType);
        sb.append(", depDateTime='");
        StringUtils.appendField(sb, depDateTime, '\'', ", arrDateTime='");
        StringUtils.appendField(sb, arrDateTime, '\'', ", depTimestamp=");
        sb.append(depTimestamp);
        sb.append(", depReadyDateTime='");
        StringUtils.appendField(sb, depReadyDateTime, '\'', ", arrReadyDateTime='");
        StringUtils.appendField(sb, arrReadyDateTime, '\'', ", depRealDateTime='");
        StringUtils.appendField(sb, depRealDateTime, '\'', ", arrRealDateTime='");
        StringUtils.appendField(sb, arrRealDateTime, '\'', ", depStationName='");
        StringUtils.appendField(sb, depStationName, '\'', ", arrStationName='");
        StringUtils.appendField(sb, arrStationName, '\'', ", depLocation='");
        StringUtils.appendField(sb, depLocation, '\'', ", depLocationEn='");
        StringUtils.appendField(sb, depLocationEn, '\'', ", arrLocation='");
        StringUtils.appendField(sb, arrLocation, '\'', ", arrLocationEn='");
        StringUtils.appendField(sb, arrLocationEn, '\'', ", trainNo='");
        StringUtils.appendField(sb, trainNo, '\'', ", flightNo='");
        StringUtils.appendField(sb, flightNo, '\'', ", depTerm='");
        StringUtils.appendField(sb, depTerm, '\'', ", arrTerm='");
        StringUtils.appendField(sb, arrTerm, '\'', ", tripId='");
        StringUtils.appendField(sb, tripId, '\'', ", tripName='");
        StringUtils.appendField(sb, tripName, '\'', ", tripStatus='");
        StringUtils.appendField(sb, tripStatus, '\'', ", flightStatus='");
        StringUtils.appendField(sb, flightStatus, '\'', ", flightCalcStatus='");
        StringUtils.appendField(sb, flightCalcStatus, '\'', ", trainStatus='");
        StringUtils.appendField(sb, trainStatus, '\'', ", depStationCode='");
        StringUtils.appendField(sb, depStationCode, '\'', ", arrStationCode='");
        StringUtils.appendField(sb, arrStationCode, '\'', ", depLocationKey='");
        StringUtils.appendField(sb, depLocationKey, '\'', ", arrLocationKey='");
        StringUtils.appendField(sb, arrLocationKey, '\'', ", depCountryCode='");
        StringUtils.appendField(sb, depCountryCode, '\'', ", arrCountryCode='");
        StringUtils.appendField(sb, arrCountryCode, '\'', ", arrMcc='");
        StringUtils.appendField(sb, arrMcc, '\'', ", depZone='");
        StringUtils.appendField(sb, depZone, '\'', ", arrZone='");
        StringUtils.appendField(sb, arrZone, '\'', ", checkIn='");
        StringUtils.appendField(sb, checkIn, '\'', ", checkInTable='");
        StringUtils.appendField(sb, checkInTable, '\'', ", gate='");
        StringUtils.appendField(sb, gate, '\'', ", luggage='");
        StringUtils.appendField(sb, luggage, '\'', ", duration=");
        sb.append(duration);
        sb.append(", airlineCopName='");
        StringUtils.appendField(sb, airlineCopName, '\'', ", depProvince='");
        StringUtils.appendField(sb, depProvince, '\'', ", arrProvince='");
        StringUtils.appendField(sb, arrProvince, '\'', ", depLat=");
        sb.append(depLat);
        sb.append(", arrLat=");
        sb.append(arrLat);
        sb.append(", depLng=");
        sb.append(depLng);
        sb.append(", arrLng=");
        sb.append(arrLng);
        sb.append(", tips='");
        StringUtils.appendField(sb, tips, '\'', ", flightWarn='");
        StringUtils.appendField(sb, flightWarn, '\'', ", menus='");
        StringUtils.appendField(sb, menus, '\'', ", menuList=");
        sb.append(menuList);
        sb.append(", passengerInfo='").append(passengerInfo).append('\'');
        sb.append('}');
        return CommonUtils.buildTrackingTag(sb.toString());
    }

    public String getTripStatusDesc() {
        // A switch on a null String throws NullPointerException. emptyIfNull avoids that, so a
        // missing status falls through to default and yields an empty string.
        String code = CommonUtils.emptyIfNull(getTripStatus());
        switch (code) {
            case STATUS_REBOOK:
                // The texts come from the app context's string resources, so they follow the
                // device's language.
                return STApp.appContext.getString(R.string.all_travels_state_rebooked);
            case STATUS_WITHDRAW:
                return STApp.appContext.getString(R.string.all_travels_state_withdrawn);
            case STATUS_TRAIN_STOPPED:
                return STApp.appContext.getString(R.string.all_travels_state_train_stopped);
            case STATUS_FLIGHT_CANCELLED:
                return STApp.appContext.getString(R.string.all_travels_state_flight_cancelled);
            default:
                break;
        }
        return "";
    }
}

/*
 * Carries the data for one card, from trip, station, time and seat details to buttons, currency
 * values and a tip, in public fields that also have plain getters and setters. toString walks a
 * fixed subset of these fields in a set order and runs each string through getNonNullJsonStr,
 * which drops null or empty values and escapes the rest. It wraps them in a JSON-like object led
 * by cardType and versionCode, and returns what CommonUtils.buildTrackingTag makes of that text.
 * isCorrect checks cardType and, for three of the card types, tripType as well. The nested
 * ExtraTip and Duration types are plain holders, and ExtraTip is reached through the extraTip
 * field.
 */
package com.miui.smarttravel.hapapp.bean;

import android.text.TextUtils;

import app.footprint.util.CommonUtils;

import com.miui.smarttravel.data.database.entity.Source;

import java.util.ArrayList;
import java.util.List;

public class HapBean {
    /**
     * Only these two exact, case-sensitive strings let isCorrect accept a CARD_SINGLE, CARD_TRAIN
     * or CARD_FLIGHT bean; a tripType such as "Train", or a null one, fails the check.
     */
    public final static String TRAIN = "train";
    public final static String FLIGHT = "flight";
    /**
     * Codes stored in cardType. isCorrect gives CARD_SINGLE, CARD_TRAIN and CARD_FLIGHT an extra
     * tripType check, while every other code from CARD_ADD upward passes on its value alone.
     */
    public final static int CARD_ADD = 1;
    public final static int CARD_SINGLE = 2;
    public final static int CARD_TRAIN = 3;
    public final static int CARD_FLIGHT = 4;
    public final static int CARD_CURRENCY = 5;
    public final static int CARD_TRAFFIC = 6;
    public final static int CARD_PRIVACY = 7;
    public final static int CARD_CURRENCY_LIST = 8;

    /**
     * Every bean starts with this value. toString writes it unquoted right after cardType, so it
     * stays a JSON number, and setVersionCode replaces it.
     */
    public int versionCode = 12000400;
    /**
     * Stays 0 after the no-argument constructor, and isCorrect rejects 0, so such a bean needs
     * setCardType before it can pass that check.
     */
    public int cardType;
    public String title;
    public String subTitle;
    public String titleClick;
    public String tripName;
    public String tripStatus;
    /**
     * Not among the keys toString writes, unlike tripType and tripName, so it never reaches the
     * tracking string.
     */
    public String tripId;
    public String tripType;
    public String flightStatus;
    public String trainStatus;
    public String depArrDayDiff;
    public String depDateTime;
    public String depActualDateTime;
    public String depTimeTag;
    public String depActualTimeTag;
    public String depZone;
    public String depStationName;
    public String depStationCode;
    public String depLocation;
    public String depCountryCode;
    public String depCurrencyCode;
    public String depDateMD;
    public String depTime;
    public String arrDateTime;
    public String arrActualDateTime;
    public String arrTimeTag;
    public String arrActualTimeTag;
    public String arrZone;
    public String arrStationName;
    public String arrStationCode;
    public String arrLocation;
    public String arrCountryCode;
    public String arrCurrencyCode;
    public String arrDateMD;
    public String arrTime;
    public String checkIn;
    public String checkInTable;
    public String gate;
    public String luggage;
    /**
     * These four lists start null and their setters keep the caller's list itself, so later
     * changes made through that list show up here and in the next toString call.
     */
    public List<String> seats;
    public List<String> carriageNos;
    public List<String> seatsNos;
    public List<String> passengers;
    public String duration;
    public String airlineCopName;
    public String extraDesp;
    public String warnDesp;
    public String remindDesp;
    public String extraDespClick;
    public String cardName;
    public String cardStatus;
    public String cardDesp;
    public String cardClick;
    /**
     * Started as empty lists rather than null, so toString writes "[]" for each; a setter given
     * null turns that into the quoted text "null".
     */
    public List<String> btnTexts = new ArrayList<>();
    public List<String> btnClicks = new ArrayList<>();
    public String picUrl;
    public List<String> btnClickBackups = new ArrayList<>();
    /**
     * Held only for getSource and setSource; toString does not write it.
     */
    public Source source;

    public String trainNo;
    public String flightNo;

    public String currencyItemClick;
    public String responseCurrencyCode;
    /**
     * currencyUnits starts as an empty list and currencyValues as null. toString writes neither,
     * and their setters store the given list or array itself, so changes the caller makes
     * afterwards are seen here.
     */
    public List<IconUnit> currencyUnits = new ArrayList<>();
    public double[][] currencyValues;

    /**
     * Null until setExtraTip is called; toString leaves it out either way.
     */
    public ExtraTip extraTip;

    public HapBean() {
    }

    /**
     * Sets only cardType, and every other field keeps its declared start value.
     */
    public HapBean(int cardType) {
        this.setCardType(cardType);
    }


    /**
     * @param tag JSON key prefix, including the opening quote of the value
     * @param value the key's value
     * @return tag + value (with backslashes and double quotes escaped) + closing quote.
     * If value is null or empty, return "".
     */
    private String getNonNullJsonStr(String tag, String value) {
        // Backslashes are doubled before quotes are escaped, so the value a"b\c becomes a\"b\\c.
        // In the other order the backslash put before the quote would itself be doubled, giving
        // a\\"b\\c, which ends the string early. A value made only of spaces is not empty and is
        // kept.
        return TextUtils.isEmpty(value) ? "" : tag + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public int getVersionCode() {
        return versionCode;
    }

    /**
     * Stores the caller's list itself; passing null leaves currencyUnits null, and users of
     * getCurrencyUnits then get null back instead of an empty list.
     */
    public void setCurrencyUnits(List<IconUnit> currencyUnits) {
        this.currencyUnits = currencyUnits;
    }

    public List<IconUnit> getCurrencyUnits() {
        return currencyUnits;
    }

    public void setCurrencyValues(double[][] currencyValues) {
        this.currencyValues = currencyValues;
    }

    public double[][] getCurrencyValues() {
        return currencyValues;
    }

    public void setResponseCurrencyCode(String responseCurrencyCode) {
        this.responseCurrencyCode = responseCurrencyCode;
    }

    public String getResponseCurrencyCode() {
        return responseCurrencyCode;
    }

    public void setCurrencyItemClick(String currencyItemClick) {
        this.currencyItemClick = currencyItemClick;
    }

    public String getCurrencyItemClick() {
        return currencyItemClick;
    }

    /**
     * Each of the three button list setters keeps the caller's list and does not check its length
     * against the other two.
     */
    public void setBtnTexts(List<String> btnTexts) {
        this.btnTexts = btnTexts;
    }

    public List<String> getBtnTexts() {
        return btnTexts;
    }

    public void setBtnClickBackups(List<String> btnClickBackups) {
        this.btnClickBackups = btnClickBackups;
    }

    public List<String> getBtnClickBackups() {
        return btnClickBackups;
    }

    public void setBtnClicks(List<String> btnClicks) {
        this.btnClicks = btnClicks;
    }

    public List<String> getBtnClicks() {
        return btnClicks;
    }

    public void setCardClick(String cardClick) {
        this.cardClick = cardClick;
    }

    public String getCardClick() {
        return cardClick;
    }

    public void setCardStatus(String cardStatus) {
        this.cardStatus = cardStatus;
    }

    public String getCardStatus() {
        return cardStatus;
    }

    /**
     * No range check is done here; any int is stored, and only isCorrect later judges it.
     */
    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public int getCardType() {
        return cardType;
    }

    public void setDepZone(String depZone) {
        this.depZone = depZone;
    }

    public String getDepZone() {
        return depZone;
    }

    public void setArrZone(String arrZone) {
        this.arrZone = arrZone;
    }

    public String getArrZone() {
        return arrZone;
    }

    public void setCardDesp(String cardDesp) {
        this.cardDesp = cardDesp;
    }

    public String getCardDesp() {
        return cardDesp;
    }

    /**
     * remindDesp and warnDesp are kept only for their getters; toString writes neither.
     */
    public void setRemindDesp(String remindDesp) {
        this.remindDesp = remindDesp;
    }

    public String getRemindDesp() {
        return remindDesp;
    }

    public void setWarnDesp(String warnDesp) {
        this.warnDesp = warnDesp;
    }

    public String getWarnDesp() {
        return warnDesp;
    }

    public void setTrainNo(String trainNo) {
        this.trainNo = trainNo;
    }

    public String getTrainNo() {
        return trainNo;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getCardName() {
        return cardName;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    /**
     * depDateMD, arrDateMD, depTime and arrTime are not written by toString, which uses
     * depDateTime and arrDateTime instead.
     */
    public void setDepDateMD(String depDateMD) {
        this.depDateMD = depDateMD;
    }

    public String getDepDateMD() {
        return depDateMD;
    }

    public void setArrDateMD(String arrDateMD) {
        this.arrDateMD = arrDateMD;
    }

    public String getArrDateMD() {
        return arrDateMD;
    }

    public void setDepTime(String depTime) {
        this.depTime = depTime;
    }

    public String getDepTime() {
        return depTime;
    }

    public void setArrTime(String arrTime) {
        this.arrTime = arrTime;
    }

    public String getArrTime() {
        return arrTime;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setCarriageNos(List<String> carriageNos) {
        this.carriageNos = carriageNos;
    }

    public List<String> getCarriageNos() {
        return carriageNos;
    }

    public void setSeatsNos(List<String> seatsNos) {
        this.seatsNos = seatsNos;
    }

    public List<String> getSeatsNos() {
        return seatsNos;
    }

    public void setSeats(List<String> seats) {
        this.seats = seats;
    }

    public List<String> getSeats() {
        return seats;
    }

    public void setPassengers(List<String> passengers) {
        this.passengers = passengers;
    }

    public List<String> getPassengers() {
        return passengers;
    }

    /**
     * The value set here stays out of toString's output, so two beans differing only in tripId
     * give the same tracking text.
     */
    public void setTripId(String tripId) {
        this.tripId = tripId;
    }

    public String getTripId() {
        return tripId;
    }

    /**
     * isCorrect compares this value with TRAIN and FLIGHT, and toString writes it under the
     * tripType key.
     */
    public void setTripType(String tripType) {
        this.tripType = tripType;
    }

    public String getTripType() {
        return tripType;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public String getFlightNo() {
        return flightNo;
    }

    public void setTitleClick(String titleClick) {
        this.titleClick = titleClick;
    }

    public String getTitleClick() {
        return titleClick;
    }

    public void setDepLocation(String depLocation) {
        this.depLocation = depLocation;
    }

    public String getDepLocation() {
        return depLocation;
    }

    public void setArrLocation(String arrLocation) {
        this.arrLocation = arrLocation;
    }

    public String getArrLocation() {
        return arrLocation;
    }

    public void setFlightStatus(String flightStatus) {
        this.flightStatus = flightStatus;
    }

    public String getFlightStatus() {
        return flightStatus;
    }

    public void setTrainStatus(String trainStatus) {
        this.trainStatus = trainStatus;
    }

    public String getTrainStatus() {
        return trainStatus;
    }

    public void setDepArrDayDiff(String depArrDayDiff) {
        this.depArrDayDiff = depArrDayDiff;
    }

    public String getDepArrDayDiff() {
        return depArrDayDiff;
    }

    public void setExtraDespClick(String extraDespClick) {
        this.extraDespClick = extraDespClick;
    }

    public String getExtraDespClick() {
        return extraDespClick;
    }

    public String getExtraDesp() {
        return extraDesp;
    }

    public void setExtraDesp(String extraDesp) {
        this.extraDesp = extraDesp;
    }

    /**
     * None of the four time-tag fields, nor depActualDateTime or arrActualDateTime, is written by
     * toString.
     */
    public void setDepTimeTag(String depTimeTag) {
        this.depTimeTag = depTimeTag;
    }

    public String getDepTimeTag() {
        return depTimeTag;
    }

    public void setDepActualTimeTag(String depActualTimeTag) {
        this.depActualTimeTag = depActualTimeTag;
    }

    public String getDepActualTimeTag() {
        return depActualTimeTag;
    }

    public void setArrTimeTag(String arrTimeTag) {
        this.arrTimeTag = arrTimeTag;
    }

    public String getArrTimeTag() {
        return arrTimeTag;
    }

    public void setArrActualTimeTag(String arrActualTimeTag) {
        this.arrActualTimeTag = arrActualTimeTag;
    }

    public String getArrActualTimeTag() {
        return arrActualTimeTag;
    }

    public void setDepDateTime(String depDateTime) {
        this.depDateTime = depDateTime;
    }

    public String getDepDateTime() {
        return depDateTime;
    }

    public void setDepActualDateTime(String depActualDateTime) {
        this.depActualDateTime = depActualDateTime;
    }

    public String getDepActualDateTime() {
        return depActualDateTime;
    }

    public void setArrDateTime(String arrDateTime) {
        this.arrDateTime = arrDateTime;
    }

    public String getArrDateTime() {
        return arrDateTime;
    }

    public void setArrActualDateTime(String arrActualDateTime) {
        this.arrActualDateTime = arrActualDateTime;
    }

    public String getArrActualDateTime() {
        return arrActualDateTime;
    }

    public void setDepCountryCode(String depCountryCode) {
        this.depCountryCode = depCountryCode;
    }

    public String getDepCountryCode() {
        return depCountryCode;
    }

    public void setArrCountryCode(String arrCountryCode) {
        this.arrCountryCode = arrCountryCode;
    }

    public String getArrCountryCode() {
        return arrCountryCode;
    }

    /**
     * Both currency codes are written by toString, near the end of the chain after flightNo.
     */
    public void setDepCurrencyCode(String depCurrencyCode) {
        this.depCurrencyCode = depCurrencyCode;
    }

    public String getDepCurrencyCode() {
        return depCurrencyCode;
    }

    public void setArrCurrencyCode(String arrCurrencyCode) {
        this.arrCurrencyCode = arrCurrencyCode;
    }

    public String getArrCurrencyCode() {
        return arrCurrencyCode;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTripName(String tripName) {
        this.tripName = tripName;
    }

    public String getTripName() {
        return tripName;
    }


    public void setDepStationName(String depStationName) {
        this.depStationName = depStationName;
    }

    public String getDepStationName() {
        return depStationName;
    }

    public void setDepStationCode(String depStationCode) {
        this.depStationCode = depStationCode;
    }

    public String getDepStationCode() {
        return depStationCode;
    }

    public void setTripStatus(String tripStatus) {
        this.tripStatus = tripStatus;
    }

    public String getTripStatus() {
        return tripStatus;
    }

    public void setArrStationName(String arrStationName) {
        this.arrStationName = arrStationName;
    }

    public String getArrStationName() {
        return arrStationName;
    }


    public void setArrStationCode(String arrStationCode) {
        this.arrStationCode = arrStationCode;
    }

    public String getArrStationCode() {
        return arrStationCode;
    }


    public void setCheckIn(String checkIn) {
        this.checkIn = checkIn;
    }

    public String getCheckIn() {
        return checkIn;
    }

    public void setCheckInTable(String checkInTable) {
        this.checkInTable = checkInTable;
    }

    public String getCheckInTable() {
        return checkInTable;
    }


    public void setGate(String gate) {
        this.gate = gate;
    }

    public String getGate() {
        return gate;
    }


    public void setLuggage(String luggage) {
        this.luggage = luggage;
    }

    public String getLuggage() {
        return luggage;
    }


    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getDuration() {
        return duration;
    }


    public void setAirlineCopName(String airlineCopName) {
        this.airlineCopName = airlineCopName;
    }

    public String getAirlineCopName() {
        return airlineCopName;
    }

    public Source getSource() {
        return source;
    }

    public void setSource(Source source) {
        this.source = source;
    }

    public ExtraTip getExtraTip() {
        return extraTip;
    }

    /**
     * Stores the tip by reference; a later change to the ExtraTip object shows up through
     * getExtraTip.
     */
    public void setExtraTip(ExtraTip extraTip) {
        this.extraTip = extraTip;
    }

    /*
     * 对card类型进行检验
     */
    public boolean isCorrect() {
        // For card types 2 to 4 only tripType decides: new HapBean(4) with tripType "flight" gives
        // true, and with tripType null gives false. Any other cardType passes if it is at least 1,
        // so the default 0 and negatives give false, while 1, 5 or even 9 give true.
        if (cardType == CARD_SINGLE ||
                cardType == CARD_TRAIN ||
                cardType == CARD_FLIGHT) {
            return TRAIN.equals(tripType) || FLIGHT.equals(tripType);
        } else return cardType >= CARD_ADD;
    }

    @Override
    public String toString() {

        // Keys appear in the order of the append calls below, not in the order the fields are
        // declared.
        StringBuilder builder = new StringBuilder();

        // cardType and versionCode are written first and unquoted. Every later tag can therefore
        // begin with a comma, and a field that getNonNullJsonStr drops leaves no stray separator.
        // Each value is appended between quotes, with backslashes and double quotes escaped, lists
        // included: an ArrayList holding a
        // and b becomes the string "[a, b]", not a JSON array. A bean made with new HapBean(3)
        // yields
        // {"cardType":3,"versionCode":12000400,"seats":"null","carriageNos":"null","seatsNos":"null","passengers":"null","btnTexts":"[]","btnClicks":"[]","btnClickBackups":"[]"}.
        builder.append("{\"cardType\":")
                .append(cardType)
                .append(",\"versionCode\":")
                .append(versionCode)
                .append(getNonNullJsonStr(",\"title\":\"", title))
                .append(getNonNullJsonStr(",\"subTitle\":\"", subTitle))
                .append(getNonNullJsonStr(",\"titleClick\":\"", titleClick))
                .append(getNonNullJsonStr(",\"tripName\":\"", tripName))
                .append(getNonNullJsonStr(",\"tripStatus\":\"", tripStatus))
                .append(getNonNullJsonStr(",\"tripType\":\"", tripType))
                .append(getNonNullJsonStr(",\"flightStatus\":\"", flightStatus))
                .append(getNonNullJsonStr(",\"trainStatus\":\"", trainStatus))
                .append(getNonNullJsonStr(",\"depArrDayDiff\":\"", depArrDayDiff))
                .append(getNonNullJsonStr(",\"depDateTime\":\"", depDateTime))
                .append(getNonNullJsonStr(",\"depZone\":\"", depZone))
                .append(getNonNullJsonStr(",\"depStationName\":\"", depStationName))
                .append(getNonNullJsonStr(",\"depStationCode\":\"", depStationCode))
                .append(getNonNullJsonStr(",\"depLocation\":\"", depLocation))
                .append(getNonNullJsonStr(",\"depCountryCode\":\"", depCountryCode))
                .append(getNonNullJsonStr(",\"arrDateTime\":\"", arrDateTime))
                .append(getNonNullJsonStr(",\"arrZone\":\"", arrZone))
                .append(getNonNullJsonStr(",\"arrStationName\":\"", arrStationName))
                .append(getNonNullJsonStr(",\"arrStationCode\":\"", arrStationCode))
                .append(getNonNullJsonStr(",\"arrLocation\":\"", arrLocation))
                .append(getNonNullJsonStr(",\"arrCountryCode\":\"", arrCountryCode))
                .append(getNonNullJsonStr(",\"checkIn\":\"", checkIn))
                .append(getNonNullJsonStr(",\"checkInTable\":\"", checkInTable))
                .append(getNonNullJsonStr(",\"gate\":\"", gate))
                .append(getNonNullJsonStr(",\"luggage\":\"", luggage))
                .append(getNonNullJsonStr(",\"seats\":\"", seats + ""))
                .append(getNonNullJsonStr(",\"carriageNos\":\"", carriageNos + ""))
                .append(getNonNullJsonStr(",\"seatsNos\":\"", seatsNos + ""))
                .append(getNonNullJsonStr(",\"passengers\":\"", passengers + ""))
                .append(getNonNullJsonStr(",\"duration\":\"", duration))
                .append(getNonNullJsonStr(",\"airlineCopName\":\"", airlineCopName))
                .append(getNonNullJsonStr(",\"extraDesp\":\"", extraDesp))
                .append(getNonNullJsonStr(",\"extraDespClick\":\"", extraDespClick))
                .append(getNonNullJsonStr(",\"cardName\":\"", cardName))
                .append(getNonNullJsonStr(",\"cardStatus\":\"", cardStatus))
                .append(getNonNullJsonStr(",\"cardDesp\":\"", cardDesp))
                .append(getNonNullJsonStr(",\"cardClick\":\"", cardClick))
                .append(getNonNullJsonStr(",\"btnTexts\":\"", btnTexts + ""))
                .append(getNonNullJsonStr(",\"btnClicks\":\"", btnClicks + ""))
                .append(getNonNullJsonStr(",\"btnClickBackups\":\"", btnClickBackups + ""))
                .append(getNonNullJsonStr(",\"trainNo\":\"", trainNo))
                .append(getNonNullJsonStr(",\"flightNo\":\"", flightNo))
                .append(getNonNullJsonStr(",\"depCurrencyCode\":\"", depCurrencyCode))
                .append(getNonNullJsonStr(",\"arrCurrencyCode\":\"", arrCurrencyCode))
                .append(getNonNullJsonStr(",\"currencyItemClick\":\"", currencyItemClick))
                .append(getNonNullJsonStr(",\"responseCurrencyCode\":\"", responseCurrencyCode))
                .append(getNonNullJsonStr(",\"picUrl\":\"", picUrl))
                .append('}');
        String json = builder.toString();

        // toString returns buildTrackingTag's result, not json itself.
        return CommonUtils.buildTrackingTag(json);

    }

    /**
     * Pairs a text with a list of URLs. HapBean's own duration field is a String, so no HapBean
     * field holds this type.
     */
    public static class Duration {
        public String txt;
        public List<String> urls;

        public void setTxt(String txt) {
            this.txt = txt;
        }

        public String getTxt() {
            return txt;
        }

        public void setUrls(List<String> urls) {
            this.urls = urls;
        }

        public List<String> getUrls() {
            return urls;
        }


    }

    /**
     * A tip attached to a bean through setExtraTip, made of a level, a title, a text and a uri.
     * Neither constructor nor setLevel checks level against LEVEL_WARN or LEVEL_TIP, so any int is
     * stored.
     */
    public static class ExtraTip {
        /**
         * Values for level that match the field's own javadoc, 1 for a warning and 2 for a tip.
         */
        public final static int LEVEL_WARN = 1;
        public final static int LEVEL_TIP = 2;

        /**
         * warn 1
         * tip 2
         */
        public int level;


        public String title;

        public String text;

        public String uri;

        public ExtraTip() {
        }


        /**
         * Copies the four arguments straight into the fields, while the no-argument form leaves
         * level at 0 and the three strings null.
         */
        public ExtraTip(int level, String title, String text, String uri) {
            this.level = level;
            this.title = title;
            this.text = text;
            this.uri = uri;
        }


        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUri() {
            return uri;
        }


        public void setUri(String uri) {
            this.uri = uri;
        }
    }
}

/*
 * Train itinerary built from SMS data on top of TravelBean's shared fields.
 * fillEpInfoFromJSONObject reads stations, train and ticket numbers, check-in and rebook info, and
 * up to three passengers from numbered keys. It keeps only the non-empty passenger slots, then
 * fills blank carriage numbers forward from the previous passenger. Beyond the base fields,
 * fillJSONObject writes only the arrival station and its code.
 */
package com.miui.smarttravel.sms.bean;

import android.text.TextUtils;

import app.footprint.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 包含火车相关信息的短信内容
 */
public class TrainBean extends TravelBean {

    // 以下5个字段，最多记录三个乘客
    public static final String[] JSON_KEY_PASSENGERS = {"passenger", "passenger_1", "passenger_2"};
    /**
     * These arrays are read at the same index as JSON_KEY_PASSENGERS, so all five must keep the
     * same length and order.
     */
    public static final String[] JSON_KEY_CARRIAGE_NOS = {"carriage_no", "carriage_no_1", "carriage_no_2"};
    public static final String[] JSON_KEY_SEAT_TYPES = {"seat_type", "seat_type_1", "seat_type_2"};
    public static final String[] JSON_KEY_SEAT_NOS = {"seat_no", "seat_no_1", "seat_no_2"};
    public static final String[] JSON_KEY_BERTHS = {"berth", "berth_1", "berth_2"};
    // 出发车站
    public String depStation;
    // 抵达车站
    public String arrStation;
    // 抵达车站code
    public String arrStationCode;
    // 车次
    public String trainNum;
    // 车票号
    public String ticketNum;
    // 乘客信息
    public List<TrainPassenger> passengers;
    // 检票信息
    public String checkIn;
    // 改签信息
    public int rebook;

    @Override
    public void fillJSONObject(JSONObject json) throws JSONException {
        // The base call writes body, creation time and the shared travel keys before the station
        // keys.
        super.fillJSONObject(json);
        json.put("arr_station", arrStation);
        json.put("arr_station_code", arrStationCode);
    }

    /**
     * 出发日期+出发时间+出发城市 一致，就认为是同一趟车
     */
    @Override
    public boolean equals(Object o) {
        boolean ret = false;
        if (o instanceof TrainBean) {
            TrainBean bean = (TrainBean) o;
            // Unlike FlightBean, neither train number nor station is compared. Any two beans with
            // equal departure date, time and city are equal, whatever their trains.
            if (TextUtils.equals(getDepDate(), bean.getDepDate())
                    && TextUtils.equals(getDepTime(), bean.getDepTime())
                    && TextUtils.equals(getDepCity(), bean.getDepCity())) {
                ret = true;
            }
        }
        return ret;
    }

    @Override
    public boolean isValid() {
        // Requires date, departure station and train number; departure city may be empty.
        return !TextUtils.isEmpty(getDepDate()) && !TextUtils.isEmpty(getDepStation())
                && !TextUtils.isEmpty(getTrainNum());
    }

    @Override
    public void fillEpInfoFromJSONObject(JSONObject json) {
        super.fillEpInfoFromJSONObject(json);
        setDepStation(json.optString("dep_station"));
        setArrStation(json.optString("arr_station"));
        setTrainNum(json.optString("train_num"));
        setArrStationCode(json.optString("arr_station_code"));
        setTicketNum(json.optString("ticket_num"));
        setCheckIn(json.optString("check_in"));
        // A missing rebook value becomes 0.
        setRebook(json.optInt("rebook", 0));
        List<TrainPassenger> passengers = new ArrayList<>();
        for (int i = 0; i < JSON_KEY_PASSENGERS.length; i++) {
            TrainPassenger passenger = new TrainPassenger();
            passenger.setName(json.optString(JSON_KEY_PASSENGERS[i]));
            passenger.setCarriageNo(json.optString(JSON_KEY_CARRIAGE_NOS[i]));
            passenger.setSeatType(json.optString(JSON_KEY_SEAT_TYPES[i]));
            passenger.setSeatNo(json.optString(JSON_KEY_SEAT_NOS[i]));
            passenger.setBerth(json.optString(JSON_KEY_BERTHS[i]));
            // Empty slots are skipped, so later passengers move up. Data only in the first and
            // third slots gives a two-entry list.
            if (!passenger.isEmpty()) {
                passengers.add(passenger);
            }
        }

        // 后续乘客的车厢号为空时，沿用前一位乘客的车厢号
        if (passengers.size() > 1) {
            for (int i = 1; i < passengers.size(); i++) {
                // This reads the previous passenger after it may already have been filled, which
                // is what lets one value carry past several blanks.
                String lastCarriageNo = passengers.get(i - 1).getCarriageNo();
                TrainPassenger passenger = passengers.get(i);
                passenger.setCarriageNo(CommonUtils.defaultIfEmpty(passenger.getCarriageNo(), lastCarriageNo));
            }
        }

        setPassengers(passengers);

    }

    public String getDepStation() {
        return depStation;
    }

    public void setDepStation(String depStation) {
        this.depStation = depStation;
    }

    public String getArrStation() {
        return arrStation;
    }

    public void setArrStation(String arrStation) {
        this.arrStation = arrStation;
    }

    public String getTrainNum() {
        return trainNum;
    }

    public void setTrainNum(String trainNum) {
        this.trainNum = trainNum;
    }

    public String getArrStationCode() {
        return arrStationCode;
    }

    public void setArrStationCode(String arrStationCode) {
        this.arrStationCode = arrStationCode;
    }

    public String getTicketNum() {
        return ticketNum;
    }

    public void setTicketNum(String ticketNum) {
        this.ticketNum = ticketNum;
    }

    public List<TrainPassenger> getPassengers() {
        return passengers;
    }

    public void setPassengers(List<TrainPassenger> passengers) {
        this.passengers = passengers;
    }

    public String getCheckIn() {
        return checkIn;
    }

    public void setCheckIn(String checkIn) {
        this.checkIn = checkIn;
    }

    public int getRebook() {
        return rebook;
    }

    public void setRebook(int rebook) {
        this.rebook = rebook;
    }
}

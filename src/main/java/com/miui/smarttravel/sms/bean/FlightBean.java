/*
 * Flight itinerary built from SMS data on top of TravelBean's shared travel fields.
 * fillEpInfoFromJSONObject reads the flight fields and up to three passengers from numbered keys,
 * dropping slots whose text fields are all empty. fillJSONObject writes the same flight and
 * passenger keys back, capped at three passengers. Equality and validity look only at a few
 * identifying fields, so beans parsed from different messages about one flight compare equal.
 */
package com.miui.smarttravel.sms.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 包含航班相关信息的短信内容
 */
public class FlightBean extends TravelBean {

    // 以下4个字段，最多记录三个乘机者
    public static final String[] JSON_KEY_PASSENGERS = {"passenger", "passenger_1", "passenger_2"};
    /**
     * Each of these arrays is read at the same index as JSON_KEY_PASSENGERS, so all four must keep
     * the same length and order.
     */
    public static final String[] JSON_KEY_CIPHER_TEXTS = {"cipher_text", "cipher_text_1", "cipher_text_2"};
    public static final String[] JSON_KEY_SEAT_NOS = {"seat_no", "seat_no_1", "seat_no_2"};
    public static final String[] JSON_KEY_STATUS = {"status", "status_1", "status_2"};

    // 航班号
    public String flightNum;
    // 飞行公司
    public String flightCompany;
    // 出发机场
    public String depAirport;
    // 抵达机场
    public String arrAirport;
    // 出发航站楼
    public String depTerminal;
    // 到达航站楼
    public String arrTerminal;
    // 乘机人信息
    public List<FlightPassenger> passengers;

    public int getEventType() {
        return EventType.TYPE_FLIGHT;
    }

    @Override
    public void fillJSONObject(JSONObject json) throws JSONException {
        // The base call writes body, creation time and the shared travel keys first.
        super.fillJSONObject(json);
        // Written under the keys that fillEpInfoFromJSONObject reads, one slot per passenger.
        json.put("flight_num", flightNum);
        json.put("flight_company", flightCompany);
        json.put("dep_airport", depAirport);
        json.put("arr_airport", arrAirport);
        // The loop stops at the shorter of the list and the three key slots, so a fourth passenger
        // is not written, and a null list writes no passenger keys at all.
        for (int i = 0; passengers != null && i < passengers.size() && i < JSON_KEY_PASSENGERS.length; i++) {
            json.put(JSON_KEY_PASSENGERS[i], passengers.get(i).getName());
            json.put(JSON_KEY_CIPHER_TEXTS[i], passengers.get(i).getCipherText());
            json.put(JSON_KEY_SEAT_NOS[i], passengers.get(i).getSeatNo());
            json.put(JSON_KEY_STATUS[i], passengers.get(i).getStatus());
        }
    }

    /**
     * 出发日期+出发时间+出发城市+航班号+起飞机场 一致，就认为是同一航班
     */
    @Override
    public boolean equals(Object o) {
        boolean ret = false;
        if (o instanceof FlightBean) {
            FlightBean bean = (FlightBean) o;
            // Flight number and departure airport are added to the shared date, time and city
            // match. Arrival fields, passengers and body are ignored.
            if (TextUtils.equals(getDepDate(), bean.getDepDate())
                    && TextUtils.equals(getDepTime(), bean.getDepTime())
                    && TextUtils.equals(getDepCity(), bean.getDepCity())
                    && TextUtils.equals(getFlightNum(), bean.getFlightNum())
                    && TextUtils.equals(getDepAirport(), bean.getDepAirport())) {
                ret = true;
            }
        }
        return ret;
    }

    @Override
    public boolean isValid() {
        // Only date and flight number are required; departure time is never empty here, because
        // its setter turns empty into "00:00".
        return !TextUtils.isEmpty(getDepDate()) && !TextUtils.isEmpty(getFlightNum());
    }

    @Override
    public void fillEpInfoFromJSONObject(JSONObject json) {
        super.fillEpInfoFromJSONObject(json);
        // optString returns an empty string for a missing key, so absent fields become "" rather
        // than null.
        setFlightNum(json.optString("flight_num"));
        setFlightCompany(json.optString("flight_company"));
        setDepAirport(json.optString("dep_airport"));
        setArrAirport(json.optString("arr_airport"));


        List<FlightPassenger> passengers = new ArrayList<>();
        for (int i = 0; i < JSON_KEY_PASSENGERS.length; i++) {
            FlightPassenger passenger = new FlightPassenger();
            passenger.setName(json.optString(JSON_KEY_PASSENGERS[i]));
            passenger.setCipherText(json.optString(JSON_KEY_CIPHER_TEXTS[i]));
            passenger.setSeatNo(json.optString(JSON_KEY_SEAT_NOS[i]));
            // optInt gives 0 for a missing status. Status is not part of isEmpty, so a slot that
            // holds only a status is still dropped.
            passenger.setStatus(json.optInt(JSON_KEY_STATUS[i]));
            // Empty slots are skipped, which compacts the list. For example, with data only under
            // passenger and passenger_2, the list has two entries, and the second passenger is
            // written back under the passenger_1 keys.
            if (!passenger.isEmpty()) {
                passengers.add(passenger);
            }
        }
        // The new list replaces any passengers set earlier.
        setPassengers(passengers);
    }

    public String getFlightNum() {
        return flightNum;
    }

    public void setFlightNum(String flightNum) {
        this.flightNum = flightNum;
    }

    public String getFlightCompany() {
        return flightCompany;
    }

    public void setFlightCompany(String flightCompany) {
        this.flightCompany = flightCompany;
    }

    public String getDepAirport() {
        return depAirport;
    }

    public void setDepAirport(String depAirport) {
        this.depAirport = depAirport;
    }

    public String getArrAirport() {
        return arrAirport;
    }

    public void setArrAirport(String arrAirport) {
        this.arrAirport = arrAirport;
    }

    public String getDepTerminal() {
        return depTerminal;
    }

    public void setDepTerminal(String depTerminal) {
        this.depTerminal = depTerminal;
    }

    public String getArrTerminal() {
        return arrTerminal;
    }

    public void setArrTerminal(String arrTerminal) {
        this.arrTerminal = arrTerminal;
    }

    public List<FlightPassenger> getPassengers() {
        return passengers;
    }

    public void setPassengers(List<FlightPassenger> passengers) {
        this.passengers = passengers;
    }
}

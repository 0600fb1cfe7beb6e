/*
 * Card carrying the arrival currency code and the id of its trip; its server position is 3 until
 * server data replaces it.
 */
package com.miui.smarttravel.data.uidata;

public class CurrencyConvert extends BaseCardData {

    public String arrCurrencyCode;
    public String tripId;

    public CurrencyConvert() {
        setServerPosition(3);
    }

    public String getArrCurrencyCode() {
        return arrCurrencyCode;
    }

    public void setArrCurrencyCode(String arrCurrencyCode) {
        this.arrCurrencyCode = arrCurrencyCode;
    }

    public String getTripId() {
        return tripId;
    }

    public void setTripId(String tripId) {
        this.tripId = tripId;
    }
}

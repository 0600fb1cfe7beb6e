/*
 * Describes one transport card tied to a trip: name, background, description, promotion text,
 * status and an intent string. Each is a plain field with a getter and a setter. No getter
 * replaces null, so any field that is never set reads as null.
 */
package com.miui.smarttravel.net.bean;

public class TransportationBean {

    /**
     * Public constant holding one card-status text; nothing in this class compares cardStatus with
     * it.
     */
    public static final String STATUS_ACTIVATE = "已开通";

    public String tripId;
    public String cardName;
    public String cardBg;
    public String cardDesc;
    public String cardPromoInfo;
    public String cardStatus;
    public String intent;

    public String getCardBg() {
        return cardBg;
    }

    public String getCardDesc() {
        return cardDesc;
    }

    public String getCardName() {
        return cardName;
    }

    public String getCardPromoInfo() {
        return cardPromoInfo;
    }

    public String getCardStatus() {
        return cardStatus;
    }

    /**
     * intent is kept as a raw string; this class neither parses nor launches it.
     */
    public String getIntent() {
        return intent;
    }

    public String getTripId() {
        return tripId;
    }

    public void setCardBg(String cardBg) {
        this.cardBg = cardBg;
    }

    public void setCardDesc(String cardDesc) {
        this.cardDesc = cardDesc;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setCardPromoInfo(String cardPromoInfo) {
        this.cardPromoInfo = cardPromoInfo;
    }

    public void setCardStatus(String cardStatus) {
        this.cardStatus = cardStatus;
    }

    public void setIntent(String intent) {
        this.intent = intent;
    }

    public void setTripId(String tripId) {
        this.tripId = tripId;
    }
}

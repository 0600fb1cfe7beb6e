/*
 * Holds a versionCode together with one HapStatics record describing a click or event (clickType,
 * tripId, cardType, event, deepLink), all as public fields with plain getters and setters.
 */
package com.miui.smarttravel.hapapp.bean;

public class HapMsgData {
    public int versionCode;
    public HapStatics statics;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public HapStatics getStatics() {
        return statics;
    }

    public void setStatics(HapStatics statics) {
        this.statics = statics;
    }

    /**
     * A non-static inner class, so each HapStatics belongs to an enclosing HapMsgData; outside
     * that class an instance is created as msgData.new HapStatics().
     */
    public class HapStatics {
        public String clickType;
        public String tripId;
        public int cardType;
        public String event;
        public String deepLink;

        public String getClickType() {
            return clickType;
        }

        public void setClickType(String clickType) {
            this.clickType = clickType;
        }


        public String getTripId() {
            return tripId;
        }

        public void setTripId(String tripId) {
            this.tripId = tripId;
        }

        public int getCardType() {
            return cardType;
        }

        public void setCardType(int cardType) {
            this.cardType = cardType;
        }

        public String getEvent() {
            return event;
        }

        public void setEvent(String event) {
            this.event = event;
        }

        public String getDeepLink() {
            return deepLink;
        }

        public void setDeepLink(String deepLink) {
            this.deepLink = deepLink;
        }
    }
}

package com.miui.smarttravel.data.uidata;

/**
 * The transit card offered for the destination city: its name, picture, state, offer and the
 * intent that opens it.
 */
public class Transportation extends BaseCardData {
    public String cardName;
    public String cardBgUrl;
    public String cardStatus;
    public String cardPromoInfo;
    public String cardDesc;
    public String skipIntent;

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setCardBgUrl(String cardBgUrl) {
        this.cardBgUrl = cardBgUrl;
    }

    public String getCardStatus() {
        return cardStatus;
    }

    public void setCardStatus(String cardStatus) {
        this.cardStatus = cardStatus;
    }

    public String getCardPromoInfo() {
        return cardPromoInfo;
    }

    public void setCardPromoInfo(String cardPromoInfo) {
        this.cardPromoInfo = cardPromoInfo;
    }

    public String getCardDesc() {
        return cardDesc;
    }

    public void setCardDesc(String cardDesc) {
        this.cardDesc = cardDesc;
    }

    public String getSkipIntent() {
        return skipIntent;
    }

    public void setSkipIntent(String skipIntent) {
        this.skipIntent = skipIntent;
    }
}

/*
 * Carries main-card state on a BaseStateEvent, including a survey status, the id of a card to
 * remove, a delete result and several navigation flags. Most setters return this so they can be
 * chained.
 */
package com.miui.smarttravel.common.bus.event;

public class MainCardEvent extends BaseStateEvent {
    /**
     * These are the surveyStatus values: 1 show, 2 close, 3 submit. A new event keeps the default
     * 0, which matches none of them.
     */
    public static final int SURVEY_CARD_CLOSE = 2;
    public static final int SURVEY_CARD_SHOW = 1;
    public static final int SURVEY_CARD_SUBMIT = 3;
    /**
     * Stays null until setDeleteSucceed is called, so isDeleteSucceed can return null as well as
     * true or false.
     */
    public Boolean deleteSucceed;
    /**
     * Defaults to 0 when setRemoveCardId is never called.
     */
    public int removeCardId;
    public boolean requestRefresh;
    public boolean scrollToEnd;
    public int surveyStatus;
    public boolean toGarriDor;

    public MainCardEvent() {
    }

    public MainCardEvent(boolean requestRefresh) {
        setRequestRefresh(requestRefresh);
    }

    public int getRemoveCardId() {
        return removeCardId;
    }

    public int getSurveyStatus() {
        return surveyStatus;
    }

    public Boolean isDeleteSucceed() {
        return deleteSucceed;
    }

    public boolean isRequestRefresh() {
        return requestRefresh;
    }

    public boolean isScrollToEnd() {
        return scrollToEnd;
    }

    public boolean isToGarriDor() {
        return toGarriDor;
    }

    public MainCardEvent setDeleteSucceed(boolean deleteSucceed) {
        this.deleteSucceed = deleteSucceed;
        return this;
    }

    public MainCardEvent setRemoveCardId(int removeCardId) {
        this.removeCardId = removeCardId;
        return this;
    }

    /**
     * Unlike the other setters, this one returns void, so it cannot be chained. It is the setter
     * the boolean constructor uses.
     */
    public void setRequestRefresh(boolean requestRefresh) {
        this.requestRefresh = requestRefresh;
    }

    public MainCardEvent setScrollToEnd(boolean scrollToEnd) {
        this.scrollToEnd = scrollToEnd;
        return this;
    }

    public MainCardEvent setSurveyStatus(int surveyStatus) {
        this.surveyStatus = surveyStatus;
        return this;
    }

    public MainCardEvent setToGarriDor(boolean toGarriDor) {
        this.toGarriDor = toGarriDor;
        return this;
    }
}

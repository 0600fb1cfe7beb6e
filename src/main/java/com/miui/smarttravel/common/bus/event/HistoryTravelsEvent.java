/*
 * Carries a requestRefresh flag on a BaseStateEvent. The no-argument constructor leaves it false,
 * and the other constructor sets it through setRequestRefresh.
 */
package com.miui.smarttravel.common.bus.event;

public class HistoryTravelsEvent extends BaseStateEvent {

    public boolean requestRefresh;

    public HistoryTravelsEvent() {
    }

    public HistoryTravelsEvent(boolean requestRefresh) {
        setRequestRefresh(requestRefresh);
    }

    public boolean isRequestRefresh() {
        return requestRefresh;
    }

    public void setRequestRefresh(boolean requestRefresh) {
        this.requestRefresh = requestRefresh;
    }
}

package com.miui.smarttravel.common.bus.event;

import com.miui.smarttravel.lib_common.bus.LiveEvent;

/**
 * An event that carries a load state: 1 loading, 2 success, 3 known error, 4 other error, 5 the
 * request was stopped in the app (see NotificationHelper.post*State).
 */
public class BaseStateEvent implements LiveEvent {
    public int loadState;

    public int getLoadState() {
        return loadState;
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
    }
}

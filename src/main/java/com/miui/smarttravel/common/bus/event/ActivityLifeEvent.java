/*
 * Wraps a single killSelf flag as a LiveEvent; the constructor stores it through setKillSelf, and
 * it can be read with isKillSelf or the public field.
 */
package com.miui.smarttravel.common.bus.event;

import com.miui.smarttravel.lib_common.bus.LiveEvent;

public class ActivityLifeEvent implements LiveEvent {

    public boolean killSelf;

    public ActivityLifeEvent(boolean killSelf) {
        setKillSelf(killSelf);
    }

    public boolean isKillSelf() {
        return killSelf;
    }

    public void setKillSelf(boolean killSelf) {
        this.killSelf = killSelf;
    }
}

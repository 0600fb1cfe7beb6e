/*
 * Holds one menu entry: a title, a type string and a list of Action objects, plus a beginVersion
 * and endVersion pair. All fields are public and also reachable through plain getters and setters.
 */
package com.miui.smarttravel.data.database.entity;

import app.footprint.util.CommonUtils;

import com.miui.smarttravel.lib_common.net.Action;

import java.util.List;

public class ActionMenu {

    /**
     * These are the known values for type, but setType accepts any string, so nothing here limits
     * type to them.
     */
    public static final String TYPE_FLIGHT_DETAIL = "flight_detail";
    public static final String TYPE_TRAIN_DETAIL  = "train_detail";
    public static final String TYPE_ALL_TRIPS     = "all_trips";
    public static final String TYPE_NAV           = "nav";

    /**
     * Both version values are stored as given, and no setter checks that beginVersion is not above
     * endVersion.
     */
    public long         beginVersion;
    public long         endVersion;
    public List<Action> actions;
    public String       title;
    public String       type;

    public List<Action> getActions() {
        return actions;
    }

    public long getBeginVersion() {
        return beginVersion;
    }

    public long getEndVersion() {
        return endVersion;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Unlike the other getters, type goes through CommonUtils.emptyIfNull instead of being
     * returned raw.
     */
    public String getType() {
        return CommonUtils.emptyIfNull(type);
    }

    public void setActions(List<Action> actions) {
        this.actions = actions;
    }

    public void setBeginVersion(long beginVersion) {
        this.beginVersion = beginVersion;
    }

    public void setEndVersion(long endVersion) {
        this.endVersion = endVersion;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}

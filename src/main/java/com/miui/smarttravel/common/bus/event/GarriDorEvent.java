/*
 * Holds the list and delete state of a LiveEvent as public fields with chainable setters. Each
 * setter returns this, so several values can be set in one expression before the event is passed
 * on. The boxed flags read back as null until their setters are called. The primitive fields start
 * as false or 0.
 */
package com.miui.smarttravel.common.bus.event;

import com.miui.smarttravel.lib_common.bus.LiveEvent;

public class GarriDorEvent implements LiveEvent {
    /**
     * The four Boolean fields start as null. Their setters box a primitive boolean, except
     * setListEditMode, which takes a Boolean and so can store null again.
     */
    public Boolean listEditMode;
    public Boolean enableEditMode;
    public boolean deleteSelect;
    public Boolean deletingTravels;
    public Boolean clickSelectAll;
    /**
     * delSelectCount and allCount are plain ints with no range checks, so any value, including a
     * negative one, is stored as given.
     */
    public int delSelectCount;
    public int allCount;

    public int getAllCount() {
        return allCount;
    }

    public int getDelSelectCount() {
        return delSelectCount;
    }

    /**
     * This getter and the other Boolean getters return null for a flag that has not been set, so
     * unboxing the result without a check would throw.
     */
    public Boolean isClickSelectAll() {
        return clickSelectAll;
    }

    public boolean isDeleteSelect() {
        return deleteSelect;
    }

    public Boolean isDeletingTravels() {
        return deletingTravels;
    }

    public Boolean isEnableEditMode() {
        return enableEditMode;
    }

    public Boolean isListEditMode() {
        return listEditMode;
    }

    public GarriDorEvent setAllCount(int allCount) {
        this.allCount = allCount;
        return this;
    }

    public GarriDorEvent setClickSelectAll(boolean clickSelectAll) {
        this.clickSelectAll = clickSelectAll;
        return this;
    }

    public GarriDorEvent setDelSelectCount(int delSelectCount) {
        this.delSelectCount = delSelectCount;
        return this;
    }

    public GarriDorEvent setDeleteSelect(boolean deleteSelect) {
        this.deleteSelect = deleteSelect;
        return this;
    }

    public GarriDorEvent setDeletingTravels(boolean deletingTravels) {
        this.deletingTravels = deletingTravels;
        return this;
    }

    public GarriDorEvent setEnableEditMode(boolean enableEditMode) {
        this.enableEditMode = enableEditMode;
        return this;
    }

    public GarriDorEvent setListEditMode(Boolean listEditMode) {
        this.listEditMode = listEditMode;
        return this;
    }
}

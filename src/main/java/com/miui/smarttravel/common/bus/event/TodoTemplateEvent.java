/*
 * Carries the outcome of creating to-do templates along with list UI hints, using setters that
 * return this for chaining.
 */
package com.miui.smarttravel.common.bus.event;

import com.miui.smarttravel.lib_common.bus.LiveEvent;

/**
 * 行程创建待办模板事件
 */

public class TodoTemplateEvent implements LiveEvent {
    public static final int STAT_CREATE_SUC = 1;
    public static final int STAT_CREATE_FAIL = 2;
    /**
     * createStat starts at 0, which matches none of these three values until setCreateStat is
     * called.
     */
    public static final int STAT_CREATE_NOT_INSTALLED = 3;


    //创建结果，取值为 STAT_CREATE_*
    public int createStat;
    public boolean scrollToEnd;
    public boolean defaultSelect;
    /**
     * clickItemPosition and selectCount are Integer, so they stay null until their setters box an
     * int into them, and their getters can return null.
     */
    public Integer clickItemPosition;
    public Integer selectCount;


    /**
     * Returns null when setClickItemPosition has not been called, so callers must check it before
     * unboxing.
     */
    public Integer getClickItemPosition() {
        return clickItemPosition;
    }

    public int getCreateStat() {
        return createStat;
    }

    public Integer getSelectCount() {
        return selectCount;
    }

    public boolean isDefaultSelect() {
        return defaultSelect;
    }

    public boolean isScrollToEnd() {
        return scrollToEnd;
    }

    public TodoTemplateEvent setClickItemPosition(int clickItemPosition) {
        this.clickItemPosition = clickItemPosition;
        return this;
    }

    public TodoTemplateEvent setCreateStat(int createStat) {
        this.createStat = createStat;
        return this;
    }

    public TodoTemplateEvent setDefaultSelect(boolean defaultSelect) {
        this.defaultSelect = defaultSelect;
        return this;
    }

    public TodoTemplateEvent setScrollToEnd(boolean scrollToEnd) {
        this.scrollToEnd = scrollToEnd;
        return this;
    }

    public TodoTemplateEvent setSelectCount(int selectCount) {
        this.selectCount = selectCount;
        return this;
    }
}

/*
 * Holds travel tips: a list of Action entries and a list of TipsItem entries, each with a title
 * and content.
 */
package com.miui.smarttravel.net.bean;

import com.miui.smarttravel.lib_common.net.Action;

import java.util.Collections;
import java.util.List;

public class TravelTipsBean {
    public List<Action> actions;
    public List<TipsItem> tipItems;

    /**
     * Non-static inner class, so a TipsItem can only be created through an enclosing
     * TravelTipsBean instance.
     */
    public class TipsItem {
        public String content;
        public String title;

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public List<Action> getActions() {
        return actions;
    }

    /**
     * Returns an immutable empty list when tipItems is null. Callers can loop over the result
     * without a null check, but cannot add to it.
     */
    public List<TipsItem> getTipItems() {
        if (null == tipItems) {
            return Collections.emptyList();
        }
        return tipItems;
    }

    public void setActions(List<Action> actions) {
        this.actions = actions;
    }

    public void setTipItems(List<TipsItem> tipItems) {
        this.tipItems = tipItems;
    }
}

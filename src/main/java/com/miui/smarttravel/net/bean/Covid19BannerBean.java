/*
 * Mirrors the banner reply: one Banner for each of the two trip tabs, each holding a list of
 * Buttons. Each Button pairs a title with a list of Action values.
 */
package com.miui.smarttravel.net.bean;

import com.miui.smarttravel.lib_common.net.Action;

import java.util.List;

/**
 * 接口：疫情横幅 (virus/banner): the buttons shown over the unfinished and history trip tabs.
 */
public class Covid19BannerBean {
    /**
     * Null unless assigned, so callers check each tab's banner before reading its buttons.
     */
    public Banner unfinishedTabBanner;
    public Banner historyTabBanner;

    public Banner getUnfinishedTabBanner() {
        return unfinishedTabBanner;
    }

    public Banner getHistoryTabBanner() {
        return historyTabBanner;
    }

    public static class Banner {
        public List<Button> buttons;

        public List<Button> getButtons() {
            return buttons;
        }
    }

    public static class Button {
        public String title;
        /**
         * A list rather than one Action, so a single button can carry several.
         */
        public List<Action> actions;

        public String getTitle() {
            return title;
        }

        public List<Action> getActions() {
            return actions;
        }
    }
}

/*
 * Mirrors the recommended-apps reply as a list of Items, each with an icon, a title, the app's
 * package and its Action list. Only actions and buttonName have setters, so the client can rewrite
 * them after parsing.
 */
package com.miui.smarttravel.net.bean;

import com.miui.smarttravel.lib_common.net.Action;

import java.util.List;

/**
 * 接口：出行必备应用 (service/playnecessary). buttonName is filled on the client from the action.
 */
public class RecommendAppBean {
    public List<Item> items;

    public List<Item> getItems() {
        return items;
    }

    public static class Item {
        public String icon;
        public String title;
        public String packageName;
        public List<Action> actions;
        /**
         * Starts null and stays null until setButtonName is called.
         */
        public String buttonName;

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public String getPackageName() {
            return packageName;
        }

        public List<Action> getActions() {
            return actions;
        }

        /**
         * Lets the client replace the parsed actions, for example with a list of its own building.
         */
        public void setActions(List<Action> actions) {
            this.actions = actions;
        }

        public String getButtonName() {
            return buttonName;
        }

        public void setButtonName(String buttonName) {
            this.buttonName = buttonName;
        }
    }
}

/*
 * Mirrors the epidemic news reply: the region's name, a list of news items and a list of menu
 * entries. Each item and each entry carries its own list of Action values, and the entries also
 * carry an icon URL.
 */
package com.miui.smarttravel.net.bean;

import com.miui.smarttravel.lib_common.net.Action;

import java.util.List;

/**
 * 接口：疫情资讯 (service/plague/information)
 */
public class Covid19EpidemicNewsBean {
    // 地区名
    public String regionName;
    // 资讯列表
    public List<Information> informationList;
    // 菜单
    public List<Menu> menus;

    public String getRegionName() {
        return regionName;
    }

    public List<Information> getInformationList() {
        return informationList;
    }

    public List<Menu> getMenus() {
        return menus;
    }

    public static class Information {
        public String title;
        public String time;
        /**
         * The Action values attached to this news item, kept in the order they arrive.
         */
        public List<Action> actions;

        public String getTitle() {
            return title;
        }

        /**
         * The time stays the server's string; nothing here parses or validates it.
         */
        public String getTime() {
            return time;
        }

        public List<Action> getActions() {
            return actions;
        }
    }

    public static class Menu {
        public String title;
        public String iconUrl;
        /**
         * Like Information, a Menu keeps its Action values unparsed and hands them to callers as
         * they are.
         */
        public List<Action> actions;

        public String getTitle() {
            return title;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public List<Action> getActions() {
            return actions;
        }
    }
}

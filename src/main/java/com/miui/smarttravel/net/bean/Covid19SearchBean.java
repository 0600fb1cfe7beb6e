/*
 * Response model for a trip search that splits trips into normal and epidemic-related lists, along
 * with a search button and bottom train and flight actions. The two trip-list getters turn a null
 * list into an empty immutable one, while the action getters return null unchanged. The static
 * Travel subclass of TravelEntity adds an item type, so one flat list can carry header, trip and
 * footer rows, each with its own extra fields.
 */
package com.miui.smarttravel.net.bean;

import com.miui.smarttravel.data.database.entity.TravelEntity;
import com.miui.smarttravel.lib_common.net.Action;

import java.util.Collections;
import java.util.List;

/**
 * 接口：疫情相关行程搜索
 */
public class Covid19SearchBean {


    // 普通行程列表
    public List<TravelListBean> normalTripList;
    // 疫情相关行程列表
    public List<TravelListBean> virusTripList;

    // 疫情搜索按钮
    public VirusSearchBtn virusSearchBtn;

    // 底部的火车动作
    public List<Action> gtgjActions;
    // 底部的航班动作
    public List<Action> hbgjActions;

    public String updateTime; // 更新时间

    public List<Action> getGtgjActions() {
        return gtgjActions;
    }

    public List<Action> getHbgjActions() {
        return hbgjActions;
    }

    public List<TravelListBean> getNormalTripList() {
        // Collections.emptyList() is immutable, so when the field is null, callers may iterate the
        // result but must not add to it.
        return normalTripList == null ? Collections.emptyList() : normalTripList;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public VirusSearchBtn getVirusSearchBtn() {
        return virusSearchBtn;
    }

    public List<TravelListBean> getVirusTripList() {
        return virusTripList == null ? Collections.emptyList() : virusTripList;
    }

    public void setGtgjActions(List<Action> gtgjActions) {
        this.gtgjActions = gtgjActions;
    }

    public void setHbgjActions(List<Action> hbgjActions) {
        this.hbgjActions = hbgjActions;
    }

    public void setNormalTripList(List<TravelListBean> normalTripList) {
        this.normalTripList = normalTripList;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setVirusSearchBtn(VirusSearchBtn virusSearchBtn) {
        this.virusSearchBtn = virusSearchBtn;
    }

    public void setVirusTripList(List<TravelListBean> virusTripList) {
        this.virusTripList = virusTripList;
    }

    /**
     * VirusSearchBtn and TravelListBean are non-static inner classes, so each instance keeps a
     * reference to an outer Covid19SearchBean.
     */
    public class VirusSearchBtn {
        // 按钮标题
        public String title;
        // 按钮动作
        public List<Action> actions;

        public List<Action> getActions() {
            return actions;
        }

        public String getTitle() {
            return title;
        }

        public void setActions(List<Action> actions) {
            this.actions = actions;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public class TravelListBean {
        // 行程数据
        public Travel tripInfo;

        public Travel getTripInfo() {
            return tripInfo;
        }

        public void setTripInfo(Travel tripInfo) {
            this.tripInfo = tripInfo;
        }
    }

    /**
     * Static nested, so it can be created without an outer bean, for example new
     * Travel(Travel.TYPE_HEADER) for a header row.
     */
    public static class Travel extends TravelEntity {
        /**
         * Only -1, 0 and 1 are defined, and setItemType accepts any int without checking it.
         */
        public static final int TYPE_HEADER = -1;
        public static final int TYPE_TRAVEL = 0;
        public static final int TYPE_FOOTER = 1;

        // 是否与疫情相关
        public boolean hasCovid19;
        // header 头部的更新时间
        public String headerUpdateTime;
        // header 头部疫情相关数量
        public int headerVirusCount;

        // 疫情搜索按钮
        public List<Action> virusSearchActions;
        // 底部的航班动作
        public List<Action> footerHbgjActions;
        // 底部的火车动作
        public List<Action> footerGtgjActions;

        // 0-普通数据，-1-头部数据，1-底部数据
        public int itemType = TYPE_TRAVEL;

        public Travel() {
        }

        /**
         * Sets only the type; every other field keeps its default, so the header or footer fields
         * must be filled separately.
         */
        public Travel(int type) {
            setItemType(type);
        }

        public List<Action> getFooterGtgjActions() {
            return footerGtgjActions;
        }

        public List<Action> getFooterHbgjActions() {
            return footerHbgjActions;
        }

        public String getHeaderUpdateTime() {
            return headerUpdateTime;
        }

        public int getHeaderVirusCount() {
            return headerVirusCount;
        }

        public int getItemType() {
            return itemType;
        }

        public List<Action> getVirusSearchActions() {
            // A null field becomes an immutable empty list.
            return virusSearchActions == null ? Collections.emptyList() : virusSearchActions;
        }

        public boolean isHasCovid19() {
            // True when the flag is set or when any search action exists. For example, hasCovid19
            // false with one action still returns true, so setHasCovid19(false) alone does not
            // make this return false.
            return hasCovid19 || (virusSearchActions != null && !virusSearchActions.isEmpty());
        }

        public void setFooterGtgjActions(List<Action> footerGtgjActions) {
            this.footerGtgjActions = footerGtgjActions;
        }

        public void setFooterHbgjActions(List<Action> footerHbgjActions) {
            this.footerHbgjActions = footerHbgjActions;
        }

        public void setHasCovid19(boolean hasCovid19) {
            this.hasCovid19 = hasCovid19;
        }

        public void setHeaderUpdateTime(String headerUpdateTime) {
            this.headerUpdateTime = headerUpdateTime;
        }

        public void setHeaderVirusCount(int headerVirusCount) {
            this.headerVirusCount = headerVirusCount;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public void setVirusSearchActions(List<Action> virusSearchActions) {
            this.virusSearchActions = virusSearchActions;
        }
    }

}

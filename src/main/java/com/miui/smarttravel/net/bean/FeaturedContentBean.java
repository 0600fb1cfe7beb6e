/*
 * Describes a recommended-content block for a city: a numeric type, an optional enum form of it, a
 * list of items and a more button. Each Item keeps its score and count as raw strings and parses
 * them on read, turning unreadable text into fixed fallback numbers. Nothing here keeps type and
 * typeDesc in step; getTypeDesc only swaps null for UNKNOWN.
 */
package com.miui.smarttravel.net.bean;

import com.miui.smarttravel.lib_common.net.Action;

import java.util.List;

public class FeaturedContentBean {
    public int type; // 推荐内容类型
    public String city; // 城市
    public List<Item> dataList;
    public MoreBtn moreBtn;
    // 方便逻辑判断的枚举类型
    public TYPE typeDesc;


    // 枚举类型
    public enum TYPE {
        /**
         * UNKNOWN is what getTypeDesc reports when typeDesc was never set.
         */
        UNKNOWN, MIX, HOTEL, ATTRACTIONS, FOOD;
    }

    // 子item
    public static class Item {
        public String zone; // 地区
        public String imageUrl; // 图片地址
        public String name;
        public String price; // 价格
        public String commentScore; // 评论分，无法解析时为 -1
        public String commentCount; // 评论数，无法解析时为 0
        public List<String> label; // 标签，可能为 null
        public List<Action> actions; // 动作，可能为 null

        public List<Action> getActions() {
            return actions;
        }

        public int getCommentCount() {
            // For example, "128" gives 128, and "12k" or "" gives 0. Integer.parseInt throws
            // NumberFormatException for null too, so a null count also gives 0.
            try {
                return Integer.parseInt(commentCount);
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        public float getCommentScore() {
            // Float.parseFloat(null) throws NullPointerException rather than
            // NumberFormatException, hence the second catch type. For example, "4.5" gives 4.5,
            // and null or "n/a" gives -1. The text "NaN" parses to NaN, not -1.
            try {
                return Float.parseFloat(commentScore);
            } catch (NumberFormatException | NullPointerException e) {
                return -1;
            }
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public List<String> getLabel() {
            return label;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getZone() {
            return zone;
        }


        public void setActions(List<Action> actions) {
            this.actions = actions;
        }

        public void setCommentCount(String commentCount) {
            this.commentCount = commentCount;
        }

        public void setCommentScore(String commentScore) {
            this.commentScore = commentScore;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setLabel(List<String> label) {
            this.label = label;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setZone(String zone) {
            this.zone = zone;
        }

    }

    /**
     * Static nested, so it can be created on its own without an enclosing bean.
     */
    public static class MoreBtn {
        public String title; // 显示标题
        public List<Action> actions; // 动作，可能为 null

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

    public String getCity() {
        return city;
    }

    public List<Item> getDataList() {
        return dataList;
    }

    public MoreBtn getMoreBtn() {
        return moreBtn;
    }

    public int getType() {
        return type;
    }

    public TYPE getTypeDesc() {
        // Never returns null.
        return typeDesc == null ? TYPE.UNKNOWN : typeDesc;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDataList(List<Item> dataList) {
        this.dataList = dataList;
    }

    public void setMoreBtn(MoreBtn moreBtn) {
        this.moreBtn = moreBtn;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypeDesc(TYPE typeDesc) {
        this.typeDesc = typeDesc;
    }

}

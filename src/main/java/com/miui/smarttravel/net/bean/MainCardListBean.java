/*
 * Holds one trip and the cards shown for it. getCards never returns null. getFypShowCards tells
 * "no cards at all" (null) apart from "cards but none flagged" (an empty array). Card identity is
 * id plus title, with equals and hashCode kept in step, so cards can serve as set members or map
 * keys.
 */
package com.miui.smarttravel.net.bean;

import android.text.TextUtils;

import com.miui.smarttravel.data.database.entity.TravelEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class MainCardListBean {

    // 航班或火车的数据
    public TravelEntity tripInfo;

    // 卡片列表
    public List<Card> cards;

    public List<Card> getCards() {
        return cards == null ? Collections.emptyList() : cards;
    }

    /**
     * 获取 fypShow 为 true 的卡片 id，过滤 null；卡片列表为空时返回 null
     */
    public int[] getFypShowCards() {
        // A null or empty card list returns null rather than an empty array, so callers must check
        // for null.
        if (cards == null || cards.isEmpty()) return null;

        final List<Integer> cardList = new ArrayList<>();
        for (int i = 0; i < cards.size(); i++) {
            // Null entries and cards with fypShow false are skipped. For example, cards [id 3
            // shown, null, id 4 hidden, id 9 shown] give [3, 9], in list order.
            if (cards.get(i) != null && cards.get(i).isFypShow()) {
                cardList.add(cards.get(i).getId());
            }
        }

        // The boxed Integers are copied into a primitive array of exactly the collected size.
        final int[] cardIds = new int[cardList.size()];
        for (int i = 0; i < cardIds.length; i++) {
            cardIds[i] = cardList.get(i);
        }
        return cardIds;
    }

    public TravelEntity getTripInfo() {
        return tripInfo;
    }

    public void setCards(List<Card> cards) {
        this.cards = cards;
    }

    public void setTripInfo(TravelEntity tripInfo) {
        this.tripInfo = tripInfo;
    }

    public static class Card {
        /**
         * Card id codes. The values 7, 8 and 14 are not defined here, and nothing checks that id
         * holds one of these constants.
         */
        public static final int TRAIN_ID = 1; // 火车
        public static final int FLIGHT_ID = 2; // 航班
        public static final int WEATHER_ID = 3; // 天气
        public static final int CURRENCY_ID = 4; // 汇率
        public static final int GLOBAL_SIM_ID = 5; // 全球上网卡
        public static final int TRANSIT_ID = 6; // 中转
        public static final int EMBASSY_ID = 9; // 大使馆
        public static final int PLAY_TIPS_ID = 10; // 游玩贴士
        public static final int RECOMMEND_APP_ID = 11; // 推荐App
        public static final int DEP_REMINDER_ID = 12; // 出发提醒
        public static final int ALARM_CLOCK_ID = 13; // 闹钟
        public static final int FEATURED_CONTENT_ID = 15; // 精选的酒店、景点和美食
        public static final int TRAVEL_TIPS_ID = 16; // 旅游小贴士
        public static final int EPIDEMIC_DAILY_ID = 17; // 当地疫情概况
        public static final int EPIDEMIC_NEWS_ID = 18; // 疫情新闻
        public static final int VG_RECOMMEND_ID = 19;
        public static final int TODOLIST_ID = 20; // 行程TodoList卡片
        public static final int SURVEY_ID = 21; // 问卷调查
        public int id;
        public String title;
        public boolean fypShow; // 是否显示
        public int position;

        // id 与标题都相同时视为同一张卡片
        @Override
        public boolean equals(Object obj) {
            // position and fypShow are ignored. TextUtils.equals treats two null titles as equal,
            // so two untitled cards with the same id are equal.
            if (this == obj) return true;
            if (!(obj instanceof Card)) return false;
            final Card card = (Card) obj;
            final boolean equal = getId() == card.getId();
            return equal && TextUtils.equals(getTitle(), card.getTitle());
        }

        public int getId() {
            return id;
        }

        public int getPosition() {
            return position;
        }

        public String getTitle() {
            return title;
        }

        @Override
        public int hashCode() {
            // Hashes the same two fields that equals compares, so equal cards always share a hash.
            return Objects.hash(getId(), getTitle());
        }

        public boolean isFypShow() {
            return fypShow;
        }

        public void setFypShow(boolean fypShow) {
            this.fypShow = fypShow;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

}

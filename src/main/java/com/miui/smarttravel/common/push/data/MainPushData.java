/*
 * Extends the travel entity with a notice type string, so a travel record can also be handled as a
 * pushable item.
 */
package com.miui.smarttravel.common.push.data;

import com.miui.smarttravel.data.database.entity.TravelEntity;

public class MainPushData extends TravelEntity implements Pushable {

    public static final String NOTI_TYPE_TRAIN_STOP = "TRAIN_STOP";

    public String noticeType;

    public String getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(String noticeType) {
        this.noticeType = noticeType;
    }
}

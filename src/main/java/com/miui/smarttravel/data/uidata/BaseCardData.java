/*
 * Base for card data: a server position, title and id, plus an action code for pending list
 * changes.
 */
package com.miui.smarttravel.data.uidata;

import com.miui.smarttravel.net.bean.MainCardListBean;

public class BaseCardData {

    /**
     * Action codes; a new card starts at ACTION_IDLE, and resetAction returns it there.
     */
    public static final int ACTION_IDLE = 0;
    public static final int ACTION_ADD = 1;
    public static final int ACTION_MODIFY = 2;
    public static final int ACTION_REMOVE = 3;

    public int serverPosition;
    public String title;
    public int id;
    public int action = ACTION_IDLE;

    public int getServerPosition() {
        return serverPosition;
    }

    public void setServerPosition(int serverPosition) {
        this.serverPosition = serverPosition;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void resetAction() {
        setAction(ACTION_IDLE);
    }

    /**
     * A null card changes nothing. Otherwise position, title and id are copied from the server
     * card, replacing any position a subclass constructor set.
     */
    public void updateFromServer(MainCardListBean.Card cardInfo) {
        if (cardInfo == null) {
            return;
        }
        setServerPosition(cardInfo.getPosition());
        setTitle(cardInfo.getTitle());
        setId(cardInfo.getId());
    }
}

/*
 * Card wrapping a DepReminderData, with a server position of 11 set in the constructor.
 */
package com.miui.smarttravel.data.uidata;

public class DepReminder extends BaseCardData {
    public DepReminderData depReminderData;

    public DepReminderData getDepReminderData() {
        return depReminderData;
    }

    public void setDepReminderData(DepReminderData depReminderData) {
        this.depReminderData = depReminderData;
    }

    public DepReminder() {
        setServerPosition(11);
    }
}

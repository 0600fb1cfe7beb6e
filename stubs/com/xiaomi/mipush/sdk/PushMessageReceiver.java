// Stand-in for the push SDK's com.xiaomi.mipush.sdk.PushMessageReceiver: the app's receiver of
// push events. The push client (push.IntentKey) answers each command (register, topics, aliases)
// with a broadcast to this app's receiver; onReceive hands it to onReceiveRegisterResult (for
// register) and onCommandResult. Message callbacks wait for a push server, which this machine
// lacks.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    public static final String EXTRA_COMMAND = "command_message";
    public static final String COMMAND_REGISTER = "register";

    @Override
    public void onReceive(Context context, Intent intent) {
        Object extra = intent.getSerializableExtra(EXTRA_COMMAND);
        if (extra instanceof MiPushCommandMessage) {
            MiPushCommandMessage message = (MiPushCommandMessage) extra;
            if (COMMAND_REGISTER.equals(message.getCommand())) {
                onReceiveRegisterResult(context, message);
            }
            onCommandResult(context, message);
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}

// Stand-in for the push SDK's com.xiaomi.push.service.receivers.NetworkStatusReceiver, which
// reconnects the push service when the network changes. The stand-in push client keeps no
// connection, so a network change leaves nothing to do.
package com.xiaomi.push.service.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkStatusReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        a(this, context);
    }

    public static void a(NetworkStatusReceiver receiver, Context context) {
    }
}

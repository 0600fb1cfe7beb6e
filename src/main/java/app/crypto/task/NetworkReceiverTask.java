/*
 * Wraps a receiver and a context as a Runnable, so that whatever thread runs it makes the static
 * NetworkStatusReceiver.a call with both values.
 */
package app.crypto.task;

import android.content.Context;

import com.xiaomi.push.service.receivers.NetworkStatusReceiver;

public class NetworkReceiverTask implements Runnable {
    public final NetworkStatusReceiver receiver;
    public final Context context;

    public NetworkReceiverTask(NetworkStatusReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public void run() {
        NetworkStatusReceiver.a(this.receiver, this.context);
    }
}

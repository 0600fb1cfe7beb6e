/*
 * Handler that turns message 0, posted with a delay by ActivityFinisher.show, into a call to
 * dismiss; messages with any other what are ignored.
 */
package h.a.a.a.handler;

import android.os.Handler;
import android.os.Message;

public class TimeoutHandler extends Handler {
    public final ActivityFinisher callback;

    public TimeoutHandler(ActivityFinisher finisher) {
        callback = finisher;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            callback.dismiss();
        }
    }
}

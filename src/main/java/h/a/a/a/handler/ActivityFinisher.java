/*
 * Keeps at most one TransparentActivity open and finishes it on a 10-second timeout or when
 * another activity takes its place. show holds the activity through a WeakReference and restarts
 * the timer as message 0 on TimeoutHandler. When that message fires, TimeoutHandler calls dismiss,
 * which finishes the activity, clears the reference and cancels any pending timeout.
 * Holder.INSTANCE is the shared finisher.
 */
package h.a.a.a.handler;

import android.app.Activity;
import android.os.Handler;

import java.lang.ref.WeakReference;

import org.hapjs.features.channel.transparentactivity.TransparentActivity;

public class ActivityFinisher {

    public WeakReference<TransparentActivity> activityRef;
    public Handler timeoutHandler;
    public boolean finishing;

    public ActivityFinisher() {
        // Handler() binds to the Looper of the constructing thread, so Holder must first be
        // touched on a thread that has a Looper.
        timeoutHandler = new TimeoutHandler(this);
    }

    public final void dismiss() {
        if (activityRef != null) {
            Activity activity = activityRef.get();
            if (activity != null) {
                activity.finish();
            }
            activityRef = null;
        }

        timeoutHandler.removeMessages(0);
    }

    public void show(TransparentActivity activity) {
        if (finishing) {
            activity.finish();
            return;
        }

        if (activityRef != null) {
            TransparentActivity current = activityRef.get();
            if (current != null) {
                if (current == activity) {
                    timeoutHandler.removeMessages(0);
                } else {
                    dismiss();
                }
            }
        }

        activityRef = new WeakReference<>(activity);
        // Cancelling first leaves a single pending timeout, so the 10 seconds always count from
        // the latest show.
        timeoutHandler.removeMessages(0);
        timeoutHandler.sendEmptyMessageDelayed(0, 10000L);
    }

    public static class Holder {
        public static final ActivityFinisher INSTANCE = new ActivityFinisher();
    }

}

// Stand-in for the phone maker's statistics SDK (com.xiaomi.stat.MiStat): no server is reached;
// each event tracked while statistics are enabled is kept in EVENTS (name and parameters), where
// the app's own log and tests can read it.
package com.xiaomi.stat;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MiStat {
    public static final List<Event> EVENTS = Collections.synchronizedList(new ArrayList<>());
    private static boolean initialized;
    private static boolean statisticEnabled = true;

    public static final class Event {
        public final String name;
        public final MiStatParams params;

        Event(String name, MiStatParams params) {
            this.name = name;
            this.params = params;
        }
    }

    public static void initialize(Context context, String appId, String appKey, boolean useSystemUploadingService, String channel) {
        initialized = true;
    }

    public static void setCustomPrivacyState(boolean agreed) {
    }

    public static void setStatisticEnabled(boolean enabled) {
        statisticEnabled = enabled;
    }

    public static void setNetworkAccessEnabled(boolean enabled) {
    }

    public static void setUploadNetworkType(int networkTypes) {
    }

    public static void setExceptionCatcherEnabled(boolean enabled) {
    }

    public static void setDebugModeEnabled(boolean enabled) {
    }

    public static void trackEvent(String name) {
        trackEvent(name, null);
    }

    public static void trackEvent(String name, MiStatParams params) {
        if (initialized && statisticEnabled) {
            EVENTS.add(new Event(name, params));
        }
    }
}

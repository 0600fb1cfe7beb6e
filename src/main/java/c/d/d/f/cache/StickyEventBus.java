/*
 * Process-wide registry of StickyLiveData channels keyed by event class name. getOrCreate makes a
 * channel, post pushes an event into an existing one, and remove drops a channel once it has no
 * observers.
 */
package c.d.d.f.cache;

import app.scheduler.TaskScheduler;

import com.miui.smarttravel.lib_common.bus.LiveEvent;

import java.util.concurrent.ConcurrentHashMap;

/**
 * lightly EventBus
 */
public final class StickyEventBus {

    public static final class Holder {
        public static final StickyEventBus INSTANCE = new StickyEventBus();
    }
    private StickyEventBus() {}

    public final ConcurrentHashMap<String, StickyLiveData> caches = new ConcurrentHashMap<>();

    /**
     * The lookup uses the event's runtime class, so an event reaches a channel only if that exact
     * class was passed to getOrCreate. With no channel the event is dropped and false is returned.
     */
    public boolean post(LiveEvent charm) {
        StickyLiveData targetLive = caches.get(charm.getClass().getName());
        if (targetLive != null) {
            if (TaskScheduler.isMainThread()) {
                // set the value in place on the main thread, otherwise post it
                targetLive.setValue(charm);
            } else {
                // LiveData.postValue may be called from any thread and delivers on the main
                // thread; several posts before it runs can collapse into the last one.
                targetLive.postValue(charm);
            }
            return true;
        }
        return false;
    }

    public <T extends LiveEvent> void remove(Class<T> subject) {
        String key = subject.getName();
        StickyLiveData stickyLiveData = caches.get(key);
        if (stickyLiveData == null) {
            return;
        }
        // drop the entry once no observer is registered
        if (!stickyLiveData.hasObservers()) {
            caches.remove(key);
        }
    }

    public <T extends LiveEvent> StickyLiveData<T> getOrCreate(Class<T> subject) {
        String key = subject.getName();
        StickyLiveData charmData = caches.get(key);
        if (charmData == null) {
            charmData = new StickyLiveData();
            // putIfAbsent makes concurrent callers converge on one instance, and the losing thread
            // discards the one it built.
            StickyLiveData existing = caches.putIfAbsent(key, charmData);
            if (existing != null) {
                charmData = existing;
            }
        }
        return charmData;
    }
}

package app.footprint.util.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.LruCache;

import app.footprint.util.GsonUtils;
import app.notify.NotificationHelper;

import java.lang.reflect.Type;

/**
 * A key/value cache with expiry. Values are kept as text: strings as they are, anything else as
 * its JSON. Every entry is also written to a private preferences file, so it outlives the process
 * (the custom host URL must survive a restart); the LruCache in front only saves reads and may be
 * evicted at any time. An expiry below 0 (the callers use -1000) means never.
 */
public final class CacheStore {
    public static final CacheStore INSTANCE = new CacheStore();
    private static final long NO_EXPIRY = -1000L;

    public final LruCache<String, Entry> cache = new LruCache<>(128);
    private SharedPreferences prefs;

    public static final class CacheStoreHolder {
        public static final CacheStore INSTANCE = CacheStore.INSTANCE;
    }

    /** One value and the time it stops being valid (0 for never). */
    public static final class Entry {
        public String value;
        public long expireAt;

        boolean isExpired() {
            return expireAt > 0 && System.currentTimeMillis() >= expireAt;
        }
    }

    private synchronized SharedPreferences prefs() {
        if (prefs == null) {
            prefs = NotificationHelper.appContext.getSharedPreferences("cache_store2", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    private synchronized String read(String key) {
        Entry entry = cache.get(key);
        if (entry == null) {
            String stored = prefs().getString(key, null);
            entry = stored == null ? null : GsonUtils.fromJson(stored, Entry.class);
            if (entry == null) {
                return null;
            }
            cache.put(key, entry);
        }
        if (entry.isExpired()) {
            delete(key);
            return null;
        }
        return entry.value;
    }

    private synchronized void write(String key, Object value, long expireMs) {
        if (value == null) {
            delete(key);
            return;
        }
        Entry entry = new Entry();
        entry.value = value instanceof String ? (String) value : GsonUtils.toJson(value);
        entry.expireAt = expireMs < 0 ? 0 : System.currentTimeMillis() + expireMs;
        cache.put(key, entry);
        prefs().edit().putString(key, GsonUtils.toJson(entry)).apply();
    }

    private synchronized void delete(String key) {
        cache.remove(key);
        prefs().edit().remove(key).apply();
    }

    /** The stored text, or null when absent or expired. */
    public static String get(String key) {
        return INSTANCE.read(key);
    }

    /** The stored value read back as the given type; null when absent, expired or unreadable. */
    public static <T> T get(String key, Type type) {
        String value = INSTANCE.read(key);
        if (value == null) {
            return null;
        }
        if (type == String.class) {
            return (T) value;
        }
        return GsonUtils.fromJson(value, type);
    }

    public static <T> T get(String key, Class<T> clazz) {
        return get(key, (Type) clazz);
    }

    public static <T> T getObject(String key, Class<T> clazz) {
        return get(key, (Type) clazz);
    }

    public static String getString(String key) {
        return INSTANCE.read(key);
    }

    public static String getString(String key, String defaultValue) {
        String value = INSTANCE.read(key);
        return value == null ? defaultValue : value;
    }

    public static void put(String key, Object value) {
        INSTANCE.write(key, value, NO_EXPIRY);
    }

    /** Keeps the value for expireMs milliseconds; below 0 for good. */
    public static void put(String key, Object value, long expireMs) {
        INSTANCE.write(key, value, expireMs);
    }

    public static void putWithExpiry(String key, Object value, long expireMs) {
        INSTANCE.write(key, value, expireMs);
    }

    public static void putString(String key, String value) {
        INSTANCE.write(key, value, NO_EXPIRY);
    }

    public static void remove(String key) {
        INSTANCE.delete(key);
    }
}

// Stand-in for the phone maker's statistics SDK (com.xiaomi.stat.MiStatParams): the parameters of
// one event, kept in insertion order.
package com.xiaomi.stat;

import java.util.LinkedHashMap;
import java.util.Map;

public class MiStatParams {
    public final Map<String, Object> values = new LinkedHashMap<>();

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        values.put(key, value);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}

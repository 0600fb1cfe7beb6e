// Stand-in for the Baidu MapCom SDK's JsonBuilder (missing from the SDK copy): a streaming JSON
// writer for the renderer's data, in which objectValue inserts JSON text as it is.
package com.baidu.mapcomplatform.comapi.util;

import org.json.JSONObject;

import java.util.ArrayDeque;
import java.util.Deque;

public class JsonBuilder {

    private final StringBuilder out = new StringBuilder();
    /** Per open object or array: true once it holds an entry. */
    private final Deque<Boolean> open = new ArrayDeque<>();
    private boolean afterKey;

    private void beforeValue() {
        if (afterKey) {
            afterKey = false;
        } else if (!open.isEmpty()) {
            if (open.pop()) {
                out.append(',');
            }
            open.push(true);
        }
    }

    public JsonBuilder object() {
        beforeValue();
        out.append('{');
        open.push(false);
        return this;
    }

    public JsonBuilder endObject() {
        open.pop();
        out.append('}');
        return this;
    }

    public JsonBuilder arrayValue() {
        beforeValue();
        out.append('[');
        open.push(false);
        return this;
    }

    public JsonBuilder endArrayValue() {
        open.pop();
        out.append(']');
        return this;
    }

    public JsonBuilder key(String key) {
        beforeValue();
        out.append(JSONObject.quote(key)).append(':');
        afterKey = true;
        return this;
    }

    public JsonBuilder value(Object value) {
        beforeValue();
        out.append(value instanceof Number || value instanceof Boolean ? String.valueOf(value) : JSONObject.quote(String.valueOf(value)));
        return this;
    }

    public JsonBuilder value(int value) {
        return value((Object) value);
    }

    /** Inserts ready JSON text. */
    public JsonBuilder objectValue(String json) {
        beforeValue();
        out.append(json);
        return this;
    }

    public String getJson() {
        return out.toString();
    }
}

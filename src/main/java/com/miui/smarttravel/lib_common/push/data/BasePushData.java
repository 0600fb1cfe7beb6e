package com.miui.smarttravel.lib_common.push.data;

import androidx.annotation.Keep;

/**
 * A push payload: {type, target, act, pkg, data}. The type names the message (flightInform,
 * tripNotice, weatherAlert...); target is a URI or an activity class name to open, act and pkg
 * complete that intent, and data carries the message's own content.
 */
@Keep
public class BasePushData<T> {
    public String type;
    public String target;
    public String act;
    public String pkg;
    public T data;

    public String getType() {
        return type;
    }

    public String getTarget() {
        return target;
    }

    public String getAct() {
        return act;
    }

    public String getPkg() {
        return pkg;
    }

    public T getData() {
        return data;
    }
}

package com.miui.smarttravel.lib_common.net;

import androidx.annotation.Keep;

/**
 * The backend's envelope {code, msg, data}; code 0 is success.
 */
@Keep
public class BaseResponse<T> {
    public int code;
    public String msg;
    public T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    /**
     * Only a successful envelope with data is worth keeping for the next start.
     */
    public boolean canCache() {
        return code == 0 && data != null;
    }
}

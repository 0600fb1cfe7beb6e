/*
 * Turns the outcome of adding a travel into a nullable respCode: 0 on success, the error's own
 * code for a BaseTravelError, and -1 for any other Throwable.
 */
package com.miui.smarttravel.common.bus.event;

import com.miui.smarttravel.lib_common.net.STErrors;

/**
 * 添加行程后，code（成功还是失败）的回调
 */

public class AddTravelEvent extends BaseStateEvent{
    public Integer respCode;

    public AddTravelEvent(Throwable error) {
        setRespCode(error instanceof STErrors.BaseTravelError ?
                (((STErrors.BaseTravelError) error).getCode()) : -1);
    }

    public AddTravelEvent(boolean success) {
        // A false success stores null, which is not the same value as the -1 given to errors that
        // are not BaseTravelError.
        setRespCode(success? 0 : null);
    }

    public Integer getRespCode() {
        return respCode;
    }

    public void setRespCode(Integer code) {
        this.respCode = code;
    }

}

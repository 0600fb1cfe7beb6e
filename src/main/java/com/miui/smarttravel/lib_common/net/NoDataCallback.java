package com.miui.smarttravel.lib_common.net;

import androidx.annotation.Keep;

import app.notify.NotificationHelper;

import i.J;
import i.d_2;
import i.f_2;

/**
 * Unlike DataCallback, body codes are never checked. onSuccess gets the c_4 value and the raw
 * response.
 */
@Keep
public abstract class NoDataCallback implements f_2<BaseResponse> {
    public static final String TAG = "NoDataCallback";

    /**
     * onStart runs before subclass field initializers, the same as in DataCallback.
     */
    public NoDataCallback() {
        onStart();
    }

    @Override
    public void onResponse(d_2<BaseResponse> call, J<BaseResponse> response) {
        NotificationHelper.logInfoMasked(TAG, "onResponse: " + response, true);
        // A null response is reported as Empty.
        if (response == null) {
            onFail(new STErrors.Empty());
        } else {
            if (response.a()) {
                onSuccess(response.a.c_4, response);
            } else {
                if (response.a.c_4 == 1000) {
                    onFail(new STErrors.InterceptRequest());
                } else {
                    onFail(new STErrors.NetFail());
                }
            }
        }
    }

    @Override
    public void onFailure(d_2<BaseResponse> call, Throwable e) {
        if (DataCallback.isCanceled(e)) {
            onCancel(e);
        } else {
            onFail(e);
        }
    }

    public abstract void onSuccess(int code, J<BaseResponse> httpResponse);

    public abstract void onFail(Throwable e);

    public void onCancel(Throwable e) {}

    public void onStart() {}
}

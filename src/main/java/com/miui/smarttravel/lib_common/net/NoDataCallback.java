/*
 * Retrofit callback for calls whose envelope is only passed through: a null response ends as
 * Empty, a 2xx response goes to onSuccess, and a non-2xx one ends as InterceptRequest for status
 * 1000 or NetFail otherwise. Transport failures reuse DataCallback.isCanceled to choose between
 * onCancel and onFail.
 */
package com.miui.smarttravel.lib_common.net;

import androidx.annotation.Keep;

import app.notify.NotificationHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Unlike DataCallback, body codes are never checked. onSuccess gets the HTTP status and the raw
 * response.
 */
@Keep
public abstract class NoDataCallback implements Callback<BaseResponse> {
    public static final String TAG = "NoDataCallback";

    /**
     * onStart runs when the call is enqueued, the same as in DataCallback.
     */
    public NoDataCallback() {
    }

    @Override
    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
        NotificationHelper.logInfoMasked(TAG, "onResponse: " + response, true);
        // Unlike DataCallback, a null response is checked first here and never reaches the status
        // check.
        if (response == null) {
            onFail(new STErrors.Empty());
        } else {
            if (response.isSuccessful()) {
                onSuccess(response.code(), response);
            } else {
                if (response.code() == 1000) {
                    onFail(new STErrors.InterceptRequest());
                } else {
                    onFail(new STErrors.NetFail());
                }
            }
        }
    }

    @Override
    public void onFailure(Call<BaseResponse> call, Throwable e) {
        // The same cancel test as DataCallback, so a failure whose message contains "cancel" skips
        // onFail.
        if (DataCallback.isCanceled(e)) {
            onCancel(e);
        } else {
            onFail(e);
        }
    }

    public abstract void onSuccess(int code, Response<BaseResponse> httpResponse);

    public abstract void onFail(Throwable e);

    /**
     * Optional hooks with empty bodies, as in DataCallback.
     */
    public void onCancel(Throwable e) {}

    public void onStart() {}
}

/*
 * Base Retrofit callback that unpacks a BaseResponse envelope and ends each outcome in one of
 * onSuccess, onFail or onCancel. A 2xx response has its body code checked: 0 with data calls
 * onSuccess, known codes map to specific STErrors, and any other code to Unknown. Non-2xx
 * responses and transport failures also end in onFail, except failures whose message mentions
 * cancel, which go to onCancel.
 */
package com.miui.smarttravel.lib_common.net;

import androidx.annotation.Keep;

import app.notify.NotificationHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@Keep
public abstract class DataCallback<T> implements Callback<BaseResponse<T>> {

    public static final String TAG = "DataCallback";

    /**
     * Body code of the last response, -1 until a body arrives; non-2xx responses and failures
     * leave it unchanged.
     */
    public int mRespCode = -1;

    /**
     * onStart runs when the call is enqueued (CacheCallAdapterFactory.CacheCall), so overrides see
     * the subclass's fields.
     */
    public DataCallback() {
    }

    public int getRespCode() {
        return mRespCode;
    }

    @Override
    public void onResponse(Call<BaseResponse<T>> call, Response<BaseResponse<T>> response) {
        NotificationHelper.logInfoMasked(TAG, "onResponse: " + response, true);
        // A null response also enters this branch and ends as Empty; a non-null one must have a
        // 2xx status.
        if (response == null || response.isSuccessful()) {
            if (response != null && response.body() != null) {
                // Stored before dispatch, so getRespCode already holds this code inside onSuccess
                // or onFail.
                mRespCode = response.body().getCode();
                String msg = response.body().getMsg();
                NotificationHelper.logInfoMasked(TAG, "respCode:" + mRespCode + " msg:" + msg, true);
                switch (mRespCode) {
                    case 410:
                        onFail(new STErrors.InvalidTime());
                        break;
                    case 400:
                        onFail(new STErrors.ServerFail());
                        break;
                    case 1001:
                        onFail(new STErrors.TravelNotFound(mRespCode));
                        break;
                    case 1002:
                        onFail(new STErrors.TravelArrived(mRespCode));
                        break;
                    case 1003:
                        onFail(new STErrors.TravelEnd(mRespCode));
                        break;
                    case 1004:
                        onFail(new STErrors.TravelCancelled(mRespCode));
                        break;
                    case 0:
                        // Code 0 without data counts as Empty, not as success.
                        T data = response.body().getData();
                        if (data != null) {
                            onSuccess(data);
                        } else {
                            onFail(new STErrors.Empty());
                        }
                        break;
                    default:
                        onFail(new STErrors.Unknown());
                        break;
                }
            } else {
                onFail(new STErrors.Empty());
            }
        } else {
            // Status 1000 maps to InterceptRequest; every other non-2xx status maps to NetFail.
            if (response.code() == 1000) {
                onFail(new STErrors.InterceptRequest());
            } else {
                onFail(new STErrors.NetFail());
            }
        }
    }

    public static boolean isCanceled(Throwable e) {
        // Example: the message "Canceled" lowercases to "canceled" and matches; a null exception
        // or null message never counts as a cancel.
        return e != null && e.getMessage() != null && e.getMessage().toLowerCase().contains("cancel");
    }

    @Override
    public void onFailure(Call<BaseResponse<T>> call, Throwable e) {
        if (isCanceled(e)) {
            onCancel(e);
        } else {
            onFail(e);
        }
    }

    public abstract void onSuccess(T t);

    public abstract void onFail(Throwable e);

    /**
     * Optional hooks with empty bodies; subclasses override only what they need.
     */
    public void onCancel(Throwable e) {}

    public void onStart() {}
}

// Stand-in for the Amap ITS SDK's ReqCallback (missing from the SDK copy): how a BaseRequest reports back.
package com.autonavi.its.protocol;

public interface ReqCallback {

    void onStart(BaseRequest request);

    void onSuccess(BaseRequest request);

    void onFail(BaseRequest request);

    void onNetError(BaseRequest request);
}

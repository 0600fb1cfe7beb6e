// Stand-in for the Amap ITS SDK's RestrictionRulePuller (missing from the SDK copy): after a driving
// route, asks for the traffic restriction rules (and, with a plate number, the plate rules) of every
// city the route's first path crosses, one request after another, and then reports to its callback.
package com.autonavi.its.protocol.restapi;

import android.text.TextUtils;

import com.autonavi.its.protocol.BaseRequest;
import com.autonavi.its.protocol.ReqCallback;
import com.autonavi.its.protocol.RequestManager;
import com.autonavi.its.protocol.model.RestrictionRule;
import com.autonavi.its.protocol.model.RestrictionRulePlate;
import com.autonavi.its.protocol.model.direction.DRoute;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class RestrictionRulePuller implements ReqCallback {

    private final LinkedList<BaseRequest> mPending = new LinkedList<>();
    private final List<RestrictionRule> mRules = new ArrayList<>();
    private final List<RestrictionRulePlate> mPlateRules = new ArrayList<>();
    private ReqCallback mCallback;
    private String mFailMsg;

    public RestrictionRulePuller(DRoute.Path path, String province, String number, int vehicleType, int local) {
        Set<String> adCodes = new LinkedHashSet<>();
        if (path.getSteps() != null) {
            for (DRoute.Path.Step step : path.getSteps()) {
                if (step.getCities() != null) {
                    for (DRoute.Path.Step.City city : step.getCities()) {
                        if (!TextUtils.isEmpty(city.getAdcode())) {
                            adCodes.add(city.getAdcode());
                        }
                    }
                }
            }
        }
        String key = RequestManager.getUserKey();
        for (String adCode : adCodes) {
            mPending.add(new ReqRestrictionRules(key, adCode, vehicleType, local));
            if (!TextUtils.isEmpty(number)) {
                mPending.add(new ReqRestrictionRulesPlate(key, province, number, adCode));
            }
        }
    }

    public void doRequest(ReqCallback callback) {
        mCallback = callback;
        next(null);
    }

    private void next(BaseRequest done) {
        BaseRequest request = mPending.poll();
        if (request != null) {
            request.doRequest(this);
        } else {
            mCallback.onSuccess(done);
        }
    }

    @Override
    public void onStart(BaseRequest request) {
    }

    @Override
    public void onSuccess(BaseRequest request) {
        if (request instanceof ReqRestrictionRules && ((ReqRestrictionRules) request).getRules() != null) {
            mRules.addAll(((ReqRestrictionRules) request).getRules());
        } else if (request instanceof ReqRestrictionRulesPlate && ((ReqRestrictionRulesPlate) request).getRules() != null) {
            mPlateRules.addAll(((ReqRestrictionRulesPlate) request).getRules());
        }
        next(request);
    }

    @Override
    public void onFail(BaseRequest request) {
        mFailMsg = request.getMsg();
        mCallback.onFail(request);
    }

    @Override
    public void onNetError(BaseRequest request) {
        mCallback.onNetError(request);
    }

    public List<RestrictionRule> getRestrictionRules() {
        return mRules;
    }

    public List<RestrictionRulePlate> getRestrictionRulesPlate() {
        return mPlateRules;
    }

    public String getFailMsg() {
        return mFailMsg;
    }
}

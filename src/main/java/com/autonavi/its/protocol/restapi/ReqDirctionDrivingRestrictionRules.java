/*
 * Extends driving route planning with a second request for restriction rules along the route. When
 * the route request succeeds, doReqSuccess starts a RestrictionRulePuller on the first path,
 * passing the province, number, vehicle type and local flag, and registers this object as its
 * callback. The puller's outcome is then reported through the driving request's own success,
 * failure or network-error handling. The rule and fail-message getters read from mPuller and
 * return null until a puller exists.
 */
package com.autonavi.its.protocol.restapi;

import com.autonavi.its.protocol.BaseRequest;
import com.autonavi.its.protocol.ReqCallback;
import com.autonavi.its.protocol.model.Coordinate;
import com.autonavi.its.protocol.model.Polygon;
import com.autonavi.its.protocol.model.RestrictionRule;
import com.autonavi.its.protocol.model.RestrictionRulePlate;
import com.autonavi.its.protocol.model.direction.DRoute;

import java.util.List;

/**
 * 路线限行查询
 * 
 * 
 */
public class ReqDirctionDrivingRestrictionRules extends ReqDirectionDriving implements ReqCallback {
    public final static String TYPE = "ReqDirctionDrivingRestrictionRules";

    // 车辆类型，默认值1
    public int mVehicleType = 1;

    // 默认值1
    public int mLocal = 1;

    public RestrictionRulePuller mPuller;

    public ReqDirctionDrivingRestrictionRules(String userKey, Coordinate startPoint, Coordinate endPoint, int strategy,
            String barriers, String cartype, String carspeed, String exclude, List<Coordinate> waypoints,
            String callback, List<Polygon> areaExclude, String province, String number, int birlimiton,
            int vehicleType, int local) {
        // The parent constructor receives every driving argument. Vehicle type and local are kept
        // here for the puller only.
        super(userKey, startPoint, endPoint, strategy, barriers, cartype, carspeed, exclude, waypoints, callback,
                areaExclude, province, number, birlimiton);
        setVehicleType(vehicleType);
        setLocal(local);
    }

    /**
     * @param mLocal
     *            the mLocal to set
     */
    private void setLocal(int mLocal) {
        this.mLocal = mLocal;
    }

    /**
     * @param vehicleType
     *            the mVehicleType to set
     */
    private void setVehicleType(int vehicleType) {
        this.mVehicleType = vehicleType;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.autonavi.its.protocol.restapi.ReqDirectionDriving#doReqFail(java.lang.Exception)
     */
    @Override
    public void doReqFail(Exception e) {
        super.doReqFail(e);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.autonavi.its.protocol.restapi.ReqDirectionDriving#doReqSuccess()
     */
    @Override
    public void doReqSuccess() {
        // With no paths, no puller is started and the route's success is reported directly.
        List<DRoute.Path> paths = getRoute().getPaths();
        if (paths != null && paths.size() > 0) {
            // Only the first path is checked for restrictions. The others are ignored.
            mPuller = new RestrictionRulePuller(paths.get(0), getProvince(), getNumber(), getVehicleType(),
                    getLocal());
            // The route's success is held back until the puller calls onSuccess, onFail or
            // onNetError.
            mPuller.doRequest(this);
        } else {
            super.doReqSuccess();
        }

    }

    public int getLocal() {
        return mLocal;
    }

    public List<RestrictionRule> getRestrictionRules() {
        // Returns null both when no puller was started and when the puller itself returns null.
        return mPuller == null ? null : mPuller.getRestrictionRules();
    }

    /**
     * 车牌限行提示
     * 
     * @return
     */
    public List<RestrictionRulePlate> getRestrictionRulesPlate() {
        return mPuller == null ? null : mPuller.getRestrictionRulesPlate();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.autonavi.its.protocol.BaseRequest#getType()
     */
    @Override
    public String getType() {
        return TYPE;
    }

    /**
     * @return mVehicleType
     */
    public int getVehicleType() {
        return mVehicleType;
    }

    public String getFailMsg() {
        return mPuller == null ? null : mPuller.getFailMsg();
    }

    @Override
    public void onStart(BaseRequest request) {

    }

    @Override
    public void onSuccess(BaseRequest request) {
        // Calls the parent's doReqSuccess directly. Calling this class's version would start
        // another puller and loop.
        super.doReqSuccess();
    }

    @Override
    public void onFail(BaseRequest request) {
        // Reports the route request as failed with the puller's exception, even though the route
        // itself was found.
        super.doReqFail(request.getException());

    }

    @Override
    public void onNetError(BaseRequest request) {
        // A network error in the rule lookup is reported as a network error of this request.
        super.netError(request.getException());
    }
}

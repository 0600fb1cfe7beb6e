/*
 * Builds a bicycle route request between two validated coordinates and parses the reply into a
 * BRoute. The constructor rejects invalid endpoints, stores them, and adds the key, origin and
 * destination parameters. dealBusinessData records errcode as the request code, treats 0 as
 * success, and only then hands the "data" object to BRoute.parser. getRoute returns the result,
 * which stays null until a successful parse.
 */
package com.autonavi.its.protocol.restapi;

import android.text.TextUtils;

import com.autonavi.its.common.Util;
import com.autonavi.its.protocol.BaseRequest;
import com.autonavi.its.protocol.model.Coordinate;
import com.autonavi.its.protocol.model.direction.BRoute;

import org.json.JSONException;
import org.json.JSONObject;

public class ReqDirectionBicycling extends BaseRequest {
    public final static String TYPE = "ReqDirectionBicycling";

    public final static String URL = com.autonavi.its.protocol.restapi.RESTUrlConfig.BASE_URL_V4
            + "direction/bicycling?";

    public Coordinate mStartPoint;

    public Coordinate mEndPoint;

    public BRoute mRoute;

    /**
     * 骑行路径规划
     * 
     * @param startPoint
     *            起点
     * @param endPoint
     *            终点
     */
    public ReqDirectionBicycling(String userKey, Coordinate startPoint, Coordinate endPoint) {
        super();
        // Both endpoints are checked before anything is stored, so an invalid point throws and no
        // parameters are built.
        if (!Util.isCoordinateValid(startPoint) || !Util.isCoordinateValid(endPoint)) {
            throw new IllegalArgumentException("Invalid startPoint or endPoint!");
        }
        setUserKey(userKey);
        this.mStartPoint = startPoint;
        this.mEndPoint = endPoint;
        addParams("key", getUserKey());
        // The origin and destination use each coordinate's getProtocolString form.
        addParams("origin", getStartPoint().getProtocolString());
        addParams("destination", getEndPoint().getProtocolString());

    }

    /**
     * 解析业务数据
     * 
     * @param responseData
     */
    @Override
    public void dealBusinessData(String responseData) {
        if (TextUtils.isEmpty(responseData)) {
            setIsBusinessSuccess(false);
            setResponseContent("请求失败！");
        } else {
            try {
                JSONObject jsonObject = new JSONObject(responseData);
                // The code is stored even on failure, so callers can read the service's errcode. A
                // missing errcode is recorded as -1.
                setCode(jsonObject.optInt("errcode", -1));
                setIsBusinessSuccess(getCode() == 0);
                setMsg(jsonObject.optString("errmsg"));
                if (isBusinessSuccess()) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    // The route is set only on success. On failure or a JSON error, mRoute keeps
                    // its earlier value, which is null on a fresh request.
                    setRoute(BRoute.parser(data));
                }
            } catch (JSONException e) {
                setException(e);
                setIsBusinessSuccess(false);
            }
        }
    }

    public Coordinate getEndPoint() {
        return mEndPoint;
    }

    /**
     * @return mRoute
     */
    public BRoute getRoute() {
        return mRoute;
    }

    public Coordinate getStartPoint() {
        return mStartPoint;
    }

    private void setEndPoint(Coordinate endPoint) {
        this.mEndPoint = endPoint;
    }

    /**
     * @param route
     *            要设置的 mRoute
     */
    private void setRoute(BRoute route) { 
        mRoute = route;
    }

    private void setStartPoint(Coordinate startPoint) {
        this.mStartPoint = startPoint;
    }

    /**
     * 获取请求类型
     * 
     * @return
     */
    @Override
    public String getType() {
        return TYPE;
    }

    /**
     * 获取请求URL
     * 
     * @return
     */
    @Override
    public String getUrl() {
        return URL;
    }

}

/*
 * Builds a walking route request that sends only the key, origin and destination after checking
 * both endpoints. dealBusinessData parses the JSON reply and stores the walking route only when
 * the status is 1.
 */
package com.autonavi.its.protocol.restapi;

import android.text.TextUtils;

import com.autonavi.its.common.Util;
import com.autonavi.its.protocol.BaseRequest;
import com.autonavi.its.protocol.model.Coordinate;
import com.autonavi.its.protocol.model.direction.WRoute;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 步行导航，自定义起讫点步行导航	
 * 
 * 
 */
public class ReqDirectionWalking extends BaseRequest {
	
	public static final String TYPE = "ReqDirectionWalking";
	
	public static final String URL = "https://restapi.amap.com/v3/direction/walking?";
	
	/**
	 * 设置步行路线规划请求参数对象
	 * 
	 * @param startPoint	路径起点
	 * @param endPoint	路径重点
	 */
	public ReqDirectionWalking(String userKey, Coordinate startPoint, Coordinate endPoint) {
		// Either point failing Util.isCoordinateValid throws before any field is set or any
		// parameter is added.
		if (!Util.isCoordinateValid(startPoint) || !Util.isCoordinateValid(endPoint)) {
			throw new IllegalArgumentException("Invalid startPoint or endPoint!");
		}
		
		setUserKey(userKey);
		setStartPoint(startPoint);
		setEndPoint(endPoint);
		
		// No optional parameters exist here, so these three are the whole query.
		addParams("key", getUserKey());
		addParams("origin", getStartPoint().getProtocolString());
		addParams("destination", getEndPoint().getProtocolString());
		
	}


	@Override
	public String getType() {
		return TYPE;
	}

	@Override
	public String getUrl() {
		return URL;
	}


	public Coordinate getStartPoint() {
		return mStartPoint;
	}


	private void setStartPoint(Coordinate startPoint) {
		this.mStartPoint = startPoint;
	}


	public Coordinate getEndPoint() {
		return mEndPoint;
	}


	private void setEndPoint(Coordinate endPoint) {
		this.mEndPoint = endPoint;
	}


	public WRoute getRoute() {
		return mRoute;
	}


	private void setRoute(WRoute route) {
		this.mRoute = route;
	}
	

	@Override
	public void dealBusinessData(String result) {
		// A null or empty body marks failure with a fixed message and leaves mRoute as it was.
		if (TextUtils.isEmpty(result)) {
			setIsBusinessSuccess(false);
			setResponseContent("请求失败！");
			return;
		}

		try {
			JSONObject json = new JSONObject(result);
			// A missing status yields -1, so only an explicit status of 1 leads to parsing the
			// route.
			setCode(json.optInt("status", -1));
			setIsBusinessSuccess(getCode() == 1);
			setMsg(json.optString("info"));
			if (isBusinessSuccess()) {
				mRoute = WRoute.parser(json.optJSONObject("route"));
			}
		} catch (JSONException e) {
			// A malformed body is recorded through setException instead of being thrown to the
			// caller.
			setException(e);
			setIsBusinessSuccess(false);
		}
	}


	public Coordinate mStartPoint;
	public Coordinate mEndPoint;
	public WRoute mRoute;

}

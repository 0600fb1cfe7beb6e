/*
 * Builds a driving route request. Every constructor delegates to the fullest one, which checks
 * both endpoints, stores each argument through the private setters and then turns the stored
 * values into query parameters with addParams. Optional parameters are added only when they are
 * set. The way point and avoid polygon setters trim their lists first, so the parameters are built
 * from the trimmed lists. When a reply arrives, dealBusinessData parses the JSON into a status
 * code, a success flag and a message, and on success stores the parsed route that getRoute
 * returns.
 */
package com.autonavi.its.protocol.restapi;

import android.text.TextUtils;

import com.autonavi.its.common.Util;
import com.autonavi.its.protocol.BaseRequest;
import com.autonavi.its.protocol.model.Coordinate;
import com.autonavi.its.protocol.model.Polygon;
import com.autonavi.its.protocol.model.direction.DRoute;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 驾车导航
 * 
 * 
 */
public class ReqDirectionDriving extends BaseRequest {
	
	/**
	 * Returned by getType to identify this kind of request.
	 */
	public static final String TYPE = "ReqDirectionDriving";
	public static final String URL = "https://restapi.amap.com/v3/direction/driving?";

	/**
	 * 沿时间最短
	 */
	public static final int STRATEGY_COMPOUND_LATEST_TIME_LATEST_DISTANCE = 11;
	/**
	 * 综合最合理
	 */
	public static final int STRATEGY_COMPOUND = 5;
	/**
	 * 综合最合理,规避收费
	 */
	public static final int STRATEGY_AVOID_FEE_AVOID_CONGESTION = 8;
	/**
	 * 沿费用最少
	 */
	public static final int STRATEGY_LATEST_COST = 1;
	/**
	 *  沿距离最短
	 */
	public static final int STRATEGY_LATEST_DISTANCE = 2;
	/**
	 *   不走经过城市间的高速公路
	 */
	public static final int STRATEGY_NO_EXPRESS_HIGH_WAY = 3;
	/**
	 * 不走高速时间最短,规避收费和躲避拥堵
	 */
	public static final int STRATEGY_NO_HIGH_WAY_AVOID_FEE_AVOID_CONGESTION = 9;
	/**
	 *速度最快
	 */
	public static final int STRATEGY_SPEED = 0;
	/**
	 *  躲避拥堵
	 */
	public static final int STRATEGY_AVOID_CONGESTION = 4;
	/**
	 * 不走高速
	 */
	public static final int STRATEGY_NO_HIGH_WAY = 6;
	/**
	 * 不走高速,规避收费
	 */
	public static final int STRATEGY_NO_HIGH_WAY_AVOID_FEE = 7;
	
	
	/**
	 * 沿时间最短、沿距离最短 ，躲避拥堵	
	 */
	public static final int STRATEGY_COMPOUND_LATEST_TIME_LATEST_DISTANCE_AVOID_CONGESTION = 10;
	
	/**
	 * 沿费用最少、不走高速
	 */
	public static final int STRATEGY_COMPOUND_LATEST_COST_NO_HIGH_WAY = 16;
	
	/**
	 * 沿费用最少
	 */
	public static final int STRATEGY_COMPOUND_LATEST_COST = 14;
	
    /**
     * 沿费用最少、躲避拥堵、不走高速
     */
    public static final int STRATEGY_COMPOUND_AVOID_CONGESTION_NO_HIGH_WAY_LATEST_COST = 18;
    /**
     * 沿费用最少、躲避拥堵
     */
    public static final int STRATEGY_COMPOUND_AVOID_CONGESTION_LATEST_COST = 17;
	
	/**
	 * 沿时间最短,躲避拥堵，不走高速
	 */
	public static final int STRATEGY_COMPOUND_AVOID_CONGESTION_NO_HIGH_WAY = 15;

	/**
	 * 沿时间最短,躲避拥堵
	 */
	public static final int STRATEGY_COMPOUND_AVOID_CONGESTION = 12;

	/**
	 * 沿时间最短,不走高速
	 */
	public static final int STRATEGY_COMPOUND_NO_HIGH_WAY = 13;
	/**
	 * 走高速
	 */
	public static final int STRATEGY_COMPOUND_HIGH_WAY = 19;
	/**
     * 躲避拥堵、高速优先
     */
    public static final int STRATEGY_COMPOUND_HIGH_WAY_AVOID_CONGESTION = 20;
	
	
	/**
	 * 设置驾车路线规划请求参数对象
	 * 
	 * @param userKey	用户密钥
	 * @param startPoint	路径起点
	 * @param endPoint	路径重点
	 */
	public ReqDirectionDriving(String userKey, Coordinate startPoint,
			Coordinate endPoint) {
		// Strategy -1 falls outside 0 to 20, so no strategy parameter is sent, and the null
		// strings and lists are skipped; the carType of 0 is still sent as cartype.
		this(userKey, startPoint, endPoint, -1, null, null, null, null, null, null, null, null, null, 0);
	}

	/**
	 * 设置驾车路线规划请求参数对象
	 * @param userKey	用户密钥
	 * @param startPoint	路径起点
	 * @param endPoint	路径重点
	 * @param strategy  导航策略，只允许值范围内的有效值
	 */
	
	public ReqDirectionDriving(String userKey, Coordinate startPoint,
			Coordinate endPoint,
			int strategy) {
		// Optional strings and lists are null here, so only key, origin, destination, strategy
		// (when it is 0 to 20), cartype 0 and extensions are sent.
		this(userKey, startPoint, endPoint, strategy, null, null, null, null, null, null, null, null, null, 0);
	}
	
	/**
	 * 设置驾车路线规划请求参数对象
	 * @param userKey	用户密钥
	 * @param startPoint	路径起点
	 * @param endPoint	路径重点
	 * @param strategy  导航策略，只允许值范围内的有效值
	 * @param wayPoints 	途径点
	 */
	public ReqDirectionDriving(String userKey, Coordinate startPoint,
			Coordinate endPoint,
			int strategy,
			List<Coordinate> wayPoints) {
		// Way points pass through setWayPoints, so a list longer than 16 is trimmed before it is
		// sent.
		this(userKey, startPoint, endPoint, strategy, null, null, null, null, wayPoints, null, null, null, null, 0);
	}

	/**
	 * 设置驾车路线规划请求参数对象
	 * @param userKey	用户密钥
	 * @param startPoint	路径起点
	 * @param endPoint	路径重点
	 * @param strategy  导航策略，只允许值范围内的有效值
	 * @param wayPoints 	途径点
     * @param avoidRoad	避让道路名称
     */
	public ReqDirectionDriving(String userKey, Coordinate startPoint,
			Coordinate endPoint,
			int strategy,
			List<Coordinate> wayPoints,
			String avoidRoad) {
		// An empty or null avoidRoad adds no avoidroad parameter.
		this(userKey, startPoint, endPoint, strategy, null, null, null, null, 
				wayPoints, avoidRoad, null, null, null, 0);
	}
	
	/**
	 * 设置驾车路线规划请求参数对象
	 * @param userKey	用户密钥
	 * @param startPoint	路径起点
	 * @param endPoint	路径重点
	 * @param strategy  导航策略，只允许值范围内的有效值
	 * @param originId    起点ID
	 * @param destId      终点ID
	 * @param originType 起点的poi类型
	 * @param destType   终点的poi类型
	 * @param wayPoints 	途径点
     * @param avoidRoad	避让道路名称
     * @param avoidPolygons	避让区域
     * @param province	车牌省份缩写
     * @param number	车牌号
     * @param carType	车牌类型
     */
	public ReqDirectionDriving(String userKey, Coordinate startPoint,
			Coordinate endPoint,
			int strategy, String originId, String destId, String originType,
			String destType, List<Coordinate> wayPoints, String avoidRoad,
			List<Polygon> avoidPolygons, String province, String number, int carType) {
		// Validation runs before any field is set, so an invalid start or end throws without
		// storing anything or adding any parameter.
		if (!Util.isCoordinateValid(startPoint) || !Util.isCoordinateValid(endPoint)) {
			throw new IllegalArgumentException("Invalid startPoint or endPoint!");
		}
		
		setUserKey(userKey);
		setStartPoint(startPoint);
		setEndPoint(endPoint);
		setStrategy(strategy);
		setOriginId(originId);
		setDestId(destId);
		setOriginType(originType);
		setDestType(destType);
		setWayPoints(wayPoints);
		setAvoidRoad(avoidRoad);
		setAvoidPolygons(avoidPolygons);
		setProvince(province);
		setNumber(number);
		setCarType(carType);
		
		// Key, origin and destination are always added; each coordinate goes through
		// getProtocolString.
		addParams("key", getUserKey());
		addParams("origin", getStartPoint().getProtocolString());
		addParams("destination", getEndPoint().getProtocolString());
		
		//optional
		if ((getStrategy() >= 0) && (getStrategy() <= 20)) {
			// Only values 0 to 20 are sent, so -1 from the shorter constructors is dropped;
			// setStrategy itself stores any value, so getStrategy can return one that was not
			// sent.
			addParams("strategy", getStrategy());
		}
		
		// TextUtils.isEmpty treats null and "" alike, so either one skips this parameter; the same
		// holds for the other string parameters below.
		if (!TextUtils.isEmpty(getOriginId())) {
			addParams("originid", getOriginId());
		}
		if (!TextUtils.isEmpty(getDestId())) {
			addParams("destinationid", getDestId());
		}
		
		if (!TextUtils.isEmpty(getOriginType())) {
			addParams("origintype", getOriginType());
		}
		
		if (!TextUtils.isEmpty(getDestType())) {
			addParams("destinationtype", getDestType());
		}
		
		if (getWayPoints() != null) {
			// Built from the list already trimmed by setWayPoints, so at most 16 points are
			// joined; an empty but non-null list still adds the parameter.
			addParams("waypoints", Coordinate.arrayToProtocolString(getWayPoints()));
		}		
		
		if (getAvoidPolygons() != null) {
			// Built from the list already trimmed by setAvoidPolygons, so at most 32 polygons are
			// joined; an empty but non-null list still adds the parameter.
			addParams("avoidpolygons", Polygon.arrayToProtocolString(getAvoidPolygons()));
		}
		if (!TextUtils.isEmpty(getAvoidRoad())) {
			addParams("avoidroad", getAvoidRoad());
		}
		
		if (!TextUtils.isEmpty(getProvince())) {
			addParams("province", getProvince());
		}
		
		if (!TextUtils.isEmpty(getNumber())) {
			addParams("number", getNumber());
		}
		// Sent unconditionally, including the default 0 from the shorter constructors.
		addParams("cartype",getCarType());
		
		// constant value
		addParams("extensions", "all");
		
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

	public String getOriginId() {
		return mOriginId;
	}

	private void setOriginId(String originId) {
		this.mOriginId = originId;
	}

	public String getDestId() {
		return mDestId;
	}

	private void setDestId(String destId) {
		this.mDestId = destId;
	}

	public String getOriginType() {
		return mOriginType;
	}

	private void setOriginType(String originType) {
		this.mOriginType = originType;
	}

	public String getDestType() {
		return mDestType;
	}

	private void setDestType(String destType) {
		this.mDestType = destType;
	}

	public DRoute getRoute() {
		return mRoute;
	}

	private void setRoute(DRoute route) {
		this.mRoute = route;
	}

	public int getStrategy() {
		return mStrategy;
	}

	private void setStrategy(int strategy) {
		this.mStrategy = strategy;
	}
	
	public List<Coordinate> getWayPoints() {
		return mWayPoints;
	}

	// 途径点最多保留16个
	private void setWayPoints(List<Coordinate> wayPoints) {
		// A null list or one of up to 16 entries is kept by reference, so later changes the caller
		// makes to it show through getWayPoints; a longer list is copied with its first 16
		// entries, for example 20 points become points 0 to 15.
		if (wayPoints == null) {
			this.mWayPoints = wayPoints;	
		}else if(wayPoints.size() > 16){
			mWayPoints = new ArrayList<Coordinate>(wayPoints.subList(0, 16));
		} else {
			this.mWayPoints = wayPoints;
		}
	}

	public String getAvoidRoad() {
		return mAvoidRoad;
	}

	private void setAvoidRoad(String avoidRoad) {
		this.mAvoidRoad = avoidRoad;
	}

	public List<Polygon> getAvoidPolygons() {
		return mAvoidPolygons;
	}

	// 避让区域最多保留32个
	private void setAvoidPolygons(List<Polygon> avoidPolygons) {
		// A null list or one of up to 32 entries is kept by reference; a longer list is copied
		// with its first 32 entries, so 40 polygons become polygons 0 to 31.
		if (avoidPolygons == null) {
			this.mAvoidPolygons = avoidPolygons;	
		}else if(avoidPolygons.size() > 32){			
			mAvoidPolygons = new ArrayList<Polygon>(avoidPolygons.subList(0, 32));
		} else {
			this.mAvoidPolygons = avoidPolygons;
		}
	}

	public String getProvince() {
		return mProvince;
	}

	private void setProvince(String province) {
		this.mProvince = province;
	}

	public String getNumber() {
		return mNumber;
	}

	private void setNumber(String number) {
		this.mNumber = number;
	}

	public int getCarType() {
		return mCarType;
	}

	private void setCarType(int carType) {
		this.mCarType = carType;
	}

	@Override
	public String getType() {
		return TYPE;
	}

	@Override
	public String getUrl() {
		return URL;
	}
	
	
	@Override
	public void dealBusinessData(String result) {
		// A null or empty body marks failure with a fixed message and leaves mRoute and the status
		// code as they were.
		if (TextUtils.isEmpty(result)) {
			setIsBusinessSuccess(false);
			setResponseContent("请求失败！");
			return;
		}

		try {
			JSONObject json = new JSONObject(result);
			// A missing status yields -1, and only 1 counts as success, so any other value leaves
			// mRoute unchanged.
			setCode(json.optInt("status", -1));
			setIsBusinessSuccess(getCode() == 1);
			setMsg(json.optString("info"));
			if (isBusinessSuccess()) {
				// If the reply has no route object, optJSONObject passes null to DRoute.parser.
				mRoute = DRoute.parser(json.optJSONObject("route"));
			}
		} catch (JSONException e) {
			// A malformed body is recorded through setException instead of being thrown to the
			// caller.
			setException(e);
			setIsBusinessSuccess(false);
		}
	}

	/**
	 * These public fields are what the private setters write; assigning them after construction
	 * does not change the parameters already added.
	 */
	public DRoute mRoute;
	public int mStrategy;
	public Coordinate mStartPoint;
	public Coordinate mEndPoint;
	public String mOriginId;
	public String mDestId;
	public String mOriginType;
	public String mDestType;
	public List<Coordinate> mWayPoints;
	public String mAvoidRoad;
	public List<Polygon> mAvoidPolygons;
	public String mProvince;
	public String mNumber;
	public int mCarType;
}

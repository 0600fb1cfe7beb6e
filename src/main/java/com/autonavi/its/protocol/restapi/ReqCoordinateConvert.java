/*
 * Builds a request that converts one or more coordinates from a named source coordinate system and
 * parses the converted list from the reply. Each constructor normalises its input into a list and
 * runs the validating setters. It then calls the private addParams, which reads the stored fields,
 * so it must come after the setters. dealBusinessData sets success from "status" and replaces
 * mConvertedCoondinateList with the coordinates parsed from the "locations" string.
 */
package com.autonavi.its.protocol.restapi;

import android.text.TextUtils;

import com.autonavi.its.common.Util;
import com.autonavi.its.protocol.BaseRequest;
import com.autonavi.its.protocol.model.Coordinate;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 坐标转换
 * 
 * 
 */
public class ReqCoordinateConvert extends BaseRequest {
    public final static String TYPE = "ReqCoordinateConvert";

    public final static String URL = com.autonavi.its.protocol.restapi.RESTUrlConfig.BASE_URL_V3
            + "assistant/coordinate/convert?";

    // 设定原坐标系为GPS坐标
    public static final String COORDINATE_SYS_GPS = "gps";

    // 设定原坐标系为mapbar
    public static final String COORDINATE_SYS_MAPBAR = "mapbar";

    // 设定原坐标系为百度
    public static final String COORDINATE_SYS_BAIDU = "baidu";

    // 设定原坐标系为高德。
    public static final String COORDINATE_SYS_AUTONAVI = "autonavi";

    // 待转换坐标列表
    public List<Coordinate> mCoordinateList = new ArrayList<Coordinate>();

    // 原坐标系统,默认autonavi
    public String mCoordSys = COORDINATE_SYS_AUTONAVI;

    // 转换后的坐标列表
    public List<Coordinate> mConvertedCoondinateList = new ArrayList<Coordinate>();

    /**
     * 坐标转换
     * 
     * @param coordinateList
     *            待转换坐标列表
     * @param coordSys
     *            原坐标系统
     */
    public ReqCoordinateConvert(String userKey, List<Coordinate> coordinateList, String coordSys) {
        // The list is validated before the system, so an empty list throws before an unsupported
        // system is checked.
        super();
        setUserKey(userKey);
        setCoordinateList(coordinateList);
        setCoordSys(coordSys);
        // 添加链接字符串参数
        addParams();
    }

    /**
     * 坐标转换
     * 
     * @param longitude
     *            待转换坐标经度
     * @param latitude
     *            待转换坐标纬度
     * @param coordSys
     *            原坐标系统
     */
    public ReqCoordinateConvert(String userKey, double longitude, double latitude, String coordSys) {
        super();
        setUserKey(userKey);
        // Both values must be strictly positive. For example, longitude 0 or latitude -1 throws
        // here, before the list's own validity check runs.
        if (!(longitude > 0 && latitude > 0)) {
            throw new IllegalArgumentException("Illegal params, coordinate error!");
        }
        Coordinate coordinate = new Coordinate(longitude, latitude);
        List<Coordinate> coordinateList = new ArrayList<Coordinate>();
        coordinateList.add(coordinate);
        setCoordinateList(coordinateList);
        setCoordSys(coordSys);
        // 添加链接字符串参数
        addParams();
    }

    /**
     * 坐标转换
     * 
     * @param coordinate
     *            待转换坐标
     * @param coordinateSys
     *            原坐标系统
     */
    public ReqCoordinateConvert(String userKey, Coordinate coordinate, String coordinateSys) {
        super();
        // A null coordinate is rejected here. Otherwise a list holding null would reach the
        // validity check.
        if (coordinate == null) {
            throw new IllegalArgumentException("Illegal params, coordinateSys is null!");
        }
        List<Coordinate> coordinateList = new ArrayList<Coordinate>();
        coordinateList.add(coordinate);
        setUserKey(userKey);
        setCoordinateList(coordinateList);
        setCoordSys(coordinateSys);
        // 添加链接字符串参数
        addParams();
    }

    /**
     * 添加链接字符串参数
     */
    private void addParams() {
        addParams("key", getUserKey());
        // All coordinates go into a single "locations" value built by
        // Coordinate.arrayToProtocolString.
        addParams("locations", Coordinate.arrayToProtocolString(getCoordinateList()));
        // If coordSys was null or empty, the autonavi default is sent, because setCoordSys kept
        // the autonavi default.
        addParams("coordsys", getCoordSys());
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
                // Success requires status to be exactly 1. A missing status reads as -1 and fails.
                setIsBusinessSuccess(jsonObject.optInt("status", -1) == 1);
                setMsg(jsonObject.optString("info"));
                if (isBusinessSuccess()) {
                    // The parsed result replaces the list outright rather than adding to it.
                    setConvertedCoodinateList(Coordinate.parserArray(jsonObject.optString("locations")));
                }
            } catch (JSONException e) {
                setException(e);
                setIsBusinessSuccess(false);
            }
        }
    }

    public List<Coordinate> getCoordinateList() {
        return mCoordinateList;
    }

    /**
     * @return coordSys
     */
    public String getCoordSys() {
        return mCoordSys;
    }

    public List<Coordinate> getConvertedCoodinateList() {
        return mConvertedCoondinateList;
    }

    /**
     * @param coordSys
     *            要设置的 coordSys
     */
    private void setCoordSys(String coordSys) {
        if (!TextUtils.isEmpty(coordSys)) {
            // The match ignores case, so "GPS" passes. The value is stored in the caller's casing
            // and sent that way.
            if (!(coordSys.equalsIgnoreCase(COORDINATE_SYS_GPS)
                    || coordSys.equalsIgnoreCase(COORDINATE_SYS_MAPBAR)
                    || coordSys.equalsIgnoreCase(COORDINATE_SYS_BAIDU) || coordSys
                        .equalsIgnoreCase(COORDINATE_SYS_AUTONAVI))) {
                throw new IllegalArgumentException("Illegal params, coordSys not support!");
            }
        }
        // A null or empty coordSys skips the check and keeps the autonavi default.
        if (!TextUtils.isEmpty(coordSys)) {
            this.mCoordSys = coordSys;
        }
    }

    /**
     * @param coordinateList
     *            要设置的 coordinateList
     */
    private void setCoordinateList(List<Coordinate> coordinateList) {
        // A null or empty list throws, so every request carries at least one coordinate.
        if (coordinateList == null || coordinateList.size() == 0) {
            throw new IllegalArgumentException("Illegal params, coordinateList is null or size is 0!");
        }
        // The whole list fails if Util.isCoordinatesValid rejects it, so no partial list is ever
        // stored.
        if (!Util.isCoordinatesValid(coordinateList)) {
            throw new IllegalArgumentException("Invalid longitude or latitude!");
        }
        this.mCoordinateList = coordinateList;
    }

    private void setConvertedCoodinateList(List<Coordinate> coondinateList) {
        this.mConvertedCoondinateList = coondinateList;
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

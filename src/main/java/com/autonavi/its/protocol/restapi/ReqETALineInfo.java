/*
 * Builds and interprets one single-route ETA request against a traffic custom-path endpoint. The
 * main constructor validates the end points and the bar width and stores every input through
 * private setters. It then turns them into query parameters with addParams, so each request object
 * describes exactly one query. After the reply arrives, dealBusinessData parses the JSON status,
 * applies the response-size limit and, on success, stores the parsed ETAInfo for getETAInfo. A
 * caller who wants a different size limit has to call setTrafficDataLengthLimit before the
 * response is processed.
 */
package com.autonavi.its.protocol.restapi;

import android.text.TextUtils;

import com.autonavi.adiu.AdiuManager;
import com.autonavi.its.common.Util;
import com.autonavi.its.protocol.BaseRequest;
import com.autonavi.its.protocol.RequestManager;
import com.autonavi.its.protocol.model.Point;
import com.autonavi.its.protocol.model.eta.ETAInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类<strong>ReqETALineInfo</strong>请求ETA线路详细信息<br>
 * Details：路径规划 REST API <br>
 * 请求ETA线路详细信息
 */
public class ReqETALineInfo extends BaseRequest {
    public static final String TYPE = "ReqETALineInfo";
    public static final String URL = "https://restapi.amap.com/v3/traffic/custompath?";

    public Point mStartPoint;// 起点
    public Point mEndPoint;// 终点
    public String mProvince; // 省简称
    public String mNumber; // 车牌尾号数

    public ETAInfo mETAInfo;

    public static final int TRAFFIC_BAR_WIDTH_DEFAULT = 280;
    /**
     * The default of 280 comes from TRAFFIC_BAR_WIDTH_DEFAULT; any stored value lies in 1..8000,
     * because the constructor rejects widths above 8000 and setTrafficBarWidth rejects zero or
     * negative ones.
     */
    public int mTrafficBarWidth = TRAFFIC_BAR_WIDTH_DEFAULT; // 彩虹条宽度
    public String mSpecialMsg = "";
    public static final int TRAFFIC_DATA_MAX_LENGTH = 150000;
    public static final int TRAFFIC_DATA_NO_LIMIT = -1;
    /**
     * Maximum accepted response length in characters; a negative value such as
     * TRAFFIC_DATA_NO_LIMIT turns the size check in dealBusinessData off.
     */
    public int mTrafficDataLengthLimit = TRAFFIC_DATA_MAX_LENGTH;

    @Override
    public String getType() {
        return TYPE;
    }

    @Override
    public String getUrl() {
        return URL;
    }

    /**
     * <strong> 构建ETA线路详细信息请求</strong>
     * 彩虹条宽度默认值：280像素
     *
     * @param key     用户申请的key
     * @param origin  起点
     * @param end     终点
     */
    public ReqETALineInfo(String key, Point origin, Point end) {
        this(key, origin, end, TRAFFIC_BAR_WIDTH_DEFAULT);
    }

    /**
     * <strong> 构建ETA线路详细信息请求</strong>
     *
     * @param key     用户申请的key
     * @param origin  起点
     * @param end     终点
     * @param width   彩虹条宽度，上限8000像素
     */
    public ReqETALineInfo(String key, Point origin, Point end, int width) {
        // Empty province and plate-digit strings are passed on, so neither optional parameter is
        // added to the request.
        this(key, origin, end, "", "", width);
    }

    /**
     * <strong>通过起点、终点、省简称、车牌尾号数、彩虹条宽度 构建ETA线路详细信息请求</strong>
     *
     * @param key      用户申请的key
     * @param origin   起点
     * @param end      终点
     * @param province 省简称（可空）
     * @param number   车牌尾号（可空）
     * @param width    彩虹条宽度，上限8000像素
     */
    public ReqETALineInfo(String key, Point origin, Point end,
                          String province, String number, int width) {

        // Both checks run before any field or parameter is set; a width of 8000 is still accepted
        // and 8001 throws here, while non-positive widths are rejected later by
        // setTrafficBarWidth.
        if (!Util.isCoordinateValid(origin) || !Util.isCoordinateValid(end)) {
            throw new IllegalArgumentException("无效的起终点信息！");
        }
        if (width > 8000) {
            throw new IllegalArgumentException("彩虹条宽度上限8000像素！");
        }

        setUserKey(key);
        setStartPoint(origin);
        setEndPoint(end);
        setProvince(province);
        setNumber(number);
        setTrafficBarWidth(width);

        // Parameters are read back through the getters, so they carry the values the setters
        // accepted.
        addParams("key", getUserKey());
        addParams("origin", getStartPoint().getProtocolString());
        addParams("originaddress", getStartPoint().getAddress());
        addParams("destination", getEndPoint().getProtocolString());
        addParams("destinationaddress", getEndPoint().getAddress());
        addParams("uid", Util.getIMEI(RequestManager.mContext));
        // 传入adiu，先从缓存中拿，如果拿不到，继续网络请求获取
        AdiuManager.getInstance(RequestManager.mContext)
                .initAdiuFromStorage();
        String adiu = AdiuManager.getInstance(RequestManager.mContext).getAdiu();
        // When the cache is empty, the constructor only starts the asynchronous fetch and adds no
        // adiu parameter, so this request's parameters lack it.
        if(! TextUtils.isEmpty(adiu)){
            addParams("adiu", adiu);
        }else{
            // 缓存中没有时，请求新的adiu
            AdiuManager.getInstance(RequestManager.mContext).asyncGetAdiu(true, key);
        }

        // Province and number are optional and are sent only when non-empty.
        if (!TextUtils.isEmpty(getProvince())) {
            addParams("province", getProvince());
        }
        if (!TextUtils.isEmpty(getNumber())) {
            addParams("number", getNumber());
        }
    }


    @Override
    public void dealBusinessData(String response) {
        // An empty or null body counts as a failed call, and a fixed failure text is stored as the
        // response content.
        if (TextUtils.isEmpty(response)) {
            setIsBusinessSuccess(false);
            setResponseContent("请求失败！");
            return;
        }

        try {
            JSONObject responseJsonObject = new JSONObject(response);
            // A missing status defaults to -1, so only an explicit status of 1 counts as success.
            setCode(responseJsonObject.optInt("status", -1));// status

            setIsBusinessSuccess((getCode() == 1));

            setMsg(responseJsonObject.optString("info"));

            if (isBusinessSuccess()) {
                // 数据过长时视为失败
                int length = response.length();
                // The success flag set above can still be overturned here. With the default limit
                // of 150000, a 150000-character reply fails (the comparison is >=) while 149999
                // passes; the special message is left for the caller through getSpecialMsg, and
                // the retry count is set to zero.
                if (getTrafficDataLengthLimit() >= 0 && length >= getTrafficDataLengthLimit()) {
                    setIsBusinessSuccess(false);
                    setRetryCount(0);
                    setSpecialMsg("路径过长，请重新选择终点！");
                } else {
                    // 处理正确结果
                    JSONObject resultObject = responseJsonObject.optJSONObject("result");
                    setETAInfo(ETAInfo.parser(resultObject));
                }
            }
        } catch (JSONException e) {
            // Malformed JSON keeps the exception on the request and marks the call failed;
            // mETAInfo is only written on success, so any earlier value stays.
            setException(e);
            setIsBusinessSuccess(false);
        }
    }

    private void setStartPoint(Point point) {
        if (point == null) {
            throw new IllegalArgumentException("lack start point！");
        }

        mStartPoint = point;
    }

    private void setEndPoint(Point point) {
        if (point == null) {
            throw new IllegalArgumentException("lack end point！");
        }

        mEndPoint = point;
    }

    private void setProvince(String province) {
        mProvince = province;
    }

    private void setNumber(String number) {
        mNumber = number;
    }


    private void setETAInfo(ETAInfo eTAInfo) {
        mETAInfo = eTAInfo;
    }

    /**
     * Rejects zero and negative widths; the upper bound is enforced only in the constructor.
     */
    private void setTrafficBarWidth(int width) {
        if (width <= 0) {
            throw new IllegalArgumentException("invalid traffic bar width！");
        }
        mTrafficBarWidth = width;
    }

    private void setSpecialMsg(String msg) {
        mSpecialMsg = msg;
    }

    public ETAInfo getETAInfo() {
        return mETAInfo;
    }

    public Point getStartPoint() {
        return mStartPoint;
    }

    public Point getEndPoint() {
        return mEndPoint;
    }

    public String getProvince() {
        return mProvince;
    }

    public String getNumber() {
        return mNumber;
    }

    public int getTrafficBarWidth() {
        return mTrafficBarWidth;
    }

    public String getSpecialMsg() {
        return mSpecialMsg;
    }

    public int getTrafficDataLengthLimit() {
        return mTrafficDataLengthLimit;
    }

    /**
     * Takes effect for the next dealBusinessData call; no range check is applied here.
     */
    public void setTrafficDataLengthLimit(int limit) {
        mTrafficDataLengthLimit = limit;
    }
}

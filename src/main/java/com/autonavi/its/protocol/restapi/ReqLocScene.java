/*
 * Builds a location-scene request to the locscene endpoint, sending the current position, city
 * code and an ETA type. It reads back home and company positions, leave times, travel type and ETA
 * data. The eight-argument constructor checks the coordinates and stores the fields. It then adds
 * the key, source, a Base64 device id, adcode, location, ETA type and, when one is available, an
 * adiu value. The shorter constructors fill in the default bar width and a null device id.
 * dealBusinessData parses the stored response content into fields that callers read through the
 * public getters.
 */
package com.autonavi.its.protocol.restapi;

import android.text.TextUtils;
import android.util.Base64;

import com.autonavi.adiu.AdiuManager;
import com.autonavi.its.common.Util;
import com.autonavi.its.protocol.BaseRequest;
import com.autonavi.its.protocol.RequestManager;
import com.autonavi.its.protocol.model.eta.ETAInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class ReqLocScene extends BaseRequest {
    /**
     * Holds the key set through this class's setUserKey override. getUserKey reads it back for the
     * key parameter.
     */
    public String mUserKey;
    public String mADCode;
    public double mLongitude;
    public double mLatitude;
    /**
     * Expected to be one of the ETA_TYPE_ constants, but any int is accepted and sent as etatype.
     */
    public int mETAType;
    /**
     * Checked to be positive by setTrafficBarWidth; 280 matches TRFFIC_BAR_WIDTH_DEFAULT.
     */
    public int mTrafficBarWidth = 280;

    public String mEncCompanyLongitude;
    public String mEncCompanyLatitude;
    public String mEncHomeLongitude;
    public String mEncHomeLatitude;
    public String mLeaveHomeTime;
    public String mLeaveCompanyTime;
    public ETAInfo mETAInfo;

    public static final String TYPE = "ReqLocScene";
    public static final String URL = "https://restapi.amap.com/v3/lbp/locscene?";
    public static final int ETA_TYPE_CURRENT_POINT_TO_COMPANY = 1;
    public static final int ETA_TYPE_CURRENT_POINT_TO_HOME = 2;
    public static final int ETA_TYPE_COMPANY_TO_HOME = 3;
    public static final int ETA_TYPE_HOME_TO_COMPANY = 4;

    public static final int TRAVEL_TYPE_TRANSIT = 0;
    public static final int TRAVEL_TYPE_DRIVE = 1;

    /**
     * Stays -1 until a reply with a non-empty traveltype sets it. TRAVEL_TYPE_TRANSIT and
     * TRAVEL_TYPE_DRIVE name the values 0 and 1.
     */
    public int mTravelType = -1;
    public static final int TRFFIC_BAR_WIDTH_DEFAULT = 280;

    /**
     * 参数说明：
     *
     * <pre>
     * userKey				用户的key，必传，默认为""
     * ADCode				查询地点的城市编码，默认为""
     * longitude			最新查询点经度，必传
     * latitude				最新查询点纬度，必传
     * ETAType				ETA类型，必传
     * trafficBarWidth		路况条宽度，必须大于0，默认为280
     * diu					设备标识，为空时使用IMEI
     * </pre>
     *
     * @param userKey
     * @param source
     * @param ADCode
     * @param longitude
     * @param latitude
     * @param ETAInfoType
     * @param trafficBarWidth
     * @param diu
     */
    @Deprecated
    public ReqLocScene(String userKey, String source, String ADCode, double longitude, double latitude, int ETAInfoType,
                       int trafficBarWidth, String diu) {
        // There is no default coordinate here. Any position that Util.isLongLatiValid rejects
        // throws before anything is stored.
        if (!Util.isLongLatiValid(longitude, latitude)) {
            throw new IllegalArgumentException("Invalid longitude or latitude");
        }
        this.setUserKey(userKey);
        this.setADCode(ADCode);
        this.setLongitude(longitude);
        this.setLatitude(latitude);
        this.setETAType(ETAInfoType);
        // Throws IllegalArgumentException for zero or negative widths, after the fields above have
        // already been assigned.
        this.setTrafficBarWidth(trafficBarWidth);

        addParams("key", this.getUserKey());
        this.addSource(source);
        try {
            // A caller-supplied diu takes precedence. Otherwise the IMEI read through
            // RequestManager.mContext is used, and if that is empty no diu parameter is sent.
            if (TextUtils.isEmpty(diu)) {
                String deviceId = Util.getIMEI(RequestManager.mContext);
                if (!TextUtils.isEmpty(deviceId)) {
                    // The id's UTF-8 bytes are Base64 encoded with NO_WRAP, so the value contains
                    // no line breaks.
                    String imei = new String(Base64.encode(deviceId.getBytes("utf-8"), Base64.NO_WRAP), "UTF-8");
                    addParams("diu", imei);
                }
            } else {
                String imei = new String(Base64.encode(diu.getBytes("utf-8"), Base64.NO_WRAP), "UTF-8");
                addParams("diu", imei);
            }
        } catch (UnsupportedEncodingException e) {
            // 不处理
        }
        addParams("adcode", this.getADCode());
        addParams("location", Util.formatDouble6(longitude) + "," + Util.formatDouble6(latitude));
        addParams("etatype", this.getETAType());
        // Loads any stored adiu first so that getAdiu can return it on this call.
        AdiuManager.getInstance(RequestManager.mContext).initAdiuFromStorage();
        String adiu = AdiuManager.getInstance(RequestManager.mContext).getAdiu();
        if (!TextUtils.isEmpty(adiu)) {
            addParams("adiu", adiu);
        } else {
            // With no adiu yet, an asynchronous fetch is started and this request goes out without
            // the adiu parameter.
            AdiuManager.getInstance(RequestManager.mContext).asyncGetAdiu(true, userKey);
        }
    }

    public ReqLocScene(String userKey, String source, String ADCode, double longitude, double latitude, int ETAType) {
        // Supplies the default bar width of 280. The next constructor then passes a null diu, so
        // the IMEI path is taken.
        this(userKey, source, ADCode, longitude, latitude, ETAType, TRFFIC_BAR_WIDTH_DEFAULT);
    }

    public ReqLocScene(String userKey, String source, String ADCode, double longitude, double latitude, int ETAType,
                       int trafficBarWidth) {
        this(userKey, source, ADCode, longitude, latitude, ETAType, trafficBarWidth, null);
    }

    @Override
    public void dealBusinessData(String jsonSring) {
        // Parses getResponseContent() and ignores the jsonSring argument.
        if (TextUtils.isEmpty(getResponseContent())) {
            setIsBusinessSuccess(false);
            setResponseContent("请求失败！");
        } else {
            try {
                JSONObject jsonObject = new JSONObject(getResponseContent());
                int s = jsonObject.optInt("status", -1);
                // Both status 1 and status 7 count as success, so the fields below are filled for
                // either.
                setIsBusinessSuccess(s == 1 || s == 7);
                setMsg(jsonObject.optString("info"));
                if (this.isBusinessSuccess()) {
                    this.setEncHomeLongitude(Util.filterEmpty(jsonObject.optString("homelon")));
                    this.setEncHomeLatitude(Util.filterEmpty(jsonObject.optString("homelat")));
                    this.setEncCompanyLongitude(Util.filterEmpty(jsonObject.optString("companylon")));
                    this.setEncCompanyLatitude(Util.filterEmpty(jsonObject.optString("companylat")));
                    // The travel type is read only when the filtered raw string is not empty;
                    // otherwise mTravelType keeps its value.
                    if (!TextUtils.isEmpty(Util.filterEmpty(jsonObject.optString("traveltype")))) {
                        this.setTravelType(jsonObject.optInt("traveltype", -1));
                    }
                    if (!TextUtils.isEmpty(Util.filterEmpty(jsonObject.optString("attendancetime")))) {
                        // attendancetime is split on ";". "a;b" gives a home leave time a and a
                        // company leave time b, "a" gives only the home time, and three or more
                        // parts set neither.
                        String[] leaveTimes = jsonObject.optString("attendancetime").split(";");
                        if (leaveTimes.length == 1) {
                            String leaveHomeTime = leaveTimes[0];
                            if (!TextUtils.isEmpty(Util.filterEmpty(leaveHomeTime))) {
                                this.setLeaveHomeTime(leaveHomeTime);
                            }
                        } else if (leaveTimes.length == 2) {
                            String leaveHomeTime = leaveTimes[0];
                            String leaveCompanyTime = leaveTimes[1];
                            if (!TextUtils.isEmpty(Util.filterEmpty(leaveHomeTime))) {
                                this.setLeaveHomeTime(leaveHomeTime);
                            }
                            if (!TextUtils.isEmpty(Util.filterEmpty(leaveCompanyTime))) {
                                this.setLeaveCompanyTime(leaveCompanyTime);
                            }
                        }
                    }
                    // ETA data is parsed only when a result object is present; otherwise mETAInfo
                    // stays as it was.
                    if (jsonObject.optJSONObject("result") != null) {
                        this.setETAInfo(ETAInfo.parser(jsonObject.optJSONObject("result")));
                    }
                }
            } catch (JSONException e) {
                setException(e);
                setIsBusinessSuccess(false);
            }
        }
    }

    private void setTravelType(int travelType) {
        this.mTravelType = travelType;
    }

    private void setADCode(String ADCode) {
        this.mADCode = ADCode;
    }

    public void setLongitude(double longitude) {
        this.mLongitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.mLatitude = latitude;
    }

    private void setETAType(int ETAType) {
        this.mETAType = ETAType;
    }

    private void setTrafficBarWidth(int trafficBarWidth) {
        // Zero or negative widths are rejected: 0 throws, while 1 is kept.
        if (trafficBarWidth <= 0) {
            throw new IllegalArgumentException("invalid traffic bar width！");
        }
        this.mTrafficBarWidth = trafficBarWidth;
    }

    private void setEncHomeLongitude(String longitude) {
        this.mEncHomeLongitude = longitude;
    }

    private void setEncHomeLatitude(String latitude) {
        this.mEncHomeLatitude = latitude;
    }

    private void setEncCompanyLongitude(String longitude) {
        this.mEncCompanyLongitude = longitude;
    }

    private void setEncCompanyLatitude(String latitude) {
        this.mEncCompanyLatitude = latitude;
    }

    private void setLeaveHomeTime(String leaveHomeTime) {
        this.mLeaveHomeTime = leaveHomeTime;
    }

    private void setLeaveCompanyTime(String leaveCompanyTime) {
        this.mLeaveCompanyTime = leaveCompanyTime;
    }

    private void setETAInfo(ETAInfo etaInfo) {
        this.mETAInfo = etaInfo;
    }

    public String getUserKey() {
        return mUserKey;
    }

    public String getADCode() {
        return mADCode;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public int getETAType() {
        return mETAType;
    }

    public int getTrafficBarWidth() {
        return mTrafficBarWidth;
    }

    public String getEncHomeLongitude() {
        return mEncHomeLongitude;
    }

    public String getEncHomeLatitude() {
        return mEncHomeLatitude;
    }

    public String getEncCompanyLongitude() {
        return mEncCompanyLongitude;
    }

    public String getEncCompanyLatitude() {
        return mEncCompanyLatitude;
    }

    public String getLeaveHomeTime() {
        return mLeaveHomeTime;
    }

    public String getLeaveCompanyTime() {
        return mLeaveCompanyTime;
    }

    public ETAInfo getETAInfo() {
        return mETAInfo;
    }

    public int getTravelType() {
        return mTravelType;
    }

    /**
     * Stores the key only in mUserKey, which this class's getUserKey returns. The constructor's
     * key parameter relies on that pairing.
     */
    @Override
    public void setUserKey(String userKey) {
        this.mUserKey = userKey;

    }

    @Override
    public String getType() {
        return ReqLocScene.TYPE;
    }

    @Override
    public String getUrl() {
        return URL;
    }

}

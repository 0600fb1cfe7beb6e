/*
 * Builds a multi-route arrival-time query from lists of start, optional via and end points plus an
 * arrival Date, and parses the returned routes into ETSInfo. The constructor validates the lists,
 * splits the Date into date and time strings held in an EDate, and stores the lists. It then adds
 * the query parameters, throwing IllegalArgumentException when a required part is missing.
 * dealBusinessData runs on the reply and fills getETSInfo on success.
 */
package com.autonavi.its.protocol.restapi;

import android.text.TextUtils;

import com.autonavi.adiu.AdiuManager;
import com.autonavi.its.common.Util;
import com.autonavi.its.protocol.BaseRequest;
import com.autonavi.its.protocol.RequestManager;
import com.autonavi.its.protocol.model.EDate;
import com.autonavi.its.protocol.model.Point;
import com.autonavi.its.protocol.model.ets.ETSInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类<strong>ReqETSLineInfo</strong>请求多条线ETA<br>
 * Details：路径规划 REST API <br>
 * 请求多条线ETA
 */
public class ReqETSLineInfo extends BaseRequest {
    public static final String TYPE = "ReqETSLineInfo";
    public static final String URL = "https://restapi.amap.com/v3/traffic/etsexpand?";
    /**
     * Date and time are formatted separately; with Locale.US a time of 9:05:07 becomes "090507"
     * with ASCII digits whatever the device locale.
     */
    public static final String DATE_FORMAT = "yyyyMMdd";
    public static final String TIME_FORMAT = "HHmmss";

    /**
     * The start and via lists start empty, while the end list starts null; the setters keep these
     * defaults when given null.
     */
    public List<Point> mStartPoints = new ArrayList<Point>();// 起点列表
    public List<Point> mViaPoints = new ArrayList<Point>();// 途径点列表
    public List<Point> mEndPoints;// 终点列表
    public EDate mDate;

    public ETSInfo mETSInfo;

    @Override
    public String getType() {
        return TYPE;
    }

    @Override
    public String getUrl() {
        return URL;
    }

    public ReqETSLineInfo(String key, Date date, List<Point> starts, List<Point> ends) {
        this(key, date, starts, null, ends);
    }

    public ReqETSLineInfo(String key, Date date, List<Point> starts, List<Point> vias, List<Point> ends) {
        if (!Util.isPointsValid(starts) || !Util.isPointsValid(ends)) {
            throw new IllegalArgumentException("Invalid startPoints or endPoints");
        }

        // Via points are optional, but a non-null list must pass the same validation as the start
        // and end points.
        if (vias != null && !Util.isPointsValid(vias)) {
            throw new IllegalArgumentException("Invalid viaPoints");
        }

        setUserKey(key);
        try {
            // Both strings come from the same Date, so the date and time always describe one
            // instant.
            SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT, Locale.US);
            SimpleDateFormat timeFormat = new SimpleDateFormat(TIME_FORMAT, Locale.US);
            String dateString = dateFormat.format(date);
            String timeString = timeFormat.format(date);
            EDate edate = new EDate(dateString, timeString);
            mDate = edate;
        } catch (ParseException e) {
            // 日期无效时 mDate 为空，下面会抛出异常
        }
        setStartPoints(starts);
        setViaPoints(vias);
        setEndPoints(ends);
        setIsZipParams(true);
        addParams("key", getUserKey());
        // Reads the cached adiu first; when none is cached, an asynchronous fetch starts and uid
        // falls back to a fixed constant string for this request.
        AdiuManager.getInstance(RequestManager.mContext).initAdiuFromStorage();
        String adiu = AdiuManager.getInstance(RequestManager.mContext).getAdiu();
        if (!TextUtils.isEmpty(adiu)) {
            addParams("uid", adiu);
        } else {
            AdiuManager.getInstance(RequestManager.mContext).asyncGetAdiu(true, key);
            addParams("uid", "000000000000000");
        }
        // A missing EDate stops construction here, after key and uid have already been added.
        if (getDate() != null) {
            addParams("arrivedate", getDate().getDate());
            addParams("arrivetime", getDate().getTime());
        } else {
            throw new IllegalArgumentException("lack arrive date！");
        }
        // Each point list is encoded with Point's list helpers into one location parameter and one
        // type parameter.
        if (getStartPoints() != null && getStartPoints().size() > 0) {
            addParams("origin", Point.getPointsLoc(getStartPoints()));
            addParams("origintype", Point.getPointsType(getStartPoints()));
        } else {
            throw new IllegalArgumentException("lack orgin point！");
        }
        // A null vias argument leaves the empty default list, so both waypoint parameters are
        // skipped.
        if (getViaPoints() != null && getViaPoints().size() > 0) {
            addParams("waypoints", Point.getPointsLoc(getViaPoints()));
            addParams("waypointstype", Point.getPointsType(getViaPoints()));
        }
        if (getEndPoints() != null && getEndPoints().size() > 0) {
            addParams("destination", Point.getPointsLoc(getEndPoints()));
            addParams("destinationtype", Point.getPointsType(getEndPoints()));
        } else {
            throw new IllegalArgumentException("lack destination point！");
        }
    }

    @Override
    public void dealBusinessData(String response) {
        if (TextUtils.isEmpty(response)) {
            setIsBusinessSuccess(false);
            setResponseContent("请求失败！");
            return;
        }

        try {
            JSONObject responseJsonObject = new JSONObject(response);
            // status defaults to -1 when absent; only 1 counts as success.
            setCode(responseJsonObject.optInt("status", -1));// status

            setIsBusinessSuccess((getCode() == 1));

            setMsg(responseJsonObject.optString("info"));

            if (isBusinessSuccess()) {
                // 处理正确结果
                JSONArray resultArray = responseJsonObject.optJSONArray("routes");
                setETSInfo(ETSInfo.parser(resultArray));
            }


        } catch (JSONException e) {
            setException(e);
            setIsBusinessSuccess(false);
        }
    }

    private void setDate(EDate date) {
        mDate = date;
    }

    /**
     * Null is ignored, so the field keeps its default value.
     */
    private void setStartPoints(List<Point> points) {
        if (points == null) {
            return;
        }

        mStartPoints = points;
    }

    private void setViaPoints(List<Point> points) {
        if (points == null) {
            return;
        }

        mViaPoints = points;
    }

    private void setEndPoints(List<Point> points) {
        if (points == null) {
            return;
        }

        mEndPoints = points;
    }

    private void setETSInfo(ETSInfo eTSInfo) {
        this.mETSInfo = eTSInfo;
    }

    public EDate getDate() {
        return mDate;
    }

    public List<Point> getViaPoints() {
        return mViaPoints;
    }

    public List<Point> getEndPoints() {
        return mEndPoints;
    }

    public List<Point> getStartPoints() {
        return mStartPoints;
    }

    public ETSInfo getETSInfo() {
        return mETSInfo;
    }

}

/*
 * Builds a driving ETD query from an ETDParams object and parses the reply into ETDInfo. The
 * constructor copies into query parameters only the fields that hold usable values, so unset
 * numbers and empty strings are left out. dealBusinessData later reads errcode and the data
 * object.
 */
package com.autonavi.its.protocol.restapi;

import android.text.TextUtils;

import com.autonavi.its.protocol.BaseRequest;
import com.autonavi.its.protocol.model.ETDParams;
import com.autonavi.its.protocol.model.etd.ETDInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance carries one query; getETDInfo stays null until a successful response is processed.
 */
public class ReqETD extends BaseRequest {

    public static final String TYPE = "ReqETD";
    public static final String URL = "https://restapi.amap.com/v4/etd/driving?";

    public ETDInfo mETDInfo;

    /**
     * params must be non-null, since its getters are called directly.
     */
    public ReqETD(String key, ETDParams params){
        setUserKey(key);

        addParams("key", getUserKey());
        // Coordinates are sent as "longitude,latitude" only when both are strictly positive, so a
        // point with a zero or negative component is omitted rather than sent.
        if(params.getOriginLongitude() > 0 && params.getOriginLatitude() >0){
            addParams("origin", params.getOriginLongitude() + "," + params.getOriginLatitude());
        }
        if(!TextUtils.isEmpty(params.getOriginId())){
            addParams("originid", params.getOriginId());
        }
        if(!TextUtils.isEmpty(params.getOriginType())){
            addParams("origintype", params.getOriginType());
        }
        if(params.getDestinationLongitude() > 0 && params.getDestinationLatitude() >0){
            addParams("destination", params.getDestinationLongitude() + "," + params.getDestinationLatitude());
        }
        if(!TextUtils.isEmpty(params.getDestinationId())){
            addParams("destinationid", params.getDestinationId());
        }
        if(!TextUtils.isEmpty(params.getParentId())){
            addParams("parentid", params.getParentId());
        }
        if(!TextUtils.isEmpty(params.getDestinationType())){
            addParams("destinationtype", params.getDestinationType());
        }
        // Strategy, interval and count are sent only when above zero, while cartype is also sent
        // for zero and is left out only when negative.
        if(params.getStrategy() > 0){
            addParams("strategy", params.getStrategy());
        }
        if(!TextUtils.isEmpty(params.getProvince())){
            addParams("province", params.getProvince());
        }
        if(!TextUtils.isEmpty(params.getNumber())){
            addParams("number", params.getNumber());
        }
        if(params.getCarType() >= 0){
            addParams("cartype", params.getCarType());
        }
        // The text must match yyyy-MM-dd HH:mm:ss. It is read in the default time zone and cut to
        // whole seconds, so 1500 ms after the epoch becomes 1; text that fails to parse leaves
        // firsttime out.
        if(!TextUtils.isEmpty(params.getFirstTime())){
            //转成时间戳
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date time = sdf.parse(params.getFirstTime());
                long timeStamp = time.getTime() / 1000;

                addParams("firsttime", ""  + timeStamp);
            } catch (ParseException e) {
                // 时间格式无效时不传该参数
            }
        }
        if(params.getInterval() > 0){
            addParams("interval", params.getInterval());
        }
        if(params.getCount() > 0){
            addParams("count", params.getCount());
        }
   }

    private void setETDInfo(ETDInfo eTAInfo) {
        mETDInfo = eTAInfo;
    }

    public ETDInfo getETDInfo() {
        return mETDInfo;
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
    public void dealBusinessData(String response) {
        if (TextUtils.isEmpty(response)) {
            setIsBusinessSuccess(false);
            setResponseContent("请求失败！");
            return;
        }

        try {
            JSONObject responseJsonObject = new JSONObject(response);
            // errcode defaults to -1 when missing, so only an explicit 0 marks success.
            setCode(responseJsonObject.optInt("errcode", -1));// errcode

            setIsBusinessSuccess((getCode() == 0));

            setMsg(responseJsonObject.optString("errmsg"));

            if (isBusinessSuccess()) {
                // 处理正确结果
                JSONObject resultObject = responseJsonObject.optJSONObject("data");
                // When the data key is absent, optJSONObject yields null and that null is what
                // ETDInfo.parser receives.
                setETDInfo(ETDInfo.parser(resultObject));
            }


        } catch (JSONException e) {
            // Parse errors store the exception and mark the call failed, leaving mETDInfo
            // unchanged.
            setException(e);
            setIsBusinessSuccess(false);
        }
    }

}

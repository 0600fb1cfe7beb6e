/*
 * Turns JSON response strings into scenery models. parseGetCityInfoResp returns a map with an
 * integer "state" and a CityInfo or null under "cityInfo"; parseGetInfoResp returns a SceneryPoi
 * or null. Both read their payload from a "response" object and catch JSONException, keeping their
 * starting failure values when parsing fails.
 */
package com.baidu.map.mecp.scenery;

import android.text.TextUtils;

import com.baidu.map.mecp.scenery.model.CityInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SceneryResponseParser {

    /**
     * 解析getCityInfo返回的结果
     *
     * @param resp
     * @return 包含"state"与"cityInfo"的Map
     */
    public static HashMap<String, Object> parseGetCityInfoResp(String resp) {
        CityInfo cityInfo = null;
        // Stays -1 when the string is not JSON, when flag or msgcode is non-zero, or when
        // "response" is absent; 0 and 2 are set only below.
        int statusCode = -1;
        try {
            JSONObject obj = new JSONObject(resp);
            // optInt yields 0 for a missing key, so a reply without "flag" and "msgcode" counts as
            // success.
            int flag = obj.optInt("flag");
            int msgCode = obj.optInt("msgcode");

            boolean isSuccess = (flag == 0 && msgCode == 0);

            if (isSuccess) {
                JSONObject responseObj = obj.optJSONObject("response");
                if (responseObj != null) {
                    String cityId = responseObj.optString("cityid");// 城市Id
                    String cityIns = responseObj.optString("citydesc");// 城市说明
                    String cityName = responseObj.optString("cityname");//城市名

                    if (!TextUtils.isEmpty(cityId)) {
                        cityInfo = new CityInfo();
                        // A non-numeric cityid makes parseInt throw NumberFormatException, which
                        // the JSONException handler does not catch, so it reaches the caller.
                        cityInfo.setCityId(Integer.parseInt(cityId));
                        if (!TextUtils.isEmpty(cityIns)) {
                            cityInfo.setInstruction(cityIns);
                            cityInfo.setCityName(cityName);
                            statusCode = 0;
                        }else {
                            // A CityInfo holding only the id already exists here, so the map
                            // carries a non-null cityInfo with state 2; e.g. cityid "131" with an
                            // empty citydesc gives state 2 and a CityInfo with id 131 and a null
                            // name.
                            statusCode = 2;
                        }
                    }else{
                        statusCode = 2;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("state", statusCode);
        map.put("cityInfo", cityInfo);

        return map;
    }

    public static SceneryPoi parseGetInfoResp(String string){
        String msg = "";
        int msgCode = -1;
        SceneryPoi sceneryPoi = null;

        try {
            JSONObject objectJson = new JSONObject(string);
            int flag = objectJson.optInt("flag");// 结果标识
            msg = objectJson.optString("msg");// 结果描述
            // Unlike flag, msgcode defaults to -1 when absent, and it is never tested; only flag
            // decides which branch runs.
            msgCode = objectJson.optInt("msgcode", -1);// 结果描码

            // A missing flag reads as 0 and takes the success branch; a string that is not JSON
            // throws at construction, and null is returned.
            if (flag != 0) {
                msg = "Flag is failed, msg=" + msg + " , msgcode=" + msgCode;
            } else {
                msg = "Flag is successful, msg=" + msg + " , msgcode=" + msgCode;
                JSONObject responseJson = objectJson.optJSONObject("response");
                if (responseJson != null) {
                    String arAction = responseJson.optString("arAction", "");// AR action
                    String routeAction = responseJson.optString("routeAction", "");// route action
                    String uid = responseJson.optString("uid", "");// uid
                    String name = responseJson.optString("name", "");// name
                    String desc = responseJson.optString("desc", "");// desc
                    // "y" is taken as latitude and "x" as longitude, each 0.0 when absent.
                    double mLat = responseJson.optDouble("y", 0.0);
                    double mLon = responseJson.optDouble("x", 0.0);
                    String shootAction = responseJson.optString("shootAction", "");// shoot

                    sceneryPoi = new SceneryPoi(uid, name, desc, arAction,
                            routeAction, mLat, mLon, shootAction);
                }
            }
        }catch (JSONException e) {
            e.printStackTrace();
        }

        return sceneryPoi;
    }
}

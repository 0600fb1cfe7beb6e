/*
 * Converts JSON response strings into the model objects: a list of ExchangeRateData from a
 * "response" array, or one ForeignCity from a "response" object. Both static methods are stateless
 * and treat a "flag" of 0 as success. They read "msg" and "msgcode" but do not use them. Instead
 * of throwing, each returns null when the text is not valid JSON, the flag is non-zero, or the
 * payload is absent.
 */
package com.baidu.map.mecp.internation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InternationParser {

    /**
     * 解析汇率数据
     */
    public static List<ExchangeRateData> parseExchangeRateDataResp(String jsonString) {
        // Stays null, not an empty list, for malformed JSON, a non-zero flag, or a missing or
        // empty array, so callers must null-check the result.
        List<ExchangeRateData> exchangeRateList = null;
        try {
            JSONObject resp = new JSONObject(jsonString);
            //flag为0表示请求成功
            int flag = resp.optInt("flag");
            String msg = resp.optString("msg");
            int msgcode = resp.optInt("msgcode", -1);
            // optInt yields 0 when "flag" is missing, so a response with no flag field at all is
            // treated as success.
            if (flag == 0) {
                //汇率数组
                JSONArray exchangeRateArray = resp.optJSONArray("response");
                if (exchangeRateArray != null && exchangeRateArray.length() > 0) {
                    exchangeRateList = new ArrayList<ExchangeRateData>();
                    for (int i = 0; i < exchangeRateArray.length(); i++) {
                        JSONObject exchangeRateObj = exchangeRateArray.optJSONObject(i);
                        // A missing or non-numeric "exchange" becomes NaN, and missing string
                        // fields become empty strings because optString defaults to "".
                        double exchangeRate = exchangeRateObj.optDouble("exchange");
                        String updateTime = exchangeRateObj.optString("updateTime");
                        String currency = exchangeRateObj.optString("currency");
                        String rateab = exchangeRateObj.optString("rateab");
                        String currencyUrl = exchangeRateObj.optString("url");
                        ExchangeRateData exchangeRateData = new ExchangeRateData(exchangeRate,
                                updateTime, currency, rateab, currencyUrl);
                        exchangeRateList.add(exchangeRateData);
                    }
                }
            }
        } catch (JSONException e) {
            // Only the JSONObject constructor can throw JSONException here, so on malformed input
            // the list is still null when the method returns.
            e.printStackTrace();
        }
        return exchangeRateList;
    }

    /**
     * 解析国际详情数据
     */
    public static ForeignCity parseGetInfoResp(String jsonString) {
        ForeignCity foreignCityInfo = null;
        try {
            JSONObject resp = new JSONObject(jsonString);
            //flag为0表示请求成功
            int flag = resp.optInt("flag");
            String msg = resp.optString("msg");
            int msgcode = resp.optInt("msgcode", -1);
            if (flag == 0) {
                //国际详情数据
                JSONObject foreignCityObj = resp.optJSONObject("response");
                // Returning here gives the same null result as falling through, since
                // foreignCityInfo has not been assigned yet.
                if (foreignCityObj == null) {
                    return null;
                }
                String cityName = foreignCityObj.optString("cityName", "");
                // Absent coordinates come back as NaN, while absent string fields use the explicit
                // "" defaults above.
                double latitude = foreignCityObj.optDouble("latitude");
                double longitude = foreignCityObj.optDouble("longitude");
                String nearbyAction = foreignCityObj.optString("nearbyAction", "");
                String rateAction = foreignCityObj.optString("rateAction", "");
                String oralLanguageAction = foreignCityObj.optString("oralLanguageAction", "");
                String hotSpotAction = foreignCityObj.optString("hotSpotAction", "");
                String cityNearbyAction = foreignCityObj.optString("cityNearbyAction", "");
                // The URL fields of the new city are left null; they are not read from this
                // response.
                foreignCityInfo = new ForeignCity(cityName, latitude, longitude, nearbyAction,
                        rateAction, oralLanguageAction, hotSpotAction, cityNearbyAction);
            }
        } catch (JSONException e) {
            // The failure is only printed, and the method returns null.
            e.printStackTrace();
        }
        return foreignCityInfo;
    }

}

/*
 * Turns JSON response strings from the service into model objects and simple result maps. Each
 * static method parses one response shape: it reads the top-level "flag", and most also require
 * "msgcode" to be 0, then walks the nested "response" object with opt getters so absent keys fall
 * back to 0, empty strings, NaN or null. Failure handling differs by method: some return a default
 * model carrying the status, some return null, some an empty collection, and the map-returning
 * ones report a code under "state". parseIndoorSemantics builds building, point and POI lists and
 * passes them to mergeLocationSemantics, which orders them. The class keeps no fields, so calls
 * share no state and need no order.
 */
package com.baidu.map.mecp.common;

import android.text.TextUtils;
import android.util.Log;

import com.baidu.map.mecp.addridentify.AddrResult;
import com.baidu.map.mecp.route.model.TrafficFeedInfo;
import com.baidu.map.mecp.route.model.TrafficRestrictionInfo;
import com.baidu.map.mecp.search.model.IndoorSearchPoi;
import com.baidu.map.mecp.trip.TripApi;
import com.baidu.map.mecp.trip.model.BusStation;
import com.baidu.map.mecp.trip.model.CommuteTime;
import com.baidu.map.mecp.trip.model.LimitCarnoInfo;
import com.baidu.map.mecp.trip.model.LocationSemantic;
import com.baidu.map.mecp.trip.model.ResidentCity;
import com.baidu.map.mecp.trip.model.TaxiInfo;
import com.baidu.map.mecp.trip.model.Ticket;
import com.baidu.map.mecp.trip.model.TripState;
import com.baidu.map.mecp.trip.model.UserPortrait;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and no fields; each method builds a fresh result from its argument, so
 * callers may use it from anywhere without setup.
 */
public class ResponseParser {

    /**
     * Builds a UserPortrait from a "response" object that may hold "mlr", "commute", "residence",
     * "travel" and "co" sections; each absent section leaves its values at 0, empty strings or
     * empty lists rather than failing. A non-zero flag or a JSONException ends with an empty
     * UserPortrait whose status is the flag, so callers must check the status before trusting any
     * field.
     */
    public static UserPortrait parseUserPortrait(String resultJson) {
        // -1 survives as the status only when the text itself fails to parse as JSON, because flag
        // is read on the very next step; a JSONException thrown later leaves status at the flag
        // value, usually 0.
        int status = -1;
        UserPortrait portrait = null;

        try {
            JSONObject jsonObject = new JSONObject(resultJson);

            status = jsonObject.optInt("flag");
            // On a non-zero flag the portrait stays null, and the fallback at the end turns it
            // into an empty portrait carrying that flag.
            if (status != 0) {
                String errormsg = jsonObject.optString("msg");
            } else {
                List<CommuteTime> compCommuteList;
                List<CommuteTime> homeCommuteList;
                List<ResidentCity> residentcityList;
                JSONObject json = jsonObject.optJSONObject("response");
                JSONObject mlrObject = json.optJSONObject("mlr");
                JSONObject commuteObject = json.optJSONObject("commute");
                JSONObject residenceObject = json.optJSONObject("residence");
                JSONObject travelObject = json.optJSONObject("travel");
                compCommuteList = new ArrayList<>();
                homeCommuteList = new ArrayList<>();
                residentcityList = new ArrayList<>();
                // "co" supplies the commute threshold "t" and weight "w"; when the section is
                // absent both are passed to the constructor as 0.
                JSONObject coObject = json.optJSONObject("co");
                int commuteThreshold = 0;
                int commuteWeight = 0;
                if (coObject != null) {
                    commuteThreshold = coObject.optInt("t");
                    commuteWeight = coObject.optInt("w");
                }
                double homeX = 0.0;
                double homeY = 0.0;
                double compY = 0.0;
                double compX = 0.0;
                int homeWeight = 0;
                int compWeight = 0;
                // The mlr home and comp points arrive as x and y strings, are parsed to double and
                // converted with GeoHelper.lonLatToMercator. The converted pair is read back
                // through the map's "longitude" and "latitude" keys into X and Y, and each point
                // also carries its own weight "w".
                if (mlrObject != null) {
                    JSONObject homeObject = mlrObject.optJSONObject("home");
                    JSONObject competyObject = mlrObject.optJSONObject("comp");
                    if (homeObject != null) {
                        double xGpsData = Double.parseDouble(homeObject.optString("x"));
                        double yGpsData = Double.parseDouble(homeObject.optString("y"));
                        HashMap<String, Double> resultMap = GeoHelper.lonLatToMercator(xGpsData, yGpsData);
                        homeX = resultMap.get("longitude");
                        homeY = resultMap.get("latitude");
                        homeWeight = homeObject.optInt("w");
                    }
                    if (competyObject != null) {
                        double xGpsData = Double.parseDouble(competyObject.optString("x"));
                        double yGpsData = Double.parseDouble(competyObject.optString("y"));
                        HashMap<String, Double> resultMap = GeoHelper.lonLatToMercator(xGpsData, yGpsData);
                        compX = resultMap.get("longitude");
                        compY = resultMap.get("latitude");
                        compWeight = competyObject.optInt("w");
                    }
                }
                // Each commute entry turns its bucket index into (idx + 1) * 15, so idx 0 becomes
                // 15 and idx 3 becomes 60, and pairs that number with the entry weight "w". List
                // order follows the JSON array order.
                if (commuteObject != null) {
                    JSONArray competyCommuteObj = commuteObject.optJSONArray("comp");
                    if (competyCommuteObj != null) {
                        for (int i = 0; i < competyCommuteObj.length(); i++) {
                            JSONObject commuteJson = (JSONObject) competyCommuteObj.optJSONObject(i);
                            int weight = commuteJson.optInt("w");
                            int index = commuteJson.optInt("idx");
                            CommuteTime ctt = new CommuteTime((index+1)*15, weight);
                            compCommuteList.add(ctt);
                        }
                    }

                    // Home commute buckets use the same (idx + 1) * 15 rule as the comp list
                    // above, e.g. idx 1 gives 30.
                    JSONArray homeCommuteObj = commuteObject.optJSONArray("home");
                    if (homeCommuteObj != null) {
                        for (int i = 0; i < homeCommuteObj.length(); i++) {
                            JSONObject commuteJson = (JSONObject) homeCommuteObj.optJSONObject(i);
                            int weight = commuteJson.optInt("w");
                            int index = commuteJson.optInt("idx");
                            CommuteTime ctt = new CommuteTime((index+1)*15, weight);
                            homeCommuteList.add(ctt);
                        }

                    }

                }
                // The lower-case homex/homey and workx/worky hold residence coordinates, separate
                // from the mlr values in homeX/homeY and compX/compY. The constructor takes both
                // sets in different argument positions, so keep the letter case straight when
                // editing.
                String work = "";
                double workx = 0.0;
                double worky = 0.0;
                String home = "";
                double homex = 0.0;
                double homey = 0.0;
                // Residence home and comp points go through the same parse-and-convert steps as
                // the mlr points, and each also takes a display "name"; an absent point leaves its
                // name as "" and its coordinates at 0.0.
                if (residenceObject != null) {
                    JSONObject homeObject = residenceObject.optJSONObject("home");
                    if (homeObject != null) {
                        double xGpsData = Double.parseDouble(homeObject.optString("x"));
                        double yGpsData = Double.parseDouble(homeObject.optString("y"));
                        HashMap<String, Double> resultMap = GeoHelper.lonLatToMercator(xGpsData, yGpsData);
                        homex = resultMap.get("longitude");
                        homey = resultMap.get("latitude");
                        home = homeObject.optString("name");
                    }

                    JSONObject competyObject = residenceObject.optJSONObject("comp");
                    if (competyObject != null) {
                        double xGpsData = Double.parseDouble(competyObject.optString("x"));
                        double yGpsData = Double.parseDouble(competyObject.optString("y"));
                        HashMap<String, Double> resultMap = GeoHelper.lonLatToMercator(xGpsData, yGpsData);
                        workx = resultMap.get("longitude");
                        worky = resultMap.get("latitude");
                        work = competyObject.optString("name");
                    }


                    // city_list uses getJSONObject, not optJSONObject, so an element that is not
                    // an object throws JSONException and sends the whole method to the
                    // empty-portrait fallback instead of skipping that element.
                    JSONArray jsonarray = residenceObject.optJSONArray("city_list");
                    if (jsonarray != null) {
                        for (int i = 0; i < jsonarray.length(); i++) {
                            JSONObject jsonObject1 = jsonarray.getJSONObject(i);
                            int city_code = jsonObject1.optInt("city_code");
                            int weight = jsonObject1.optInt("weight");
                            String city_name = jsonObject1.optString("city_name");
                            ResidentCity residentCity = new ResidentCity(city_code, weight, city_name);
                            residentcityList.add(residentCity);
                        }
                    }
                }
                // One value/weight pair per travel mode; modes absent from travelpref stay at 0.
                // The JSON keys "bike" and "drive" feed the bicycle and car variables.
                int bus = 0;
                int busweight = 0;
                int bicycle = 0;
                int bicycleweight = 0;
                int car = 0;
                int carweight = 0;
                int taxi = 0;
                int taxiweight = 0;
                int subway = 0;
                int subwayweight = 0;
                int walk = 0;
                int walkweight = 0;
                // The whole travel block is skipped unless "travel" holds a "travelpref" object,
                // leaving all twelve travel numbers at 0.
                if (travelObject != null && travelObject.optJSONObject("travelpref") != null) {
                    JSONObject travelprefObject = travelObject.optJSONObject("travelpref");
                    JSONObject busObject = travelprefObject.optJSONObject("bus");
                    JSONObject bicycleObject = travelprefObject.optJSONObject("bike");
                    JSONObject carObject = travelprefObject.optJSONObject("drive");
                    JSONObject taxiObject = travelprefObject.optJSONObject("taxi");
                    JSONObject subwayObject = travelprefObject.optJSONObject("subway");
                    JSONObject walkObject = travelprefObject.optJSONObject("walk");
                    if (busObject != null) {
                        bus = busObject.optInt("value");
                        busweight = busObject.optInt("weight");
                    }
                    if (bicycleObject != null) {
                        bicycle = bicycleObject.optInt("value");
                        bicycleweight = bicycleObject.optInt("weight");
                    }
                    if (carObject != null) {
                        car = carObject.optInt("value");
                        carweight = carObject.optInt("weight");
                    }
                    if (taxiObject != null) {
                        taxi = taxiObject.optInt("value");
                        taxiweight = taxiObject.optInt("weight");
                    }
                    if (subwayObject != null) {
                        subway = subwayObject.optInt("value");
                        subwayweight = subwayObject.optInt("weight");
                    }
                    if (walkObject != null) {
                        walk = walkObject.optInt("value");
                        walkweight = walkObject.optInt("weight");
                    }
                }
                // The leading 0 is the success status. Note the argument order: home commute list
                // before comp commute list, and all six mode values before all six weights.
                portrait = new UserPortrait(0, commuteThreshold, commuteWeight,
                        homeX, homeY, homeWeight, compX, compY, compWeight, homeCommuteList, compCommuteList,
                        homex, homey, home, workx, worky, work, residentcityList,
                        bus, bicycle, car, taxi, subway, walk, busweight, bicycleweight, carweight, taxiweight, subwayweight,
                        walkweight);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("mecp", "mecp userportrait json error");
        }

        // Covers both the non-zero flag path and the exception path, so the method never returns
        // null.
        if (portrait == null) {
            portrait = new UserPortrait();
            portrait.setStatus(status);
        }

        return portrait;
    }

    /**
     * Reads the array stored under the key given by citys inside "response" and turns each object
     * element into a TrafficRestrictionInfo with its date/rule/area entries. It returns null when
     * flag or msgcode is non-zero or when any exception occurs, and an empty list when the key is
     * absent, so callers can tell "no data" from "failed".
     */
    public static List<TrafficRestrictionInfo> parseTrafficRestrictions(String resultJson, String citys) {
        List<TrafficRestrictionInfo> restrictionCityList = new ArrayList<>();
        JSONObject response;
        try {
            response = new JSONObject(resultJson);
            int flag = response.optInt("flag");             // 结果状态标示（0：成功）
            int msgcode = response.optInt("msgcode");              // 消息代码，非0时失败
            if (flag == 0 && msgcode == 0) {
                JSONObject informationResponse = response.optJSONObject("response");

                // citys is used as one literal key, so the caller must pass exactly the key string
                // the response uses; a mismatch yields an empty list, not an error.
                JSONArray trafficLimitArray = informationResponse.optJSONArray(citys);
                if(trafficLimitArray != null){
                    for (int i = 0; i < trafficLimitArray.length(); i++) {

                        JSONObject trafficLimitInfoJson = trafficLimitArray.optJSONObject(i);
                        // Non-object elements of the city array are skipped without failing the
                        // rest.
                        if (trafficLimitInfoJson != null) {
                            int cityId = trafficLimitInfoJson.optInt("cityId");
                            String cityName = trafficLimitInfoJson.optString("cityName");
                            JSONArray limitDataJsonArray = trafficLimitInfoJson.optJSONArray("limitData");
                            List<TrafficRestrictionInfo.LimitData> limitDataList = new ArrayList<>();
                            // A missing "limitData" still produces a TrafficRestrictionInfo, with
                            // an empty limit list.
                            if (limitDataJsonArray != null) {

                                for (int j = 0; j < limitDataJsonArray.length(); j++) {
                                    JSONObject limitDataJson = limitDataJsonArray.optJSONObject(j);
                                    if (limitDataJson != null) {
                                        String date = limitDataJson.optString("date");
                                        String rule = limitDataJson.optString("rule");
                                        String area = limitDataJson.optString("area");
                                        limitDataList.add(new TrafficRestrictionInfo.LimitData(date, rule, area));
                                    }
                                }
                            }
                            TrafficRestrictionInfo trafficRestrictionInfo = new TrafficRestrictionInfo(cityId, cityName, limitDataList);
                            restrictionCityList.add(trafficRestrictionInfo);
                        }
                    }
                }
            } else {
                // Returning null here, while a successful response without data returns an empty
                // list, is how the method separates service failure from an empty answer.
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return restrictionCityList;
    }

    /*
        对搜索到的地址结果，用ediacar的实体数据合并处理
        基本原理如下：
        1. 取建筑物实体列表的首个结果，位于最终列表首位
        2. 点实体名称不为空时，判断点实体的uid在poi中是否存在：如果存在，该poi排在其余poi之前；
            否则，点实体排在全部poi之前
        3. poi中所有数据，放入最终列表当中
    */
    public static List<LocationSemantic> mergeLocationSemantics(List<LocationSemantic> eidacarBuildings,
                                                                LocationSemantic eidacarPoint,
                                                                List<LocationSemantic> pois) {
        // Worked example: buildings [B1, B2], point P with uid "u2", pois [A(u1), C(u2), D(u3)]
        // gives [B1, C, A, D]; only the first building is kept. If no poi had uid "u2" the result
        // would be [B1, P, A, C, D]. With pois empty and P named it is [B1, P]. A point counts
        // only if its name is non-null and non-empty.
        List<LocationSemantic> locationSemanticList = new ArrayList<>();

        // 1. 取建筑物实体列表的首个结果，位于最终列表首位
        if (eidacarBuildings != null && eidacarBuildings.size() > 0) {
            locationSemanticList.add(eidacarBuildings.get(0));
        }

        // 2. 点实体的uid在poi中存在时，该poi排在其余poi之前；否则，点实体排在全部poi之前
        boolean isEidacarPoiNameExist = false;
        // An unnamed point is ignored entirely, even if its uid would match one of the pois.
        if (eidacarPoint != null && eidacarPoint.getName() != null && !eidacarPoint.getName().equals("")) {
            isEidacarPoiNameExist = true;
        }
        if (pois != null && pois.size() > 0) {

            StringBuffer poiName = new StringBuffer();

            // 判断 eidacarPoint 的对应的id在 pois 中是否存在
            boolean isExist = false;
            if (isEidacarPoiNameExist) {
                int i = 0;
                int index = -1;
                // The search stops at the first poi whose uid equals the point's uid; any later
                // duplicates keep their original positions. Null entries are passed over here but
                // are still copied into the result by the steps below.
                for (; i < pois.size(); i++) {
                    LocationSemantic tmpPoi = pois.get(i);
                    if (tmpPoi != null && tmpPoi.getUid().equals(eidacarPoint.getUid())) {
                        isExist = true;
                        index = i;
                        break;
                    }
                }
                // On a match the point object itself is left out and the matching poi stands in
                // its place, so only one entry represents that place.
                if (isExist) {
                    // 3. poi中所有数据，放入最终列表当中
                    locationSemanticList.add(pois.get(index));

                    // Copies every other poi in its original order, skipping only the matched
                    // index so it is not listed twice.
                    for (int j = 0; j < pois.size(); j++) {
                        if (j != index) {
                            locationSemanticList.add(pois.get(j));
                        }
                    }
                } else {
                    locationSemanticList.add(eidacarPoint);
                    // 3. poi中所有数据，放入最终列表当中
                    locationSemanticList.addAll(pois);
                }
            }else {
                // 3. poi中所有数据，放入最终列表当中
                locationSemanticList.addAll(pois);
            }

        } else {
            // With no pois, the result is just the first building and, if named, the point; it may
            // be empty.
            if (isEidacarPoiNameExist) {
                locationSemanticList.add(eidacarPoint);
            }
        }

        return locationSemanticList;
    }

    /**
     * Reads the "name" of each element of response.result.addresses into a String array, keeping
     * array order; names missing from an element become "". Status comes from flag alone, msgcode
     * is not checked. Without a "result" object or "addresses" array the method returns an empty
     * AddrResult carrying the flag, which is 0 on a successful but empty response.
     */
    public static AddrResult parseAddrResult(String resultResponse) {
        int status = -1;
        String[] locations = null;
        AddrResult addrResult = null;

        try {
            JSONObject response = new JSONObject(resultResponse);

            status = response.optInt("flag");
            if (status != 0) {
                String errormsg = response.optString("msg");
            } else {

                JSONObject responseDate = response.optJSONObject("response");
                JSONObject resultJson = responseDate.optJSONObject("result");
                if (resultJson != null) {
                    // 解析address数组
                    JSONArray addressArray = resultJson.optJSONArray("addresses");
                    if (addressArray != null) {
                        // The array is sized from the JSON array length, so an empty "addresses"
                        // array yields a zero-length array inside a successful AddrResult rather
                        // than the fallback.
                        locations = new String[addressArray.length()];
                        for (int i = 0; i < locations.length; i++) {
                            // getJSONObject throws on a non-object element, sending the method to
                            // the fallback with status still holding the flag value.
                            JSONObject addressObject = addressArray.getJSONObject(i);
                            String label = addressObject.optString("name");
                            locations[i] = label;
                        }
                        addrResult = new AddrResult(status, locations);
                    }

                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("mecp", "mecp addr result json error");
        }

        if (addrResult == null) {
            addrResult = new AddrResult();
            addrResult.setStatus(status);
        }
        return addrResult;
    }

    /**
     * Builds a Ticket from flat fields of "response"; flight and train fields are read whatever
     * "type" says, so absent ones are "". Only flag 0 with msgcode 0 counts as success. When flag
     * is 0 but msgcode is not, the fallback Ticket gets status 0, so msgcode is lost to the
     * caller.
     */
    public static Ticket parseTicket(String resultJson) {
        Ticket ticket = null;
        int status = -1;
        try {
            JSONObject root = new JSONObject(resultJson);

            status = root.optInt("flag");
            int msgcode = root.optInt("msgcode");
            if (status == 0 && msgcode == 0) {
                JSONObject response = root.optJSONObject("response");

                String type = response.optString("type");
                String month = response.optString("month");
                String day = response.optString("day");

                String stime = response.optString("sTime");
                String etime = response.optString("eTime");
                String sname = response.optString("sName");
                String ename = response.optString("eName");
                String flightno = response.optString("flightno");

                String train = response.optString("trainNumber");
                String carriage = response.optString("trainCarriage");
                String seatNo = response.optString("trainSeat");
                // The leading 0 is the success status passed to the Ticket constructor.
                ticket = new Ticket(0, type, month, day, stime, etime, sname, ename, flightno, train, carriage, seatNo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("mecp", "mecp ticket result json error");
        }

        if (ticket == null) {
            ticket = new Ticket();
            ticket.setStatus(status);
        }
        return ticket;
    }

    /**
     * Collects the strings of response.patterns into a HashSet, so duplicates collapse, e.g.
     * ["a","b","a"] gives {"a","b"}, and no order is kept. A failed flag, a non-zero msgcode and a
     * JSON error all return an empty set, the same as a response with no patterns.
     */
    public static Set<String> parseTravelPatterns(String resultJson) {
        try {
            JSONObject root = new JSONObject(resultJson);

            int status = root.optInt("flag");
            int msgcode = root.optInt("msgcode");
            if (status == 0 && msgcode == 0) {
                JSONObject response = root.optJSONObject("response");
                Set<String> patterns = new HashSet<>();
                JSONArray tempArr = response.optJSONArray("patterns");

                // The null check sits in the loop condition, so a missing "patterns" array yields
                // an empty set instead of an exception.
                for (int i = 0; tempArr != null && i < tempArr.length(); i++) {
                    patterns.add(tempArr.optString(i));
                }
                return patterns;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new HashSet<>();
    }

    /**
     * Same success rule and fallback as parseTicket: fourteen flight and trip strings are read
     * from "response", absent ones become "", and a failure returns an empty TripState whose
     * status is the flag, or -1 when the text is not JSON. Unlike the ticket parser it does not
     * log on error.
     */
    public static TripState parseTripState(String resultJson) {
        TripState tripState = null;
        int status = -1;
        try {
            JSONObject root = new JSONObject(resultJson);

            status = root.optInt("flag");
            int msgcode = root.optInt("msgcode");
            if (status == 0 && msgcode == 0) {
                JSONObject response = root.optJSONObject("response");

                String trip_status = response.optString("tripState");
                String flight_company = response.optString("flightCompany");
                String deptimeplan_date = response.optString("flightDeptimePlanDate");
                String arrtimeplan_date = response.optString("flightArrtimePlanDate");
                String deptime_date = response.optString("flightDeptimeDate");
                String arrtime_date = response.optString("flightArrtimeDate");
                String hterminal = response.optString("flightHTerminal");
                String terminal = response.optString("flightTerminal");
                String dep_airport = response.optString("flightDepAirport");
                String arr_airport = response.optString("flightArrAirport");
                String check_table = response.optString("checkinTable");
                String board_gate = response.optString("boardGate");
                String baggage_id = response.optString("baggageID");
                String boardstate = response.optString("boardState");
                tripState = new TripState(0, trip_status, flight_company, deptimeplan_date, arrtimeplan_date, deptime_date, arrtime_date, hterminal, terminal,
                        dep_airport, arr_airport, check_table, board_gate, baggage_id, boardstate);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (tripState == null) {
            tripState = new TripState();
            tripState.setStatus(status);
        }
        return tripState;
    }

    /**
     * Returns a map with "state" set to the flag and "supported" taken from the response when flag
     * and msgcode are both 0. Example: {"flag":0,"msgcode":3} gives state 0 and supported 0, so
     * supported is the reliable signal. Unparseable text gives state -1, supported 0.
     */
    public static HashMap<String, Integer> parseSupportedStatus(String resultJson) {
        // 解析，封装result，此result为是否支持的结果
        HashMap<String, Integer> stateHashMap = new HashMap<>();

        int status = -1;
        int supported = 0;
        try {
            final JSONObject root = new JSONObject(resultJson);
            status = root.optInt("flag");
            int msgcode = root.optInt("msgcode");

            if (status == 0 && msgcode == 0) {
                JSONObject response = root.optJSONObject("response");
                supported = response.optInt("supported");
            }
        } catch (final JSONException e) {
            e.printStackTrace();
        }

        stateHashMap.put("state", status);
        stateHashMap.put("supported", supported);

        return stateHashMap;
    }

    /*
    * 支持服务
    * */
    public static HashMap<String, Integer> parseSupportedState(String resultJson) {
        // 解析，封装result，此result为是否支持的结果
        HashMap<String, Integer> stateHashMap = new HashMap<>();

        // Same steps and results as parseSupportedStatus: "state" holds the flag or -1 on
        // unparseable text, and "supported" stays 0 unless both flag and msgcode are 0.
        int status = -1;
        int supported = 0;

        try {
            final JSONObject root = new JSONObject(resultJson);
            status = root.optInt("flag");
            int msgcode = root.optInt("msgcode");

            if (status == 0 && msgcode == 0) {
                JSONObject response = root.optJSONObject("response");
                supported = response.optInt("supported");
            }
        } catch (final JSONException e) {
            e.printStackTrace();
        }

        stateHashMap.put("state", status);
        stateHashMap.put("supported", supported);
        return stateHashMap;
    }

    /**
     * Same logic as parseSupportedStatus; with {"flag":1} the map is state 1, supported 0.
     */
    public static HashMap<String, Integer> parseSupportedResult(String resultJson) {
        // 解析，封装result，此result为是否支持的结果
        HashMap<String, Integer> stateHashMap = new HashMap<>();

        int status = -1;
        int supported = 0;

        try {
            final JSONObject root = new JSONObject(resultJson);
            status = root.optInt("flag");
            int msgcode = root.optInt("msgcode");

            if (status == 0 && msgcode == 0) {
                JSONObject response = root.optJSONObject("response");
                supported = response.optInt("supported");
            }
        } catch (final JSONException e) {
            e.printStackTrace();
        }

        stateHashMap.put("state", status);
        stateHashMap.put("supported", supported);

        return stateHashMap;
    }

    /**
     * Parses "building", "point" and "pois" from the response into LocationSemantic lists and
     * returns the order chosen by mergeLocationSemantics. Null or empty input, or a missing
     * "response" object, returns null. A failed flag or any exception during parsing leaves the
     * map empty, so the merge gets nulls and the caller receives an empty list rather than a
     * partial one.
     */
    public static List<LocationSemantic> parseIndoorSemantics(String resultJson) {
        HashMap<String, List<LocationSemantic>> eidacarDataMap = new HashMap<>();
        List<LocationSemantic> buildingList = new ArrayList<>();
        List<LocationSemantic> locationSemanticList = new ArrayList<>();
        List<LocationSemantic> poiList = new ArrayList<>();

        if (resultJson == null || resultJson.isEmpty()) {
            return null;
        }

        JSONObject response;
        try {
            response = new JSONObject(resultJson);
            int flag = response.optInt("flag");             // 结果状态标示（0：成功）
            int msgcode = response.optInt("msgcode");              // 消息代码，非0时失败
            if (flag == 0 && msgcode == 0) {
                JSONObject result = response.optJSONObject("response");
                if (result == null) {
                    return null;
                }
                JSONArray buildingArray = result.optJSONArray("building");
                JSONObject pointJson = result.optJSONObject("point");
                JSONArray poiArray = result.optJSONArray("pois");
                JSONArray apArray = result.optJSONArray("ap");

                // Each building needs parseable "pointY" and "pointX" strings; a missing value
                // makes Double.valueOf throw, which the catch below turns into an empty result for
                // the whole call.
                if (buildingArray != null) {
                    for (int i = 0; i < buildingArray.length(); i++) {
                        JSONObject locationItem = buildingArray.optJSONObject(i);
                        if (locationItem != null) {

                            String poiId = locationItem.optString("poiId");
                            String uid = locationItem.optString("uid");
                            String name = locationItem.optString("name");
                            int type = locationItem.optInt("type");
                            String tags = locationItem.optString("tags");
                            String typeStr = "解析的type为：" + type;

                            String phone = locationItem.optString("phone");
                            String phoneStr = "解析的phone为：" + phone;
                            String pointy = locationItem.optString("pointY");
                            String pointx = locationItem.optString("pointX");

                            // pointY is passed first and pointX second to the LatLng constructor.
                            LocationSemantic.LatLng location = new LocationSemantic.LatLng(Double.valueOf(pointy), Double.valueOf(pointx));
                            LocationSemantic locationSemantic = new LocationSemantic();
                            locationSemantic.setPoiId(poiId);
                            locationSemantic.setUid(uid);
                            locationSemantic.setName(name);
                            locationSemantic.setTags(tags);
                            locationSemantic.setLocation(location);

                            // 城市定义
                            locationSemantic.setCityId(locationItem.optInt("cityId"));
                            locationSemantic.setCityName(locationItem.optString("cityName"));

                            // 建筑物的类型为0
                            locationSemantic.setType(0);
                            locationSemantic.setPhone(phone);
                            // The JSON "type" feeds only the place type through
                            // TripApi.PlaceType.valueOf here, never setType, which is fixed for
                            // buildings.
                            locationSemantic.setmPlaceType(TripApi.PlaceType.valueOf(type));

                            buildingList.add(locationSemantic);
                        }
                    }
                }

                // The point entry carries only ids, name and tags; it gets no location, phone or
                // city, so code reading those fields from the merged list must expect defaults for
                // it.
                if (pointJson != null) {
                    String poiId = pointJson.optString("poiId");
                    String uid = pointJson.optString("uid");
                    String name = pointJson.optString("name");
                    String tags = pointJson.optString("tags");
                    LocationSemantic locationSemantic = new LocationSemantic();
                    locationSemantic.setPoiId(poiId);
                    locationSemantic.setUid(uid);
                    locationSemantic.setName(name);
                    locationSemantic.setTags(tags);
                    // Point的类型为2
                    locationSemantic.setType(2);
                    locationSemanticList.add(locationSemantic);
                }

                // POIs follow the building parsing steps but also take "probability", read with
                // optDouble and so NaN when absent, and keep their own JSON "type" as setType.
                if (poiArray != null) {
                    for (int i = 0; i < poiArray.length(); i++) {
                        JSONObject locationItem = poiArray.optJSONObject(i);
                        if (locationItem != null) {

                            String poiId = locationItem.optString("poiId");
                            String uid = locationItem.optString("uid");
                            String name = locationItem.optString("name");
                            String tags = locationItem.optString("tags");
                            String pointy = locationItem.optString("pointY");
                            String pointx = locationItem.optString("pointX");
                            LocationSemantic.LatLng location = new LocationSemantic.LatLng(Double.valueOf(pointy), Double.valueOf(pointx));
                            String phone = locationItem.optString("phone");
                            double probability = locationItem.optDouble("probability");
                            LocationSemantic locationSemantic = new LocationSemantic();
                            locationSemantic.setPoiId(poiId);
                            locationSemantic.setUid(uid);
                            locationSemantic.setName(name);
                            locationSemantic.setTags(tags);
                            locationSemantic.setLocation(location);
                            locationSemantic.setPhone(phone);
                            locationSemantic.setProbability(probability);

                            // poi的类型取自返回数据
                            locationSemantic.setType(locationItem.optInt("type"));

                            // 城市定义
                            locationSemantic.setCityId(locationItem.optInt("cityId"));
                            locationSemantic.setCityName(locationItem.optString("cityName"));

                            poiList.add(locationSemantic);
                        }
                    }
                }

                // These puts run only after every list parsed cleanly, which is why an exception
                // part way through discards all three lists.
                eidacarDataMap.put("buildings", buildingList);
                eidacarDataMap.put("point", locationSemanticList);
                eidacarDataMap.put("pois", poiList);
            }
        } catch (Exception e) {
            e.printStackTrace();
            String strCurLevel = "parsenearIdentityRst() exception:" + e.toString();
        }

        // 对eidacarData, point, poi 组合措施，形成最终的室内搜索的结果
        List<LocationSemantic> tempList = eidacarDataMap.get("point");
        // The point list holds at most one entry, since only one "point" object is read.
        LocationSemantic eidacarPoint = null;
        if (tempList != null && tempList.size() > 0) {
            eidacarPoint = tempList.get(0);
        }
        return mergeLocationSemantics(eidacarDataMap.get("buildings"), eidacarPoint, eidacarDataMap.get("pois"));
    }

    /**
     * Returns one IndoorSearchPoi per element of response.poiList, with longitude and latitude
     * kept as strings and "distance" as an int. Any failure returns the list built so far: empty
     * on a bad flag or bad JSON, or the items before a failing element when one occurs mid-array.
     */
    public static List<IndoorSearchPoi> parseIndoorSearchPois(String resultJson) {
        List<IndoorSearchPoi> indoorSearchPois = new ArrayList<>();

        JSONObject response;
        try {
            response = new JSONObject(resultJson);
            int flag = response.optInt("flag");             // 结果状态标示（0：成功）
            int msgcode = response.optInt("msgcode");              // 消息代码，非0时失败
            if (flag == 0 && msgcode == 0) {
                JSONObject response1 = response.optJSONObject("response");
                JSONArray poiList = response1.optJSONArray("poiList");

                if (poiList != null) {
                    for (int i = 0; i < poiList.length(); i++) {
                        JSONObject locationItem = poiList.optJSONObject(i);
                        String address = locationItem.optString("address");
                        String floor = locationItem.optString("floor");
                        String name = locationItem.optString("name");
                        String phone = locationItem.optString("phone");
                        String longitude = locationItem.optString("longitude");
                        String latitude = locationItem.optString("latitude");
                        String tag = locationItem.optString("tag");
                        String uid = locationItem.optString("uid");
                        int distance = locationItem.optInt("distance");

                        IndoorSearchPoi indoorSearchPoi = new IndoorSearchPoi(address, floor, name, phone,
                                longitude, latitude, tag, uid, distance);
                        indoorSearchPois.add(indoorSearchPoi);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return indoorSearchPois;
    }

    /**
     * Builds TrafficFeedInfo entries from response.list, with "releaseTime" and "expire" read as
     * long and coordinates via optDouble, so NaN when absent. It returns null on a failed flag or
     * msgcode and on any exception, dropping items already parsed, and an empty list when "list"
     * is absent.
     */
    public static List<TrafficFeedInfo> parseTrafficFeeds(String resultJson) {
        List<TrafficFeedInfo> feedInfoList = new ArrayList<>();
        JSONObject response;
        try {
            response = new JSONObject(resultJson);
            int flag = response.optInt("flag");             // 结果状态标示（0：成功）
            int msgcode = response.optInt("msgcode");              // 消息代码，非0时失败
            if (flag == 0 && msgcode == 0) {
                JSONObject informationResponse = response.optJSONObject("response");

                JSONArray list = informationResponse.optJSONArray("list");
                if(list != null){
                    for (int i = 0; i < list.length(); i++) {

                        JSONObject trafficFeedJsonInfo = list.optJSONObject(i);
                        int id = trafficFeedJsonInfo.optInt("id");
                        long releaseTime = trafficFeedJsonInfo.optLong("releaseTime");
                        long expire = trafficFeedJsonInfo.optLong("expire");
                        String title = trafficFeedJsonInfo.optString("title");
                        String url = trafficFeedJsonInfo.optString("url");
                        String source = trafficFeedJsonInfo.optString("source");
                        double latitude = trafficFeedJsonInfo.optDouble("latitude");
                        double longitude = trafficFeedJsonInfo.optDouble("longitude");
                        int distance = trafficFeedJsonInfo.optInt("distance");
                        TrafficFeedInfo trafficFeedInfo = new TrafficFeedInfo(id, releaseTime, expire, title, url, source, latitude, longitude, distance);
                        feedInfoList.add(trafficFeedInfo);
                    }
                }

            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return feedInfoList;
    }

    /**
     * Same result shape and rules as parseSupportedStatus: state is the flag or -1, supported
     * stays 0 unless flag and msgcode are both 0.
     */
    public static HashMap<String, Integer> parseSupportedCheck(String resultJson) {
        HashMap<String, Integer> stateHashMap = new HashMap<>();

        int status = -1;
        int supported = 0;
        try {
            final JSONObject root = new JSONObject(resultJson);
            status = root.optInt("flag");
            int msgcode = root.optInt("msgcode");

            if (status == 0 && msgcode == 0) {
                JSONObject response = root.optJSONObject("response");
                supported = response.optInt("supported");
            }
        } catch (final JSONException e) {
            e.printStackTrace();
        }

        stateHashMap.put("state", status);
        stateHashMap.put("supported", supported);

        return stateHashMap;
    }

    /**
     * Identical logic to parseSupportedStatus; e.g.
     * {"flag":0,"msgcode":0,"response":{"supported":1}} gives state 0, supported 1.
     */
    public static HashMap<String, Integer> parseSupportedValue(String resultJson) {
        HashMap<String, Integer> stateHashMap = new HashMap<>();

        int status = -1;
        int supported = 0;

        try {
            final JSONObject root = new JSONObject(resultJson);
            status = root.optInt("flag");
            int msgcode = root.optInt("msgcode");
            if (status == 0 && msgcode == 0) {
                JSONObject response = root.optJSONObject("response");
                supported = response.optInt("supported");
            }
        } catch (final JSONException e) {
            e.printStackTrace();
        }

        stateHashMap.put("state", status);
        stateHashMap.put("supported", supported);
        return stateHashMap;
    }

    /**
     * Returns a map with "state" and "limitInfo". State is 0 on a successful flag and msgcode, -1
     * when either is non-zero, and 2 on a JSONException. limitInfo is null unless "response" is
     * present. When "limitCarno" is empty a blank LimitCarnoInfo is still returned, and cityid is
     * then left unset too.
     */
    public static HashMap<String, Object> parseLimitCarno( String resultJson) {
        HashMap<String, Object> stateHashMap = new HashMap<>();
        LimitCarnoInfo limitcarnoInfo = null;
        int state = -1;
        try {
            JSONObject response = new JSONObject(resultJson);
            int flag = response.optInt("flag");
            int msgcode = response.optInt("msgcode");
            if (flag == 0 && msgcode == 0) {
                JSONObject temp = response.optJSONObject("response");

                if (temp != null) {
                    limitcarnoInfo = new LimitCarnoInfo();
                    String limitcarno = temp.optString("limitCarno");
                    // cityid is copied only together with a non-empty tail number, so both fields
                    // are either set or both left at defaults.
                    if (!TextUtils.isEmpty(limitcarno)) {
                        limitcarnoInfo.setCityId(temp.optInt("cityid"));
                        limitcarnoInfo.setTailNum(limitcarno);
                    }
                }
                // State becomes 0 even when "response" is absent, in which case limitInfo stays
                // null; callers need to check both entries.
                state = 0;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            state = 2;
        }
        stateHashMap.put("state", state);
        stateHashMap.put("limitInfo", limitcarnoInfo);
        return stateHashMap;
    }

    /**
     * Copies "flag" and "msg" as strings into a map under "state" and "info", with no success
     * check. Absent keys become "". Any exception, including unparseable text, gives state "2" and
     * info "ResponseParseException".
     */
    public static HashMap<String, String> parseStatusMessage(String resultJson) {
        String status = "";
        String message = "";

        try{
            JSONObject responseJson = new JSONObject(resultJson);
            status = responseJson.optString("flag");
            message = responseJson.optString("msg");
        }catch (Exception e){
            status = Integer.toString(2);
            e.printStackTrace();
            message = "ResponseParseException" ;
        }
        HashMap<String,String> resultMap = new HashMap<>();
        resultMap.put("state",status);
        resultMap.put("info",message);
        return resultMap;
    }

    /**
     * Returns "state" and "busstation". State is 0 on success and 2 when flag or msgcode is
     * non-zero. On an exception the station is dropped and state keeps its value at that moment:
     * -1 if the text was not JSON, or 0 if a field failed later, for example a missing "location"
     * object.
     */
    public static HashMap<String, Object> parseBusStation(String resultJson) {
        HashMap<String, Object> result = new HashMap<>();
        BusStation busStation = null;
        int status = -1;
        try{
            JSONObject root = new JSONObject(resultJson);
            status = root.optInt("flag");
            int msgcode = root.optInt("msgcode");

            if (status == 0 && msgcode == 0) {
                status = 0;
                JSONObject response = root.optJSONObject("response");
                busStation = new BusStation();
                busStation.setName(response.optString("name"));
                JSONObject location = response.optJSONObject("location");
                busStation.setLatitude(location.optDouble("lat"));
                busStation.setLongitude(location.optDouble("lng"));
                busStation.setDistance(response.optInt("distance"));
                // The "address" text is split on ";" into bus lines, e.g. "1;2;3" gives
                // ["1","2","3"]; an empty address gives a one-element list holding "".
                // Arrays.asList returns a fixed-size list, so callers cannot add to or remove from
                // it.
                String tempArrStr = response.optString("address");
                if (tempArrStr != null) {
                    String[] tempArr = tempArrStr.split(";");
                    List<String> busList = Arrays.asList(tempArr);
                    busStation.setBusLines(busList);
                }
                busStation.setProvince(response.optString("province"));
                busStation.setCity(response.optString("city"));
                busStation.setArea(response.optString("area"));
                busStation.setUid(response.optString("uid"));
            } else {
                status = 2;
            }
        }catch (Exception e){
            e.printStackTrace();
            // 解析未完成时不返回部分结果
            busStation = null;
        }
        result.put("state", status);
        result.put("busstation", busStation);
        return result;

    }

    /**
     * Returns "taxiinfo" and "state"; the TaxiInfo is created up front and is never null, though
     * its fields may be unset. State is 0 on success and 2 on a JSONException; on a JSON error the
     * TaxiInfo still comes back with whatever fields were set before the failure.
     */
    public static HashMap<String,Object> parseTaxiInfo(String resultJson){
        HashMap<String,Object>    taxiInfoHashMap = new HashMap<>();
        TaxiInfo taxiInfo = new TaxiInfo();
        int status  = -1;

        try {
            final JSONObject root = new JSONObject(resultJson);
            status = root.optInt("flag");
            int msgCode = root.optInt("msgcode");
            if (status == 0 && msgCode == 0) {
                status = 0;
                // no error
                JSONObject taxiObj = root.optJSONObject("response");
                if (taxiObj != null) {
                    // Duration is read directly from "response", not from the nested objects
                    // below.
                    taxiInfo.setDuration(taxiObj.optInt("duration"));
                    // optJSONObject gives null when "nearbyDriver" or "activeInfo" is missing or
                    // not an object, and the matching fields are then left unset.
                    JSONObject driverObj = taxiObj.optJSONObject("nearbyDriver");
                    if (driverObj != null) {
                        taxiInfo.setPrice(driverObj.optInt("price"));
                        taxiInfo.setReceiveDuration(driverObj.optInt("taxiDuration"));
                    }

                    JSONObject activeInfoObj = taxiObj.optJSONObject("activeInfo");
                    if (activeInfoObj != null) {
                        taxiInfo.setTitle(activeInfoObj.optString("t"));
                        taxiInfo.setDescribe(activeInfoObj.optString("d"));
                    }
                }
            } else {
                // Failure codes are remapped only for flag 1 together with msgcode 10007 or 10002,
                // giving -20 and -9; every other failing pair, including flag 0 with a non-zero
                // msgcode, becomes -1. Example: flag 1 with msgcode 10002 gives state -9.
                if (status == 1 && msgCode == 10007) {
                    status = -20;
                }else if(status == 1 && msgCode == 10002){
                    status = -9;
                } else {
                    status = -1;
                }
            }
        } catch (final JSONException e) {
            e.printStackTrace();
            status = 2;
        }
        taxiInfoHashMap.put("taxiinfo",taxiInfo);
        taxiInfoHashMap.put("state",status);
        return taxiInfoHashMap;
    }
}

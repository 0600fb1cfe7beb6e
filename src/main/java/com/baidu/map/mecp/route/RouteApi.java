/*
 * Sends travel-information requests to a map service and opens or builds deep links into the map
 * client app. Each request method fills a JSONObject with the same device and key fields plus its
 * own arguments. It posts that object under a method name to one shared endpoint through
 * HttpClientManager.postJson and names a callback field to receive the reply. Each callback parses
 * the body with ResponseParser and forwards a state code and data to whichever listener field is
 * set when the reply arrives. The static launch and generate methods build map-client URIs from
 * coordinates, names or keywords, and either start an activity with them or return them as
 * strings.
 */
package com.baidu.map.mecp.route;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.baidu.map.mecp.common.CommonConfig;
import com.baidu.map.mecp.common.GeoHelper;
import com.baidu.map.mecp.common.ResponseParser;
import com.baidu.map.mecp.common.VersionUtils;
import com.baidu.map.mecp.device.DeviceManager;
import com.baidu.map.mecp.http.HttpClient;
import com.baidu.map.mecp.http.HttpClientManager;
import com.baidu.map.mecp.report.ReportManager;
import com.baidu.map.mecp.route.listener.OnGetCityLimitCarnoListener;
import com.baidu.map.mecp.route.listener.OnGetRouteResultListener;
import com.baidu.map.mecp.route.listener.OnGetTrafficRestrictionListener;
import com.baidu.map.mecp.route.model.TrafficFeedInfo;
import com.baidu.map.mecp.route.model.TrafficRestrictionInfo;
import com.baidu.map.mecp.trip.model.LimitCarnoInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提供公交，路况等与出行方式相关的信息。
 */
public class RouteApi {

    /**
     * Travel-mode codes accepted by generateRoutePlanUrl; each maps to a mode word in the URI, and
     * any other value leaves the default driving.
     */
    public static final int ROUTE_TRANSIT = 2;
    public static final int ROUTE_DRIVING = 1;
    public static final int ROUTE_WALKING = 3;
    public static final int ROUTE_RIDING = 4;

    /**
     * Api的单例模式，延迟初始化
     */
    private static class Holder {
        /**
         * Created when Holder is first loaded, which the JVM does on the first getInstance call,
         * so construction is lazy and class initialization makes it happen once even across
         * threads.
         */
        public static final RouteApi INSTANCE = new RouteApi();
    }

    public static RouteApi getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Private so that Holder.INSTANCE stays the only instance.
     */
    private RouteApi() {
    }

    /**
     * Event name handed to the report manager each time the seven-argument
     * launchMapDrivingRoutePlanPage runs.
     */
    public static final String COMMUTE_ROUTE = "commute_route";

    /**
     * The listener fields are read when a reply arrives, not when the request is sent, so
     * replacing one mid-flight redirects that reply and a null listener drops it without error.
     * This one receives replies to getTrafficRestriction.
     */
    public OnGetTrafficRestrictionListener routeRestrictionListener;
    /**
     * Receives replies to getCityLimitCarno.
     */
    public OnGetCityLimitCarnoListener cityLimitCarnoListener;
    /**
     * One listener serves three request types: traffic feeds, real-time bus support and bus
     * arrival.
     */
    public OnGetRouteResultListener routeResultListener;

    /**
     * 设定获取城市限行信息监听
     *
     * @param cityLimitCarnoListener 获取城市限行信息
     */
    public void setCityLimitCarnoListener(OnGetCityLimitCarnoListener cityLimitCarnoListener) {
        this.cityLimitCarnoListener = cityLimitCarnoListener;
    }

    /**
     * 设定发起获取车辆限行信息请求并监听
     *
     * @param routeRestrictionListener 监听
     */
    public void setRouteRestrictionListener(OnGetTrafficRestrictionListener routeRestrictionListener) {
        this.routeRestrictionListener = routeRestrictionListener;
    }

    /**
     * 设定路线报告(公交)结果监听
     *
     * @param routeResultListener 结果监听
     */
    public void setRouteResultListener(OnGetRouteResultListener routeResultListener) {
        this.routeResultListener = routeResultListener;
    }

    /**
     * 路况等消息请求
     */
    public HttpClient.ProtoResultCallback trafficFeedsResponseHandler = new HttpClient.ProtoResultCallback() {

        @Override
        public void onSuccess(String data) {
            // A null parse result is reported as state 2 with an empty list, so the listener is
            // never handed a null list; a parsed list, even an empty one, is reported with state
            // 0.
            List<TrafficFeedInfo> result = ResponseParser.parseTrafficFeeds(data);
            if (routeResultListener != null) {
                if (result != null) {
                    routeResultListener.onGetTrafficFeedsResult(0, result);
                } else {
                    routeResultListener.onGetTrafficFeedsResult(2, new ArrayList<TrafficFeedInfo>());
                }
            }

        }

        @Override
        public void onFailed(HttpClient.HttpStateError error) {
            if (routeResultListener != null) {
                // Transport failures get a code from GeoHelper.mapErrorCode and an empty list, so
                // the listener sees the same argument shape as on success.
                routeResultListener.onGetTrafficFeedsResult(GeoHelper.mapErrorCode(error), new ArrayList<TrafficFeedInfo>());
            }
        }
    };

    /**
     * 获取路况事件反馈消息
     *
     * @param longitude 经度（中心点）
     * @param latitude  纬度（中心点）
     * @return 立即返回请求结果，具体的获取到的数据请在回调中监听
     */
    public boolean getTrafficFeeds(double longitude, double latitude) {
        // Returns true once postJson returns without throwing, which only means the request was
        // handed off; the actual data arrives later through trafficFeedsResponseHandler. Any
        // exception while building or posting is printed and turned into false.
        try {
            JSONObject params = new JSONObject();
            // The first six fields are sent by every request in this class: a fixed OEM tag, the
            // device product name, the OS as "android" plus the release string (release "13" gives
            // "android13"), the device id from DeviceManager, the SDK version and the key from
            // CommonConfig.
            params.put("oem", "exampleoem");
            params.put("mb", Build.PRODUCT);
            params.put("os", "android" + Build.VERSION.RELEASE);
            params.put("cuid", DeviceManager.Holder.INSTANCE.getCuid());
            params.put("sdkVer", "1.2.31");
            params.put("mpk", CommonConfig.key);
            // Coordinates go in as JSON numbers here, unlike getTrafficRestriction, which sends
            // them as strings.
            params.put("longitude", longitude);
            params.put("latitude", latitude);
            // Posts under the method name getTrafficFeed; the reply is routed to
            // trafficFeedsResponseHandler.
            HttpClientManager.postJson("https://newclient.map.baidu.com/client/infopass/infopass/mecp", "getTrafficFeed", params,
                    trafficFeedsResponseHandler, null);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 实时公交请求回调
     */
    public HttpClient.ProtoResultCallback realTimeBusResponseHandler = new HttpClient.ProtoResultCallback() {
        @Override
        public void onSuccess(String data) {

            // parseSupportedCheck is expected to yield a map holding both "state" and "supported";
            // each value is unboxed to int before the listener call.
            HashMap<String, Integer> hashMap = ResponseParser.parseSupportedCheck(data);

            if (routeResultListener != null) {
                int state = hashMap.get("state");
                int supported = hashMap.get("supported");
                routeResultListener.onGetRealTimeBusResult(state, supported);
            }

        }

        @Override
        public void onFailed(HttpClient.HttpStateError error) {
            if (routeResultListener != null) {
                // On failure the supported value is reported as 0 alongside the mapped error code.
                routeResultListener.onGetRealTimeBusResult(GeoHelper.mapErrorCode(error), 0);
            }
        }
    };

    /**
     * 判断是否支持实时公交
     *
     * @param lineUids    线路 uid
     * @param stationUids 站点 uid
     * @param cityId      城市id
     */
    public boolean isSupportRealTimeBus(String lineUids, String stationUids, int cityId) {
        // Same request shape and return rule as getTrafficFeeds, but sends the line and station
        // uid strings and the city id under the method name getRealTimeBus.
        try {
            JSONObject params = new JSONObject();
            params.put("oem", "exampleoem");
            params.put("mb", Build.PRODUCT);
            params.put("os", "android" + Build.VERSION.RELEASE);
            params.put("cuid", DeviceManager.Holder.INSTANCE.getCuid());
            params.put("sdkVer", "1.2.31");
            params.put("mpk", CommonConfig.key);
            params.put("lineUids", lineUids);
            params.put("stationUids", stationUids);
            params.put("cityId", cityId);
            HttpClientManager.postJson("https://newclient.map.baidu.com/client/infopass/infopass/mecp", "getRealTimeBus", params,
                    realTimeBusResponseHandler, null);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 实时公交请求回调
     */
    public HttpClient.ProtoResultCallback realTimeBusArrivalResponseHandler = new HttpClient.ProtoResultCallback() {
        @Override
        public void onSuccess(String data) {

            // Uses parseSupportedValue rather than parseSupportedCheck; the arrival figure is read
            // from the same "supported" key and passed on as arrivalInfo.
            HashMap<String, Integer> hashMap = ResponseParser.parseSupportedValue(data);
            if (routeResultListener != null) {
                int state = hashMap.get("state");
                int arrivalInfo = hashMap.get("supported");
                routeResultListener.onRealTimeBusArrivalResult(state, arrivalInfo);
            }
        }

        @Override
        public void onFailed(HttpClient.HttpStateError error) {
            if (routeResultListener != null) {
                // Failure reports arrivalInfo as 0 with the mapped error code.
                routeResultListener.onRealTimeBusArrivalResult(GeoHelper.mapErrorCode(error), 0);
            }
        }
    };

    /**
     * 获取实时公交信息
     *
     * @param lineUids    线路 uid
     * @param stationUids 站点 uid
     * @param cityId      城市id
     */
    public boolean isRealTimeBusArrival(String lineUids, String stationUids, int cityId) {
        // Sends exactly the fields of isSupportRealTimeBus; only the method name
        // getRealTimeBusArrival and the handler differ, so the reply reaches
        // onRealTimeBusArrivalResult instead of onGetRealTimeBusResult.
        try {
            JSONObject params = new JSONObject();
            params.put("oem", "exampleoem");
            params.put("mb", Build.PRODUCT);
            params.put("os", "android" + Build.VERSION.RELEASE);
            params.put("cuid", DeviceManager.Holder.INSTANCE.getCuid());
            params.put("sdkVer", "1.2.31");
            params.put("mpk", CommonConfig.key);
            params.put("lineUids", lineUids);
            params.put("stationUids", stationUids);
            params.put("cityId", cityId);
            HttpClientManager.postJson("https://newclient.map.baidu.com/client/infopass/infopass/mecp", "getRealTimeBusArrival", params,
                    realTimeBusArrivalResponseHandler, null);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 获取车辆限行信息回调
     */
    public HttpClient.ProtoResultCallback trafficRestrictionResponseHandler = new HttpClient.ProtoResultCallback() {


        @Override
        public void onSuccess(String data) {
            // The same reply body is parsed twice, once for the "hit" entries and once for the
            // "unhit" entries.
            List<TrafficRestrictionInfo> result = ResponseParser.parseTrafficRestrictions(data, "hit");
            List<TrafficRestrictionInfo> noResult = ResponseParser.parseTrafficRestrictions(data, "unhit");
            // Only the hit list decides the outcome. When it is non-null, the unhit list is
            // forwarded as the parser returned it with state 0. When it is null, both lists are
            // replaced by empty ones with state 2.
            if (result != null) {
                if (routeRestrictionListener != null) {
                    routeRestrictionListener.onGetTrafficRestrictionResult(0, result, noResult);
                }
            } else if (routeRestrictionListener != null) {
                routeRestrictionListener.onGetTrafficRestrictionResult(2, new ArrayList<TrafficRestrictionInfo>(), new ArrayList<TrafficRestrictionInfo>());
            }

        }

        @Override
        public void onFailed(HttpClient.HttpStateError error) {
            if (routeRestrictionListener != null) {
                // Failure sends the mapped code with two empty lists.
                routeRestrictionListener.onGetTrafficRestrictionResult(GeoHelper.mapErrorCode(error), new ArrayList<TrafficRestrictionInfo>(), new ArrayList<TrafficRestrictionInfo>());
            }
        }
    };

    /**
     * 依据车牌及起终点获取限行信息
     *
     * @param carNumber 车牌
     * @param oLongitude  起点经度
     * @param oLatitude  起点纬度
     * @param dLongitude  终点经度
     * @param dLatitude  终点纬度
     * @return 立即返回请求结果，具体的获取到的数据请在回调中监听
     */
    public boolean getTrafficRestriction(String carNumber, double oLongitude, double oLatitude, double dLongitude, double dLatitude) {
        try {
            JSONObject params = new JSONObject();
            params.put("oem", "exampleoem");
            params.put("mb", Build.PRODUCT);
            params.put("os", "android" + Build.VERSION.RELEASE);
            params.put("cuid", DeviceManager.Holder.INSTANCE.getCuid());
            params.put("sdkVer", "1.2.31");
            params.put("mpk", CommonConfig.key);
            // Sends the plate and both endpoints. Each coordinate is turned into text with
            // String.valueOf, so 116.4 is sent as "116.4".
            params.put("carnum", carNumber);
            params.put("oriLongitude", String.valueOf(oLongitude));
            params.put("oriLatitude", String.valueOf(oLatitude));
            params.put("destLongitude", String.valueOf(dLongitude));
            params.put("destLatitude", String.valueOf(dLatitude));
            // Method name getTrafficRestriction; the reply goes to
            // trafficRestrictionResponseHandler and from there to routeRestrictionListener.
            HttpClientManager.postJson("https://newclient.map.baidu.com/client/infopass/infopass/mecp", "getTrafficRestriction", params,
                    trafficRestrictionResponseHandler, null);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 获取城市限行信息回调
     */
    public HttpClient.ProtoResultCallback cityLimitCarnoResponseHandler = new HttpClient.ProtoResultCallback() {
        @Override
        public void onSuccess(String data) {

            // parseLimitCarno returns a mixed-type map, with "state" holding an integer and
            // "limitInfo" holding a LimitCarnoInfo, so both values are cast on the way out.
            HashMap<String, Object> hashMap = ResponseParser.parseLimitCarno(data);

            if (cityLimitCarnoListener != null) {
                int state = (int) hashMap.get("state");
                LimitCarnoInfo limitCarnoInfo = (LimitCarnoInfo) hashMap.get("limitInfo");
                cityLimitCarnoListener.onGetCityLimitCarnoResult(state, limitCarnoInfo);
            }
        }

        @Override
        public void onFailed(HttpClient.HttpStateError error) {
            if (cityLimitCarnoListener != null) {
                // Failure passes null instead of a LimitCarnoInfo, so a listener must handle a
                // null info.
                cityLimitCarnoListener.onGetCityLimitCarnoResult(GeoHelper.mapErrorCode(error), null);
            }
        }
    };

    /**
     * 获取城市限行信息
     *
     * @param cityName 城市名
     * @param date     日期
     * @return 回调结果代表限行请求成功，具体的获取到的数据请在回调中监听
     */
    public boolean getCityLimitCarno(String cityName, String date) {
        try {
            JSONObject params = new JSONObject();
            params.put("oem", "exampleoem");
            params.put("mb", Build.PRODUCT);
            params.put("os", "android" + Build.VERSION.RELEASE);
            params.put("cuid", DeviceManager.Holder.INSTANCE.getCuid());
            params.put("sdkVer", "1.2.31");
            params.put("mpk", CommonConfig.key);
            // City name and date are sent as the caller supplies them, without any check or
            // formatting here.
            params.put("cityname", cityName);
            params.put("date", date);
            // Method name getLimitCarno; the reply is handled by cityLimitCarnoResponseHandler.
            HttpClientManager.postJson("https://newclient.map.baidu.com/client/infopass/infopass/mecp", "getLimitCarno", params,
                    cityLimitCarnoResponseHandler, null);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }


    /**
     * 通过uri调起地图客户端的实时公交的页面
     *
     * @param context   应用上下文
     * @param lineUid   路线uid
     * @param staionUid 站点uid
     * @param cityId    城市id
     * @return 是否调起成功，用来做兜底用的
     */
    public static boolean launchBroutePage(Context context, String lineUid, String staionUid, String cityId) {
        // Returns true only after startActivity has been called. A null context or a missing map
        // client logs an error and returns false, which the caller can use to fall back.
        boolean isLaunched = false;
        if (context != null && VersionUtils.isBaiduMapInstalled(context)) {
            // The src value is the caller's package name with ".nextbus" appended, so package
            // "com.example.app" gives "com.example.app.nextbus".
            String uri = "baidumap://map/broute?"
                    + "line_uid=" + lineUid + "&"
                    + "station_id=" + staionUid + "&"
                    + "city_id=" + cityId + "&"
                    + "src=" + context.getPackageName() + ".nextbus";
            Intent intent = new Intent();
            Uri uri1 = Uri.parse(uri);
            intent.setData(uri1);
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity, such
            // as an application context, which Android otherwise refuses.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            isLaunched = true;
        } else {
            android.util.Log.e("", "context is null or map app is not installed!");
            isLaunched = false;
        }
        return isLaunched;
    }

    /**
     * 通过uri调起地图客户端的驾车路线规划页面
     *
     * @param context     应用上下文
     * @param startLat    起点纬度
     * @param startLong   起点经度
     * @param endLat      终点纬度
     * @param endLong     终点经度
     * @return 是否调起成功，用来做兜底用的
     */
    public static boolean launchMapDrivingRoutePlanPage(Context context,
                                                      double startLat, double startLong, double endLat, double endLong) {
        // Delegates with empty start and end names, so only the coordinates identify the two
        // points.
        return launchMapDrivingRoutePlanPage(context, startLat, startLong,"", endLat, endLong,"");
    }

    /**
     * 通过uri调起地图客户端的驾车路线规划页面
     *
     * @param context     应用上下文
     * @param startLat    起点纬度
     * @param startLong   起点经度
     * @param startName   起点名称
     * @param endLat      终点纬度
     * @param endLong     终点经度
     * @param endName     终点名称
     * @return 是否调起成功，用来做兜底用的
     */
    public static boolean launchMapDrivingRoutePlanPage(Context context,
                                                        double startLat, double startLong, String startName, double endLat, double endLong, String endName) {
        boolean isLaunched = false;
        if (context != null && VersionUtils.isBaiduMapInstalled(context)) {
            // Latitude comes before longitude in each point, so startLat 39.9 and startLong 116.4
            // give "39.9,116.4".
            String startStr = startLat + "," + startLong;
            String endStr = endLat + "," + endLong;
            // Names are percent-encoded with Uri.encode so a name containing "|" or "&" cannot
            // split the origin or destination field. The mode is fixed to driving, and car_type
            // and coord_type are fixed too.
            String uri = "baidumap://map/direction"
                    + "?"
                    + "origin=" + "name:" + Uri.encode(startName) + "|" + "latlng:" + startStr + "&"
                    + "destination=" + "name:" + Uri.encode(endName) + "|" + "latlng:" + endStr + "&"
                    + "mode=" + "driving" + "&"
                    + "car_type=" + "BLK" + "&"
                    + "coord_type=" + "bd09ll" + "&"
                    + "src=" + context.getPackageName() + ".commute" + ".route";
            Intent intent = new Intent();
            Uri uri1 = Uri.parse(uri);
            intent.setData(uri1);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            isLaunched = true;
        } else {
            android.util.Log.e("", "context is null or map app is not installed!");
            isLaunched = false;
        }
        // Runs after either branch, so the commute-route event is reported whether or not the map
        // client was started.
        ReportManager.Holder.INSTANCE.accept(COMMUTE_ROUTE);
        return isLaunched;
    }
    
    /**
     * 获取路线规划页面的的uri
     *
     * @param context     应用上下文
     * @param startLat    起点纬度
     * @param startLong   起点经度
     * @param startName   起点名称
     * @param endLat      终点纬度
     * @param endLong     终点经度
     * @param endName     终点名称
     * @return 路线规划页面的的uri
     */
    public static String getDrivingRoutePlanPageUrl(Context context,
                                                        double startLat, double startLong, String startName, double endLat, double endLong, String endName) {
        // Builds the same URI as the seven-argument launchMapDrivingRoutePlanPage but neither
        // checks for the map client nor reports anything. A null context returns the empty string.
        String uri = "";
        if (context != null) {
            String startStr = startLat + "," + startLong;
            String endStr = endLat + "," + endLong;
            uri = "baidumap://map/direction"
                    + "?"
                    + "origin=" + "name:" + Uri.encode(startName) + "|" + "latlng:" + startStr + "&"
                    + "destination=" + "name:" + Uri.encode(endName) + "|" + "latlng:" + endStr + "&"
                    + "mode=" + "driving" + "&"
                    + "car_type=" + "BLK" + "&"
                    + "coord_type=" + "bd09ll" + "&"
                    + "src=" + context.getPackageName() + ".commute" + ".route";
        }
        return uri;
    }

    /**
     * 通过uri跳转上报信息页面
     *
     * @param context     应用上下文
     * @param feedUrl     路况反馈的url
     * @return 是否调起成功，用来做兜底用的
     */
    public static boolean launchTrafficFeedPage(Context context, String feedUrl) {
        boolean isLaunched = false;
        // Same guard and return rule as launchBroutePage: false for a null context or a missing
        // map client, true once startActivity has been called.
        if (context != null && VersionUtils.isBaiduMapInstalled(context)) {
            // feedUrl is appended encoded as the last parameter, so its own query stays in it.
            String uri = "baidumap://map/cost_share?"
                    + "src=" + context.getPackageName() + ".trafficevent"
                    + "&url=" + Uri.encode(feedUrl);
            Intent intent = new Intent();
            Uri uri1 = Uri.parse(uri);
            intent.setData(uri1);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            isLaunched = true;
        } else {
            android.util.Log.e("", "context is null or map app is not installed!");
            isLaunched = false;
        }
        return isLaunched;
    }

    /**
     * 生成地图客户端的路线规划页面的uri
     *
     * @param context     应用上下文
     * @param startLat    起点纬度
     * @param startLong   起点经度
     * @param endLat      终点纬度
     * @param endLong     终点经度
     * @param model        出行方式 ROUTE_TRANSIT(公交) | ROUTE_DRIVING(驾车) | ROUTE_WALKING(步行) | ROUTE_RIDING(骑行)
     * @return 路线规划页面的uri
     */
    public static String generateRoutePlanUrl(Context context,
                                                        double startLat, double startLong, String startName, double endLat, double endLong, String endName, int model) {

        String uri = "";

        // Driving is the default, so a model outside the four ROUTE_ constants still yields a
        // driving URI.
        String modelstr = "driving";
        switch (model) {
            case ROUTE_TRANSIT:
                modelstr = "transit";
                break;
            case ROUTE_DRIVING:
                modelstr = "driving";
                break;
            case ROUTE_WALKING:
                modelstr = "walking";
                break;
            case ROUTE_RIDING:
                modelstr = "riding";
                break;
        }
        // Example: model ROUTE_RIDING (4) sets modelstr to "riding", so the URI carries
        // mode=riding and, for package "com.example.app", src=com.example.app.riding. car_type
        // stays BLK for every mode.
        String startStr = startLat + "," + startLong;
        String endStr = endLat + "," + endLong;
        // Context must be non-null here, because its package name is read with no null check,
        // unlike getDrivingRoutePlanPageUrl.
        uri = "baidumap://map/direction"
                + "?"
                + "origin=" + "name:" + Uri.encode(startName) + "|" + "latlng:" + startStr + "&"
                + "destination=" + "name:" + Uri.encode(endName) + "|" + "latlng:" + endStr + "&"
                + "mode=" + modelstr + "&"
                + "car_type=" + "BLK" + "&"
                + "coord_type=" + "bd09ll" + "&"
                + "src=" + context.getPackageName() + "." + modelstr;

        return uri;
    }


    /**
     * 生成地图客户端的智能路线规划页面的uri
     *
     * @param context     应用上下文
     * @param startKeyword 起点名称
     * @param endKeyword 终点名称
     * @return 路线规划页面的uri
     */
    public static String generateSmartRoutePlanUrl(Context context, String startKeyword, String endKeyword) {
        String uri = "";

        String param = "";
        // If building the JSON fails, param stays "" and the URI ends with "&param=".
        try {
            // The keywords and the fixed src_from tag become one JSON object, and Uri.encode turns
            // its text into a single query value appended after "&param=".
            JSONObject params = new JSONObject();
            params.put("start_keyword", startKeyword);
            params.put("end_keyword", endKeyword);
            params.put("src_from", "micommuting");
            param = Uri.encode(params.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The fixed prefix selects the component page and its options; src is the package name
        // plus ".wise", so context must be non-null.
        StringBuilder sb = new StringBuilder();
        sb.append("baidumap://map/component?popRoot=no&needLocation=yes&needCloud=yes&comName=aitravel&target=aitravel_scene&mode=MAP_MODE")
                .append("&src=").append(context.getPackageName() + ".wise")
                .append("&param=").append(param);
        uri = sb.toString();

        return uri;
    }

    /**
     * 生成地图客户端的智能路线规划页面的uri
     *
     * @param context     应用上下文
     * @param startX    起点墨卡托
     * @param startY   起点墨卡托
     * @param startKeyword   起点名称
     * @param endX      终点墨卡托
     * @param endY     终点墨卡托
     * @param endKeyword     终点名称
     * @return 路线规划页面的uri
     */
    public static String generateSmartRoutePlanUrl(Context context, String startX, String startY, String startKeyword, String endX, String endY, String endKeyword) {
        String uri = "";

        String param = "";
        // The Mercator strings are parsed and converted before the try block, so a non-numeric x
        // or y throws NumberFormatException out of this method instead of leaving param empty.
        HashMap sHashMap = GeoHelper.mercatorToLonLat(Double.parseDouble(startX), Double.parseDouble(startY));
        HashMap eHashMap = GeoHelper.mercatorToLonLat(Double.parseDouble(endX), Double.parseDouble(endY));
        try {
            JSONObject params = new JSONObject();
            // Each converted value is concatenated with "" so that it is sent as a JSON string
            // rather than a number.
            params.put("start_latitude", sHashMap.get("latitude")+"");
            params.put("start_longitude", sHashMap.get("longitude")+"");
            params.put("start_keyword", startKeyword);
            params.put("end_latitude", eHashMap.get("latitude")+"");
            params.put("end_longitude", eHashMap.get("longitude")+"");
            params.put("end_keyword", endKeyword);
            params.put("src_from", "micommuting");
            param = Uri.encode(params.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The URI prefix and src match the keyword-only overload. The only difference is the param
        // JSON, which here adds both endpoints' converted latitude and longitude.
        StringBuilder sb = new StringBuilder();
        sb.append("baidumap://map/component?popRoot=no&needLocation=yes&needCloud=yes&comName=aitravel&target=aitravel_scene&mode=MAP_MODE")
                .append("&src=").append(context.getPackageName() + ".wise")
                .append("&param=").append(param);
        uri = sb.toString();

        return uri;
    }
}

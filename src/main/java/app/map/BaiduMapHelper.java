/*
 * Plans departure reminders through the Baidu map SDK in a chain of asynchronous callbacks.
 * startReminder geocodes the departure station named in the inherited travel record.
 * RouteStationGeoListener then checks that point and starts a smart route search.
 * onGetSmartRouteResult stores the result and passes the station coordinates to
 * buildAndSendReminder on a background thread. getReminderItems later turns the stored result into
 * at most two list items, taken from the shortest named plans. showReminder opens the Baidu map
 * route page through a reverse geocode, and showReminderFallback opens the rent-car page directly.
 */
package app.map;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import app.notify.NotificationHelper;
import c.d.d.f.location.LocationHandler;
import app.scheduler.TaskScheduler;

import com.baidu.mapcom.SDKInitializer;
import com.baidu.mapcom.model.LatLng;
import com.baidu.mapcom.search.core.SearchResult;
import com.baidu.mapcom.search.geocode.GeoCodeOption;
import com.baidu.mapcom.search.geocode.GeoCoder;
import com.baidu.mapcom.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapcom.search.route.BikingRouteResult;
import com.baidu.mapcom.search.route.DrivingRouteResult;
import com.baidu.mapcom.search.route.MassTransitRouteResult;
import com.baidu.mapcom.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapcom.search.route.SmartRouteLine;
import com.baidu.mapcom.search.route.SmartRouteResult;
import com.baidu.mapcom.search.route.TransitRouteResult;
import com.baidu.mapcom.search.route.WalkingRouteResult;
import com.baidu.mapcom.utils.CoordinateConverter;
import com.baidu.mapcom.utils.route.BaiduMapRoutePlan;
import com.baidu.mapcom.utils.route.RouteParaOption;
import com.miui.smarttravel.R;
import com.miui.smarttravel.STApp;
import com.miui.smarttravel.data.uidata.DepReminderData;
import com.miui.smarttravel.lib_common.location.LocationData;

import java.util.ArrayList;
import java.util.List;

public class BaiduMapHelper extends MapReminderHelper implements OnGetRoutePlanResultListener {

    private static final String TAG = "BDMapHelper";

    /**
     * Baidu-coordinate position of the last station accepted by RouteStationGeoListener. It is
     * written before the route search starts and copied in onGetSmartRouteResult.
     */
    public double longitude;
    public double latitude;
    /**
     * Latest successful smart route result. It is null until the first success and is read only by
     * getReminderItems.
     */
    public SmartRouteResult routeResult;
    /**
     * Set only after SDKInitializer.initialize returns without throwing, and only in the
     * constructor. isMapSdkReady reports this flag.
     */
    public static boolean sdkInitialized = false;

    /**
     * Holder idiom: the JVM builds INSTANCE, and so runs the private constructor, once, on first
     * access to this nested class.
     */
    public static final class InstanceHolder {
        public static final BaiduMapHelper INSTANCE = new BaiduMapHelper();
    }

    /**
     * Initialises the SDK with the application context only when it is not yet done and privacy
     * has been agreed. If either check fails, or initialize throws, the flag stays false. Because
     * the singleton is constructed once, this is the only place the flag can become true.
     */
    private BaiduMapHelper() {
        if (!sdkInitialized && NotificationHelper.isPrivacyAgreed()) {
            try {
                // 百度地图 SDK 初始化
                SDKInitializer.initialize(STApp.appContext.getApplicationContext(), "YOUR_BAIDU_MAP_KEY");
                sdkInitialized = true;
                NotificationHelper.logInfoMasked(TAG, "init done", false);
            } catch (Exception e) {
                NotificationHelper.logErrorDetailed(TAG, "init error", false, e);
            }
        } else {
            NotificationHelper.logWarn(TAG, "init return " + sdkInitialized, false);
        }
    }

    @Override
    public DepReminderData.MapPriority getMapPriority() {
        return DepReminderData.MapPriority.BAIDU;
    }

    @Override
    public boolean isMapSdkReady() {
        return sdkInitialized;
    }

    /**
     * Works in two passes. The first keeps at most two route lines that have a pbName other than
     * AtCar, sorted by ascending duration. The second maps each kept line to an item and skips
     * pbNames other than AtBus, AtTaxi and AtMix, so the result can hold zero, one or two items.
     * The result is empty when routeResult is null or has no lines.
     */
    @Override
    public List<DepReminderData.Item> getReminderItems() {
        List<SmartRouteLine> filtedRouteLineForList = new ArrayList<>();
        if (routeResult != null) {
            List<SmartRouteLine> routeLines = routeResult.getRouteLines();
            if (routeLines != null && !routeLines.isEmpty()) {
                for (int i = 0; i < routeLines.size(); i++) {
                    SmartRouteLine smartRouteLine = routeLines.get(i);

                    // pbName为AtCar时，直接跳过车模式的路线
                    if ("AtCar".equals(smartRouteLine.getPbName())) {
                        continue;
                    }
                    // Lines with an empty or null pbName are dropped here, which also keeps the
                    // switch below from being given a null string, since switching on a null
                    // String throws NullPointerException.
                    if (!TextUtils.isEmpty(smartRouteLine.getPbName())) {
                        if (filtedRouteLineForList.isEmpty()) {
                            filtedRouteLineForList.add(smartRouteLine);
                        } else {
                            // 按出行时间升序插入，保证list中最多是出行时间最短的两种方式
                            int originSize = filtedRouteLineForList.size();
                            // The scan runs from the tail while the new line is strictly faster,
                            // so an equal duration lands after the existing line. Example: kept
                            // durations are 600 and 900 and the new one is 700. At j=1, 700<900
                            // sets shiftSeq=1; at j=0, 700 is not less than 600, so the scan
                            // stops. Insertion gives 600, 700, 900, and the trim below drops 900.
                            int shiftSeq = originSize;
                            for (int j = originSize - 1; j >= 0; j--) {
                                if (smartRouteLine.getDuration() < filtedRouteLineForList.get(j).getDuration()) {
                                    shiftSeq = j;
                                } else {
                                    break;
                                }
                            }
                            filtedRouteLineForList.add(shiftSeq, smartRouteLine);
                            // 超过两种方案时，去除出行时间最长的一条
                            if (filtedRouteLineForList.size() > 2) {
                                // Trimming the tail holds the size at two. A new line slower than
                                // both kept lines is appended and then removed at once.
                                filtedRouteLineForList.remove(filtedRouteLineForList.size() - 1);
                            }
                        }
                    }
                }
            }
        }
        List<DepReminderData.Item> itemList = new ArrayList<>();
        if (filtedRouteLineForList.isEmpty()) {
            return itemList;
        }

        for (int i = 0; i < filtedRouteLineForList.size(); i++) {
            DepReminderData.Item listItem = new DepReminderData.Item();


            SmartRouteLine smartRouteLine = filtedRouteLineForList.get(i);
            switch (smartRouteLine.getPbName()) {
                case "AtBus":
                    listItem.setType(DepReminderData.TransType.BUS);
                    break;
                case "AtTaxi":
                    listItem.setType(DepReminderData.TransType.TAXI);
                    break;
                case "AtMix":
                    listItem.setType(DepReminderData.TransType.MIX);
                    break;
                // continue skips building an item, so a kept line with any other pbName produces
                // nothing, and the index i keeps counting it.
                default: {
                    NotificationHelper.logDebugDetailed(TAG, "smartRouteLine, pbName: " + smartRouteLine.getPbName(), false, null);
                    continue;
                }
            }
            listItem.setTypeDesc(smartRouteLine.getPlanDesc());
            // Duration is scaled by 1000, so an SDK duration of 600 is stored in the item as
            // 600000.
            listItem.setDuration(smartRouteLine.getDuration() * 1000);
            listItem.setPrice(smartRouteLine.getPrice());
            listItem.setDistance(smartRouteLine.getDistance());


            List<SmartRouteLine.SmartStep> allStep = smartRouteLine.getAllStep();
            if (allStep == null || allStep.isEmpty()) {
                NotificationHelper.logInfoMasked(TAG, "current item position is " + i + " , allStep == null || allStep.isEmpty()", false);
            } else {
                // For a MIX item, these summary values can be replaced below by those of its bus
                // sub-plans.
                StepSummary stepSummary = summarizeSteps(allStep);
                listItem.setWalkDistance(stepSummary.walkDistance);
                listItem.setCycleDistance(stepSummary.cycleDistance);
                listItem.setStopNum(stepSummary.stopNum);
                listItem.setStartStation(stepSummary.startStation);
                listItem.setAllStep(stepSummary.allSteps);
            }

            List<SmartRouteLine> pbList = smartRouteLine.getPbList();
            // For MIX items with sub-plans, the step list built above is replaced by the labels
            // collected from pbList. Walk, cycle, stop and start-station values end up from the
            // last AtBus sub-plan that has steps, because each such sub-plan overwrites them. An
            // empty pbList leaves the outer summary in place.
            if (listItem.getType().equals(DepReminderData.TransType.MIX)) {
                if (pbList != null && !pbList.isEmpty()) {
                    List<String> pbAllSteps = new ArrayList<>();
                    for (int k = 0; k < pbList.size(); k++) {
                        SmartRouteLine smartRouteLineInner = pbList.get(k);
                        // String.valueOf turns a null pbName into the text "null", which falls to
                        // default instead of throwing.
                        switch (String.valueOf(smartRouteLineInner.getPbName())) {
                            case "AtBus":
                                // 公交取其所有步骤
                                List<SmartRouteLine.SmartStep> pbAllStep = smartRouteLineInner.getAllStep();
                                if (pbAllStep != null && !pbAllStep.isEmpty()) {
                                    StepSummary stepSummaryForBus = summarizeSteps(pbAllStep);
                                    listItem.setWalkDistance(stepSummaryForBus.walkDistance);
                                    listItem.setCycleDistance(stepSummaryForBus.cycleDistance);
                                    listItem.setStopNum(stepSummaryForBus.stopNum);
                                    listItem.setStartStation(stepSummaryForBus.startStation);
                                    pbAllSteps.addAll(stepSummaryForBus.allSteps);
                                } else {
                                    NotificationHelper.logWarnDetailed(TAG, "pbAllStep == null || pbAllStep.isEmpty()", false, null);
                                }
                                break;
                            // Cycle and taxi sub-plans add only a localized label, never their own
                            // steps or distances.
                            case "AtCycle":
                                pbAllSteps.add(STApp.appContext.getString(R.string.reminder_list_type_cycle));
                                break;
                            case "AtTaxi":
                                pbAllSteps.add(STApp.appContext.getString(R.string.reminder_list_type_taxi));
                                break;
                            default: {
                                NotificationHelper.logDebugDetailed(TAG, "pbList , pbName: " + smartRouteLineInner.getPbName(), false, null);
                                break;
                            }
                        }
                    }
                    // If every sub-plan is skipped or has no steps, the MIX item ends with an
                    // empty step list.
                    listItem.setAllStep(pbAllSteps);
                }
            }
            itemList.add(listItem);
        }
        return itemList;
    }

    /**
     * Without a last known location it only logs. Only the start point is converted, while the end
     * point is used as depData gives it. The reverse geocode is asynchronous, so the GeoCoder is
     * handed to the listener, which destroys it after its single result.
     */
    @Override
    public void showReminder(Context context, DepReminderData depData) {
        // 当前位置由GPS坐标系转换成百度坐标系，再反解析地址后调起百度地图
        Location lastLocation = LocationHandler.getLastKnownLocation();
        if (LocationData.isEmpty(lastLocation)) {
            NotificationHelper.logWarn(TAG, "jumpToRoute fail, lastLocation is null", false);
            return;
        }
        LatLng startPosition = convertToBaiduCoord(lastLocation.getLatitude(), lastLocation.getLongitude());
        LatLng endPosition = new LatLng(depData.getDepLat(), depData.getDepLng());
        //创建 geo code Search 检索实例
        GeoCoder geoCoder = GeoCoder.newInstance();
        //设置查询结果监听者
        geoCoder.setOnGetGeoCodeResultListener(new OpenMapRouteListener(this, startPosition, endPosition, depData, context, geoCoder));
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(startPosition));
    }

    /**
     * Uses neither the current location nor geocoding. It opens the rent-car express page with
     * only the station as the end point and its name as the label.
     */
    @Override
    public void showReminderFallback(Context context, DepReminderData depData) {
        BaiduMapRoutePlan.openBaiduMapRentCar(new RouteParaOption()
                .endPoint(new LatLng(depData.getDepLat(), depData.getDepLng()))
                .endName(depData.getDepStationName())
                .rentCarPage(RouteParaOption.RentCarPage.rent_car_express), context);
    }

    /**
     * Returns early without a location, because the listener needs it as the route start. The
     * station city and name come from the inherited travel field. The geocode result arrives
     * asynchronously in RouteStationGeoListener, which continues the chain.
     */
    @Override
    public void startReminder() {
        Location lastLocation = LocationHandler.getLastKnownLocation();
        if (LocationData.isEmpty(lastLocation)) {
            NotificationHelper.logWarn(TAG, "updateReminderDataInner fail, lastLocation is null", false);
            return;
        }
        //创建 geo code Search 检索实例
        GeoCoder geoCoder = GeoCoder.newInstance();
        //设置查询结果监听者
        geoCoder.setOnGetGeoCodeResultListener(new RouteStationGeoListener(this, geoCoder, lastLocation));
        // 获取车站坐标
        geoCoder.geocode(new GeoCodeOption().city(travel.getDepLocation()).address(travel.getDepStationName()));
    }

    /**
     * The shown chain issues only smart searches with this helper as listener, so the other route
     * callbacks are empty.
     */
    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {
    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
    }

    /**
     * routeResult is overwritten on each success, and a failure keeps the previous one. The fields
     * are copied into locals first, so the background task uses the values present at callback
     * time even if a later geocode rewrites them.
     */
    @Override
    public void onGetSmartRouteResult(SmartRouteResult result) {
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            // 成功得到路线
            routeResult = result;
            // 在后台线程生成并发送提醒
            double tempLongitude = longitude;
            double tempLatitude = latitude;
            TaskScheduler.runInBackground(() -> buildAndSendReminder(tempLongitude, tempLatitude));
        } else {
            NotificationHelper.logWarnDetailed(TAG, "onGetSmartRouteResult(): error is " + result.error, false, null);
        }
    }

    /**
     * Makes a single pass over the steps. Type 5 adds only to walkDistance, and type 7 adds to
     * cycleDistance plus a cycle label. Any other step counts only if it names a vehicle: it adds
     * its stop count and name, and the first such step supplies startStation from getSname.
     * Example: walk 300, vehicle A with 5 stops from S1, walk 200, vehicle B with 3 stops gives
     * walkDistance 500, stopNum 8, startStation S1 and allSteps A then B.
     */
    public final StepSummary summarizeSteps(List<SmartRouteLine.SmartStep> allStep) {
        String startStation = null;
        int walkDistance = 0;
        int stopNum = 0;
        List<String> allSteps = new ArrayList<>();
        int cycleDistance = 0;
        for (int k = 0; k < allStep.size(); k++) {
            SmartRouteLine.SmartStep smartStep = allStep.get(k);
            if (smartStep.getType() == 5) {
                // 累计步行距离
                walkDistance += smartStep.getDistance();
            } else if (smartStep.getType() == 7) {
                allSteps.add(STApp.appContext.getString(R.string.reminder_list_type_cycle));
                cycleDistance += smartStep.getDistance();
            } else {
                String vehicleName = smartStep.getVehicleName();
                int vehicleStopNum = smartStep.getVehicleStopNum();
                if (!TextUtils.isEmpty(vehicleName)) {
                    if (TextUtils.isEmpty(startStation)) {
                        startStation = smartStep.getSname();
                    }
                    stopNum += vehicleStopNum;
                    allSteps.add(vehicleName);
                }
            }
        }
        StepSummary stepSummary = new StepSummary();
        stepSummary.startStation = startStation;
        stepSummary.walkDistance = walkDistance;
        stepSummary.cycleDistance = cycleDistance;
        stepSummary.stopNum = stopNum;
        stepSummary.allSteps = allSteps;
        return stepSummary;
    }

    /**
     * Holder for summarizeSteps output. Distances and stop counts are sums, and allSteps keeps
     * step order.
     */
    private static class StepSummary {
        public String startStation;
        public int walkDistance;
        public int stopNum;
        public List<String> allSteps;
        public int cycleDistance;
    }

    // GPS坐标转换为百度坐标
    public final LatLng convertToBaiduCoord(double latitude, double longitude) {
        // A new converter is made on each call, so nothing is shared between callers. The argument
        // order is latitude then longitude, matching the LatLng constructor.
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.GPS);
        // sourceLatLng待转换坐标
        converter.coord(new LatLng(latitude, longitude));
        return converter.convert();
    }
}

/*
 * Derives traffic summaries for a driving route from each step's waypoints and per-segment traffic
 * status codes. computeStepTraffic sums the lengths of a step's status-3 and status-4 segments
 * with calcDistance. groupStepsByRoad adds those totals under each road name, and
 * buildRouteSummary picks the road with the longest total. buildTrafficInfos instead joins all
 * steps into one point list and pairs each segment with its status, while getTrafficLevel grades
 * the whole route by its congestion-to-total distance ratio. All methods are static and share no
 * state.
 */
package com.baidu.mapcom.search.route.driveinfo;

import android.text.TextUtils;
import android.util.Log;

import com.baidu.mapcom.model.CoordUtil;
import com.baidu.mapcom.model.LatLng;
import com.baidu.mapcom.model.inner.Point;
import com.baidu.mapcom.search.route.DrivingRouteLine;
import com.baidu.mapcomplatform.comjni.tools.DistanceCalculator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implement necessary algorithm to compute traffic information
 * from basic information
 */
public class DriveRouteCongestionParser {
    public static final String TAG = DriveRouteInfoParser.class.getSimpleName();

    /**
     * 计算两点间距离，任一点无效时返回 -1
     */
    public static double calcDistance(LatLng startPoint, LatLng endPoint) {
        // The -1 sentinel is returned for a null point or a failed conversion; computeStepTraffic
        // and buildTrafficInfos use the result as is.
        double dis = -1;
        if (startPoint == null || endPoint == null) {
            return dis;
        }
        // Both points are converted to Point form because DistanceCalculator measures between
        // Points.
        Point start = CoordUtil.ll2point(startPoint);
        Point end = CoordUtil.ll2point(endPoint);
        if (start == null || end == null) {
            return dis;
        }
        dis = DistanceCalculator.calculateDistance(start, end);
        return dis;
    }

    /**
     * 路线概要：按路名汇总拥堵与阻塞路段长度，取其中最长的路段
     */
    public static RouteSummary buildRouteSummary(DrivingRouteLine drivingRouteLine) {
        RouteSummary routeSummary = null;
        double maxCongestionDis = 0;
        double maxBlockeDis = 0;
        String congestionRoadName = "";
        String blockRoadName = "";
        // Every value map built by groupStepsByRoad holds keys 3 and 4, which the get(3) and
        // get(4) unboxing below relies on.
        HashMap<String, HashMap<Integer, Double>> listGroupByNameMap = groupStepsByRoad(drivingRouteLine);
        for (Map.Entry<String, HashMap<Integer, Double>> entry : listGroupByNameMap.entrySet()) {
            HashMap<Integer, Double> roadStepsTrafficMap;
            try {
                roadStepsTrafficMap = entry.getValue();
            }catch (Exception e){
                Log.e(TAG, "parse error", e);
                continue;
            }
            double congestDis = roadStepsTrafficMap.get(3).doubleValue();
            double blockDis = roadStepsTrafficMap.get(4).doubleValue();
            // The strict comparison keeps the first road reached in HashMap order on ties; if
            // every total is 0, both names stay empty.
            if (congestDis > maxCongestionDis) {
                maxCongestionDis = congestDis;
                congestionRoadName = entry.getKey();
            }
            if (blockDis > maxBlockeDis) {
                maxBlockeDis = blockDis;
                blockRoadName = entry.getKey();
            }
        }
        routeSummary = new RouteSummary();
        // Blocked wins whenever it exceeds 1000, whatever the congestion. For example, block 1200
        // and congestion 5000 give BLOCKED with 1200, block 800 and congestion 1500 give
        // CONGESTION with 1500, and block 800 and congestion 600 give null. An empty map leaves
        // both at 0 and also gives null.
        if(maxBlockeDis > 1000) {
            routeSummary.setCongestLength(maxBlockeDis);
            routeSummary.setRouteName(blockRoadName);
            routeSummary.setRouteTraffic(RouteSummary.RouteTraffic.BLOCKED);
        } else if(maxCongestionDis > maxBlockeDis) {
            routeSummary.setCongestLength(maxCongestionDis);
            routeSummary.setRouteName(congestionRoadName);
            routeSummary.setRouteTraffic(RouteSummary.RouteTraffic.CONGESTION);
        } else {
            routeSummary = null;
        }
        return routeSummary;
    }

    /**
     * 路线拥堵情况
     */
    public static List<TrafficInfo> buildTrafficInfos(DrivingRouteLine drivingRouteLine) {
        // A missing or empty step list yields null rather than an empty list.
        if (drivingRouteLine.getAllStep() == null||drivingRouteLine.getAllStep().size()<=0) {
            return null;
        }
        List<DrivingRouteLine.DrivingStep> drivingRouteList = drivingRouteLine.getAllStep();
        int dLen = drivingRouteList.size();
        List<LatLng> drivingRoutePoint = new ArrayList<>();
        ArrayList<Integer> drivingRouterStatus = new ArrayList<>();
        // Every step except the final one drops its last waypoint when joined. For example, steps
        // of 3 and 4 points give 2+4 = 6 points, that is, 5 segments.
        for (int i = 0; i < dLen; i++) {
            if(i == dLen -1) {
                drivingRoutePoint.addAll(drivingRouteList.get(i).getWayPoints());
            } else {
                drivingRoutePoint.addAll(drivingRouteList.get(i).getWayPoints().subList(0, drivingRouteList.get(i).getWayPoints().size() - 1));
            }
            // A step with no traffic list still adds its points but contributes no statuses.
            if (drivingRouteList.get(i).getTrafficList() == null || drivingRouteList.get(i).getTrafficList().length <= 0) {
                continue;
            }
            for (int j = 0; j < drivingRouteList.get(i).getTrafficList().length; j++) {
                drivingRouterStatus.add(drivingRouteList.get(i).getTrafficList()[j]);
            }
        }
        List<TrafficInfo> trafficInfos = new ArrayList<>();
        // Segment i runs from point i to point i+1 and takes status i. The count stops at the
        // shorter of segments and statuses, so any extras on either side are dropped.
        for (int i = 0; i < Math.min(drivingRoutePoint.size() - 1, drivingRouterStatus.size()); i++) {
            TrafficInfo trafficInfo = new TrafficInfo();
            trafficInfo.setLength(calcDistance(drivingRoutePoint.get(i), drivingRoutePoint.get(i + 1)));
            trafficInfo.setStatus(drivingRouterStatus.get(i).intValue());
            trafficInfos.add(trafficInfo);
        }
        return trafficInfos;
    }

    /**
     * Throws for a negative congestion distance or a non-positive total. For example, 300
     * congested out of 1000 gives a ratio of 0.3 and SLOWLY. Below 0.01 gives NO_CONGESTION, below
     * 0.5 SLOWLY, below 0.8 CONGESTION, and anything else BLOCKED.
     */
    public static DriveRouteInfo.TRAFFIC getTrafficLevel(DrivingRouteLine drivingRouteLine){
        int congestionDis = drivingRouteLine.getCongestionDistance();// 拥堵路程
        int totalDis = drivingRouteLine.getDistance();        // 总路程
        if (congestionDis < 0 || totalDis <=0) {
            throw new IllegalArgumentException("route line para is illegal, please check input params");
        }
        // The float cast prevents integer division, which would make every ratio below 1 equal 0.
        float congestionRatio = (float)congestionDis / totalDis;
        DriveRouteInfo.TRAFFIC trafficLevel = DriveRouteInfo.TRAFFIC.CONGESTION;
        if (congestionRatio < 0.01F){
            trafficLevel = DriveRouteInfo.TRAFFIC.NO_CONGESTION;
        }else if(congestionRatio < 0.5F){
            trafficLevel = DriveRouteInfo.TRAFFIC.SLOWLY;
        }else if(congestionRatio < 0.8F){
            trafficLevel = DriveRouteInfo.TRAFFIC.CONGESTION;
        }else{
            trafficLevel = DriveRouteInfo.TRAFFIC.BLOCKED;
        }
        return trafficLevel;
    }

    /**
     * 计算每个Step中各种拥堵级别的路段长度
     */
    public static HashMap<Integer,Double> computeStepTraffic(DrivingRouteLine.DrivingStep step)
    {
        // Returns null only for a null step. The step's waypoint list must not be null; a missing
        // traffic list counts as no statuses.
        if(step == null)
        {
            return null;
        }

        List<LatLng> points = step.getWayPoints();

        int[] status = step.getTrafficList();
        double congestionDistance = 0;
        double blockDistance = 0;
        // Uses the shorter of segment count and status count. For example, 4 points and 5 statuses
        // check 3 segments and ignore the last 2 statuses.
        for(int i = 0;i < Math.min(points.size() - 1,status == null ? 0 : status.length);++i)
        {
            // Only codes 3 and 4 are summed; any other status adds nothing.
            if(status[i] == 3)
            {
                congestionDistance += calcDistance(points.get(i),points.get(i+1));
            }
            else if(status[i] == 4)
            {
                blockDistance += calcDistance(points.get(i),points.get(i+1));
            }
        }
        // Both keys are always put, even when 0, so callers can unbox get(3) and get(4) without a
        // null check.
        HashMap<Integer,Double> stepTraffic = new HashMap<Integer,Double>();
        stepTraffic.put(3,congestionDistance);
        stepTraffic.put(4,blockDistance);
        return stepTraffic;
    }

    /**
     * 按照路名聚合各种拥堵级别的路段长度
     * 是对前面computeStepTraffic的一个聚合
     */
    public static HashMap<String, HashMap<Integer,Double>> groupStepsByRoad(DrivingRouteLine drivingRouteLine)
    {
        // Unlike buildTrafficInfos, this method does not check the step list for null before
        // iterating.
        List<DrivingRouteLine.DrivingStep> drivingRouteList = drivingRouteLine.getAllStep();
        HashMap<String, HashMap<Integer,Double>> listGroupByNameMap = new HashMap<String, HashMap<Integer,Double>>();
        String currRoadName = "";
        for (DrivingRouteLine.DrivingStep driveStep : drivingRouteList) {

            // 如果step中路名不为空，则以其为新的currRoadName； 如果为空，则仍维持currRoadName
            if(!TextUtils.isEmpty(driveStep.getName()))
            {
                currRoadName= driveStep.getName();
            }
            // Steps that come before the first named step have no road to belong to and are
            // skipped.
            if(TextUtils.isEmpty(currRoadName))
            {
                continue;
            }

            HashMap<Integer,Double> currStepTraffic = computeStepTraffic(driveStep);
            HashMap<Integer,Double> roadTrafficByStep;
            // A road seen again, even after other roads, adds to its existing totals. For example,
            // two steps on road A with 200 and 300 of congestion give A → {3: 500}.
            if (listGroupByNameMap.containsKey(currRoadName)) {
                roadTrafficByStep = listGroupByNameMap.get(currRoadName);
                listGroupByNameMap.remove(currRoadName);
                double currCongestionDis = roadTrafficByStep.get(3).doubleValue();
                double currBlockDis = roadTrafficByStep.get(4).doubleValue();
                roadTrafficByStep.put(3, currCongestionDis + currStepTraffic.get(3));
                roadTrafficByStep.put(4, currBlockDis + currStepTraffic.get(4));

            }else {
                roadTrafficByStep = new HashMap<Integer,Double>();
                roadTrafficByStep.put(3, currStepTraffic.get(3));
                roadTrafficByStep.put(4, currStepTraffic.get(4));
            }
            listGroupByNameMap.put(currRoadName, roadTrafficByStep);
        }
        return listGroupByNameMap;
    }
}

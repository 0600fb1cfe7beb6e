// Stand-in for the Baidu MECP client's OnGetRouteResultListener (missing from the SDK copy).
package com.baidu.map.mecp.route.listener;

import com.baidu.map.mecp.route.model.TrafficFeedInfo;

import java.util.List;

public interface OnGetRouteResultListener {

    void onGetTrafficFeedsResult(int state, List<TrafficFeedInfo> feeds);

    void onGetRealTimeBusResult(int state, int supported);

    void onRealTimeBusArrivalResult(int state, int arrival);
}

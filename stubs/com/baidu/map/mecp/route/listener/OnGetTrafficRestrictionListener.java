// Stand-in for the Baidu MECP client's OnGetTrafficRestrictionListener (missing from the SDK copy).
package com.baidu.map.mecp.route.listener;

import com.baidu.map.mecp.route.model.TrafficRestrictionInfo;

import java.util.List;

public interface OnGetTrafficRestrictionListener {

    void onGetTrafficRestrictionResult(int state, List<TrafficRestrictionInfo> hit, List<TrafficRestrictionInfo> unhit);
}

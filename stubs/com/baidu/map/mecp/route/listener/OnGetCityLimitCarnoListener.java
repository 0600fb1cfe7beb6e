// Stand-in for the Baidu MECP client's OnGetCityLimitCarnoListener (missing from the SDK copy).
package com.baidu.map.mecp.route.listener;

import com.baidu.map.mecp.trip.model.LimitCarnoInfo;

public interface OnGetCityLimitCarnoListener {

    void onGetCityLimitCarnoResult(int state, LimitCarnoInfo info);
}

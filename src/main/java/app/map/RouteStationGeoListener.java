/*
 * Second step of the reminder chain begun by BaiduMapHelper.startReminder. It receives the
 * geocoded departure station and rejects it when it lies too far from the coordinates in the
 * travel record. Otherwise it stores the point on the helper and starts a smart route search from
 * the current location to it. The route result goes to the helper's onGetSmartRouteResult, and the
 * geocoder is destroyed after this one callback.
 */
package app.map;

import android.location.Location;

import app.notify.NotificationHelper;

import com.baidu.mapcom.model.LatLng;
import com.baidu.mapcom.search.core.SearchResult;
import com.baidu.mapcom.search.geocode.GeoCodeResult;
import com.baidu.mapcom.search.geocode.GeoCoder;
import com.baidu.mapcom.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapcom.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapcom.search.route.PlanNode;
import com.baidu.mapcom.search.route.RoutePlanSearch;
import com.baidu.mapcom.search.route.SmartRoutePlanOption;
import com.baidu.mapcom.utils.DistanceUtil;

public class RouteStationGeoListener implements OnGetGeoCoderResultListener {

    private static final String TAG = "BDMapHelper";

    /**
     * Location captured when the geocode was requested. It becomes the route start and is not read
     * again at callback time.
     */
    public final Location location;
    public final GeoCoder geoCoder;
    public final BaiduMapHelper mapHelper;

    public RouteStationGeoListener(BaiduMapHelper mapHelper, GeoCoder geoCoder, Location location) {
        this.mapHelper = mapHelper;
        this.geoCoder = geoCoder;
        this.location = location;
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        if (result == null) {
            NotificationHelper.logWarnDetailed(TAG, "onGetReverseGeoCodeResult(): result is null ", false, null);
        } else if (result.error != SearchResult.ERRORNO.NO_ERROR) {
            NotificationHelper.logWarnDetailed(TAG, "onGetReverseGeoCodeResult(): result error is " + result.error, false, null);
        } else {
            final LatLng enLatLng = result.getLocation();
            if (enLatLng == null) {
                NotificationHelper.logWarnDetailed(TAG, "onGetReverseGeoCodeResult(): enLatLng is null", false, null);
            } else {
                // 校验车站: 解析出的车站坐标与服务器下发坐标的距离不能超过3公里, 航班放宽到5公里
                final LatLng serverLatLng = mapHelper.convertToBaiduCoord(mapHelper.travel.getDepLat(), mapHelper.travel.getDepLng());
                double distance = DistanceUtil.getDistance(enLatLng, serverLatLng);
                // Example: a geocoded point 4000 m from the record passes for a flight, whose
                // limit is 5000, but is rejected otherwise, where the limit is 3000.
                int maxValidRang = mapHelper.travel != null && mapHelper.travel.isFlight() ? 5000 : 3000;
                if (distance > maxValidRang) {
                    NotificationHelper.logWarnDetailed(TAG, "onGetReverseGeoCodeResult(): out of range , current distance = " + distance
                            + "\n enLatLng :" + enLatLng + "\n serverLatLng : " + serverLatLng, true, null);
                } else {
                    // The station is stored before the search starts, so onGetSmartRouteResult can
                    // copy it when the route arrives.
                    mapHelper.longitude = enLatLng.longitude;
                    mapHelper.latitude = enLatLng.latitude;
                    PlanNode de = new PlanNode(enLatLng);
                    LatLng currentBDLatLng = mapHelper.convertToBaiduCoord(location.getLatitude(), location.getLongitude());

                    PlanNode se = new PlanNode(currentBDLatLng);
                    RoutePlanSearch routePlanSearch = RoutePlanSearch.newInstance();
                    // The helper singleton itself receives the route result.
                    routePlanSearch.setOnGetRoutePlanResultListener(mapHelper);

                    // 从当前位置到车站智能规划路线
                    routePlanSearch.smartSearch(new SmartRoutePlanOption().from(se).to(de));
                    routePlanSearch.destroy();
                }
            }
        }
        // This runs on every path, so the GeoCoder created in startReminder is released after its
        // single result.
        geoCoder.destroy(); // 删除地图定位实例
    }

    /**
     * Only forward geocoding is requested with this listener, so reverse results are ignored.
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

    }
}

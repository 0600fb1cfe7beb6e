/*
 * Handles the reverse-geocode result that BaiduMapHelper.showReminder requests. On success it
 * opens the Baidu map smart route page from the current position, labelled with the resolved
 * address, to the departure station. Both points arrive already in Baidu coordinates and are held
 * in final fields until the single callback runs.
 */
package app.map;

import android.content.Context;

import app.notify.NotificationHelper;

import com.baidu.mapcom.model.LatLng;
import com.baidu.mapcom.search.core.SearchResult;
import com.baidu.mapcom.search.geocode.GeoCodeResult;
import com.baidu.mapcom.search.geocode.GeoCoder;
import com.baidu.mapcom.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapcom.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapcom.utils.route.BaiduMapRoutePlan;
import com.baidu.mapcom.utils.route.RouteParaOption;
import com.miui.smarttravel.data.uidata.DepReminderData;

// 调起百度导航
public class OpenMapRouteListener implements OnGetGeoCoderResultListener {

    private static final String TAG = "BDMapHelper";

    public final Context context;
    public final GeoCoder geoCoder;
    public final LatLng startPoint;
    public final LatLng endPoint;
    public final DepReminderData depData;

    public OpenMapRouteListener(BaiduMapHelper mapHelper, LatLng startPoint, LatLng endPoint, DepReminderData depData, Context context, GeoCoder geoCoder) {
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.depData = depData;
        this.context = context;
        this.geoCoder = geoCoder;
    }

    /**
     * Only a reverse geocode is requested with this listener, so forward results are ignored.
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        //DO NOTHING
    }

    /**
     * A null or failed result only logs a warning, and no route page opens.
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        if (result == null) {
            NotificationHelper.logWarn(TAG, "onGetReverseGeoCodeResult(): result is null ", false);
        } else if (result.error != SearchResult.ERRORNO.NO_ERROR) {
            NotificationHelper.logWarn(TAG, "onGetReverseGeoCodeResult(): result error is " + result.error, false);
        } else {
            // 解析string地址
            String address = result.getAddress();
            BaiduMapRoutePlan.openBaiduMapSmartRoute(new RouteParaOption()
                    .startPoint(startPoint).startName(address)
                    .endPoint(endPoint).endName(depData.getDepStationName())
                    .rentCarPage(RouteParaOption.RentCarPage.rent_car_main), context);
        }
        // This runs on every path, failures included, so the GeoCoder created for this request is
        // released once its result is handled.
        geoCoder.destroy(); // 删除地图定位实例
    }
}

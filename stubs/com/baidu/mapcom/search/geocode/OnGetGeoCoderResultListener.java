// Stand-in for the Baidu MapCom SDK's OnGetGeoCoderResultListener (missing from the SDK copy).
package com.baidu.mapcom.search.geocode;

public interface OnGetGeoCoderResultListener {

    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}

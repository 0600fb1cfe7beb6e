// Stand-in for the Baidu MapCom SDK's GeoCoder (missing from the SDK copy): geocoding and reverse
// geocoding through the search stand-in (com.baidu.platform.base.SearchServer), parsed by the copy's
// SearchParser. Results reach the listener on the main thread.
package com.baidu.mapcom.search.geocode;

import com.baidu.mapcom.model.LatLng;
import com.baidu.mapcom.search.core.SearchResult;
import com.baidu.platform.base.SearchParser;
import com.baidu.platform.base.SearchServer;
import com.baidu.platform.base.SearchType;

import org.json.JSONObject;

public class GeoCoder {

    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    private boolean ready(Object option) {
        if (destroyed) {
            throw new IllegalStateException("GeoCoder is destroyed");
        }
        return option != null && listener != null;
    }

    public boolean geocode(GeoCodeOption option) {
        if (!ready(option) || option.address == null) {
            return false;
        }
        SearchServer.search(new SearchParser() {
            {
                setSearchType(SearchType.GEO_CODER);
            }

            @Override
            public SearchResult createResult(SearchResult.ERRORNO errorNo, JSONObject json) {
                GeoCodeResult result = new GeoCodeResult(errorNo);
                JSONObject found = json.optJSONObject("result");
                if (errorNo == SearchResult.ERRORNO.NO_ERROR && found != null) {
                    JSONObject location = found.optJSONObject("location");
                    result.location = new LatLng(location.optDouble("lat"), location.optDouble("lng"));
                    result.address = found.optString("address");
                }
                return result;
            }

            @Override
            public void notifySearchResult(SearchResult result, Object listener) {
                ((OnGetGeoCoderResultListener) listener).onGetGeoCodeResult((GeoCodeResult) result);
            }
        }, listener, () -> SearchServer.geocode(option.city, option.address));
        return true;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (!ready(option) || option.location == null) {
            return false;
        }
        SearchServer.search(new SearchParser() {
            {
                setSearchType(SearchType.REVERSE_GEO_CODER);
            }

            @Override
            public SearchResult createResult(SearchResult.ERRORNO errorNo, JSONObject json) {
                ReverseGeoCodeResult result = new ReverseGeoCodeResult(errorNo);
                JSONObject found = json.optJSONObject("result");
                if (errorNo == SearchResult.ERRORNO.NO_ERROR && found != null) {
                    result.location = option.location;
                    result.address = found.optString("address");
                }
                return result;
            }

            @Override
            public void notifySearchResult(SearchResult result, Object listener) {
                ((OnGetGeoCoderResultListener) listener).onGetReverseGeoCodeResult((ReverseGeoCodeResult) result);
            }
        }, listener, () -> SearchServer.reverseGeocode(option.location));
        return true;
    }

    /** Searches already sent still report; new ones are refused. */
    public void destroy() {
        destroyed = true;
        listener = null;
    }
}

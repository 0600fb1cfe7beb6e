// Stand-in for the Baidu MapCom SDK's BaiduMapRoutePlan (missing from the SDK copy): opens a route in
// the Baidu Maps app by a baidumap:// link (the same component link the copy's RouteApi builds).
// Without the app nothing opens and the miss is logged.
package com.baidu.mapcom.utils.route;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.baidu.mapcom.model.LatLng;

import org.json.JSONException;
import org.json.JSONObject;

public class BaiduMapRoutePlan {

    private static void put(JSONObject param, String prefix, LatLng point, String name) throws JSONException {
        if (point != null) {
            param.put(prefix + "_latitude", String.valueOf(point.latitude));
            param.put(prefix + "_longitude", String.valueOf(point.longitude));
        }
        if (name != null) {
            param.put(prefix + "_keyword", name);
        }
    }

    private static void open(Context context, String target, RouteParaOption option) {
        JSONObject param = new JSONObject();
        try {
            put(param, "start", option.startPoint, option.startName);
            put(param, "end", option.endPoint, option.endName);
            param.put("page", option.rentCarPage.name());
            param.put("coord_type", "bd09ll");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        String uri = "baidumap://map/component?popRoot=no&needLocation=yes&comName=aitravel&target=" + target
                + "&src=" + context.getPackageName() + "&param=" + Uri.encode(param.toString());
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("BaiduMapRoutePlan", "Baidu Maps app not installed: " + uri);
        }
    }

    public static void openBaiduMapSmartRoute(RouteParaOption option, Context context) {
        open(context, "aitravel_scene", option);
    }

    public static void openBaiduMapRentCar(RouteParaOption option, Context context) {
        open(context, "rentcar_scene", option);
    }
}

// Stand-in for the Baidu search servers that the MapCom SDK's engine reaches, and for the engine's
// sending of a search. While the key check (PermissionCheck) has not passed, a search gets the SDK's
// inner permission error, as the real engine gives it. Otherwise the answer is computed from the
// request: places from a small table (standin.map.PlaceTable), distances by the haversine formula,
// durations from average speeds, fares from distance. The copy's SearchParser turns the answer into
// a result, which goes to the listener on the main thread.
package com.baidu.platform.base;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapcom.CoordType;
import com.baidu.mapcom.SDKInitializer;
import com.baidu.mapcom.model.LatLng;
import com.baidu.mapcom.search.core.SearchResult;
import com.baidu.mapcomplatform.comapi.util.PermissionCheck;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import standin.map.GeoMath;
import standin.map.PlaceTable;
import standin.map.TripMath;

public final class SearchServer {

    public interface Answer {
        JSONObject compute() throws JSONException;
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private SearchServer() {
    }

    public static void search(SearchParser parser, Object listener, Answer answer) {
        String response;
        int permission = PermissionCheck.permissionCheck();
        if (permission != 0) {
            response = "{\"SDK_InnerError\":{\"PermissionCheckError\":" + permission + "}}";
        } else {
            try {
                response = answer.compute().toString();
            } catch (JSONException | RuntimeException e) {
                response = null;
            }
        }
        SearchResult result = parser.parseResult(response);
        MAIN.post(() -> parser.notifySearchResult(result, listener));
    }

    /** {lat, lng} in GCJ-02 from a point in the SDK's output coordinates. */
    private static double[] toGcj(LatLng point) {
        return SDKInitializer.getCoordType() == CoordType.GCJ02
                ? new double[]{point.latitude, point.longitude} : GeoMath.bdToGcj(point.latitude, point.longitude);
    }

    private static JSONObject location(double gcjLat, double gcjLng) throws JSONException {
        double[] out = SDKInitializer.getCoordType() == CoordType.GCJ02
                ? new double[]{gcjLat, gcjLng} : GeoMath.gcjToBd(gcjLat, gcjLng);
        return new JSONObject().put("lat", out[0]).put("lng", out[1]);
    }

    /** status 0 with the first place of the table that matches the address in the city; else status 1. */
    public static JSONObject geocode(String city, String address) throws JSONException {
        List<PlaceTable.Place> found = PlaceTable.search(address, city);
        if (found.isEmpty()) {
            return new JSONObject().put("status", 1);
        }
        PlaceTable.Place place = found.get(0);
        return new JSONObject().put("status", 0).put("result", new JSONObject()
                .put("location", location(place.lat, place.lng)).put("address", place.city + place.district + place.name));
    }

    /** The nearest place within 100 km names the point; else status 1. */
    public static JSONObject reverseGeocode(LatLng point) throws JSONException {
        double[] gcj = toGcj(point);
        PlaceTable.Place place = PlaceTable.nearest(gcj[0], gcj[1], 100000);
        if (place == null) {
            return new JSONObject().put("status", 1);
        }
        return new JSONObject().put("status", 0).put("result", new JSONObject()
                .put("location", new JSONObject().put("lat", point.latitude).put("lng", point.longitude))
                .put("address", place.province + (place.province.equals(place.city) ? "" : place.city)
                        + place.district + place.name + "附近"));
    }

    private static String placeName(LatLng point) {
        double[] gcj = toGcj(point);
        PlaceTable.Place place = PlaceTable.nearest(gcj[0], gcj[1], 3000);
        return place == null ? "" : place.name;
    }

    private static JSONObject step(int type, double metres, String vehicle, int stops, String station) throws JSONException {
        return new JSONObject().put("type", type).put("distance", Math.round(metres)).put("vehicleName", vehicle)
                .put("stopNum", stops).put("sname", station);
    }

    private static JSONObject line(String pbName, String desc, long seconds, double metres, double yuan, JSONArray steps)
            throws JSONException {
        return new JSONObject().put("pbName", pbName).put("planDesc", desc).put("duration", seconds)
                .put("distance", Math.round(metres)).put("price", Math.round(yuan * 100)).put("steps", steps);
    }

    /**
     * Plans from the straight distance: a taxi from 500 m; a bus (or, from 3 km, a subway) from
     * 1 km, with a walk at each end; from 8 km also a ride by bicycle to a subway further on.
     * Step types: 5 walk, 7 cycle, 3 vehicle.
     */
    public static JSONObject smartRoute(LatLng from, LatLng to) throws JSONException {
        double straight = GeoMath.distance(from.latitude, from.longitude, to.latitude, to.longitude);
        JSONArray routes = new JSONArray();
        if (straight >= 500) {
            double road = TripMath.road(straight);
            routes.put(line("AtTaxi", "打车", TripMath.carSeconds(road), road, TripMath.taxiFare(road), new JSONArray()));
        }
        if (straight >= 1000) {
            boolean subway = straight >= TripMath.SUBWAY_FROM;
            double ride = subway ? straight * 1.2 : TripMath.road(straight);
            routes.put(transitLine(from, to, subway, ride, 300, "AtBus", subway ? "地铁" : "公交"));
        }
        if (straight >= 8000) {
            double cycle = 1500;
            double ride = straight * 1.2 - cycle;
            JSONObject bike = line("AtCycle", "骑行", Math.round(cycle / TripMath.CYCLE_SPEED), cycle, 0,
                    new JSONArray().put(step(7, cycle, "", 0, "")));
            JSONObject metro = transitLine(from, to, true, ride, 0, "AtBus", "地铁");
            JSONArray steps = new JSONArray().put(bike.getJSONArray("steps").get(0));
            JSONArray metroSteps = metro.getJSONArray("steps");
            for (int i = 0; i < metroSteps.length(); i++) {
                steps.put(metroSteps.get(i));
            }
            routes.put(line("AtMix", "骑行+地铁", bike.getLong("duration") + metro.getLong("duration"),
                    cycle + metro.getLong("distance"), metro.getLong("price") / 100.0, steps)
                    .put("pbList", new JSONArray().put(bike).put(metro)));
        }
        return new JSONObject().put("status", 0).put("result", new JSONObject().put("routes", routes));
    }

    private static JSONObject transitLine(LatLng from, LatLng to, boolean subway, double ride, double walkIn,
                                          String pbName, String desc) throws JSONException {
        int lineNo = TripMath.lineNumber(from.latitude, to.longitude);
        String vehicle = subway ? "地铁" + (lineNo % 20 + 1) + "号线" : lineNo + "路";
        int stops = TripMath.stops(ride, subway ? TripMath.SUBWAY_STOP_SPACING : TripMath.BUS_STOP_SPACING) + 1;
        double walkOut = 300;
        JSONArray steps = new JSONArray();
        if (walkIn > 0) {
            steps.put(step(5, walkIn, "", 0, ""));
        }
        steps.put(step(3, ride, vehicle, stops, placeName(from))).put(step(5, walkOut, "", 0, ""));
        long seconds = Math.round((walkIn + walkOut) / TripMath.WALK_SPEED + TripMath.WAIT_SECONDS
                + ride / (subway ? TripMath.SUBWAY_SPEED : TripMath.BUS_SPEED));
        return line(pbName, desc, seconds, walkIn + ride + walkOut,
                subway ? TripMath.subwayFare(ride) : TripMath.busFare(ride), steps);
    }
}

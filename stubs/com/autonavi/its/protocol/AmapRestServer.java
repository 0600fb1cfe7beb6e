// Stand-in for the Amap REST server (restapi.amap.com), for the five calls the app makes through the
// SDK copy: coordinate convert, place text search, reverse geocode, transit route and driving route.
// A JDK HTTP server on localhost; BaseRequest.host points the requests at it. Its answers are
// computed from the request: places from a small table (standin.map.PlaceTable), distances by the
// haversine formula, road distances as 1.3 times the straight line, durations from average speeds,
// fares from distance. Run alone: java com.autonavi.its.protocol.AmapRestServer [port].
package com.autonavi.its.protocol;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import standin.map.GeoMath;
import standin.map.PlaceTable;
import standin.map.TripMath;

public class AmapRestServer {

    private HttpServer server;

    /** Starts on localhost; port 0 picks a free one. Returns the base URL for BaseRequest.host. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static void main(String[] args) throws IOException {
        String url = new AmapRestServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8123);
        System.out.println("Amap REST stand-in at " + url);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JSONObject answer;
        try {
            Map<String, String> params = new HashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
            answer = answer(exchange.getRequestURI().getPath(), params);
        } catch (RuntimeException | JSONException e) {
            answer = error("INVALID_PARAMS", "20000");
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    private JSONObject answer(String path, Map<String, String> p) throws JSONException {
        // Any non-empty key passes here, whereas Amap's REST service also rejects keys it does not
        // recognise, answering INVALID_USER_KEY.
        if (isEmpty(p.get("key"))) {
            return error("INVALID_USER_KEY", "10001");
        }
        switch (path) {
            case "/v3/assistant/coordinate/convert":
                return convert(p.get("locations"), p.get("coordsys"));
            case "/v3/place/text":
                return placeText(p);
            case "/v3/geocode/regeo":
                return regeo(point(p.get("location")));
            case "/v3/direction/transit/integrated":
                return transit(point(p.get("origin")), point(p.get("destination")));
            case "/v3/direction/driving":
                return driving(point(p.get("origin")), point(p.get("destination")));
            default:
                return error("UNKNOWN_ERROR", "20003");
        }
    }

    private static JSONObject ok() throws JSONException {
        return new JSONObject().put("status", "1").put("info", "OK").put("infocode", "10000");
    }

    private static JSONObject error(String info, String code) {
        try {
            return new JSONObject().put("status", "0").put("info", info).put("infocode", code);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** "lng,lat" as {lat, lng}. */
    private static double[] point(String lngLat) {
        String[] parts = lngLat.split(",");
        return new double[]{Double.parseDouble(parts[1].trim()), Double.parseDouble(parts[0].trim())};
    }

    private static String lngLat(double lat, double lng) {
        return String.format(Locale.US, "%.6f,%.6f", lng, lat);
    }

    private JSONObject convert(String locations, String coordsys) throws JSONException {
        String sys = isEmpty(coordsys) ? "autonavi" : coordsys.toLowerCase(Locale.US);
        StringBuilder out = new StringBuilder();
        for (String location : locations.split(";")) {
            double[] in = point(location);
            double[] gcj;
            switch (sys) {
                case "gps":
                    gcj = GeoMath.wgsToGcj(in[0], in[1]);
                    break;
                case "baidu":
                    gcj = GeoMath.bdToGcj(in[0], in[1]);
                    break;
                case "autonavi":
                    gcj = in;
                    break;
                // A coordsys of mapbar ends here with INVALID_PARAMS, unlike Amap's convert
                // service, which also accepts mapbar coordinates.
                default:
                    return error("INVALID_PARAMS", "20000");
            }
            out.append(out.length() > 0 ? ";" : "").append(lngLat(gcj[0], gcj[1]));
        }
        return ok().put("locations", out.toString());
    }

    private JSONObject placeText(Map<String, String> p) throws JSONException {
        List<PlaceTable.Place> found = PlaceTable.search(p.get("keywords"), p.get("city"));
        int page = isEmpty(p.get("page")) ? 1 : Integer.parseInt(p.get("page"));
        int offset = isEmpty(p.get("offset")) ? 20 : Integer.parseInt(p.get("offset"));
        JSONArray pois = new JSONArray();
        for (int i = (page - 1) * offset; i < Math.min(found.size(), page * offset); i++) {
            PlaceTable.Place place = found.get(i);
            pois.put(new JSONObject().put("id", "P" + place.adcode + i).put("name", place.name).put("type", place.type)
                    .put("address", place.district).put("location", lngLat(place.lat, place.lng))
                    .put("pname", place.province).put("cityname", place.city).put("adname", place.district)
                    .put("adcode", place.adcode).put("citycode", place.citycode));
        }
        // The suggestion keywords and cities are always empty arrays here, even when nothing is
        // found, whereas Amap's place search can fill them with hints.
        return ok().put("count", String.valueOf(found.size()))
                .put("suggestion", new JSONObject().put("keywords", new JSONArray()).put("cities", new JSONArray()))
                .put("pois", pois);
    }

    private JSONObject regeo(double[] at) throws JSONException {
        // The answer is built from the nearest table place within 100 km, and its addressComponent
        // has fewer fields than the one Amap's regeo returns.
        PlaceTable.Place place = PlaceTable.nearest(at[0], at[1], 100000);
        JSONObject component = new JSONObject().put("country", place == null ? "" : "中国");
        JSONObject regeocode = new JSONObject().put("addressComponent", component);
        if (place != null) {
            component.put("province", place.province).put("city", place.city).put("district", place.district)
                    .put("adcode", place.adcode).put("citycode", place.citycode);
            regeocode.put("formatted_address", place.province + (place.province.equals(place.city) ? "" : place.city)
                    + place.district + place.name + "附近");
        }
        return ok().put("regeocode", regeocode);
    }

    private static String stopName(double[] at) {
        PlaceTable.Place place = PlaceTable.nearest(at[0], at[1], 3000);
        return place == null ? String.format(Locale.US, "%.3f,%.3f", at[1], at[0]) : place.name;
    }

    /**
     * Up to two plans, each a walk to the stop, one ride and a walk at the end: a bus line, and
     * from 3 km on a subway line. Under 1 km there is no plan (walk instead).
     */
    private JSONObject transit(double[] from, double[] to) throws JSONException {
        double straight = GeoMath.distance(from[0], from[1], to[0], to[1]);
        JSONArray transits = new JSONArray();
        if (straight >= 1000) {
            // Line numbers and line names come from the coordinates, and stop names come from the
            // place table, rather than from real timetables as in Amap's transit routes.
            int lineNo = TripMath.lineNumber(from[0], to[1]);
            double busRide = TripMath.road(straight);
            transits.put(plan(from, to, lineNo + "路", "普通公交线路", busRide, TripMath.BUS_SPEED,
                    TripMath.BUS_STOP_SPACING, 300, 300, TripMath.busFare(busRide)));
            if (straight >= TripMath.SUBWAY_FROM) {
                double ride = straight * 1.2;
                transits.put(plan(from, to, "地铁" + (lineNo % 20 + 1) + "号线", "地铁线路", ride, TripMath.SUBWAY_SPEED,
                        TripMath.SUBWAY_STOP_SPACING, 600, 500, TripMath.subwayFare(ride)));
            }
        }
        return ok().put("count", String.valueOf(transits.length())).put("route", new JSONObject()
                .put("origin", lngLat(from[0], from[1])).put("destination", lngLat(to[0], to[1]))
                .put("distance", String.valueOf(Math.round(TripMath.road(straight))))
                .put("taxi_cost", String.valueOf(TripMath.taxiFare(TripMath.road(straight))))
                .put("transits", transits));
    }

    private static JSONObject plan(double[] from, double[] to, String line, String type, double ride, double speed,
                                   double stopSpacing, double walkIn, double walkOut, double cost) throws JSONException {
        String depStop = stopName(from), arrStop = stopName(to);
        int rideSeconds = (int) Math.round(ride / speed);
        JSONObject busLine = new JSONObject().put("name", line + "(" + depStop + "--" + arrStop + ")").put("type", type)
                .put("departure_stop", new JSONObject().put("name", depStop).put("location", lngLat(from[0], from[1])))
                .put("arrival_stop", new JSONObject().put("name", arrStop).put("location", lngLat(to[0], to[1])))
                .put("distance", String.valueOf(Math.round(ride))).put("duration", String.valueOf(rideSeconds))
                .put("via_num", String.valueOf(TripMath.stops(ride, stopSpacing)));
        JSONArray segments = new JSONArray()
                .put(new JSONObject().put("walking", walk(walkIn)).put("bus", new JSONObject().put("buslines", new JSONArray().put(busLine))))
                .put(new JSONObject().put("walking", walk(walkOut)).put("bus", new JSONObject().put("buslines", new JSONArray())));
        int duration = rideSeconds + TripMath.WAIT_SECONDS + (int) Math.round((walkIn + walkOut) / TripMath.WALK_SPEED);
        return new JSONObject().put("cost", String.valueOf(cost)).put("duration", String.valueOf(duration)).put("nightflag", "0")
                .put("walking_distance", String.valueOf(Math.round(walkIn + walkOut)))
                .put("distance", String.valueOf(Math.round(ride + walkIn + walkOut))).put("segments", segments);
    }

    private static JSONObject walk(double metres) throws JSONException {
        return new JSONObject().put("distance", String.valueOf(Math.round(metres)))
                .put("duration", String.valueOf(Math.round(metres / TripMath.WALK_SPEED)));
    }

    private JSONObject driving(double[] from, double[] to) throws JSONException {
        double road = TripMath.road(GeoMath.distance(from[0], from[1], to[0], to[1]));
        long duration = TripMath.carSeconds(road);
        // Here steps is always empty and tolls is always 0, unlike Amap's driving route, whose
        // paths list their steps.
        JSONObject path = new JSONObject().put("distance", String.valueOf(Math.round(road)))
                .put("duration", String.valueOf(duration)).put("strategy", "速度最快").put("tolls", "0")
                .put("toll_distance", "0").put("traffic_lights", String.valueOf(Math.round(road / 800)))
                .put("steps", new JSONArray());
        return ok().put("count", "1").put("route", new JSONObject().put("origin", lngLat(from[0], from[1]))
                .put("destination", lngLat(to[0], to[1])).put("taxi_cost", String.valueOf(TripMath.taxiFare(road)))
                .put("paths", new JSONArray().put(path)));
    }
}

/*
 * Turns a driving route into the JSON string that a map renderer draws. buildSegments must run
 * first to fill segments from the route's steps; getRenderData then rebuilds the JSON builder and
 * writes the dataset, an optional label set and the car entry. Each step's points are projected
 * with CoordUtilInternal.ll2mc, split into runs of equal traffic value and packed by encodeSegment
 * into bounding-box-plus-delta lists. The json field is shared by every writer method and is
 * replaced at the start of each getRenderData call, so those writers only work inside that call.
 */
package com.baidu.mapcomplatform.comapi.provider;

import com.baidu.mapcom.common.Logger;
import com.baidu.mapcom.model.CoordUtil;
import com.baidu.mapcom.model.LatLng;
import com.baidu.mapcom.model.inner.GeoPoint;
import com.baidu.mapcom.search.route.DrivingRouteLine;
import com.baidu.mapcomplatform.comapi.util.CoordUtilInternal;
import com.baidu.mapcomplatform.comapi.util.JsonBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DrivingRouteRenderProvider implements RenderProvider {
    public DrivingRouteLine route;
    /**
     * Filled by buildSegments with a synthetic start segment first, then one segment per non-null
     * step; null until then.
     */
    public List<RouteSegment> segments;
    /**
     * Recreated by resetBuilder at each getRenderData call and written by all the private writer
     * methods.
     */
    public JsonBuilder json;
    public int carId;
    /**
     * Selects addTrafficStyle over addSimpleStyle for each line, and turns the label set on.
     */
    public boolean useTrafficStyle;

    public DrivingRouteRenderProvider (DrivingRouteLine route, int carId, boolean trafficStyle) {
        // segments stays null until buildSegments runs, so a getRenderData call made first fails
        // inside its try and returns an empty string.
        this.route = route;this.carId = carId;        this.segments = null;        this.useTrafficStyle = trafficStyle;
    }

    /**
     * Returns false without touching segments when there is no route or no steps; otherwise
     * appends segments and returns true. An existing list is kept, so a second call appends a
     * second copy of every segment.
     */
    public boolean buildSegments () {
        if (route == null) {
            return false;
        }

        List<DrivingRouteLine.DrivingStep> steps = route.getAllStep();
        if (steps == null || steps.size() == 0) {
            return false;
        }

        if (segments == null) {
            segments = new ArrayList<RouteSegment>();
        }

        // The start segment is built only from the first step's waypoints; its path is a
        // zero-length two-point path from encodePointPath.
        DrivingRouteLine.DrivingStep start = steps.get(0);
        RouteSegment startSegment = new RouteSegment();
        startSegment.label = "开始位置";
        startSegment.level = 2;
        startSegment.category = 0;

        GeoPoint startPoint = CoordUtilInternal.ll2mc(start.getWayPoints().get(0));
        startSegment.startPoint = new GeoPoint(startPoint.getLongitudeE6(), startPoint.getLatitudeE6());

        GeoPoint endPoint = CoordUtilInternal.ll2mc(start.getWayPoints().
                get(start.getWayPoints().size() - 1));
        startSegment.endPoint = new GeoPoint(endPoint.getLongitudeE6(), endPoint.getLatitudeE6());

        List<Integer> path = encodePointPath(start.getWayPoints().get(0));
        startSegment.paths = new ArrayList<List<Integer>>();
        startSegment.paths.add(path);
        int[] firstTraffic = steps.get(0).getTrafficList();
        // When the first step has no traffic list, no level is added, and writeDataset then emits
        // no line for the start segment because it iterates trafficLevels.
        startSegment.trafficLevels = new ArrayList<Integer>();        if (firstTraffic != null && firstTraffic.length > 0) { startSegment.trafficLevels.add(firstTraffic[0]); }//起点使用和第一个路线一样的风格
        segments.add(startSegment);
        // Null steps are skipped, so segments can hold fewer than steps.size() + 1 entries.
        for (int i = 0;i < steps.size();i++) {
            DrivingRouteLine.DrivingStep step = steps.get(i);
            if (step == null) {
                continue;
            }
            RouteSegment sp = new RouteSegment();
            sp.label = step.getName();
            sp.level = 2;
            sp.category = 0;

            startPoint = CoordUtilInternal.ll2mc(step.getWayPoints().get(0));
            sp.startPoint = new GeoPoint(startPoint.getLongitudeE6(), startPoint.getLatitudeE6());
            endPoint = CoordUtilInternal.ll2mc(step.getWayPoints().
                    get(step.getWayPoints().size() - 1));
            sp.endPoint = new GeoPoint(endPoint.getLongitudeE6(), endPoint.getLatitudeE6());

            List<Integer> levels = new ArrayList<Integer>();
            // encodeTrafficSegments fills levels and returns the run paths; when it returns null,
            // levels stays empty, so writeDataset draws nothing for this segment and writeLabelSet
            // skips it.
            sp.paths = encodeTrafficSegments(step.getWayPoints(), step.getTrafficList(), levels);

            sp.trafficLevels = levels;

            segments.add(sp);
        }
        return true;
    }

    @Override
    public String getRenderData() {
        // A fresh builder per call keeps output from earlier calls out of this one.
        resetBuilder();
        try {
            json.object();            writeDataset();
            writeLabelSet();
            writeCarInfo();
            json.endObject();
        } catch (Exception exp) {
            return "";
        }

        return json.getJson();
    }

    //------private------

    private List<Integer> encodePointPath(LatLng pt) {

        if (pt == null) {
            return null;
        }

        GeoPoint point = CoordUtilInternal.ll2mc(pt);
        // Scaled by 100 to match encodeSegment, which divides by 100 and rounds. The point is
        // added twice, so the result is a zero-size box with one zero delta, e.g. [a, b, a, b, 2,
        // a, b, 0, 0].
        GeoPoint start = new GeoPoint(point.getLongitudeE6() * 100, point.getLatitudeE6() * 100);

        List<GeoPoint> temp = new ArrayList<GeoPoint>();
        temp.add(start);
        temp.add(start);

        List<Integer> cor = encodeSegment(temp, 0, 1);

        return cor;
    }

    /**
     * Packs points start..end (inclusive) as [min getLatitudeE6, min getLongitudeE6, max
     * getLatitudeE6, max getLongitudeE6, 2, x0, y0, dx1, dy1, ...], each divided by 100 and
     * rounded half up for non-negative values; e.g. latitudes 1000 and 1300 with longitudes 2000
     * and 1900 give [10, 19, 13, 20, 2, 10, 20, 3, -1].
     */
    private List<Integer> encodeSegment (List<GeoPoint> s, int start, int end) {
        if (s == null || s.size() < end || start > end) {
            return null;
        }

        List<Integer> cor = new ArrayList<Integer>();

        // All four bounds start at the first point, so the min/max loop needs no sentinel values.
        double left = s.get(start).getLatitudeE6();
        double top = s.get(start).getLongitudeE6();
        double right = s.get(start).getLatitudeE6();
        double down = s.get(start).getLongitudeE6();

        for (int i = start; i <= end; i++) {
            left = Math.min(left, s.get(i).getLatitudeE6());
            right = Math.max(right, s.get(i).getLatitudeE6());
            top = Math.min(top, s.get(i).getLongitudeE6());
            down = Math.max(down, s.get(i).getLongitudeE6());
        }
        cor.add((int) (left / 100 + 0.5));
        cor.add((int) (top / 100 + 0.5));
        cor.add((int) (right / 100 + 0.5));
        cor.add((int) (down / 100 + 0.5));

        cor.add(2);
        GeoPoint pt = s.get(start);
        int x = (int) (pt.getLatitudeE6() / 100 + 0.5);
        int y = (int) (pt.getLongitudeE6() / 100 + 0.5);
        cor.add(x);
        cor.add(y);
        // 后续点按与前一点的差值写入
        for (int i = start + 1; i <= end; i++) {
            pt = s.get(i);
            int nx = (int) (pt.getLatitudeE6() / 100 + 0.5);
            int ny = (int) (pt.getLongitudeE6() / 100 + 0.5);
            cor.add(nx - x);
            cor.add(ny - y);
            // x and y track the previous rounded point, so each delta is taken between rounded
            // values and rounding error does not accumulate along the path.
            x = nx;
            y = ny;
        }

        return cor;
    }

    /**
     * Splits one step into runs of equal traffic value and appends each run's level to levels in
     * the same order as the returned paths; returns null when points, traffic or levels are
     * missing.
     */
    private List<List<Integer>> encodeTrafficSegments (List<LatLng> pts, int traffic[], List<Integer> levels) {
        if (pts == null || pts.size() < 2) {
            return null;
        }

        if (traffic == null || traffic.length < 1) {
            return null;
        }

        if (levels == null) {
            return null;
        }

        List<GeoPoint> designPt = new ArrayList<GeoPoint>();
        // Points are projected, then scaled by 100, so that encodeSegment's divide-by-100 rounding
        // returns them to projected units.
        for (int i=0;i< pts.size();i++) {
            GeoPoint half = CoordUtilInternal.ll2mc(pts.
                    get(i));
            GeoPoint temp = new GeoPoint(half.getLongitudeE6()
                    * 100, half.getLatitudeE6() * 100);
            designPt.add(temp);
        }

        int length = traffic.length;
        List<List<Integer>> s = new ArrayList<List<Integer>>();

        // traffic[k] is treated as the value of the edge from point k to k+1: end starts at 1 and
        // each traffic entry advances it by one, so the last run ends at point traffic.length.
        int start = 0;
        int level = traffic[start];
        int end = start + 1;

        // 相同路况的连续点合并为一段
        for (int i = 1; i < length; i++) {
            // E.g. with traffic [1, 1, 2], at i = 2 the run over points 0..2 is closed with level
            // 1 and start = 2, end = 3; after the loop, points 2..3 are added with level 2.
            if (traffic[i] != level) {

                List<Integer> curve = encodeSegment(designPt, start, end);

                level = traffic[i];

                s.add(curve);

                // The closed run's level is traffic[i - 1], the value before the change, because
                // level has already moved to the new value.
                levels.add(traffic[i - 1]);

                start = end;
                end++;
            } else {
                end++;
            }
        }

        List<Integer> curve = encodeSegment(designPt, start, end);

        s.add(curve);
        levels.add(traffic[length - 1]);

        // With more than one run, the whole step is appended as an extra trailing path with no
        // matching level. writeDataset never reaches it because it loops over levels, while
        // writeLabelSet uses the last path, so its label follows the whole step.
        if (start != 0) {
            s.add(encodeSegment(designPt, 0, designPt.size() - 1));
        }

        return s;
    }

    /**
     * Picks four style ids for traffic values 1 to 4, keeps the initial ids for any other value,
     * and writes them through addLineStyle.
     */
    private void addTrafficStyle(int level) {

        int forwordStartId = 123;
        int forwordStartWithArrowId = 124;
        int background = 156;
        int foreground = 157;
        switch (level) {

            case 1:
                forwordStartId = 73;
                forwordStartWithArrowId = 77;
                background = 160;
                foreground = 161;
                break;
            case 2:
                forwordStartId = 74;
                forwordStartWithArrowId = 78;
                background = 164;
                foreground = 165;
                break;
            case 3:
                forwordStartId = 75;
                forwordStartWithArrowId = 79;
                background = 162;
                foreground = 163;
                break;
            case 4:
                forwordStartId = 136;
                forwordStartWithArrowId = 137;
                background = 158;
                foreground = 159;
                break;
            default:
                break;
        }
        addLineStyle(forwordStartId, forwordStartWithArrowId, background,
                foreground);
    }

    /**
     * Writes a difflevel array of two style entries onto the current json object: the minl 13 to
     * maxl 22 entry uses foreground and background, and the minl 3 to maxl 12 entry uses the arrow
     * and forward ids.
     */
    private void addLineStyle(int forwordStartId, int forwordStartWithArrowId,
                              int background, int foreground) {
        try {
            JsonBuilder buildertemp = new JsonBuilder();
            buildertemp.arrayValue();

            JSONObject line1 = new JSONObject();
            line1.put("maxl", 22);
            line1.put("minl", 13);
            line1.put("fst", foreground);
            line1.put("nst", background);

            JSONObject line2 = new JSONObject();
            line2.put("maxl", 12);
            line2.put("minl", 3);
            line2.put("fst", forwordStartWithArrowId);
            line2.put("nst", forwordStartId);

            buildertemp.objectValue(line1.toString());
            buildertemp.objectValue(line2.toString());

            buildertemp.endArrayValue();
            json.key("difflevel").objectValue(buildertemp.getJson());
        } catch (Exception e) {
            Logger.logD("carprovider",
                    "addLineStyle exception:" + e.toString());
        }
    }

    /**
     * Writes one marker object at the given point. Segment points are projected but not scaled by
     * 100, so no division is applied here.
     */
    private void addStraightArrow(GeoPoint pt, int index) {
        json.object();
        json.key("ty").value(8);
        json.key("nst").value(37);
        json.key("fst").value(37);
        json.key("in").value(index);
        json.key("of").value(8);
        json.key("tx").value("直行");
        List<Integer> cor = new ArrayList<Integer>();
        cor.add((int) (pt.getLatitudeE6()));
        cor.add((int) (pt.getLongitudeE6()));
        json.key("path").objectValue(toJsonArray(cor));
        json.endObject();
    }

    private void resetBuilder() {
        json = new JsonBuilder();
    }

    /**
     * Gives traffic values 0 to 4 one style id each, and any other value shares value 0's id. That
     * id fills all four slots, so both level ranges look the same.
     */
    private void addSimpleStyle(int level) {
        int styleId = 0;
        switch (level) {
            case 0:
                styleId = 189;
                break;
            case 1:
                styleId = 191;
                break;
            case 2:
                styleId = 193;
                break;
            case 3:
                styleId = 192;
                break;
            case 4:
                styleId = 190;
                break;
            default:
                styleId = 189;
                break;
        }
        addLineStyle(styleId, styleId, styleId, styleId);
    }

    /**
     * Writes line entries, then arrow markers, then the start and end markers, all into one
     * dataset array; it needs a non-empty segments list.
     */
    private void writeDataset() {
        json.key("dataset").arrayValue();
        int index = 0;

        for (int j = 0; j < segments.size(); j++) {

            for (int i = 0; i < segments.get(j).trafficLevels.size(); i++) {

                json.object();

                json.key("ty").value(2);

                // index counts line entries across all segments; it is reset below for the
                // markers.
                json.key("in").value(index);
                json.key("path").objectValue(
                        toJsonArray(segments.get(j).paths.
                                get(i)));

                if (useTrafficStyle) {
                    addTrafficStyle(segments.get(j).trafficLevels.get(i));
                } else {
                    addSimpleStyle(segments.get(j).trafficLevels.get(i));
                }

                json.endObject();

                index++;

            }
        }

        // Arrows take in value 1 for the first segment's start and 2, 3, ... for each segment's
        // end, so the end marker below gets 2 + segments.size().
        addStraightArrow(segments.get(0).startPoint, 1);

        index = 2;

        for (int j = 0; j < segments.size(); j++) {
            addStraightArrow(segments.get(j).endPoint, index);
            index++;
        }

        json.object();
        json.key("ud").value("");
        json.key("ty").value(0);
        json.key("nst").value(17);
        json.key("fst").value(17);
        json.key("tx").value("起点");
        json.key("in").value(0);
        json.key("align").value(2);

        List<Integer> cor = new ArrayList<Integer>();
        // The route's own starting location is preferred; without it, the first segment's start
        // point is used.
        if (route.getStarting() != null && route.getStarting().getLocation() != null) {
            GeoPoint tempPoint = CoordUtil.ll2mc(route.getStarting().getLocation());
            double lgE6 = tempPoint.getLongitudeE6();
            double lgE5 = tempPoint.getLatitudeE6();
            cor.add((int) lgE6);
            cor.add((int) lgE5);
        } else {
            GeoPoint startPoint = segments.get(0).startPoint;
            cor.add((int) (startPoint.getLatitudeE6()));
            cor.add((int) (startPoint.getLongitudeE6()));
        }
        json.key("path").objectValue(toJsonArray(cor));
        json.endObject();

        json.object();
        json.key("ud").value("");
        json.key("ty").value(1);
        json.key("nst").value(18);
        json.key("fst").value(18);
        json.key("tx").value("终点");
        json.key("in").value(index);
        json.key("align").value(2);

        cor = new ArrayList<Integer>();
        // As for the start marker: the route's terminal location first, else the last segment's
        // end point.
        if (route.getTerminal() != null && route.getTerminal().getLocation() != null) {
            GeoPoint tempPoint = CoordUtil.ll2mc(route.getTerminal().getLocation());
            double lgE6 = tempPoint.getLongitudeE6();
            double lgE5 = tempPoint.getLatitudeE6();
            cor.add((int) lgE6);
            cor.add((int) lgE5);
        } else {
            GeoPoint endPoint = segments.get(segments.size() - 1).endPoint;
            cor.add((int) (endPoint.getLatitudeE6()));
            cor.add((int) (endPoint.getLongitudeE6()));
        }

        json.key("path").objectValue(toJsonArray(cor));
        json.endObject();

        json.endArrayValue();
    }

    /**
     * Written only in traffic style: one label per segment that has paths, placed on its last
     * path, which is the whole step when the step had several traffic runs.
     */
    private void writeLabelSet() {
        if (!useTrafficStyle) {
            return;
        }

        json.key("labelset").arrayValue();

        for (int i = 0; i < segments.size(); i++) {
            if (segments.get(i).paths == null || segments.get(i).paths.isEmpty()) {
                continue;
            }

            json.object();
            json.key("level").value(segments.get(i).level);
            json.key("tx").value(segments.get(i).label);
            json.key("path").objectValue(
                    toJsonArray(segments.get(i).paths.
                            get(segments.get(i).paths.size() - 1)));
            json.endObject();
        }
        json.endArrayValue();
    }

    private void writeCarInfo() {
        // The car entry carries the id given to the constructor and a fixed status of 1.
        json.key("mcar").object();
        json.key("id").value(carId);
        json.key("status").value(1);// status
        json.endObject();
    }

    /**
     * Serializes the numbers in order as a JSON array string through a throwaway JsonBuilder.
     */
    public static String toJsonArray(List<? extends Number> values) {

        JsonBuilder buider = new JsonBuilder();

        buider.arrayValue();

        for (Number num : values) {
            buider.value(num);
        }

        buider.endArrayValue();

        return buider.getJson();
    }

    //------类-------
    public class RouteSegment {
        /**
         * paths.get(i) is styled by trafficLevels.get(i); a step with several traffic runs has one
         * extra trailing whole-step path with no level.
         */
        public List<List<Integer>> paths;
        public List<Integer> trafficLevels;
        public int level;
        public String label;
        /**
         * startPoint and endPoint hold projected coordinates without the 100-fold scaling used for
         * paths.
         */
        public GeoPoint startPoint;
        public GeoPoint endPoint;
        public int category;


    }
}

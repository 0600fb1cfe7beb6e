/*
 * Parses a recommendation detail whose extra payload is a list of id/name lines. parser first lets
 * the base class fill the shared fields through baseParser, then, if a trafficdetail object is
 * present, converts its lines array with Line.parserArray, which maps each element through
 * Line.parser. toString joins the base text from baseToString with the block each Line prints.
 */
package com.autonavi.its.protocol.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrafficDetail extends RecommendDetailBase {

    /**
     * Starts as an empty list, but parser replaces it with null when trafficdetail exists and its
     * lines array is missing or empty. getLines can therefore return an empty list, a filled list
     * or null.
     */
    public List<Line> mLines = new ArrayList<Line>();

    /**
     * object must be non-null, because optJSONObject is called on it directly after baseParser.
     */
    public static TrafficDetail parser(JSONObject object) {
        TrafficDetail result = new TrafficDetail();
        result.baseParser(object);

        if (object.optJSONObject("trafficdetail") != null) {
            result.mLines = Line.parserArray(object.optJSONObject("trafficdetail").optJSONArray(
                    "lines"));
        }
        return result;
    }

    private void setLines(List<Line> lines) {
        this.mLines = lines;
    }

    public List<Line> getLines() {
        return mLines;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        result.append("\nTrafficDetail [").append(this.baseToString())
                .append("\n   lines:" + this.getLines())
                .append("\n ]");

        return result.toString();
    }

    public static class Line {
        public String mId;
        public String mName;

        /**
         * A null lineObject leaves id and name null, while missing keys become empty strings via
         * optString.
         */
        public static Line parser(JSONObject lineObject) {
            Line result = new Line();

            if (lineObject != null) {
                result.setId(lineObject.optString("id"));
                result.setName(lineObject.optString("name"));
            }
            return result;
        }

        public static List<Line> parserArray(JSONArray jsonArray) {
            // Both a missing array and an empty array give null rather than an empty list, so
            // callers check for null, not for size zero.
            if (jsonArray == null || jsonArray.length() == 0) {
                return null;
            }
            int jsonArraySize = jsonArray.length();
            List<Line> lineArray = new ArrayList<Line>();
            for (int i = 0; i < jsonArraySize; i++) {
                // The output keeps the array's order and length. An element that is not an object
                // makes optJSONObject return null, so Line.parser adds a Line with null id and
                // name instead of skipping it.
                lineArray.add(parser(jsonArray.optJSONObject(i)));
            }
            return lineArray;
        }

        private void setId(String id) {
            this.mId = id;
        }

        private void setName(String name) {
            this.mName = name;
        }

        public String getId() {
            return mId;
        }

        public String getName() {
            return mName;
        }

        @Override
        public String toString() {
            StringBuilder result = new StringBuilder();
            result.append("\n\tLine [")
                    .append("\n   \tid:" + this.getId())
                    .append("\n   \tname:" + this.getName())
                    .append("\n \t]");
            return result.toString();
        }
    }

}

/*
 * Turns a JSON reply about bus lines near a station into a three-level object tree: one station
 * record holding its Line entries, each of which holds its Bus entries. NearbyLines.parser reads
 * the station fields and hands the "lines" array to Line.parserArray. That method calls
 * Line.parser for each element, and Line.parser passes its "buses" array on to Bus.parseArray and
 * Bus.parser. Absent numeric keys become -1 and absent string keys become optString's empty
 * string, so a missing key never stops parsing. The toString methods nest the same way: each level
 * embeds its children's list text to build one indented multi-line dump.
 */
package com.autonavi.its.protocol.model.realtimebus;

import common.util.text.builder.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NearbyLines {
    public double mLatitude;
    public String mLineIds;
    /**
     * Starts as an empty list, but parser replaces it with the result of Line.parserArray, which
     * is also never null.
     */
    public List mLines = new ArrayList();
    public double mLongitude;
    public String mStationIds;
    public String mStationName;

    public NearbyLines() {
    }

    /**
     * Reads "x" as longitude and "y" as latitude, each -1.0 when absent; for example {"x":116.4}
     * gives longitude 116.4 and latitude -1.0. The object must be non-null because opt methods are
     * called on it directly.
     */
    public static com.autonavi.its.protocol.model.realtimebus.NearbyLines parser(JSONObject object) {
        com.autonavi.its.protocol.model.realtimebus.NearbyLines lines = new com.autonavi.its.protocol.model.realtimebus.NearbyLines();
        lines.setLongitude(object.optDouble("x", -1.0D));
        lines.setLatitude(object.optDouble("y", -1.0D));
        lines.setStationName(object.optString("station_name"));
        lines.setStationIds(object.optString("station_ids"));
        lines.setLineIds(object.optString("line_ids"));
        lines.setLines(com.autonavi.its.protocol.model.realtimebus.NearbyLines.Line.parserArray(object.optJSONArray("lines")));
        return lines;
    }

    /**
     * The setters are private, so outside this class a parsed instance can only be changed through
     * its public fields.
     */
    private void setLatitude(double latitude) {
        this.mLatitude = latitude;
    }

    private void setLineIds(String lineIds) {
        this.mLineIds = lineIds;
    }

    private void setLines(List lines) {
        this.mLines = lines;
    }

    private void setLongitude(double longitude) {
        this.mLongitude = longitude;
    }

    private void setStationIds(String stationIds) {
        this.mStationIds = stationIds;
    }

    private void setStationName(String stationName) {
        this.mStationName = stationName;
    }

    public double getLatitude() {
        return this.mLatitude;
    }

    public String getLineIds() {
        return this.mLineIds;
    }

    public List getLines() {
        return this.mLines;
    }

    public double getLongitude() {
        return this.mLongitude;
    }

    public String getStationIds() {
        return this.mStationIds;
    }

    public String getStationName() {
        return this.mStationName;
    }

    @Override
    public String toString() {
        // getLines() is appended through List.toString, which embeds each Line's own toString, and
        // through it each Bus's. An empty lines list prints as "[]".
        return StringUtils.newStringBuffer("\n[NearbyLines :").append(
                StringUtils.newStringBuilder("\n   站点名称: ").append(getStationName())
                        .toString()).append("\n   站点位置（经度）:" + getLongitude()).append(
                "\n   站点位置（纬度）:" + getLatitude()).append("\n   实时公交站点ID串:" + getStationIds()).append(
                "\n   实时公交线路ID串:" + getLineIds()).append("\n   线路:" + getLines())
                .append("\n]\n").toString();
    }

    public static class Line {
        public String mEndTime;
        public String mFrontName;
        public int mIndex;
        public int mInterval;
        public int mIsRealtime;
        public String mKeyName;
        public String mLineId;
        public String mName;
        public String mStartTime;
        public String mStationId;
        public String mStatus;
        public String mTerminalName;
        /**
         * Starts empty, but Line.parser overwrites it with the result of Bus.parseArray. That
         * result is null when "buses" is missing or empty, so getBuses on a parsed Line can return
         * null.
         */
        public List<com.autonavi.its.protocol.model.realtimebus.NearbyLines.Line.Bus> mBuses = new ArrayList();

        public Line() {
        }

        /**
         * index, interval and is_realtime default to -1 when absent. The station and line ids come
         * from "stationid" and "lineid", which have no underscore, unlike the other keys.
         */
        public static com.autonavi.its.protocol.model.realtimebus.NearbyLines.Line parser(JSONObject object) {
            com.autonavi.its.protocol.model.realtimebus.NearbyLines.Line line = new com.autonavi.its.protocol.model.realtimebus.NearbyLines.Line();
            line.setStatus(object.optString("status"));
            line.setIndex(object.optInt("index", -1));
            line.setFrontName(object.optString("front_name"));
            line.setName(object.optString("name"));
            line.setKeyName(object.optString("key_name"));
            line.setStartTime(object.optString("start_time"));
            line.setInterval(object.optInt("interval", -1));
            line.setTerminalName(object.optString("terminal_name"));
            line.setStationId(object.optString("stationid"));
            line.setEndTime(object.optString("end_time"));
            line.setLineId(object.optString("lineid"));
            line.setIsRealtime(object.optInt("is_realtime", -1));
            // optJSONArray yields null when "buses" is absent or not an array, and Bus.parseArray
            // then returns null too.
            JSONArray busArray = object.optJSONArray("buses");
            line.setBuses(com.autonavi.its.protocol.model.realtimebus.NearbyLines.Line.Bus.parseArray(busArray));
            return line;
        }

        /**
         * Returns an empty list, never null, for a null or zero-length array; Bus.parseArray and
         * Trip.parserArray return null in that case. Elements are parsed in order, so list
         * positions match array positions.
         */
        public static List parserArray(JSONArray array) {
            ArrayList list = new ArrayList();
            if ((array == null) || (array.length() <= 0)) {
                return list;
            }
            for (int i = 0; ; i++) {
                if (i >= array.length()) {
                    break;
                }
                // Each element goes through Line.parser, so a three-element array yields three
                // Line objects in the same order.
                list.add(parser(array.optJSONObject(i)));
            }
            return list;
        }

        public List<com.autonavi.its.protocol.model.realtimebus.NearbyLines.Line.Bus> getBuses() {
            return this.mBuses;
        }

        public String getEndTime() {
            return this.mEndTime;
        }

        public String getFrontName() {
            return this.mFrontName;
        }

        public int getIndex() {
            return this.mIndex;
        }

        public int getInterval() {
            return this.mInterval;
        }

        public int getIsRealtime() {
            return this.mIsRealtime;
        }

        public String getKeyName() {
            return this.mKeyName;
        }

        public String getLineId() {
            return this.mLineId;
        }

        public String getName() {
            return this.mName;
        }

        public String getStartTime() {
            return this.mStartTime;
        }

        public String getStationId() {
            return this.mStationId;
        }

        public String getStatus() {
            return this.mStatus;
        }

        public String getTerminalName() {
            return this.mTerminalName;
        }

        /**
         * Accepts null, which is what Line.parser passes when the reply has no buses.
         */
        public void setBuses(List<com.autonavi.its.protocol.model.realtimebus.NearbyLines.Line.Bus> buses) {
            this.mBuses = buses;
        }

        public void setEndTime(String endTime) {
            this.mEndTime = endTime;
        }

        public void setFrontName(String frontName) {
            this.mFrontName = frontName;
        }

        public void setIndex(int index) {
            this.mIndex = index;
        }

        public void setInterval(int interval) {
            this.mInterval = interval;
        }

        public void setIsRealtime(int isRealtime) {
            this.mIsRealtime = isRealtime;
        }

        public void setKeyName(String keyName) {
            this.mKeyName = keyName;
        }

        public void setLineId(String lineId) {
            this.mLineId = lineId;
        }

        public void setName(String name) {
            this.mName = name;
        }

        public void setStartTime(String startTime) {
            this.mStartTime = startTime;
        }

        public void setStationId(String stationId) {
            this.mStationId = stationId;
        }

        public void setStatus(String status) {
            this.mStatus = status;
        }

        public void setTerminalName(String terminalName) {
            this.mTerminalName = terminalName;
        }

        @Override
        public String toString() {
            // Dumps status, both end stations, names, ids, the realtime flag and the buses. Index,
            // interval, start time and end time are left out. A null bus list prints as "null".
            return StringUtils.newStringBuffer("\n       [Line :").append(
                    StringUtils.newStringBuilder("\n           营运状态: ").append(getStatus()).toString()).append(
                    "\n           起始站:" + getFrontName()).append(
                    "\n           终点站:" + getTerminalName()).append(
                    "\n           路线名称:" + getName()).append(
                    "\n           路线名称缩写:" + getKeyName()).append(
                    "\n           站点id:" + getStationId()).append(
                    "\n           线路id:" + getLineId()).append(
                    "\n           是否有实时公交数据:" + getIsRealtime()).append(
                    "\n           车辆信息:" + getBuses()).append("\n       ]\n").toString();
        }

        /**
         * Holds one vehicle's arrival value, position and stations left; each field is -1 when its
         * key is absent.
         */
        public static class Bus {
            public int mArrival;
            public double mLatitude;
            public double mLongitude;
            public int mStationLeft;

            public Bus() {
            }

            /**
             * Returns null for a null or empty array; otherwise it returns one Bus per element in
             * array order, so a two-element array yields a list of size two.
             */
            public static List<com.autonavi.its.protocol.model.realtimebus.NearbyLines.Line.Bus> parseArray(
                    JSONArray array) {
                if ((array == null) || (array.length() == 0)) {
                    return null;
                }
                ArrayList list = new ArrayList();
                int length = array.length();
                int j = 0;
                if (length > 0) {
                    j = 0;
                } else {
                    return list;
                }
                while (j < array.length()) {
                    list.add(parser(array.optJSONObject(j)));
                    j++;
                }
                return list;
            }

            public static com.autonavi.its.protocol.model.realtimebus.NearbyLines.Line.Bus parser(
                    JSONObject object) {
                com.autonavi.its.protocol.model.realtimebus.NearbyLines.Line.Bus bus = new com.autonavi.its.protocol.model.realtimebus.NearbyLines.Line.Bus();
                // arrival is read as an int, and toString prints it with a seconds unit after it.
                bus.setArrival(object.optInt("arrival", -1));
                // The same x-to-longitude and y-to-latitude mapping as the station record, with
                // -1.0 for an absent key.
                bus.setLongitude(object.optDouble("x", -1.0D));
                bus.setLatitude(object.optDouble("y", -1.0D));
                bus.setStationLeft(object.optInt("station_left", -1));
                return bus;
            }

            public int getArrival() {
                return this.mArrival;
            }

            public double getLatitude() {
                return this.mLatitude;
            }

            public double getLongitude() {
                return this.mLongitude;
            }

            public int getStationLeft() {
                return this.mStationLeft;
            }

            public void setArrival(int arrival) {
                this.mArrival = arrival;
            }

            public void setLatitude(double latitude) {
                this.mLatitude = latitude;
            }

            public void setLongitude(double longitude) {
                this.mLongitude = longitude;
            }

            public void setStationLeft(int stationLeft) {
                this.mStationLeft = stationLeft;
            }

            @Override
            public String toString() {
                // Lines are indented deeper than the Line dump so that they nest visibly inside
                // it.
                return StringUtils.newStringBuffer("\n           [Bus :").append(
                        StringUtils.newStringBuilder("\n               到站时间: ").append(
                                getArrival()).append("秒").toString()).append(
                        "\n               剩余站数:" + getStationLeft()).append(
                        "\n               车辆位置-经度:" + getLongitude()).append(
                        "\n               车辆位置-纬度:" + getLatitude()).append(
                        "\n           ]\n").toString();
            }
        }
    }
}

/*
 * Parses a walking-route JSON object into a three-level model. WRoute holds the origin, the
 * destination and a list of Path objects, each Path holds totals and a list of Step objects, and
 * each Step holds one leg's instruction, road, measures and polyline. Parsing runs top-down:
 * WRoute.parser passes "paths" to Path.parserArray, which calls Path.parser for each element.
 * Path.parser in turn passes "steps" to Step.parserArray and Step.parser. Fields are filled
 * through private setters during parsing, except walk type, whose setter is public.
 */
package com.autonavi.its.protocol.model.direction;

import common.util.text.builder.StringUtils;

import com.autonavi.its.common.Util;
import com.autonavi.its.protocol.model.Coordinate;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WRoute {
    /**
     * Never null after parser, because Path.parserArray returns an empty list when "paths" is
     * absent.
     */
    public List<Path> mPaths;

    public Coordinate mStartPoint;

    public Coordinate mEndPoint;

    /**
     * obj must be non-null, since its keys are read without a check. A missing origin or
     * destination reaches Coordinate.parserProtocolString as an empty string, because optString
     * returns "" for absent keys.
     */
    public static WRoute parser(JSONObject obj) {
        WRoute result = new WRoute();
        result.setStartPoint(Coordinate.parserProtocolString(obj.optString("origin")));
        result.setEndPoint(Coordinate.parserProtocolString(obj.optString("destination")));
        result.setPaths(Path.parserArray(obj.optJSONArray("paths")));
        return result;
    }

    private void setEndPoint(Coordinate endPoint) {
        this.mEndPoint = endPoint;
    }

    private void setPaths(List<Path> paths) {
        this.mPaths = paths;
    }

    private void setStartPoint(Coordinate startPoint) {
        this.mStartPoint = startPoint;
    }

    public Coordinate getEndPoint() {
        return mEndPoint;
    }

    public List<Path> getPaths() {
        return mPaths;
    }

    public Coordinate getStartPoint() {
        return mStartPoint;
    }

    @Override
    public String toString() {
        StringBuffer buff = StringUtils.newStringBuffer("\n[ WRoute ");
        buff.append(StringUtils.newStringBuilder("\n startPoint: ").append(getStartPoint()).toString());
        buff.append("\n endPoint: " + getEndPoint());
        buff.append("\n paths: " + getPaths());
        buff.append("\n]");
        return buff.toString();
    }

    /**
     * One walking alternative. Its distance and duration default to 0 when their keys are missing,
     * whereas Step uses -1.
     */
    public static class Path {
        public int mDistance;

        public int mDuration;

        /**
         * Stays null when "steps" is missing, because the setter is skipped, and also when "steps"
         * is empty, because Step.parserArray then returns null. Callers must check it before
         * iterating.
         */
        public List<Step> mSteps;

        public static Path parser(JSONObject obj) {
            Path result = new Path();
            result.setDistance(obj.optInt("distance"));
            result.setDuration(obj.optInt("duration"));
            if (obj.optJSONArray("steps") != null) {
                result.setSteps(Step.parserArray(obj.optJSONArray("steps")));
            }
            return result;
        }

        /**
         * Returns an empty list, never null, for a null array. Elements are parsed in array order,
         * so list index i matches the i-th path in the response.
         */
        public static List<Path> parserArray(JSONArray array) {
            List<Path> list = new ArrayList<Path>();
            if (array != null) {
                for (int i = 0, len = array.length(); i < len; i++) {
                    list.add(parser(array.optJSONObject(i)));
                }
            }
            return list;
        }

        private void setDistance(int distance) {
            this.mDistance = distance;
        }

        private void setDuration(int duration) {
            this.mDuration = duration;
        }

        private void setSteps(List<Step> steps) {
            this.mSteps = steps;
        }

        public int getDistance() {
            return mDistance;
        }

        public int getDuration() {
            return mDuration;
        }

        public List<Step> getSteps() {
            return mSteps;
        }

        @Override
        public String toString() {
            StringBuffer buff = StringUtils.newStringBuffer("\n\t[ Path ");
            // Distance is labelled with the meter unit 米 and duration with the second unit 秒.
            buff.append(StringUtils.newStringBuilder("\n \t\tdistance: ").append(getDistance() + "米").toString());
            buff.append("\n \t\tduration: " + getDuration() + "秒");
            buff.append("\n \t\tsteps: " + getSteps());
            buff.append("\n \t]\n");
            return buff.toString();
        }

        public static class Step {
            public List<Coordinate> mPolyline;

            public String mRoad;

            public int mDistance;

            public int mDuration;

            public String mOrientation;

            public String mAction;

            /**
             * 步行附加动作
             */
            public String mAssistantAction;

            public String mInstruction;

            /**
             * Holds -1 when "walk_type" is absent, so a 0 given in the response stays
             * distinguishable from a missing value.
             */
            public int mWalkType;

            /**
             * Numeric fields default to -1 rather than 0 for absent keys, so a missing distance,
             * duration or walk type can be told apart from a real zero. Text fields pass through
             * Util.filterEmpty after optString, which yields "" for absent keys.
             */
            public static Step parser(JSONObject obj) {
                Step result = new Step();
                result.setInstruction(Util.filterEmpty(obj.optString("instruction")));
                result.setOrientation(Util.filterEmpty(obj.optString("orientation")));
                result.setRoad(Util.filterEmpty(obj.optString("road")));
                result.setDistance(obj.optInt("distance", -1));
                result.setDuration(obj.optInt("duration", -1));
                result.setWalkType(obj.optInt("walk_type", -1));
                result.setAction(Util.filterEmpty(obj.optString("action")));
                result.setAssistantAction(Util.filterEmpty(obj.optString("assistant_action")));
                // The polyline string is converted to coordinates only when Util.isEmpty rejects
                // it as empty; otherwise mPolyline stays null.
                if (!Util.isEmpty(obj.optString("polyline"))) {
                    result.setPolyline(Coordinate.parserArray(obj.optString("polyline")));
                }
                return result;
            }

            /**
             * Returns null, not an empty list, for a null or zero-length array. The inner length
             * check always holds once the outer one passes.
             */
            public static List<Step> parserArray(JSONArray array) {
                if (array != null && array.length() != 0) {
                    List<Step> list = new ArrayList<Step>();
                    if (array.length() > 0) {
                        for (int i = 0, len = array.length(); i < len; i++) {
                            list.add(parser(array.optJSONObject(i)));
                        }
                    }
                    return list;
                } else {
                    return null;
                }
            }

            private void setAction(String action) {
                this.mAction = action;
            }

            private void setAssistantAction(String assistantAction) {
                this.mAssistantAction = assistantAction;
            }

            private void setDistance(int distance) {
                this.mDistance = distance;
            }

            private void setDuration(int duration) {
                this.mDuration = duration;
            }

            private void setInstruction(String instruction) {
                this.mInstruction = instruction;
            }

            private void setOrientation(String orientation) {
                this.mOrientation = orientation;
            }

            private void setPolyline(List<Coordinate> polyline) {
                this.mPolyline = polyline;
            }

            private void setRoad(String road) {
                this.mRoad = road;
            }

            public String getAction() {
                return mAction;
            }

            public String getAssistantAction() {
                return mAssistantAction;
            }

            public int getDistance() {
                return mDistance;
            }

            public int getDuration() {
                return mDuration;
            }

            public String getInstruction() {
                return mInstruction;
            }

            public String getOrientation() {
                return mOrientation;
            }

            public List<Coordinate> getPolyline() {
                return mPolyline;
            }

            public String getRoad() {
                return mRoad;
            }

            public int getWalkType() {
                return mWalkType;
            }

            /**
             * Public, unlike the other setters, so the walk type can be changed after parsing.
             */
            public void setWalkType(int walkType) {
                this.mWalkType = walkType;
            }

            @Override
            public String toString() {
                StringBuffer buff = StringUtils.newStringBuffer("\n\t\t[ Step ");
                buff.append(StringUtils.newStringBuilder("\n \t\t\t路段步行指示: ").append(getInstruction()).toString());
                buff.append("\n \t\t\t方向: " + getOrientation());
                buff.append("\n \t\t\t道路名称: " + getRoad());
                buff.append("\n \t\t\t此路段距离: " + getDistance() + "米");
                buff.append("\n \t\t\t此路段预计步行时间: " + getDuration() + "秒");
                buff.append("\n \t\t\t步行主要动作: " + getAction());
                buff.append("\n \t\t\t步行辅助动作: " + getAssistantAction());
                buff.append("\n \t\t\t此路段坐标点: " + getPolyline());
                buff.append("\n \t\t\t是否存在特殊的方式: " + getWalkType());
                buff.append("\n\t\t]");
                return buff.toString();
            }
        }
    }
}

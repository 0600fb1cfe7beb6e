/*
 * Turns one riding-route JSON object into a tree of plain objects. BRoute.parser reads origin and
 * destination, then hands the "paths" array to Path.parserArray. That calls Path.parser for each
 * element, which passes "steps" on to Step.parserArray and Step.parser in the same way. At every
 * level a null object yields null, and each list parser returns null for a null or empty array and
 * otherwise drops elements that are not JSON objects. Setters are private, so the parsers are the
 * only code here that fills the fields, though the public fields can still be assigned directly.
 * The toString methods nest, each printing its own fields and one tab deeper than its parent.
 */
package com.autonavi.its.protocol.model.direction;

import common.util.text.builder.StringUtils;

import com.autonavi.its.protocol.model.Coordinate;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 骑行路径规划Route对象定义
 */
public class BRoute {
    
    /**
     * 出发点
     */
    public Coordinate mOriginal = null;
    /**
     * 目的地
     */
    public Coordinate mDestination = null;
    /**
     * 骑行方案列表
     */
    public List<Path> mPaths = null;
    
    /**
     * 解析骑行Route信息
     * @param json 骑行Route JSON信息
     * @return 骑行Route对象
     */
    public static BRoute parser(final JSONObject json) {
        // A null object yields null rather than an empty BRoute, so a caller must null-check the
        // result before using any getter.
        if (json == null) {
            return null;
        }
        
        // Missing keys do not fail. optString gives an empty string for an absent origin or
        // destination, and Coordinate.parserProtocolString decides what coordinate that becomes.
        // optJSONArray gives null for an absent or non-array "paths", which Path.parserArray turns
        // into a null list.
        BRoute result = new BRoute();
        
        // 出发点
        result.setOriginal(Coordinate.parserProtocolString(json.optString("origin")));
        // 目的地
        result.setDestination(Coordinate.parserProtocolString(json.optString("destination")));
        // 骑行方案列表
        result.setPaths(Path.parserArray(json.optJSONArray("paths")));
        
        return result;
    }
    
    /**
     * @return 出发点
     */
    public Coordinate getOriginal() {
        return mOriginal;
    }
    
    /**
     * @return 目的地
     */
    public Coordinate getDestination() {
        return mDestination;
    }
    
    /**
     * @return 骑行方案列表
     */
    public List<Path> getPaths() {
        return mPaths;
    }
    
    /**
     * @param original the mOriginal to set
     */
    private void setOriginal(final Coordinate original) {
        this.mOriginal = original;
    }
    
    /**
     * @param destination the mDestination to set
     */
    private void setDestination(final Coordinate destination) {
        this.mDestination = destination;
    }
    
    /**
     * @param path the mPaths to set
     */
    private void setPaths(final List<Path> path) {
        this.mPaths = path;
    }
    
    /**
     * 骑行方案
     */
    public static class Path {
        
        /**
         * 骑行距离 单位：米
         */
        public int mDistance = 0;
        /**
         * 时间预计 单位：秒
         */
        public int mDuration = 0;
        /**
         * 骑行路段列表
         */
        public List<Step> mSteps = null;
        
        /**
         * 解析骑行方案信息
         * @param json 骑行方案 JSON信息
         * @return 骑行方案对象
         */
        public static Path parser(final JSONObject json) {
            // Null input gives null, and parserArray relies on that to skip array elements that
            // are not objects.
            if (json == null) {
                return null;
            }
            
            // optInt returns 0 when distance or duration is absent or not numeric, so a 0 here
            // cannot tell a zero value from a missing one.
            Path result = new Path();
            
            // 骑行距离 单位：米
            result.setDistance(json.optInt("distance"));
            // 时间预计 单位：秒
            result.setDuration(json.optInt("duration"));
            // 骑行路段列表
            result.setSteps(Step.parserArray(json.optJSONArray("steps")));
            
            return result;
        }
        
        /**
         * 解析骑行方案列表
         * @param array 骑行方案列表 JSON信息
         * @return 骑行方案列表
         */
        public static List<Path> parserArray(final JSONArray array) {
            // A null or empty array returns null rather than an empty list, so getPaths can be
            // null even when "paths" is present as []. A non-empty array always produces a list,
            // which may still end up empty.
            if (array == null || array.length() == 0) {
                return null;
            }
            
            List<Path> result = new ArrayList<Path>();
            if (array.length() > 0) {
                Path path = null;
                int count = array.length();
                for (int index = 0; index < count; index++) {
                    // optJSONObject returns null for an element that is not an object, and parser
                    // passes that null back, so the element is dropped. For example, [ {...}, 5,
                    // {...} ] yields a list of two paths, so the list can be shorter than the
                    // array.
                    path = parser(array.optJSONObject(index));
                    if (path != null) {
                        result.add(path);
                    }
                }
            }
            
            return result;
        }
        
        /**
         * @return 骑行距离 单位：米
         */
        public int getDistance() {
            return mDistance;
        }
        
        /**
         * @return 时间预计 单位：秒
         */
        public int getDuration() {
            return mDuration;
        }
        
        /**
         * @return 骑行路段列表
         */
        public List<Step> getSteps() {
            return mSteps;
        }
        
        /**
         * @param distance the mDistance to set
         */
        private void setDistance(final int distance) {
            this.mDistance = distance;
        }
        
        /**
         * @param duration the mDuration to set
         */
        private void setDuration(final int duration) {
            this.mDuration = duration;
        }
        
        /**
         * @param steps the mSteps to set
         */
        private void setSteps(final List<Step> steps) {
            this.mSteps = steps;
        }
        
        /**
         * Prints a two-tab-indented block. The steps line uses List.toString, which prints null
         * when there are no steps and otherwise calls each Step.toString, so the step blocks
         * appear nested inside this one.
         */
        @Override
        public String toString() {
            return StringUtils.builder("\n\t[ Path ")
                .append(StringUtils.indentedBuilder("\n \t\t骑行距离: ").append(this.getDistance()).append("米")
                    .toString())
                .append("\n \t\t时间预计  : " + this.getDuration() + "秒")
                .append("\n \t\t骑行结果列表  : " + this.getSteps())
                .append("\n\t]\n")
                .toString();
                }

        /**
         * 路段
         */
        public static class Step {
            
            /**
             * 路段骑行指示
             */
            public String mInstruction = null;
            /**
             * 道路名称
             */
            public String mRoad = null;
            /**
             * 路段距离
             * 单位：米
             */
            public int mDistance = 0;
            /**
             * 骑行时间
             * 单位：秒
             */
            public int mDuration = 0;
            /**
             * 方向
             */
            public String mOrientation = null;
            /**
             * 骑行主要动作项
             */
            public String mAction = null;
            /**
             * 骑行辅助动作项
             */
            public String mAssistantAction = null;
            /**
             * 路段坐标点集合
             */
            public List<Coordinate> mPolyline = null;
            
        /**
        * 解析骑行路段信息
        * @param json 骑行路段 JSON信息
        * @return 骑行路段对象
        */
            public static Step parser(final JSONObject json) {
            // Same null-in, null-out contract as Path.parser; Step.parserArray depends on it to
            // skip non-object elements.
            if (json == null) {
                return null;
            }
            
            // Every string field comes from optString, which returns an empty string rather than
            // null for an absent key, so omitted text fields end up empty. Only the polyline
            // depends on Coordinate.parserArray for its result when "polyline" is missing.
            Step result = new Step();
            
            // 路段距离 单位：米
            result.setDistance(json.optInt("distance"));
            // 时间预计 单位：秒
            result.setDuration(json.optInt("duration"));
            // 骑行主要动作项
            result.setAction(json.optString("action"));
            // 骑行辅助动作项
            result.setAssistantAction(json.optString("assistant_action"));
            // 道路名称
            result.setRoad(json.optString("road"));
            // 路段骑行指示
            result.setInstruction(json.optString("instruction"));
            // 方向
            result.setOrientation(json.optString("orientation"));
            // 路段坐标点集合
            result.setPolyline(Coordinate.parserArray(json.optString("polyline")));
            
            return result;
        }
        
        /**
         * 解析骑行路段列表
         * @param array 骑行路段列表 JSON信息
         * @return 骑行路段列表
         */
        public static List<Step> parserArray(final JSONArray array) {
            // Mirrors Path.parserArray: null for a null or empty array, otherwise one Step per
            // object element with non-objects dropped, so getSteps may be null.
            if (array == null || array.length() == 0) {
                return null;
            }
            
            List<Step> result = new ArrayList<Step>();
            if (array.length() > 0) {
                Step path = null;
                int count = array.length();
                for (int index = 0; index < count; index++) {
                    path = parser(array.optJSONObject(index));
                    if (path != null) {
                        result.add(path);
                    }
                }
            }
            
            return result;
        }
        
            /**
             * @return 路段骑行指示
             */
            public String getInstruction() {
                return mInstruction;
            }
            /**
             * @return 道路名称
             */
            public String getRoad() {
                return mRoad;
            }
            /**
             * @return 路段距离 单位：米
             */
            public int getDistance() {
                return mDistance;
            }
            /**
             * @return 骑行时间 单位：秒
             */
            public int getDuration() {
                return mDuration;
            }
            /**
             * @return 方向
             */
            public String getOrientation() {
                return mOrientation;
            }
            /**
             * @return 骑行主要动作项
             */
            public String getAction() {
                return mAction;
            }
            /**
             * @return 骑行辅助动作项
             */
            public String getAssistantAction() {
                return mAssistantAction;
            }
            /**
             * @return 路段坐标点集合
             */
            public List<Coordinate> getPolyline() {
                return mPolyline;
            }
            /**
             * @param instruction the mInstruction to set
             */
            private void setInstruction(String instruction) {
                mInstruction = instruction;
            }
            /**
             * @param road the mRoad to set
             */
            private void setRoad(String road) {
                mRoad = road;
            }
            /**
             * @param distance the mDistance to set
             */
            private void setDistance(int distance) {
                mDistance = distance;
            }
            /**
             * @param duration the mDuration to set
             */
            private void setDuration(int duration) {
                mDuration = duration;
            }
            /**
             * @param orientation the mOrientation to set
             */
            private void setOrientation(String orientation) {
                mOrientation = orientation;
            }
            /**
             * @param action the mAction to set
             */
            private void setAction(String action) {
                mAction = action;
            }
            /**
             * @param assistantAction the mAssistantAction to set
             */
            private void setAssistantAction(String assistantAction) {
                mAssistantAction = assistantAction;
            }
            /**
             * @param polyline the mPolyline to set
             */
            private void setPolyline(List<Coordinate> polyline) {
                mPolyline = polyline;
            }

        
            @Override
            public String toString() {
                // Three-tab indentation places each step block inside its enclosing Path block.
                // The polyline is printed with List.toString, so the form of each point comes from
                // Coordinate's own toString.
                return StringUtils.builder("\n\t\t[ Step ")
                    .append(StringUtils.indentedBuilder("\n \t\t\t骑行指示  : ").append(this.getInstruction())
                        .toString())
                    .append("\n \t\t\t道路名称  : " + this.getRoad())
                    .append("\n \t\t\t路段距离  : " + this.getDistance() + "米")
                    .append("\n \t\t\t骑行时间  : " + this.getDuration() + "秒")
                    .append("\n \t\t\t方向  : " + this.getOrientation())
                    .append("\n \t\t\t骑行主要动作  : " + this.getAction())
                    .append("\n \t\t\t骑行辅助动作  : " + this.getAssistantAction())
                    .append("\n \t\t\t路段坐标集合  : " + this.getPolyline())
                    .append("\n\t\t]\n")
                    .toString();
                }
        }
    }
    
    @Override
    public String toString() {
        // Top of the printed tree. The origin line goes through indentedBuilder and the rest are
        // plain string concatenations. The paths line is rendered by List.toString, which calls
        // Path.toString and, through it, Step.toString for every nested level.
        return StringUtils.builder("\n[ BRoute ")
            .append(StringUtils.indentedBuilder("\n \t出发点: ").append(this.getOriginal())
                .toString())
            .append("\n \t目的地: " + this.getDestination())
            .append("\n \t骑行方案列表: " + this.getPaths())
            .append("\n]\n")
            .toString();
        }

}

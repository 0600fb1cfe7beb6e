/*
 * Turns one driving-route JSON object into nested objects. DRoute.parser reads origin, destination
 * and taxi cost, and passes "paths" down through Path and Step; each Step also parses its TMC and
 * City lists, and each City parses its District list. Unlike the riding model, each single-object
 * parser here returns an empty object instead of null for null input, and each list parser keeps
 * exactly one entry per array element. Absent numbers become -1, money amounts are rounded to two
 * decimals through BigDecimal, and most strings pass through Util.filterEmpty. Setters are
 * private, so only the parsers fill the fields, and each toString nests its output one tab deeper.
 */
package com.autonavi.its.protocol.model.direction;

import common.util.text.builder.StringUtils;

import com.autonavi.its.common.Util;
import com.autonavi.its.protocol.model.Coordinate;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 驾车路径规划Route对象定义
 */
public class DRoute {

    /**
     * 起点
     */
    public Coordinate mOrigin;
    /**
     * 终点
     */
    public Coordinate mDestination;
    /**
     * 导航路段列表
     */
    public List<Path> mPaths;
    /**
     * 打车费用
     */
    public Double mTaxiCost;
    
    /**
     * 解析驾车Route信息
     * @param json 驾车Route JSON信息
     * @return 驾车Route对象
     */
    public static DRoute parser(final JSONObject json) {
        // The result is created before the null check, so a null object gives a DRoute whose
        // fields are all null instead of a null reference. Callers cannot use a null result to
        // detect a missing route.
        DRoute result = new DRoute();
        
        if (json != null) {
            // optString yields an empty string for an absent key, and the resulting coordinate
            // depends on how Coordinate.parserProtocolString treats that string.
            result.setStartPoint(Coordinate.parserProtocolString(json.optString("origin")));
            result.setEndPoint(Coordinate.parserProtocolString(json.optString("destination")));
            // optDouble without a default returns NaN for an absent or non-numeric taxi_cost, and
            // setTaxiCost turns that NaN into a null mTaxiCost.
            result.setTaxiCost(json.optDouble("taxi_cost"));
            // A missing, non-array or empty "paths" leaves mPaths null rather than an empty list.
            result.setPath(Path.parserArray(json.optJSONArray("paths")));
        }
        
        return result;
    }
    
    /**
     * @return 终点
     */
    public Coordinate getEndPoint() {
        return mDestination;
    }
    
    /**
     * @return 导航路段列表
     */
    public List<Path> getPaths() {
        return mPaths;
    }
    
    /**
     * @return 起点
     */
    public Coordinate getStartPoint() {
        return mOrigin;
    }
    
    /**
     * @return 打车费用
     */
    public Double getTaxiCost() {
        return mTaxiCost;
    }
    
    /**
     * @param destination the mDestination to set
     */
    private void setEndPoint(final Coordinate destination) {
        this.mDestination = destination;
    }
    
    /**
     * @param path the mPaths to set
     */
    private void setPath(final List<Path> path) {
        this.mPaths = path;
    }
    
    /**
     * @param origin the mOrigin to set
     */
    private void setStartPoint(final Coordinate origin) {
        this.mOrigin = origin;
    }
    
    /**
     * @param taxiCost the mTaxiCost to set
     */
    private void setTaxiCost(final double taxiCost) {
        // 缺少打车费用时 optDouble 返回 NaN，BigDecimal 无法表示
        if (Double.isNaN(taxiCost)) {
            this.mTaxiCost = null;
            return;
        }
        // new BigDecimal(double) takes the exact binary value of the double, then setScale rounds
        // half-up to two places. For example, 23.456 becomes 23.46, while 2.675, stored as
        // slightly less than that, becomes 2.67. The result is converted back to a Double, so it
        // holds only the nearest double to the rounded decimal.
        this.mTaxiCost = new BigDecimal(taxiCost).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
    
    /**
     * 导航路段
     */
    public static class Path {
        /**
         * 驾车结果路段的距离，单位:米
         */
        public int mDistance;
        /**
         * 驾车结果路段的预计时间，单位：秒
         */
        public int mDuration;
        /**
         * 行驶策略
         */
        public String mStrategy;
        /**
         * 收费路段距离
         */
        public int mTollDistance;
        /**
         * 此导航方案道路收费
         */
        public Double mTolls;
        /**
         * 红绿灯个数
         */
        public int mTrafficLights;
        /**
         * true-限行 false-不限行
         */
        public boolean mIsRestriction;
        /**
         * 导航路段
         */
        public List<Step> mSteps;
        
        /**
         * 解析驾车方案信息
         * @param json 驾车方案 JSON信息
         * @return 驾车方案对象
         */
        public static Path parser(final JSONObject json) {
            // For null input the empty Path is returned, so parserArray can add one entry per
            // element. Such a Path keeps Java defaults (0, null, false, null list), not the -1
            // used below for absent keys, so 0 and -1 mean different things.
            Path result = new Path();
            
            if (json != null) {
                // 行驶距离 单位：米
                result.setDistance(json.optInt("distance", -1));
                // 预计行驶时间 单位：秒
                result.setDuration(json.optInt("duration", -1));
                // optString gives an empty string when strategy is absent. Unlike the string
                // fields of Step, it is stored without passing through Util.filterEmpty.
                result.setStrategy(json.optString("strategy"));
                // -1 marks an absent or non-numeric tolls value, and it comes out of setTolls'
                // two-decimal rounding as -1.0.
                result.setTolls(json.optDouble("tolls", -1));
                // -1 marks an absent toll_distance or traffic_lights, so a real 0 from the server
                // stays distinguishable from a missing value.
                result.setTollDistance(json.optInt("toll_distance", -1));
                result.setTrafficLights(json.optInt("traffic_lights", -1));
                // Only the number 1 means restricted. An absent key (default 0), a 0 or any other
                // number gives false; for example, restriction 2 yields false.
                result.setIsRestriction(json.optInt("restriction", 0) == 1);
                // The steps list is null when "steps" is absent, not an array or empty.
                result.setSteps(Step.parserArray(json.optJSONArray("steps")));
            }
            
            return result;
        }
        
        /**
         * 解析驾车方案列表
         * @param array 驾车方案列表 JSON信息
         * @return 驾车方案列表
         */
        public static List<Path> parserArray(final JSONArray array) {
            // Returns null for a null or empty array, so getPaths must be null-checked even when
            // the key was present.
            if (array == null || array.length() == 0) {
                return null;
            }
            
            List<Path> result = new ArrayList<Path>();
            if (array.length() > 0) {
                int count = array.length();
                for (int index = 0; index < count; index++) {
                    // Every element is kept. A non-object element makes optJSONObject return null,
                    // and parser(null) then gives a default Path. So the list size always equals
                    // the array length; for example, three elements with one string among them
                    // give three paths.
                    result.add(parser(array.optJSONObject(index)));
                }
            }
            
            return result;
        }
        
        /**
         * @return 驾车结果路段的距离，单位:米
         */
        public int getDistance() {
            return mDistance;
        }
        
        /**
         * @return 驾车结果路段的预计时间，单位：秒
         */
        public int getDuration() {
            return mDuration;
        }
        
        /**
         * @return 导航路段
         */
        public List<Step> getSteps() {
            return mSteps;
        }
        
        /**
         * @return 驾车结果的行驶策略
         */
        public String getStrategy() {
            return mStrategy;
        }
        
        /**
         * @return 收费路段距离
         */
        public int getTollDistance() {
            return mTollDistance;
        }
        
        /**
         * @return 此导航方案道路收费
         */
        public Double getTolls() {
            return mTolls;
        }

        /**
         * @return 红绿灯个数
         */
        public int getTrafficLights() {
            return mTrafficLights;
        }
        
        /**
         * @return true-限行 false-不限行
         */
        public boolean isRestriction() {
            return mIsRestriction;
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
         * @param isRestriction the mIsRestriction to set
         */
        private void setIsRestriction(final boolean isRestriction) {
            this.mIsRestriction = isRestriction;
        }
        
        /**
         * @param steps the mSteps to set
         */
        private void setSteps(final List<Step> steps) {
            this.mSteps = steps;
        }
        
        /**
         * @param strategy the mStrategy to set
         */
        private void setStrategy(final String strategy) {
            this.mStrategy = strategy;
        }
        
        /**
         * @param tollDistance the mTollDistance to set
         */
        private void setTollDistance(final int tollDistance) {
            this.mTollDistance = tollDistance;
        }
        
        /**
         * @param tolls the mTolls to set
         */
        private void setTolls(final double tolls) {
            // Same exact-binary, half-up, two-decimal rounding as setTaxiCost. For example, the -1
            // default stays -1.0 and 5.678 becomes 5.68.
            this.mTolls = new BigDecimal(tolls).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        }
        
        /**
         * @param trafficLights the mTrafficLights to set
         */
        private void setTrafficLights(final int trafficLights) {
            this.mTrafficLights = trafficLights;
        }

        /**
         * Prints two-tab-indented lines, with units only on distance and duration. The steps line
         * nests each Step block through List.toString, or prints null when the path has no steps.
         */
        @Override
        public String toString() {
            return StringUtils.builder("\n\t[ Path ")
                .append(StringUtils.indentedBuilder("\n \t\t行驶距离: ").append(this.getDistance()).append("米")
                    .toString())
                .append("\n \t\t预计行驶时间: " + this.getDuration() + "秒")
                .append("\n \t\t红绿灯个数: " + this.getTrafficLights())
                .append("\n \t\t导航策略: " + this.getStrategy())
                .append("\n \t\t此导航方案道路收费: " + this.getTolls())
                .append("\n \t\t收费路段距离: " + this.getTollDistance())
                .append("\n \t\t是否限行: " + this.isRestriction())
                .append("\n \t\t导航路段: " + this.getSteps())
                .append("\n\t]\n")
                .toString();
        }

        /**
         * 路段
         */
        public static class Step {
            
            /**
             * 路段驾车指示
             */
            public String mInstruction;
            /**
             * 方向
             */
            public String mOrientation;
            /**
             * 道路名称
             */
            public String mRoad;
            /**
             * 此路段距离
             */
            public int mDistance;
            /**
             * 此段收费
             */
            public Double mTolls;
            /**
             * 收费路段距离
             */
            public int mTollDistance;
            /**
             * 主要收费道路
             */
            public String mTollRoad;
            /**
             * 此路段预计时间
             */
            public int mDuration;
            /**
             * 路段坐标点集合
             */
            public List<Coordinate> mPolyline;
            /**
             * 导航主要动作
             */
            public String mAction;
            /**
             * 导航辅助动作
             */
            public String mAssistantAction;
            /**
             * 驾车导航详细信息
             */
            public List<TMC> mTMCs;
            /**
             * 城市信息列表
             */
            public List<City> mCities;
            
            /**
             * 解析驾车路段信息
             * @param json 驾车路段 JSON信息
             * @return 驾车路段对象
             */
            public static Step parser(final JSONObject json) {
                // The Step is created before the null check, so a non-object element of the steps
                // array still yields a Step, with null strings and zero numbers.
                Step result = new Step();
                
                if (json != null) {
                    // optString returns an empty string for an absent key, and each text field is
                    // then passed through Util.filterEmpty before it is stored.
                    result.setInstruction(Util.filterEmpty(json.optString("instruction")));
                    result.setOrientation(Util.filterEmpty(json.optString("orientation")));
                    result.setRoad(Util.filterEmpty(json.optString("road")));
                    // -1 marks an absent distance, tolls, toll_distance or duration. Tolls is then
                    // rounded to two decimals by setTolls, so a missing toll is stored as -1.0.
                    result.setDistance(json.optInt("distance", -1));
                    result.setTolls(json.optDouble("tolls", -1));
                    result.setTollDistance(json.optInt("toll_distance", -1));
                    result.setTollRoad(Util.filterEmpty(json.optString("toll_road")));
                    result.setDuration(json.optInt("duration", -1));
                    // The polyline arrives as a single string, not a JSON array, and
                    // Coordinate.parserArray turns it into the coordinate list.
                    result.setPolyline(Coordinate.parserArray(json.optString("polyline")));
                    result.setAction(Util.filterEmpty(json.optString("action")));
                    result.setAssistantAction(Util.filterEmpty(json.optString("assistant_action")));
                    // An absent or empty tmcs array leaves mTMCs null. An absent cities array
                    // instead gives an empty list, because City.parserArray returns a list even
                    // then.
                    result.setTMCs(TMC.parserArray(json.optJSONArray("tmcs")));
                    result.setCities(City.parserArray(json.optJSONArray("cities")));
                }
                
                return result;
            }
            
            /**
             * 解析导航路段列表
             * @param array 导航路段列表 JSON信息
             * @return 导航路段列表
             */
            public static List<Step> parserArray(final JSONArray array) {
                // Same contract as Path.parserArray: null for a null or empty array, otherwise one
                // Step per element, non-objects included as default Steps.
                if (array == null || array.length() == 0) {
                    return null;
                }
                
                List<Step> result = new ArrayList<Step>();
                if (array.length() > 0) {
                    int count = array.length();
                    for (int index = 0; index < count; index++) {
                        result.add(parser(array.optJSONObject(index)));
                    }
                }
                
                return result;
            }
            
            /**
             * @return 导航主要动作
             */
            public String getAction() {
                return mAction;
            }
            
            /**
             * @return 导航辅助动作
             */
            public String getAssistantAction() {
                return mAssistantAction;
            }
            
            /**
             * @return 城市信息列表
             */
            public List<City> getCities() {
                return mCities;
            }
            
            /**
             * @return 此路段距离
             */
            public int getDistance() {
                return mDistance;
            }
            
            /**
             * @return 此路段预计时间
             */
            public int getDuration() {
                return mDuration;
            }
            
            /**
             * @return 路段驾车指示
             */
            public String getInstruction() {
                return mInstruction;
            }
            
            /**
             * @return 方向
             */
            public String getOrientation() {
                return mOrientation;
            }
            
            /**
             * @return 路段坐标点集合
             */
            public List<Coordinate> getPolyline() {
                return mPolyline;
            }
            
            /**
             * @return 道路名称
             */
            public String getRoad() {
                return mRoad;
            }
            
            /**
             * @return 驾车导航详细信息
             */
            public List<TMC> getTMCs() {
                return mTMCs;
            }
            
            /**
             * @return 收费路段距离
             */
            public int getTollDistance() {
                return mTollDistance;
            }
            
            /**
             * @return 主要收费道路
             */
            public String getTollRoad() {
                return mTollRoad;
            }
            
            /**
             * @return 此段收费
             */
            public Double getTolls() {
                return mTolls;
            }
            
            /**
             * @param action the mAction to set
             */
            private void setAction(final String action) {
                this.mAction = action;
            }
            
            /**
             * @param assistantAction the mAssistantAction to set
             */
            private void setAssistantAction(final String assistantAction) {
                this.mAssistantAction = assistantAction;
            }
            
            /**
             * @param cityList the mCities to set
             */
            private void setCities(final List<City> cityList) {
                this.mCities = cityList;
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
             * @param instruction the mInstruction to set
             */
            private void setInstruction(final String instruction) {
                this.mInstruction = instruction;
            }
            
            /**
             * @param orientation the mOrientation to set
             */
            private void setOrientation(final String orientation) {
                this.mOrientation = orientation;
            }
            
            /**
             * @param polyline the mPolyline to set
             */
            private void setPolyline(final List<Coordinate> polyline) {
                this.mPolyline = polyline;
            }
            
            /**
             * @param road the mRoad to set
             */
            private void setRoad(final String road) {
                this.mRoad = road;
            }
            
            /**
             * @param transmissionList the mTMCs to set
             */
            private void setTMCs(final List<TMC> transmissionList) {
                this.mTMCs = transmissionList;
            }
            
            /**
             * @param tollDistance the mTollDistance to set
             */
            private void setTollDistance(final int tollDistance) {
                this.mTollDistance = tollDistance;
            }
            
            /**
             * @param tollRoad the mTollRoad to set
             */
            private void setTollRoad(final String tollRoad) {
                this.mTollRoad = tollRoad;
            }
            
            /**
             * @param tolls the mTolls to set
             */
            private void setTolls(final double tolls) {
                // Same half-up, two-decimal rounding as Path.setTolls, so the -1 default for a
                // missing toll is stored as -1.0.
                this.mTolls = new BigDecimal(tolls).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            }
            
            /**
             * Units are added as literal text, so a missing toll prints as -1.0元 and a missing
             * distance as -1米; the duration line has no unit. The TMC and City lists nest through
             * List.toString, or print null.
             */
            @Override
            public String toString() {
                return StringUtils.builder("\n\t\t[ Step ")
                    .append(StringUtils.indentedBuilder("\n \t\t\t行驶指示: ").append(this.getInstruction())
                        .toString())
                    .append("\n \t\t\t方向: " + this.getOrientation())
                    .append("\n \t\t\t道路名称: " + this.getRoad())
                    .append("\n \t\t\t此路段距离: " + this.getDistance() + "米")
                    .append("\n \t\t\t此段收费: " + this.getTolls() + "元")
                    .append("\n \t\t\t收费路段距离: " + this.getTollDistance() + "米")
                    .append("\n \t\t\t主要收费道路: " + this.getTollRoad())
                    .append("\n \t\t\t此路段预计时间: " + this.getDuration())
                    .append("\n \t\t\t路段坐标点集: " + this.getPolyline())
                    .append("\n \t\t\t导航主要动作: " + this.getAction())
                    .append("\n \t\t\t导航辅助动作: " + this.getAssistantAction())
                    .append("\n \t\t\t驾车导航详细信息: " + this.getTMCs())
                    .append("\n \t\t\t城市信息列表: " + this.getCities())
                    .append("\n\t\t]\n")
                    .toString();
                }
            
            /**
             * 城市信息
             */
            public static class City {
                
                /**
                 * 城市名称
                 */
                public String mName;
                /**
                 * city Code
                 */
                public String mCityCode;
                /**
                 * adcode
                 */
                public String mAdcode;
                /**
                 * 地区列表
                 */
                public List<District> mDistricts;
                
                /**
                 * 解析城市信息
                 * @param json 城市JSON信息
                 * @return 城市对象
                 */
                public static City parser(final JSONObject json) {
                    // For null input this returns a City with every field null, which lets
                    // parserArray keep one entry per array element.
                    City result = new City();
                    
                    if (json != null) {
                        result.setName(Util.filterEmpty(json.optString("name")));
                        result.setCityCode(Util.filterEmpty(json.optString("citycode")));
                        result.setAdcode(Util.filterEmpty(json.optString("adcode")));
                        // A null or empty districts array leaves mDistricts null, because
                        // District.parserArray returns null in that case.
                        result.setDistricts(District.parserArray(json.optJSONArray("districts")));
                    }
                    
                    return result;
                }
                
                /**
                 * 解析城市列表
                 * @param array 城市列表JSON信息
                 * @return 城市列表
                 */
                public static List<City> parserArray(final JSONArray array) {
                    // Unlike the other list parsers in this file, the list is created before any
                    // check, so a null or empty array gives an empty list. A Step parsed from an
                    // object therefore never has null cities; a Step parsed from null still does.
                    List<City> result = new ArrayList<City>();
                    if (array != null && array.length() > 0) {
                        int count = array.length();
                        for (int index = 0; index < count; index++) {
                            // Non-object elements become empty City objects, so the list length
                            // always equals the array length.
                            result.add(parser(array.optJSONObject(index)));
                        }
                    }
                    
                    return result;
                }
                
                /**
                 * @return adcode
                 */
                public String getAdcode() {
                    return mAdcode;
                }
                
                /**
                 * @return city Code
                 */
                public String getCityCode() {
                    return mCityCode;
                }
                
                /**
                 * @return 地区列表
                 */
                public List<District> getDistricts() {
                    return mDistricts;
                }
                
                /**
                 * @return 城市名称
                 */
                public String getName() {
                    return mName;
                }
                
                /**
                 * @param adcode the mAdcode to set
                 */
                private void setAdcode(final String adcode) {
                    this.mAdcode = adcode;
                }

                /**
                 * @param cityCode the mCityCode to set
                 */
                private void setCityCode(final String cityCode) {
                    this.mCityCode = cityCode;
                }

                /**
                 * @param districts the mDistricts to set
                 */
                private void setDistricts(final List<District> districts) {
                    this.mDistricts = districts;
                }

                /**
                 * @param name the mName to set
                 */
                private void setName(final String name) {
                    this.mName = name;
                }
                
                @Override
                public String toString() {
                    // Three-tab indentation nests this block under its Step. The districts line
                    // goes through List.toString, or prints null when there are none.
                    return StringUtils.builder("\n\t\t\t[ City ")
                        .append(StringUtils.indentedBuilder("\n \t\t\t\t名称: ").append(this.getName())
                            .toString())
                       .append("\n \t\t\t\tcitycode: " + this.getCityCode())
                        .append("\n \t\t\t\tadcode: " + this.getAdcode())
                        .append("\n \t\t\t\t地区列表: " + this.getDistricts())
                        .append("\n\t\t\t]\n")
                        .toString();
                }
                
                /**
                 * 地区
                 */
                public static class District {
                    
                    /**
                     * 地区名称
                     */
                    public String mName;
                    /**
                     * adcode
                     */
                    public String mAdcode;
                    
                    /**
                     * 解析地区信息
                     * @param json 地区JSON信息
                     * @return 地区对象
                     */
                    public static District parser(final JSONObject json) {
                        // For null input this returns a District whose name and adcode are both
                        // null.
                        District result = new District();
                        
                        if (json != null) {
                            result.setName(Util.filterEmpty(json.optString("name")));
                            result.setAdcode(Util.filterEmpty(json.optString("adcode")));
                        }
                        
                        return result;
                    }
                    
                    /**
                     * 解析地区列表
                     * @param array 地区列表JSON信息
                     * @return 地区列表
                     */
                    public static List<District> parserArray(final JSONArray array) {
                        // Returns null for a null or empty array, unlike City.parserArray, so
                        // getDistricts needs a null check.
                        if (array == null || array.length() == 0) {
                            return null;
                        }
                        
                        List<District> result = new ArrayList<District>();
                        if (array.length() > 0) {
                            int count = array.length();
                            for (int index = 0; index < count; index++) {
                                // Each element, object or not, adds exactly one District, so for
                                // example [ {...}, 7 ] gives two entries, the second with null
                                // fields.
                                result.add(parser(array.optJSONObject(index)));
                            }
                        }
                        
                        return result;
                    }
                    
                    /**
                     * @return adcode
                     */
                    public String getAdcode() {
                        return mAdcode;
                    }
                    
                    /**
                     * @return 地区名称
                     */
                    public String getName() {
                        return mName;
                    }
                    
                    /**
                     * @param adcode the mAdcode to set
                     */
                    private void setAdcode(final String adcode) {
                        this.mAdcode = adcode;
                    }
                    
                    /**
                     * @param name the mName to set
                     */
                    private void setName(final String name) {
                        this.mName = name;
                    }
                    
                    @Override
                    public String toString() {
                        // Four-tab indentation nests each District block under its City block.
                        return StringUtils.builder("\n\t\t\t\t[ District ")
                            .append(StringUtils.indentedBuilder("\n \t\t\t\t\t名称: ").append(this.getName())
                                .toString())
                            .append("\n \t\t\t\t\tadcode: " + this.getAdcode())
                            .append("\n\t\t\t\t]\n")
                            .toString();
                    }
                }
            }
            
            /**
             * 《驾车导航详细信息》
             */
            public static class TMC {
                
                /**
                 * 路段长度
                 */
                public int mDistance;
                /**
                 * 路况
                 */
                public String mStatus;
                /**
                 * 路段坐标点集合
                 */
                public List<Coordinate> mPolyLine;
                
                /**
                 * 解析驾车导航详细信息
                 * @param json 驾车导航详细信息 JSON信息
                 * @return 驾车导航详细信息对象
                 */
                public static TMC parser(final JSONObject json) {
                    // Returns an empty TMC for null input, and its distance then stays 0 rather
                    // than the -1 used for an absent key.
                    TMC result = new TMC();
                    
                    if (json != null) {
                        result.setDistance(json.optInt("distance", -1));
                        result.setStatus(Util.filterEmpty(json.optString("status")));
                        // The polyline is a string parsed by the same Coordinate.parserArray call
                        // that Step uses for its own polyline.
                        result.setPolyLine(Coordinate.parserArray(json.optString("polyline")));
                    }
                    
                    return result;
                }
                
                /**
                 * 解析驾车导航详细信息列表
                 * @param array 驾车导航详细信息列表 JSON信息
                 * @return 驾车导航详细信息列表
                 */
                public static List<TMC> parserArray(final JSONArray array) {
                    // Returns null for a null or empty array; otherwise one TMC per element, with
                    // non-objects giving default TMCs.
                    if (array == null || array.length() == 0) {
                        return null;
                    }
                    
                    List<TMC> result = new ArrayList<TMC>();
                    if (array.length() > 0) {
                        int count = array.length();
                        for (int index = 0; index < count; index++) {
                            result.add(parser(array.optJSONObject(index)));
                        }
                    }
                    
                    return result;
                }
                
                /**
                 * @return 路段长度
                 */
                public int getDistance() {
                    return mDistance;
                }
                
                /**
                 * @return 路段坐标点集合
                 */
                public List<Coordinate> getPolyLine() {
                    return mPolyLine;
                }
                
                /**
                 * @return 路况
                 */
                public String getStatus() {
                    return mStatus;
                }
                
                /**
                 * @param distance the mDistance to set
                 */
                private void setDistance(final int distance) {
                    this.mDistance = distance;
                }
                
                /**
                 * @param polyLine the mPolyLine to set
                 */
                private void setPolyLine(final List<Coordinate> polyLine) {
                    this.mPolyLine = polyLine;
                }
                
                /**
                 * @param status the mStatus to set
                 */
                private void setStatus(final String status) {
                    this.mStatus = status;
                }
                
                @Override
                public String toString() {
                    // Three-tab indentation places each TMC block under its Step; the distance is
                    // printed with 米 even when it is the -1 default.
                    return StringUtils.builder("\n\t\t\t[ TMC ")
                        .append(StringUtils.indentedBuilder("\n \t\t\t\t路段长度: ").append(this.getDistance()).append("米")
                            .toString())
                        .append("\n \t\t\t\t路况: " + this.getStatus())
                        .append("\n \t\t\t\t路段坐标集: " + this.getPolyLine())
                        .append("\n\t\t\t]\n")
                        .toString();
                }
            }
        }
    }
    
    @Override
    public String toString() {
        // Top of the printed tree. The taxi cost prints as null元 when it was absent or
        // non-numeric, and the paths nest through List.toString into Path, Step, TMC, City and
        // District blocks.
        return StringUtils.builder("\n[ DRoute ")
            .append(StringUtils.indentedBuilder("\n \t起点: ").append(this.getStartPoint())
                .toString())
            .append("\n \t终点: " + this.getEndPoint())
            .append("\n \t打车费用: " + this.getTaxiCost() + "元")
            .append("\n \t驾车换乘方案列表: " + this.getPaths())
            .append("\n]\n")
            .toString();
        }

}

/*
 * Plain data holder for a user profile that mixes inferred values with the values the user entered
 * on a settings page. The inferred values are car ownership, home and company locations with
 * weights, commute times, resident cities and per-mode travel weights. All fields are public and
 * mutable, so callers can fill an instance field by field after the no-argument constructor, or
 * pass everything through the full constructor. The getters only return the stored fields, and the
 * lists they return are the live lists held by the object. The nested constant class supplies
 * power-of-two type codes that can be combined into one int.
 */
package com.baidu.map.mecp.trip.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no logic beyond assignment, and nothing here validates coordinates, weights or list
 * contents.
 */
public class UserPortrait {
    /**
     * 画像类型，按位取值
     */
    public final class UserPortraitType {
        /**
         * Zero means no profile type, and each other code occupies one bit so they can be OR-ed.
         * For example, CAR_OWNER | COMMUTE_TIME gives 1 | 4 = 5, and a single type is present when
         * (value & code) != 0.
         */
        public static final int USER_PORTRAIT_NONE = 0;
        public static final int USER_PORTRAIT_CAR_OWNER = 1;
        public static final int USER_PORTRAIT_RESIDENCE = 2;
        public static final int USER_PORTRAIT_COMMUTE_TIME = 4;
        /**
         * Any new code has to be the next power of two (16) to keep its bit from overlapping these
         * four.
         */
        public static final int USER_PORTRAIT_TRAVEL_PREFER = 8;
    }

    /**
     * 状态
     */
    public int status;
    /**
     * 有车的概率等级
     */
    public int carOwnerLevel;

    /**
     * 车主概率
     */
    public int carOwnerWeight;
    /**
     * 常驻地-家, 经度
     */
    public double homeLongitude;
    /**
     * 常驻地-家, 纬度
     */
    public double homeLatitude;

    /**
     * 家
     */
    public int homeWeight;

    /**
     * 常驻地-公司，经度
     */
    public double compLongitude;

    /**
     * 常驻地-公司，纬度
     */
    public double compLatitude;

    /**
     * 公司
     */
    public int compWeight;

    /**
     * 家, 通勤时间
     */
    public List<CommuteTime> homeCommnutes = new ArrayList<CommuteTime>();


    /**
     * 公司, 通勤时间
     */
    public List<CommuteTime> compCommnutes = new ArrayList<CommuteTime>();

    /**
     * 用户在设置页面设置的家的坐标，经度
     */
    public double settingHomeLongitude;

    /**
     * 用户在设置页面设置的家的坐标，纬度
     */
    public double settingHomeLatitude;

    /**
     * 用户在设置页面设置的家的名称
     */
    public String settingHomeName;

    /**
     * 用户在设置页面设置的公司的坐标，经度
     */
    public double settingCompLongitude;

    /**
     * 用户在设置页面设置的公司的坐标，纬度
     */
    public double settingCompLatitude;

    /**
     * 用户在设置页面设置的公司的名称
     */
    public String settingCompName;


    /**
     * 可能居住的城市
     */
    public List<ResidentCity> residentCityList = new ArrayList<ResidentCity>();

    /**
     * 用户在设置页面设置的私家车出行方式
     */
    public int settingTravelDriveState;

    /**
     * 私家车出行
     */
    public int travelDriveWeight;

    /**
     * 用户在设置页面设置的出租车出行方式
     */
    public int settingTravelTaxiState;

    /**
     * 出租车出行
     */
    public int travelTaxiWeight;

    /**
     * 用户在设置页面设置的公交出行方式
     */
    public int settingTravelBusState;

    /**
     * 公交出行
     */
    public int travelBusWeight;

    /**
     * 用户在设置页面设置的骑行出行方式
     */
    public int settingTravelBikeState;

    /**
     * 骑行出行
     */
    public int travelBikeWeight;

    /**
     * 用户在设置页面设置的步行出行方式
     */
    public int settingTravelWalkState;

    /**
     * 步行出行
     */
    public int travelWalkWeight;

    /**
     * 用户在设置页面设置的地铁出行方式
     */
    public int settingTravelSubWayState;

    /**
     * 地铁出行
     */
    public int travelSubwayWeight;


    /**
     * Leaves the numbers at zero, the names null and the three lists as the empty ArrayLists from
     * the field initializers.
     */
    public UserPortrait() {
    }

    /**
     * Parameter order does not follow field order: the travel-mode states and weights arrive as
     * bus, bike, drive, taxi, subway, walk. Mixing up these same-typed int arguments still
     * compiles.
     */
    public UserPortrait(int status, int carOwnerLevel, int carOwnerWeight, double homeLongitude, double homeLatitude, int homeWeight, double compLongitude,
                        double compLatitude, int compWeight, List<CommuteTime> homeCommnutes, List<CommuteTime> compCommnutes,
                        double settingHomeLongitude, double settingHomeLatitude, String settingHomeName,
                        double settingCompLongitude, double settingCompLatitude, String settingCompName,
                        List<ResidentCity> residentCityList,
                        int settingTravelBusState,
                        int settingTravelBikeState,
                        int settingTravelDriveState,
                        int settingTravelTaxiState,
                        int settingTravelSubWayState,
                        int settingTravelWalkState,
                        int travelBusWeight,
                        int travelBikeWeight,
                        int travelDriveWeight,
                        int travelTaxiWeight,
                        int travelSubwayWeight,
                        int travelWalkWeight

    ) {
        this.status = status;
        this.carOwnerLevel = carOwnerLevel;
        this.carOwnerWeight = carOwnerWeight;
        this.homeLongitude = homeLongitude;
        this.homeLatitude = homeLatitude;
        this.homeWeight = homeWeight;
        this.compLongitude = compLongitude;
        this.compLatitude = compLatitude;
        this.compWeight = compWeight;
        // The lists are stored by reference, not copied, so later changes by the caller show up
        // here, and a null argument replaces the default empty list with null.
        this.homeCommnutes = homeCommnutes;
        this.compCommnutes = compCommnutes;
        this.settingHomeLongitude = settingHomeLongitude;
        this.settingHomeLatitude = settingHomeLatitude;
        this.settingHomeName = settingHomeName;
        this.settingCompLongitude = settingCompLongitude;
        this.settingCompLatitude = settingCompLatitude;
        this.settingCompName = settingCompName;
        this.residentCityList = residentCityList;
        // Each settingTravel*State argument lands in the field of the same mode, despite the
        // different declaration order.
        this.settingTravelBusState = settingTravelBusState;
        this.settingTravelBikeState = settingTravelBikeState;
        this.settingTravelDriveState = settingTravelDriveState;
        this.settingTravelTaxiState = settingTravelTaxiState;
        this.settingTravelSubWayState = settingTravelSubWayState;
        this.settingTravelWalkState = settingTravelWalkState;
        // The weights follow the same bus, bike, drive, taxi, subway, walk order as the states
        // above.
        this.travelBusWeight = travelBusWeight;
        this.travelBikeWeight = travelBikeWeight;
        this.travelDriveWeight = travelDriveWeight;
        this.travelTaxiWeight = travelTaxiWeight;
        this.travelSubwayWeight = travelSubwayWeight;
        this.travelWalkWeight = travelWalkWeight;
    }

    public int getCarOwnerLevel() {
        return carOwnerLevel;
    }

    public int getCarOwnerWeight() {
        return carOwnerWeight;
    }

    public List<CommuteTime> getCompCommnutes() {
        return compCommnutes;
    }

    public double getCompLatitude() {
        return compLatitude;
    }

    public double getCompLongitude() {
        return compLongitude;
    }

    public int getCompWeight() {
        return compWeight;
    }

    /**
     * Returns the stored list itself, so adding to it changes this portrait.
     */
    public List<CommuteTime> getHomeCommnutes() {
        return homeCommnutes;
    }

    public double getHomeLatitude() {
        return homeLatitude;
    }

    public double getHomeLongitude() {
        return homeLongitude;
    }

    public int getHomeWeight() {
        return homeWeight;
    }

    /**
     * Follows the same live-list rule as the commute getters, and is null if the full constructor
     * received null.
     */
    public List<ResidentCity> getResidentCityList() {
        return residentCityList;
    }

    public double getSettingCompLatitude() {
        return settingCompLatitude;
    }

    public double getSettingCompLongitude() {
        return settingCompLongitude;
    }

    public String getSettingCompName() {
        return settingCompName;
    }

    public double getSettingHomeLatitude() {
        return settingHomeLatitude;
    }

    public double getSettingHomeLongitude() {
        return settingHomeLongitude;
    }

    public String getSettingHomeName() {
        return settingHomeName;
    }

    public int getSettingTravelBikeState() {
        return settingTravelBikeState;
    }

    public int getSettingTravelBusState() {
        return settingTravelBusState;
    }

    public int getSettingTravelDriveState() {
        return settingTravelDriveState;
    }

    public int getSettingTravelSubWayState() {
        return settingTravelSubWayState;
    }

    public int getSettingTravelTaxiState() {
        return settingTravelTaxiState;
    }

    public int getSettingTravelWalkState() {
        return settingTravelWalkState;
    }

    /**
     * No status values are defined in this class; it is stored and returned as given.
     */
    public int getStatus() {
        return status;
    }

    public int getTravelBikeWeight() {
        return travelBikeWeight;
    }

    public int getTravelBusWeight() {
        return travelBusWeight;
    }

    public int getTravelDriveWeight() {
        return travelDriveWeight;
    }

    /**
     * Returns travelSubwayWeight even though the getter's spelling differs from the field's.
     */
    public int getTravelSubWayWeight() {
        return travelSubwayWeight;
    }

    public int getTravelTaxiWeight() {
        return travelTaxiWeight;
    }

    public int getTravelWalkWeight() {
        return travelWalkWeight;
    }

    /**
     * status is the only field with a setter; every other field is changed by assigning the public
     * field directly.
     */
    public void setStatus(int status) {
        this.status = status;
    }
}

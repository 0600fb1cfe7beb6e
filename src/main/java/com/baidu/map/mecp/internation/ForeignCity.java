/*
 * Carries one foreign city's data: its name, latitude and longitude, five action strings, and five
 * detail URLs. InternationParser.parseGetInfoResp fills the name, coordinates and actions through
 * the eight-argument constructor. No constructor sets the URL fields, so they stay null until
 * their setters run or the public fields are assigned directly. Coordinates have setters, but the
 * name and action strings can only be changed through the public fields.
 */
package com.baidu.map.mecp.internation;

public class ForeignCity {

    /**
     * 该类为国际子项目的城市数据基类
     */
    
    /**
     * 纬度
     */
    public double mLatitude;
    
    /**
     * 经度
     */
    public double mLongitude;
    
    /**
     * 城市名称
     */
    public String mCityName;
    
    /**
     * 附近action
     */
    public String mNearbyAction;
    
    /**
     * 汇率action
     */
    public String mRateAction;
    
    /**
     * 口语action
     */
    public String mOralLanguageAction;
    
    /**
     * 热门景点action
     */
    public String mHotSpotAction;
    
    /**
     * 城市推荐action
     */
    public String mCityNearbyAction;
    
    /**
     * 城市详情url
     */
    public String exploreActionUrl;
    
    /**
     * 城市推荐url
     */
    public String cityNearbyActionUrl;
    
    /**
     * 热门景点url
     */
    public String hotSpotActionUrl;
    
    /**
     * 汇率详情url
     */
    public String rateActionUrl;
    
    /**
     * 口语详情页
     */
    public String oralLanguageActionUrl;

    
    /**
     * Leaves every string null and both coordinates at 0.0, so a city built this way reads as
     * lying at latitude 0, longitude 0 until it is set.
     */
    public ForeignCity() {
        
    }
    
    /**
     * The parameter order is name, latitude, longitude, then nearby, rate, oral language, hot spot
     * and city-nearby actions. Swapping the two doubles or any two strings still compiles, so
     * callers must keep this order. The parser passes empty strings for absent actions and NaN for
     * absent coordinates.
     */
    public ForeignCity(String cityName, double latitude, double longitude, String nearbyAction,
            String rateAction, String oralLanguageAction, String hotSpotAction,
            String cityNearbyAction) {
        this.mCityName = cityName;
        this.mLatitude = latitude;
        this.mLongitude = longitude;
        this.mNearbyAction = nearbyAction;
        this.mRateAction = rateAction;
        this.mOralLanguageAction = oralLanguageAction;
        this.mHotSpotAction = hotSpotAction;
        this.mCityNearbyAction = cityNearbyAction;
    }

    public String getCityName() {
        return mCityName;
    }

    public String getCityNearbyAction() {
        return mCityNearbyAction;
    }
    
    /**
     * These five URL getters return null unless the matching setter or a direct field write has
     * run first, because neither constructor assigns the URL fields.
     */
    public String getForeignCityCityNearbyActionUrl() {
        return cityNearbyActionUrl;
    }

    public String getForeignCityExploreActionUrl() {
        return exploreActionUrl;
    }

    public String getForeignCityHotSpotActionUrl() {
        return hotSpotActionUrl;
    }

    public String getForeignCityOralLanguageActionUrl() {
        return oralLanguageActionUrl;
    }

    public String getForeignCityRateActionUrl() {
        return rateActionUrl;
    }

    public String getHotSpotAction() {
        return mHotSpotAction;
    }

    /**
     * Returns NaN when the city was parsed from JSON lacking "latitude"; the same holds for
     * longitude below.
     */
    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public String getNearbyAction() {
        return mNearbyAction;
    }

    public String getOralLanguageAction() {
        return mOralLanguageAction;
    }

    public String getRateAction() {
        return mRateAction;
    }

    public void setForeignCityCityNearbyActionUrl(String cityNearbyActionUrl) {
        this.cityNearbyActionUrl = cityNearbyActionUrl;
    }

    public void setForeignCityExploreActionUrl(String exploreActionUrl) {
        this.exploreActionUrl = exploreActionUrl;
    }

    public void setForeignCityHotSpotActionUrl(String hotSpotActionUrl) {
        this.hotSpotActionUrl = hotSpotActionUrl;
    }

    public void setForeignCityOralLanguageActionUrl(String oralLanguageActionUrl) {
        this.oralLanguageActionUrl = oralLanguageActionUrl;
    }

    public void setForeignCityRateActionUrl(String rateActionUrl) {
        this.rateActionUrl = rateActionUrl;
    }

    /**
     * No range check is applied, so values outside -90..90 are stored unchanged.
     */
    public void setLatitude(double latitude) {
        this.mLatitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.mLongitude = longitude;
    }

    
}

/*
 * Holds a city id, name and descriptive text; the text lives in cityInstruction but is read and
 * written through getInstruction and setInstruction. SceneryResponseParser fills it field by field
 * after the no-argument constructor.
 */
package com.baidu.map.mecp.scenery.model;

public class CityInfo {

    public String cityInstruction;
    public int cityId;
    public String cityName;

    public CityInfo() {

    }

    public CityInfo(int cityId, String cityName, String cityInstruction) {
        this.cityId = cityId;
        this.cityName = cityName;
        this.cityInstruction = cityInstruction;
    }

    public int getCityId() {
        return cityId;
    }

    public String getCityName(){
        return cityName;
    }

    public String getInstruction() {
        return cityInstruction;
    }


    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setInstruction(String cityInstruction) {
        this.cityInstruction = cityInstruction;
    }
}

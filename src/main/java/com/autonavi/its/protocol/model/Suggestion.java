/*
 * Parses a search suggestion: a keyword string and an optional list of city entries, each with a
 * name, POI count, city code and area code. Suggestion.parser reads the keywords through
 * Util.filterEmpty and passes the "cities" array to City.parser(JSONArray), which in turn calls
 * City.parser(JSONObject) for each element. toString prints only the parts that are present and
 * delegates the city list to the List's own toString, which uses City.toString for each entry.
 */
package com.autonavi.its.protocol.model;

import android.text.TextUtils;

import common.util.text.builder.StringUtils;

import com.autonavi.its.common.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 推荐实体 如:建议词
 *
 */
public class Suggestion {
    
    

    /**
     * Returns null for a null object; a present object always yields a Suggestion, even when both
     * keywords and cities are missing.
     */
    public static Suggestion parser(JSONObject json) {
        if(json==null){
            return null;
        }
        Suggestion suggestion = new Suggestion();
        suggestion.setKeyWorlds(Util.filterEmpty(json.optString("keywords")));
        // optJSONArray gives null when "cities" is missing or not an array, and the array overload
        // of City.parser is chosen from that static type; mCities then stays null rather than
        // empty.
        suggestion.setCities(City.parser(json.optJSONArray("cities")));
        return suggestion;
    }
    

    /**
     * 建议词
     */
    public String mKeyWorlds;
    /**
     * 城市建议词信息列表
     */
    public List<City> mCities;

    private void setCities(List<City> cities) {
        this.mCities = cities;
    }

    private void setKeyWorlds(String keyWorlds) {
        this.mKeyWorlds = keyWorlds;
    }
    

    /**
     * 获取城市建议词列表
     * 
     * @return
     */
    public List<City> getCities() {
        return mCities;
    }

    /**
     * 获取建议词
     * 
     * @return
     */
    public String getKeyWorlds() {
        return mKeyWorlds;
    }

    @Override
    public String toString() {
        StringBuffer buffer=StringUtils.newBuffer("\nSuggestion:[");
        // TextUtils.isEmpty treats null and "" alike, so the keyword section is left out in both
        // cases.
        if(!TextUtils.isEmpty(getKeyWorlds())){
            buffer.append("\n keywords:");
            buffer.append(getKeyWorlds());
            buffer.append("\n");
        }
        if(getCities()!=null){
            buffer.append("     citys:");
            buffer.append(getCities().toString());
            buffer.append("     \n");
        }
        buffer.append("]\n ");
        return buffer.toString();
    }

    /** 城市建议词信息类 */
    public static class City {
        public static City parser(JSONObject json) {
            if(json==null){
                return null;
            }
            City city=new City();
            city.setName(json.optString("name"));
            // A missing "num" becomes 0 through optInt.
            city.setNum(json.optInt("num"));
            city.setCityCode(json.optString("citycode"));
            city.setAdCode(json.optString("adcode"));
            return city;
        }
        
        /**
         * Mirrors Rule.parserArray: null for a null or empty array, and elements that are not
         * objects are dropped, so once the array has entries the result can be empty but not null.
         */
        public static List<City> parser(JSONArray array){
            if(array==null||array.length()==0){
                return null;
            }
            List<City> cities=new ArrayList<Suggestion.City>();
            for(int i=0;i<array.length();i++){
                City city=parser(array.optJSONObject(i));
                if(city!=null){
                    cities.add(city);
                }
            }
            return cities;
        }

        /** 城市建议词 */
        public String mName;
        /** 城市推荐词对应的poi个数 */
        public int mNum;
        /** 城市建议词对应的citycode及adcode */
        public String mCityCode;
        /** 城市建议词对应的citycode及adcode */
        public String mAdCode;

        private void setAdCode(String adCode) {
            this.mAdCode = adCode;
        }

        private void setCityCode(String cityCode) {
            this.mCityCode = cityCode;
        }

        private void setName(String name) {
            this.mName = name;
        }

        private void setNum(int num) {
            this.mNum = num;
        }

        public String getAdCode() {
            return mAdCode;
        }

        public String getCityCode() {
            return mCityCode;
        }

        public String getName() {
            return mName;
        }

        /**
         * 获得对应poi的个数
         * 
         * @return
         */
        public int getNum() {
            return mNum;
        }

        @Override
        public String toString() {
            StringBuffer buffer=new StringBuffer();
            buffer.append("\n           city:[")
            .append("\n               name:").append(getName())
            .append("\n               num:").append(getNum())
            .append("\n               cityCode:").append(getCityCode())
            .append("\n               adCode:").append(getAdCode())
            .append("] ");
            return buffer.toString();
        }

    }
}

/*
 * City model pairing an area code with a name. A City is built either directly or from a JSON
 * object with "adcode" and "cityname" keys, and toString prints the name first, then the code.
 */
package com.autonavi.its.protocol.model;

import common.util.text.builder.StringUtils;

import org.json.JSONObject;

/**
 * <pre>
 * 城市
 * </pre>
 */
public class City {
    /** 编码 */
    public String mCode;
    /** 名称 */
    public String mName;

    public City() {

    }

    public City(String code, String name) {
        setCode(code);
        setName(name);
    }

    public static City parser(JSONObject json) {
        City city = new City();
        // A null json yields a City whose code and name are both null.
        if (json != null) {
            // optString returns "" rather than null for a missing key, so an absent key stores an
            // empty string.
            if (json.optString("adcode") != null ) {
                city.setCode(json.optString("adcode"));
            }
            if (json.optString("cityname")!=null) {
                city.setName(json.optString("cityname"));
            }

        }
        return city;
    }

    /**
     * 获取 编码
     *
     * @return 编码
     */
    public String getCode() {
        return mCode;
    }

    /**
     * 获取 名称
     *
     * @return 名称
     */
    public String getName() {
        return mName;
    }

    /**
     * 设置 编码
     *
     * @param code
     *            编码
     */
    public void setCode(String code) {
        mCode = code;
    }

    /**
     * 设置 名称
     *
     * @param name
     *            名称
     */
    public void setName(String name) {
        mName = name;
    }

    @Override
    public String toString() {
        // Null fields print as the text "null".
        return StringUtils.newBuffer("\nCity:[")
                .append(getName()).append(" ")
                .append(getCode()).append("] ")
                .toString();
    }
}

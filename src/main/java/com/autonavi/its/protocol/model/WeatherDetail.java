/*
 * Parses a weather recommendation detail. parser fills the inherited fields through baseParser,
 * then copies eight string fields from the nested weatherdetail object through private setters,
 * and toString prints them after baseToString. When weatherdetail is absent the eight fields stay
 * null; when it is present, each missing key becomes an empty string via optString.
 */
package com.autonavi.its.protocol.model;

import org.json.JSONObject;

public class WeatherDetail extends RecommendDetailBase {

    public String mPublishTime;
    public String mLevel;
    public String mArea;
    public String mName;
    public String mTextDrive1;
    public String mTextDrive2;
    /**
     * Set by setTextNotDrive1 from key t1_nd and returned by getTextNotDrive1; the next field
     * pairs with setTextNotDrive2, key t2_nd and getTextNotDrive2.
     */
    public String mTextNotDriver1;
    public String mTextNotDriver2;

    /**
     * object must be non-null, because optJSONObject is called on it directly after baseParser.
     */
    public static WeatherDetail parser(JSONObject object) {
        WeatherDetail result = new WeatherDetail();
        result.baseParser(object);

        if (object.optJSONObject("weatherdetail") != null) {
            JSONObject weatherdetail = object.optJSONObject("weatherdetail");
            // The JSON keys differ from the field names: pubtime fills mPublishTime and t1_d fills
            // mTextDrive1. A rename has to change both the key string and the setter call.
            result.setPublishTime(weatherdetail.optString("pubtime"));
            result.setLevel(weatherdetail.optString("level"));
            result.setArea(weatherdetail.optString("area"));
            result.setName(weatherdetail.optString("name"));
            result.setTextDrive1(weatherdetail.optString("t1_d"));
            result.setTextDrive2(weatherdetail.optString("t2_d"));
            result.setTextNotDrive1(weatherdetail.optString("t1_nd"));
            result.setTextNotDrive2(weatherdetail.optString("t2_nd"));
        }

        return result;

    }

    private void setArea(String area) {
        this.mArea = area;
    }

    private void setLevel(String level) {
        this.mLevel = level;
    }

    private void setName(String name) {
        this.mName = name;
    }

    private void setPublishTime(String publishTime) {
        this.mPublishTime = publishTime;
    }

    private void setTextDrive1(String textDrive1) {
        this.mTextDrive1 = textDrive1;
    }

    private void setTextDrive2(String textDrive2) {
        this.mTextDrive2 = textDrive2;
    }

    private void setTextNotDrive1(String textNotDrive1) {
        this.mTextNotDriver1 = textNotDrive1;
    }

    private void setTextNotDrive2(String textNotDrive2) {
        this.mTextNotDriver2 = textNotDrive2;
    }

    public String getArea() {
        return mArea;
    }

    public String getLevel() {
        return mLevel;
    }

    public String getName() {
        return mName;
    }

    public String getPublishTime() {
        return mPublishTime;
    }

    public String getTextDrive1() {
        return mTextDrive1;
    }

    public String getTextDrive2() {
        return mTextDrive2;
    }

    public String getTextNotDrive1() {
        return mTextNotDriver1;
    }

    public String getTextNotDrive2() {
        return mTextNotDriver2;
    }

    @Override
    public String toString() {

        StringBuilder result = new StringBuilder();
        // Prints all eight weather fields after the base text, with a null field shown as "null"
        // through string concatenation.
        result.append("\nTrafficStatusDetail [").append(this.baseToString())
                .append("\n   pubtime:" + this.getPublishTime())
                .append("\n   level:" + this.getLevel())
                .append("\n   area:" + this.getArea())
                .append("\n   name:" + this.getName())
                .append("\n   textDrive1:" + this.getTextDrive1())
                .append("\n   textDrive2:" + this.getTextDrive2())
                .append("\n   textNotDrive1:" + this.getTextNotDrive1())
                .append("\n   textNotDrive2:" + this.getTextNotDrive2())
                .append("\n ]");
        return result.toString();
    }
}

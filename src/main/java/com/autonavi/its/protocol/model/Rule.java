/*
 * Holds one traffic restriction rule parsed from JSON, with its policy, time window, descriptions,
 * centre point and the area and line geometry. parserArray walks a JSON array and hands each
 * element to parser, which fills the fields through the public setters. The area, line and centre
 * point values arrive as strings and are converted by Area.parserArray, Line.parserArray and
 * Coordinate.parserProtocolString. toString prints the scalar fields and only notes whether areas
 * or lines are present.
 */
package com.autonavi.its.protocol.model;

import common.util.text.builder.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Rule {
    /**
     * Returns null rather than an empty list for a null or zero-length array; otherwise elements
     * that are not JSON objects give null from optJSONObject, parser returns null for them and
     * they are dropped, so an array holding only such elements yields an empty list.
     */
    public static List<Rule> parserArray(JSONArray array) {
        if (array == null || array.length() == 0) {
            return null;
        }
        List<Rule> rules = new ArrayList<Rule>();
        int length = array.length();
        for (int i = 0; i < length; i++) {
            Rule rule = parser(array.optJSONObject(i));
            if (rule != null) {
                rules.add(rule);
            }
        }
        return rules;
    }

    public static Rule parser(JSONObject json) {
        if(json==null){
            return null;
        }
        Rule ruleInfo = new Rule();
        // Areas and lines are read with optString, so the geometry is expected as encoded text,
        // not as nested JSON arrays.
        ruleInfo.setAreas(Area.parserArray(json.optString("area")));
        ruleInfo.setCenterPoint(Coordinate.parserProtocolString(json
                .optString("centerpoint")));
        ruleInfo.setDesc(json.optString("desc"));
        ruleInfo.setId(json.optString("id"));
        ruleInfo.setLines(Line.parserArray(json.optString("line")));
        ruleInfo.setPolicy(json.optString("policyname"));
        // A missing "ring" gives -1, which keeps an absent flag apart from an explicit 0; both
        // print as false in toString, which treats only 1 as a ring.
        ruleInfo.setIsRing(json.optInt("ring", -1));
        ruleInfo.setSummary(json.optString("summary"));
        ruleInfo.setTime(json.optString("time"));
        return ruleInfo;
    }
    /** 规则id */
    public String mId;
    /** 限行策略名称 */
    public String mPolicy;
    /** 1表示包含环状限行区域 */
    public int mRing;
    /** 限行时间段 **/
    public String mTime;
    /** 概要 */
    public String mSummary;
    /** 详细描述 */
    public String mDesc;
    /** 线外包矩形中心点 */
    public Coordinate mCenterPoint;
    /** 面状的限行:描述坐标集合列表 */
    public List<Area> mAreas;
    /** 线状的限行:描述坐标集合列表 */
    public List<Line> mLines;

    public Rule() {
    }

    public List<Area> getAreas() {
        return mAreas;
    }

    public Coordinate getCenterPoint() {
        return mCenterPoint;
    }

    public String getDesc() {
        return mDesc;
    }

    public String getId() {
        return mId;
    }

    public List<Line> getLines() {
        return mLines;
    }

    public String getPolicy() {
        return mPolicy;
    }

    public String getSummary() {
        return mSummary;
    }

    public String getTime() {
        return mTime;
    }

    /**
     * Returns the raw flag: 1 when a ring-shaped area is included, -1 when the field was absent
     * from the JSON.
     */
    public int ring() {
        return mRing;
    }

    public void setAreas(List<Area> areas) {
        this.mAreas = areas;
    }

    public void setCenterPoint(Coordinate coor) {
        this.mCenterPoint = coor;
    }

    public void setDesc(String desc) {
        this.mDesc = desc;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public void setIsRing(int ring) {
        this.mRing = ring;
    }

    public void setLines(List<Line> lines) {
        this.mLines = lines;
    }

    public void setPolicy(String id) {
        this.mPolicy = id;
    }

    public void setSummary(String id) {
        this.mSummary = id;
    }

    public void setTime(String id) {
        this.mTime = id;
    }

    @Override
    public String toString() {
        StringBuffer buffer = StringUtils.newBuffer("\n       规则:[");
        buffer.append(StringUtils.newBuilder("\n             id:").append(getId())
                .toString());
        buffer.append("\n             策略:"+getPolicy());
        buffer.append("\n             是否包含环状限行区域:"+(ring() == 1));
        buffer.append("\n             限行时间段:"+getTime());
        buffer.append("\n             概要:"+getSummary());
        buffer.append("\n             详细描述 :"+getDesc());
        buffer.append("\n             线面数据外包矩形中心点 :"+getCenterPoint());
        // Geometry lists are not printed in full, only a marker line when the list is non-null.
        if (getAreas() != null) {
            buffer.append("\n             面状的限行:描述坐标集合列表......");
        }
        if (getLines() != null) {
            buffer.append("\n             线状的限行:描述坐标集合列表......");
        }
        buffer.append("\n] ");
        return buffer.toString();
    }

}

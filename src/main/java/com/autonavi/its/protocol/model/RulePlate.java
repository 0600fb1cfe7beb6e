/*
 * Extends Rule with two plate-restriction fields, an effect flag and the party the rule applies
 * to. parserRuleArray and parserRule mirror Rule.parserArray and Rule.parser field for field,
 * creating a RulePlate instead so the extra fields can be set through its private setters;
 * toString repeats Rule's output with the two extra lines.
 */
package com.autonavi.its.protocol.model;

import common.util.text.builder.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 车牌限行规则
 *
 */
public class RulePlate extends Rule {
    
    /**
     * Same contract as Rule.parserArray: null for a null or empty array, and entries that are not
     * objects are skipped.
     */
    public static List<RulePlate> parserRuleArray(JSONArray jsonArray) {
        if (jsonArray == null || jsonArray.length() == 0) {
            return null;
        }
        List<RulePlate> rules = new ArrayList<RulePlate>();
        int length = jsonArray.length();
        for (int i = 0; i < length; i++) {
            RulePlate rule = parserRule(jsonArray.optJSONObject(i));
            if (rule != null) {
                rules.add(rule);
            }
        }
        return rules;
    }
    
    public static RulePlate parserRule(JSONObject jsonObject) {
        if(jsonObject==null){
            return null;
        }
        RulePlate rule = new RulePlate();
        // effect defaults to -1 when absent, so only an explicit 1 prints as currently effective;
        // local falls back to optInt's default of 0.
        rule.setEffect(jsonObject.optInt("effect", -1));
        rule.setLocal(jsonObject.optInt("local"));
        // The remaining reads repeat Rule.parser, so a field added there must also be added here
        // before plate rules carry it.
        rule.setAreas(Area.parserArray(jsonObject.optString("area")));
        rule.setCenterPoint(Coordinate.parserProtocolString(jsonObject
                .optString("centerpoint")));
        rule.setDesc(jsonObject.optString("desc"));
        rule.setId(jsonObject.optString("id"));
        rule.setLines(Line.parserArray(jsonObject.optString("line")));
        rule.setPolicy(jsonObject.optString("policyname"));
        rule.setIsRing(jsonObject.optInt("ring", -1));
        rule.setSummary(jsonObject.optString("summary"));
        rule.setTime(jsonObject.optString("time"));
        return rule;
    }

    /** 表示该政策当前是否有效
     * 1-有效 */
    public int mEffect;
    /** 规则生效方 */
    public int mLocal;

    public int getEffect() {
        return mEffect;
    }

    public int getLocal() {
        return mLocal;
    }

    private void setEffect(int effect) {
        this.mEffect = effect;
    }

    private void setLocal(int local) {
        this.mLocal = local;
    }

    @Override
    public String toString() {
        StringBuffer buffer = StringUtils.newBuffer("\n       规则:[");
        buffer.append(StringUtils.newBuilder("\n             id:").append(getId())
                .toString());
        buffer.append("\n             策略:" + getPolicy());
        // Effect and ring are shown as booleans that are true only for the value 1.
        buffer.append("\n             当前是否有效:" + (getEffect() == 1));
        buffer.append("\n             规则生效方:" + getLocal());
        buffer.append("\n             是否包含环状限行区域:" + (ring() == 1));
        buffer.append("\n             限行时间段:" + getTime());
        buffer.append("\n             概要:" + getSummary());
        buffer.append("\n             详细描述 :" + getDesc());
        buffer.append("\n             线面数据外包矩形中心点 :" + getCenterPoint());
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

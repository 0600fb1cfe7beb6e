/*
 * Holds a titled list of RulePlate entries parsed from JSON; it has the same structure as
 * RestrictionRule but no rule type. parser fills the private setters from one object, and
 * parserArray collects the parsed objects from an array. isEqualTo compares two instances by the
 * set of their rule ids.
 */
package com.autonavi.its.protocol.model;

import common.util.text.builder.StringUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 交规信息
 * 
 */
public class RestrictionRulePlate {
	public String mTitle;
	public List<RulePlate> mRules;

	/**
	 * 获取具体的信息
	 * @return
	 */
	public List<RulePlate> getRules() {
		return mRules;
	}

	/**
	 * 获取交规信息标题
	 * @return
	 */
	public String getTitle() {
		return mTitle;
	}
	/**
	 * 通过限行规则中的规则ID判断两个限行规则是否等价
	 * @param other
	 * @return
	 */
	public boolean isEqualTo(RestrictionRulePlate other){
		// Requires non-null rule lists on both sides. The sizes must match; the ids are then
		// compared as sets, so order does not matter and a repeated id counts once.
		int thisSize = this.getRules().size();
		int otherSize = other.getRules().size();
		if(thisSize != otherSize){
			return false;
		}
		Set<String> thisIds = new HashSet<String>();
		for(int i =0; i < thisSize; i++){
			String id = this.getRules().get(i).getId();
			thisIds.add(id);
		}
		Set<String> otherIds = new HashSet<String>();
		for(int i = 0; i < thisSize; i++){
			String id = other.getRules().get(i).getId();
			otherIds.add(id);
		}
		if(thisIds.equals(otherIds)){
			return true;
		}
		return false;
	}

	private void setRules(List<RulePlate> rules) {
		this.mRules = rules;
	}

	private void setTitle(String title) {
		this.mTitle = title;
	}

	@Override
	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append("\n限行规则:[");
		buf.append(StringUtils.createBuilder("\n     标题: ").append(getTitle()).toString());
		buf.append("\n     限行的具体规则:" + getRules());
		buf.append("\n] ");
		return buf.toString();
	}

	static public RestrictionRulePlate parser(JSONObject o) {
		if (o == null) {
			return null;
		}
		RestrictionRulePlate restrictionRule = new RestrictionRulePlate();
		restrictionRule.setTitle(o.optString("title"));
		// Rules come from RulePlate.parserRuleArray; a missing "rules" key passes null to it.
		restrictionRule.setRules(RulePlate.parserRuleArray(o.optJSONArray("rules")));
		return restrictionRule;
	}

	public static List<RestrictionRulePlate> parserArray(JSONArray a) {
		// Returns null for a null or empty array. Non-object elements are skipped, because parser
		// returns null for them.
		if (a == null || a.length() == 0) {
			return null;
		}
		List<RestrictionRulePlate> list = new ArrayList<RestrictionRulePlate>();
		int count = a.length();
		for (int i = 0; i < count; i++) {
			RestrictionRulePlate restrictionRule = parser(a.optJSONObject(i));
			if (restrictionRule != null) {
				list.add(restrictionRule);
			}
		}
		return list;
	}

}

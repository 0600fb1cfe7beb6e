/*
 * Models one driving-restriction rule set read from JSON: a numeric type, a title and a list of
 * Rule entries. Because the setters are private, instances are filled only through the static
 * parsers. parserArray walks a JSON array and calls parser on each element, and isEqualTo compares
 * two parsed sets by the ids of their rules.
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
 * 限行规则
 * 
 */
public class RestrictionRule {

	/**
	 * Holds -1 until parser runs. parser then replaces it with optInt's result, which is 0 when
	 * "ruletype" is missing.
	 */
	public int mRuleType = -1;
	public String mTitle;
	public List<Rule> mRules;

	/**
	 * 获取限行类型
	 * @return
	 */
	public int getRuleType() {
		return mRuleType;
	}

	/**
	 * 获取限行的具体规则
	 * @return
	 */
	public List<Rule> getRules() {
		return mRules;
	}

	/**
	 * 获取限行规则标题
	 * @return
	 */
	public String getTitle() {
		return mTitle;
	}
	/**
	 * 比较两个限行规则是否等价，根据规则中的ID号对比
	 * @param other
	 * @return
	 */
	public boolean isEqualTo(RestrictionRule other){
		// Both objects need non-null rule lists. Equality ignores order and collapses duplicate
		// ids: with equal counts, ids [a, b] and [b, a] match, and so do [a, a, b] and [a, b, b],
		// since both become {a, b}.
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

	private void setRuleType(int ruleType) {
		this.mRuleType = ruleType;
	}

	private void setRules(List<Rule> rules) {
		this.mRules = rules;
	}

	private void setTitle(String title) {
		this.mTitle = title;
	}

	@Override
	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append("\n限行规则:[");
		buf.append(StringUtils.createBuilder("\n     限行类型：").append(getRuleType()).toString());
		buf.append("\n     标题: " + getTitle());
		buf.append("\n     限行的具体规则:" + getRules());
		buf.append("\n] ");
		return buf.toString();
	}

	static public RestrictionRule parser(JSONObject o) {
		if (o == null) {
			return null;
		}
		RestrictionRule restrictionRule = new RestrictionRule();
		restrictionRule.setRuleType(o.optInt("ruletype"));
		restrictionRule.setTitle(o.optString("title"));
		// A missing "rules" key passes null to Rule.parserArray.
		restrictionRule.setRules(Rule.parserArray(o.optJSONArray("rules")));
		return restrictionRule;
	}

	public static List<RestrictionRule> parserArray(JSONArray a) {
		// A null or empty array gives null, not an empty list. Elements that are not JSON objects
		// make parser return null and are left out.
		if (a == null || a.length() == 0) {
			return null;
		}
		List<RestrictionRule> list = new ArrayList<RestrictionRule>();
		int count = a.length();
		for (int i = 0; i < count; i++) {
			RestrictionRule restrictionRule = parser(a.optJSONObject(i));
			if (restrictionRule != null) {
				list.add(restrictionRule);
			}
		}
		return list;
	}

}

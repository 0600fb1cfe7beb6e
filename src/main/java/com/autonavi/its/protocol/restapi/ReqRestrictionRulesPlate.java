/*
 * Builds a plate-specific restriction-rules query and parses its rule list. The constructor stores
 * the plate prefix, plate and city code and adds each only when non-empty, so any of them may be
 * left out; key is always sent. dealBusinessData reads errcode and stores the parsed list in
 * mRestrictionRulesPlate for getRules.
 */
package com.autonavi.its.protocol.restapi;

import android.text.TextUtils;

import com.autonavi.its.protocol.BaseRequest;
import com.autonavi.its.protocol.model.RestrictionRulePlate;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取具体限行规则 <br>
 * Request
 * 
 */
public class ReqRestrictionRulesPlate extends BaseRequest {

	public static final String TYPE = "ReqRestrictionRulesPlate";
	public static final String URL = "https://restapi.amap.com/v4/traffic/restriction/rules/plate?";

	public String mProvince;// 车牌号码前缀
	public String mPlate;// 车牌号码
	public String mAdCode;// 城市区域码

	/**
	 * Stays null until a successful reply with a data object is parsed.
	 */
	public List<RestrictionRulePlate> mRestrictionRulesPlate;

	/**
	 * 
	 * @param key
	 *            开发者访问Key
	 * @param province
	 *            车牌号码前缀
	 * @param plate
	 *            车牌号码
	 * @param adCode
	 *            城市区域码
	 */
	public ReqRestrictionRulesPlate(String key, String province, String plate,
			String adCode) {
		setUserKey(key);
		mProvince = province;
		mPlate = plate;
		mAdCode = adCode;

		addParams("key", getUserKey());
		// Each optional field is checked on its own, so a null province with a plate and adcode
		// sends only key, plate and adcode.
		if (!TextUtils.isEmpty(getProvince())) {
			addParams("province", getProvince());
		}
		if (!TextUtils.isEmpty(getPlate())) {
			addParams("plate", getPlate());
		}
		if(!TextUtils.isEmpty(getAdCode())) {
			addParams("adcode", getAdCode());
		}
	}

	@Override
	public String getUrl() {
		return URL;
	}

	private void setProvince(String province) {
		mProvince = province;
	}

	public String getProvince() {
		return mProvince;
	}

	private void setPlate(String plate) {
		mPlate = plate;
	}

	public String getPlate() {
		return mPlate;
	}

	private void setAdCode(String adCode) {
		mAdCode = adCode;
	}

	public String getAdCode() {
		return mAdCode;
	}
	
	private void setRules(List<RestrictionRulePlate> list) {
		mRestrictionRulesPlate = list;
	}
	
	public List<RestrictionRulePlate> getRules() {
		return mRestrictionRulesPlate;
	}

	@Override
	public String getType() {
		return TYPE;
	}

	@Override
	public void dealBusinessData(String data) {
		if (TextUtils.isEmpty(data)) {
			setIsBusinessSuccess(false);
			setResponseContent("请求失败！");
			return;
		}
		
		JSONObject object = null;
		try {
			object = new JSONObject(data);
			// The code is kept through setCode; success requires errcode 0, and a missing errcode
			// defaults to -1, which fails.
			setCode(object.optInt("errcode", -1));
			setIsBusinessSuccess(getCode() == 0);
			setMsg(object.optString("errmsg"));
			if (isBusinessSuccess()) {
				JSONObject obj = object.optJSONObject("data");
				if (obj != null) {
					// A missing results array gives null from optJSONArray, which is passed on to
					// RestrictionRulePlate.parserArray as is.
					JSONArray array = obj.optJSONArray("results");
					setRules(RestrictionRulePlate.parserArray(array));
				}
			}
		} catch (JSONException e) {
			setException(e);
			setIsBusinessSuccess(false);
		}
	}

}

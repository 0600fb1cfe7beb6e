/*
 * Builds a restriction-rules query for a city, vehicle type and plate locality, and parses the
 * rule list from the reply. The constructor assigns fields directly and then adds key, the
 * optional adcode, type and local. dealBusinessData fills mRestrictionRules on success, and
 * callers read it through getRules.
 */
package com.autonavi.its.protocol.restapi;

import android.text.TextUtils;

import com.autonavi.its.protocol.BaseRequest;
import com.autonavi.its.protocol.model.RestrictionRule;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取限行规则 <br>
 * Request
 * 
 */
public class ReqRestrictionRules extends BaseRequest {

	public static final String TYPE = "ReqRestrictionRules";
	public static final String URL = "https://restapi.amap.com/v4/traffic/restriction/rules?";

	public int mLocal;
	public int mVehicleType;
	public String mAdCode;// 城市区域码

	/**
	 * Stays null unless a successful reply has a data object.
	 */
	public List<RestrictionRule> mRestrictionRules;

	/**
	 * 
	 * @param key
	 *            开发者访问Key
	 * @param adCode
	 *            查询的城市的城市编码
	 * @param vehicleType
	 *            车辆类型
	 * @param local
	 *            车牌归属
	 */
	public ReqRestrictionRules(String key, String adCode, int vehicleType,
			int local) {
		setUserKey(key);
		mAdCode = adCode;
		mVehicleType = vehicleType;
		mLocal = local;

		addParams("key", getUserKey());
		// adcode is optional and dropped when null or empty, while type and local are always sent
		// as the given integers.
		if (!TextUtils.isEmpty(getAdCode())) {
			addParams("adcode", getAdCode());
		}
		addParams("type", getVehicleType());
		addParams("local", getLocal());
	}

	@Override
	public String getUrl() {
		return URL;
	}

	private void setAdCode(String adCode) {
		mAdCode = adCode;
	}

	public String getAdCode() {
		return mAdCode;
	}

	private void setVehicleType(int vehicleType) {
		mVehicleType = vehicleType;
	}

	public int getVehicleType() {
		return mVehicleType;
	}

	private void setLocal(int local) {
		mLocal = local;
	}

	public int getLocal() {
		return mLocal;
	}

	private void setRules(List<RestrictionRule> list) {
		mRestrictionRules = list;
	}

	public List<RestrictionRule> getRules() {
		return mRestrictionRules;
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
			setCode(object.optInt("errcode", -1));
			// errcode 0 means success; a missing errcode defaults to -1 and fails, and the code is
			// also kept through setCode.
			setIsBusinessSuccess(getCode() == 0);
			setMsg(object.optString("errmsg"));
			if (isBusinessSuccess()) {
				JSONObject obj = object.optJSONObject("data");
				if (obj != null) {
					// When results is absent, optJSONArray gives null, and that null is passed to
					// RestrictionRule.parserArray as is.
					JSONArray array = obj.optJSONArray("results");
					setRules(RestrictionRule.parserArray(array));
				}
			}
		} catch (JSONException e) {
			setException(e);
			setIsBusinessSuccess(false);
		}
	}

}

/*
 * Collects request parameters for the platform's server calls. Construction fills jsonParams with
 * device and SDK fields, and addJsonParams adds more. addParams or params builds an ordered map
 * that buildString turns into a query string. setMethod puts the method name and jsonParams into
 * bodyJson, and getBodyString returns bodyJson's text after encryption. bodyJson holds jsonParams
 * itself, not a copy, so values added to it after setMethod still reach the body.
 */
package com.baidu.platform.util;

import android.os.Build;

import com.baidu.mapcom.SDKInitializer;
import com.baidu.mapcom.common.Logger;
import com.baidu.mapcom.util.common.MessageUtil;
import com.baidu.mapcomplatform.comapi.util.DeviceInfoHolder;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseParamBuilder {

	public JSONObject jsonParams = new JSONObject();
	public Map<String, String> paramMap;
	public JSONObject bodyJson = new JSONObject();

	{
		// If any put fails, the remaining fields are skipped and jsonParams stays partly filled;
		// the error is only printed.
		try {
			jsonParams.put("oem", "xiaomi");
			jsonParams.put("mb", Build.PRODUCT);
			jsonParams.put("os", "android" + Build.VERSION.RELEASE);
			jsonParams.put("cuid", DeviceInfoHolder.getCuid());
			jsonParams.put("sdkVer", "3.2.6");
			jsonParams.put("mpk", SDKInitializer.mpk);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public BaseParamBuilder() {
	}


	public BaseParamBuilder addJsonParams(String key, Object value) {
		try {
			if (jsonParams == null) { jsonParams = new JSONObject(); }
			jsonParams.put(key, value);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return this;
	}

	public BaseParamBuilder addParams(String key, String value) {
		if (paramMap == null) {
			// A LinkedHashMap keeps insertion order, so buildString emits keys as they were added.
			// A repeated key keeps its first position but takes the new value.
			paramMap = new LinkedHashMap<>();
		}

		paramMap.put(key, value);
		return this;
	}

	/**
	 * 构建get类型参数，key1=value1&key2=value2&key3=value3
	 *
	 * @return String
	 */
	public String buildString() {
		// With no parameters this returns null rather than an empty string.
		if (paramMap == null || paramMap.isEmpty()) {
			return null;
		}

		String str = new String();
		int i = 0;
		for (String key : paramMap.keySet()) {
			if (i == 0) {
				str += "";
			} else {
				str += "&";
			}
			// Keys and values are joined without URL encoding: {a=1, b=x y} gives "a=1&b=x y".
			str += key + "=" + paramMap.get(key);
			i++;
		}
		Logger.logD("urlstr", str);

		return str;
	}

	/**
	 * 封装post方法数据包
	 *
	 * @return JSONObject
	 */
	public JSONObject getBodyParams() {
		if (bodyJson == null) {
			return null;
		}

		return bodyJson;
	}

	public String getBodyString() {
		if (bodyJson == null) {
			return null;
		}

		try {
			Logger.logD("BaseParamBuilder", " body string : " + bodyJson.toString());

			Logger.logD("BaseParamBuilder", "加密：" + MessageUtil.encrypt(bodyJson.toString()));

			// Encrypts again instead of reusing the logged result; returns null if encryption
			// throws.
			return MessageUtil.encrypt(bodyJson.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * 设置get类型参数
	 */
	public BaseParamBuilder params(Map<String, String> map) {
		// Replaces the whole map, so later addParams calls write into the caller's own map.
		this.paramMap = map;
		return this;
	}


	/**
	 * 设置请求方法名
	 */
	public void setMethod(String method) {
		try {

			final JSONObject serverIdJson = new JSONObject();
			serverIdJson.put("method", method);

			// Calling setMethod again overwrites both keys instead of adding entries.
			bodyJson.put("serverid", serverIdJson);
			bodyJson.put("param", jsonParams);

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

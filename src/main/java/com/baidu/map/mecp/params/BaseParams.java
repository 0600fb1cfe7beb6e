/*
 * Base for parameter groups: fromString parses a query string through ParamConverter and hands the
 * map to fromMap, while toQueryString serializes toMap and gives an empty string when toMap
 * returns null.
 */
package com.baidu.map.mecp.params;

import com.baidu.map.mecp.codec.ParamConverter;

import java.util.Map;

public abstract class BaseParams {

	public static final String typeKey= "a";

	public void fromMap(Map<String, String> map) {
	}

	public String toQueryString() {
		Map<String, String> params= toMap();
		if (params== null) {
			return "";
		}
		return ParamConverter.toQuery(params);
	}

	public void fromString(String str) {
		Map<String, String> map= ParamConverter.parseQuery(str);
		fromMap(map);
	}

	public Map<String, String> toMap() {
		return null;
	}

}

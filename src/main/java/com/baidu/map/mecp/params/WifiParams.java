/*
 * Holds nearby-hotspot and connected-network descriptions as strings under wf-prefixed keys,
 * converted by fromMap and toMap.
 */
package com.baidu.map.mecp.params;

import java.util.HashMap;
import java.util.Map;

public class WifiParams extends BaseParams {

	/**
	 * Fields change only for keys present; a present key with a null value clears its field.
	 */
	public void fromMap(Map<String, String> map) {
		if (map.containsKey("wf")){  
			this.wifi= ((String)map.get("wf"));
		}
		if (map.containsKey("wf_et")){  
			this.encryptionType= ((String)map.get("wf_et"));
		}
		if (map.containsKey("wf_n")){  
			this.wifiName= ((String)map.get("wf_n"));
		}
		if (map.containsKey("wf_vt")){  
			this.verifyType= ((String)map.get("wf_vt"));
		}
		if (map.containsKey("wf_ut")){  
			this.usageType= ((String)map.get("wf_ut"));
		}

	}

	/**
	 * Puts all five keys even when fields are null, so every call yields the same key set.
	 */
	public Map<String, String> toMap() {
		Map<String, String> map= new HashMap<String, String>();
		map.put("wf", this.wifi);
		map.put("wf_et", this.encryptionType);
		map.put("wf_n", this.wifiName);
		map.put("wf_vt", this.verifyType);
		map.put("wf_ut", this.usageType);
		return map;
	}

	/**
	 * 周围的WIFI热点
	 */
	public String wifi; 

	/**
	 * 加密类型
	 */
	public String encryptionType;
	/**
	 * 连接的WIFI名称
	 */
	public String wifiName; 
	/**
	 * 校验类型
	 */ 
	public String verifyType;
	/**
	 * 使用类型 
	 */
	public String usageType;
}

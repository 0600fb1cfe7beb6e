/*
 * Carries device identity, model, system version, modification time and score as strings, read
 * from and written to a flat map under short keys.
 */
package com.baidu.map.mecp.params;

import java.util.HashMap;
import java.util.Map;

public class DeviceParams extends BaseParams {

	/**
	 * Fields change only for keys present in the map; missing keys leave earlier values.
	 */
	public void fromMap(Map<String, String> map) {
		if (map.containsKey("cuid")){  
			this.deviceId= ((String)map.get("cuid"));
		}
		if (map.containsKey("mb")){  
			this.model= ((String)map.get("mb"));
		}
		if (map.containsKey("sv")){  
			this.systemVersion= ((String)map.get("sv"));
		}
		if (map.containsKey("lmd")){  
			this.lastModifiedDate= ((String)map.get("lmd"));
		}
		if (map.containsKey("sco")){  
			this.score= ((String)map.get("sco"));
		}

	}

	/**
	 * Always returns five entries, nulls included.
	 */
	public Map<String, String> toMap() {
		Map<String, String> map= new HashMap<String, String>();
		map.put("cuid", this.deviceId);
		map.put("mb", this.model);
		map.put("sv", this.systemVersion);
		map.put("lmd", this.lastModifiedDate);
		map.put("sco", this.score);
		return map;
	}
	/**
	 * 设备ID
	 */
	public String deviceId;
	/**
	 * 机型描述
	 */
	public String model;
	/**
	 * 系统版本描述
	 */
	public String systemVersion;
	/**
	 * 修改时间
	 */
	public String lastModifiedDate;
	public String score;
}

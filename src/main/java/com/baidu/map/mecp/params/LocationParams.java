/*
 * Holds location-fix fields as plain strings and maps them to the key s and to ll-prefixed keys in
 * a flat query map.
 */
package com.baidu.map.mecp.params;

import java.util.HashMap;
import java.util.Map;

public class LocationParams extends BaseParams {

	/**
	 * Each of the six keys is applied only if present, so a partial map updates just those fields
	 * and keeps the rest.
	 */
	public void fromMap(Map<String, String> map) {
		if (map.containsKey("s")){  
			this.source= ((String)map.get("s"));
		}
		if (map.containsKey("ll_h")){  
			this.locationHash= ((String)map.get("ll_h"));
		}
		if (map.containsKey("ll_n")){  
			this.locationName= ((String)map.get("ll_n"));
		}
		if (map.containsKey("ll_r")){  
			this.radius= ((String)map.get("ll_r"));
		}
		if (map.containsKey("ll_t")){  
			this.locationTime= ((String)map.get("ll_t"));
		}
		if (map.containsKey("ll")){  
			this.location= ((String)map.get("ll"));
		}
	}

	/**
	 * Writes all six keys even when fields are null, so the map has a fixed key set when
	 * CompositeParams merges it.
	 */
	public Map<String, String> toMap() {
		Map<String, String> map= new HashMap<String, String>();
		map.put("s", this.source);
		map.put("ll_h", this.locationHash);
		map.put("ll_n", this.locationName);
		map.put("ll_r", this.radius);
		map.put("ll_t", this.locationTime);
		map.put("ll", this.location);
		return map;
	}




	/**
	 * 位置来源
	 */
	public String source;
	/**
	 * 位置变化Hash值
	 */
	public  String locationHash;
	/**
	 *位置名称
	 */
	public String locationName;
	/**
	 * 定位精度
	 */
	public String radius;
	/**
	 * 定位更新时间
	 */
	public String locationTime;

	/**
	 * 位置描述
	 */
	public String location;

}

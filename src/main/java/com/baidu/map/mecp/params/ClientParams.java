/*
 * Holds client identity and network-state strings and maps each field to a short query key, so a
 * CompositeParams child or fromString can fill it and serialize it.
 */
package com.baidu.map.mecp.params;

import java.util.HashMap;
import java.util.Map;

public class ClientParams extends BaseParams {

	/**
	 * Only keys present in the map overwrite a field, so absent keys keep earlier values; a key
	 * present with a null value sets the field to null.
	 */
	public void fromMap(Map<String, String> map) {
		if (map.containsKey("cl")){  
			this.clientId= ((String)map.get("cl"));
		}
		if (map.containsKey("cl_s")){  
			this.clientSession= ((String)map.get("cl_s"));
		}
		if (map.containsKey("cl_t")){  
			this.clientToken= ((String)map.get("cl_t"));
		}
		if (map.containsKey("nw")){  
			this.network= ((String)map.get("nw"));
		}

		if (map.containsKey("cs")){  
			this.cellState= ((String)map.get("cs"));
		}

		if (map.containsKey("cn")){  
			this.carrier= ((String)map.get("cn"));
		}

		if (map.containsKey("cw")){  
			this.carrierWifi= ((String)map.get("cw"));
		}

	}

	/**
	 * All seven keys are written even for null fields; how nulls render is left to
	 * ParamConverter.toQuery.
	 */
	public Map<String, String> toMap() {
		Map<String, String> map= new HashMap<String, String>();
		map.put("cl", this.clientId);
		map.put("cl_s", this.clientSession);
		map.put("cl_t", this.clientToken);
		map.put("nw", this.network);
		map.put("cs", this.cellState);
		map.put("cn", this.carrier);
		map.put("cw", this.carrierWifi);
		return map;
	}

	/**
	 * 客户端ID
	 */
	public String clientId;
	/**
	 * 客户端会话ID
	 */
	public String clientSession;
	/**
	 * 客户端TOKEN
	 */
	public String clientToken;

	/**
	 * 网络状况描述
	 */
	public String network;
	/**
	 * 基站信息
	 */
	public String cellState;
	/**
	 * 运营商信息
	 */
	public String carrier; 

	/**
	 * 连接的WIFI描述
	 */
	public String carrierWifi;
}

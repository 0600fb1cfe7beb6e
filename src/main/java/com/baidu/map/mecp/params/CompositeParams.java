/*
 * Groups parameter objects into one: fromMap hands the same map to each child in insertion order,
 * and toMap merges the children's maps, with a later child winning any shared key.
 */
package com.baidu.map.mecp.params;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompositeParams extends BaseParams { 
	public List<BaseParams> children= new ArrayList<BaseParams>();

	public void add(BaseParams item) {
		if (item== null) {
			return;
		}
		this.children.add(item);
	}

	public void fromMap(Map<String, String> map) {
		for (BaseParams item : this.children) {
			item.fromMap(map);  
		}
	}
	public Map<String, String> toMap() {
		Map<String, String> params= new HashMap<String, String>();
		for (BaseParams item : this.children) {
			params.putAll(item.toMap());
		}
		return params;
	}
}

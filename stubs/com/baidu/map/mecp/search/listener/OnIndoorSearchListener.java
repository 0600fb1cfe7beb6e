// Stand-in for the Baidu MECP client's OnIndoorSearchListener (missing from the SDK copy).
package com.baidu.map.mecp.search.listener;

import com.baidu.map.mecp.search.model.IndoorSearchPoi;

import java.util.List;

public interface OnIndoorSearchListener {

    void onGetIndoorSearchResult(List<IndoorSearchPoi> pois);
}

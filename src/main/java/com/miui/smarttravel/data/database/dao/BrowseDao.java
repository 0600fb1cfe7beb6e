/*
 * Declares batch insert, single update and lookup by trip id for rows of the browse table.
 */
package com.miui.smarttravel.data.database.dao;

import com.miui.smarttravel.data.database.entity.BrowseEntity;

import java.util.List;

public interface BrowseDao {

    long[] insertBrowseEntity(List<BrowseEntity> list);

    int updateBrowseEntity(BrowseEntity browseEntity);

    BrowseEntity selectBroseEntityById(String tripId);

}

/*
 * Declares insert, update, delete and the pending-row query for simple_travel; ORDER_BY_DEP_TIME
 * holds the ascending depDateTime sort suffix.
 */
package com.miui.smarttravel.data.database.dao;

import com.miui.smarttravel.data.database.entity.SimpleTravelEntity;

import java.util.List;

public interface SimpleTravelDao {

    String ORDER_BY_DEP_TIME = " ORDER BY depDateTime ASC ";

    long[] insertTravel(SimpleTravelEntity... travelList);

    List<SimpleTravelEntity> selectAllPendingList();

    int updateTravel(SimpleTravelEntity travel);

    int deleteTravel(SimpleTravelEntity travel);

}

/*
 * Declares the storage calls for per-trip extra state rows: batch insert, whole-row update, two
 * single-column updates and a lookup by trip id.
 */
package com.miui.smarttravel.data.database.dao;

import com.miui.smarttravel.data.database.entity.TravelExtraEntity;

import java.util.List;

public interface TravelExtraDao {

    long[] insertTravelExtra(List<TravelExtraEntity> travelExtra);

    int updateTravelExtra(TravelExtraEntity travelExtra);

    int updateAllNotificationStates(int notificationState);

    int updateUrgentStatus(String tripId, int urgentStatus);

    TravelExtraEntity selectTravelExtra(String tripId);
}

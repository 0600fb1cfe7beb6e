/*
 * Declares the queries on the travel table: lookups by trip id as an entity or a raw Cursor, bulk
 * inserts and deletes, single updates, and lists limited by a count or a time, one list observed
 * through LiveData.
 */
package com.miui.smarttravel.data.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import com.miui.smarttravel.data.database.entity.TravelEntity;

import java.util.List;

public interface TravelDao {

    String ORDER_BY_DEP_TIME = " ORDER BY depTimestamp ASC ";

    /**
     * A parenthesised list of three status codes, shaped to follow IN in a query.
     */
    String ABNORMAL_TRIP_STATUS = " (480, 490, 500) ";

    TravelEntity selectTravelByTripId(String tripId);

    Cursor selectById(String tripId);

    Cursor selectAll();

    long[] insertTravel(TravelEntity... travels);

    int deleteTravelByTripId(String... tripId);

    int deleteTravel(TravelEntity... travels);

    int updateTravel(TravelEntity couponEntity);

    List<String> selectAllTravelIdList();

    List<TravelEntity> selectAllTravelList();

    LiveData<List<TravelEntity>> selectAllTravelListAsync();

    TravelEntity selectCurrentTravel();

    String selectCurrentTravelId();

    TravelEntity selectNextTravel();

    List<TravelEntity> selectNormalByCount(int count);

    List<TravelEntity> selectByCount(int count);

    List<TravelEntity> selectUntilTime(long currentTime);

    int selectGarriDorCount();
}

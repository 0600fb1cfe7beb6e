/*
 * Declares storage for weather rows tied to a trip: insert, update, and a blocking or an
 * observable lookup by trip id.
 */
package com.miui.smarttravel.data.database.dao;

import androidx.lifecycle.LiveData;

import com.miui.smarttravel.data.database.entity.WeatherEntity;

public interface WeatherDao {

    long[] insertWeather(WeatherEntity... weatherEntities);

    int updateWeather(WeatherEntity weatherEntity);

    WeatherEntity selectByTripId(String tripId);

    LiveData<WeatherEntity> selectByTripIdAsync(String tripId);
}

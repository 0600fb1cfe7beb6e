/*
 * Declares storage for trip weather topics: insert, delete and update, lookups by trip or for all
 * rows, a count by location and date, and a stale-topic query.
 */
package com.miui.smarttravel.data.database.dao;

import com.miui.smarttravel.data.database.entity.WeatherTopicEntity;

import java.util.List;

public interface WeatherTopicDao {

    long[] insertTopic(WeatherTopicEntity... topicEntities);

    int deleteTopics(WeatherTopicEntity... topicEntities);

    int updateTopic(WeatherTopicEntity weatherTopicEntity);

    List<WeatherTopicEntity> selectByTripId(String tripId);

    List<WeatherTopicEntity> selectAllTopics();

    int selectCount(String locationKey, String date);

    List<WeatherTopicEntity> selectUnavailableTopics();
}

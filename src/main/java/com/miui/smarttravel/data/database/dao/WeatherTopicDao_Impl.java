/*
 * Implements weather-topic storage against the weather_topic table, whose rows are matched by a
 * numeric id and carry tripId, locationKey, date and depOrArr. Insert, delete and update each use
 * an adapter built once in the constructor and run inside a transaction of their own. Each of the
 * four reads acquires a pooled query, maps rows from a cursor, and releases both in finally.
 * selectUnavailableTopics also reads the travel table, so its result depends on trip rows stored
 * outside this DAO.
 */
package com.miui.smarttravel.data.database.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import androidx.room.util.CursorUtil;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.miui.smarttravel.data.database.entity.WeatherTopicEntity;

import java.util.ArrayList;
import java.util.List;

public final class WeatherTopicDao_Impl implements WeatherTopicDao {
  public final RoomDatabase __db;
  public final EntityDeletionOrUpdateAdapter<WeatherTopicEntity> __deletionAdapterOfWeatherTopicEntity;
  public final EntityInsertionAdapter<WeatherTopicEntity> __insertionAdapterOfWeatherTopicEntity;
  public final EntityDeletionOrUpdateAdapter<WeatherTopicEntity> __updateAdapterOfWeatherTopicEntity;

  public WeatherTopicDao_Impl(RoomDatabase roomDatabase) {
    this.__db = roomDatabase;
    this.__insertionAdapterOfWeatherTopicEntity = new EntityInsertionAdapter<WeatherTopicEntity>(roomDatabase) {
      @Override
      public void bind(SupportSQLiteStatement supportSQLiteStatement, WeatherTopicEntity weatherTopicEntity) {
        // The id fills slot 1 and is wrapped by nullif in the SQL. Slots 2 to 4 take tripId,
        // locationKey and date as nullable text, and slot 5 takes depOrArr. This order must match
        // createQuery.
        supportSQLiteStatement.bindLong(1, weatherTopicEntity.getId());
        if (weatherTopicEntity.getTripId() == null) {
          supportSQLiteStatement.bindNull(2);
        } else {
          supportSQLiteStatement.bindString(2, weatherTopicEntity.getTripId());
        }
        if (weatherTopicEntity.getLocationKey() == null) {
          supportSQLiteStatement.bindNull(3);
        } else {
          supportSQLiteStatement.bindString(3, weatherTopicEntity.getLocationKey());
        }
        if (weatherTopicEntity.getDate() == null) {
          supportSQLiteStatement.bindNull(4);
        } else {
          supportSQLiteStatement.bindString(4, weatherTopicEntity.getDate());
        }
        supportSQLiteStatement.bindLong(5, weatherTopicEntity.getDepOrArr());
      }

      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an entity whose id was never set is inserted
        // without an explicit id. A nonzero id is inserted as given and, under OR IGNORE, is
        // skipped if it breaks a constraint.
        return "INSERT OR IGNORE INTO `weather_topic` (`id`,`tripId`,`locationKey`,`date`,`depOrArr`) VALUES (nullif(?, 0),?,?,?,?)";
      }
    };
    this.__deletionAdapterOfWeatherTopicEntity = new EntityDeletionOrUpdateAdapter<WeatherTopicEntity>(roomDatabase) {
      @Override
      public void bind(SupportSQLiteStatement supportSQLiteStatement, WeatherTopicEntity weatherTopicEntity) {
        // Only the id is bound, so deletion matches rows by id alone and ignores every other field
        // of the passed entity.
        supportSQLiteStatement.bindLong(1, weatherTopicEntity.getId());
      }

      @Override
      public String createQuery() {
        return "DELETE FROM `weather_topic` WHERE `id` = ?";
      }
    };
    this.__updateAdapterOfWeatherTopicEntity = new EntityDeletionOrUpdateAdapter<WeatherTopicEntity>(roomDatabase) {
      @Override
      public void bind(SupportSQLiteStatement supportSQLiteStatement, WeatherTopicEntity weatherTopicEntity) {
        supportSQLiteStatement.bindLong(1, weatherTopicEntity.getId());
        if (weatherTopicEntity.getTripId() == null) {
          supportSQLiteStatement.bindNull(2);
        } else {
          supportSQLiteStatement.bindString(2, weatherTopicEntity.getTripId());
        }
        if (weatherTopicEntity.getLocationKey() == null) {
          supportSQLiteStatement.bindNull(3);
        } else {
          supportSQLiteStatement.bindString(3, weatherTopicEntity.getLocationKey());
        }
        if (weatherTopicEntity.getDate() == null) {
          supportSQLiteStatement.bindNull(4);
        } else {
          supportSQLiteStatement.bindString(4, weatherTopicEntity.getDate());
        }
        supportSQLiteStatement.bindLong(5, weatherTopicEntity.getDepOrArr());
        // Slot 6 is the WHERE key and repeats slot 1, so the id itself is written back unchanged.
        supportSQLiteStatement.bindLong(6, weatherTopicEntity.getId());
      }

      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `weather_topic` SET `id` = ?,`tripId` = ?,`locationKey` = ?,`date` = ?,`depOrArr` = ? WHERE `id` = ?";
      }
    };
  }

  @Override
  public long[] insertTopic(WeatherTopicEntity... weatherTopicEntityArr) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      long[] insertAndReturnIdsArray = this.__insertionAdapterOfWeatherTopicEntity.insertAndReturnIdsArray(weatherTopicEntityArr);
      this.__db.setTransactionSuccessful();
      return insertAndReturnIdsArray;
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public int deleteTopics(WeatherTopicEntity... weatherTopicEntityArr) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // handleMultiple runs the DELETE once per entity and adds up the rows removed. An id not in
      // the table adds 0, so deleting ids 3 and 99 when only 3 exists returns 1.
      int handleMultiple = this.__deletionAdapterOfWeatherTopicEntity.handleMultiple(weatherTopicEntityArr) + 0;
      this.__db.setTransactionSuccessful();
      return handleMultiple;
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public int updateTopic(WeatherTopicEntity weatherTopicEntity) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // This returns 0 when no row has the entity's id, which lets the caller see that the update
      // matched nothing.
      int handle = this.__updateAdapterOfWeatherTopicEntity.handle(weatherTopicEntity) + 0;
      this.__db.setTransactionSuccessful();
      return handle;
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public List<WeatherTopicEntity> selectAllTopics() {
    RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM weather_topic", 0);
    this.__db.assertNotSuspendingTransaction();
    Cursor query = DBUtil.query(this.__db, acquire, false, null);
    try {
      int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
      int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "tripId");
      int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "locationKey");
      int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "date");
      int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "depOrArr");
      // The list is sized in advance to the cursor's row count. An empty table gives an empty
      // list, never null.
      ArrayList<WeatherTopicEntity> arrayList = new ArrayList<>(query.getCount());
      // The cursor starts before the first row, so moveToNext visits every row once, in the order
      // the database returns them.
      while (query.moveToNext()) {
        WeatherTopicEntity weatherTopicEntity = new WeatherTopicEntity();
        weatherTopicEntity.setId(query.getLong(columnIndexOrThrow));
        weatherTopicEntity.setTripId(query.getString(columnIndexOrThrow2));
        weatherTopicEntity.setLocationKey(query.getString(columnIndexOrThrow3));
        weatherTopicEntity.setDate(query.getString(columnIndexOrThrow4));
        weatherTopicEntity.setDepOrArr(query.getInt(columnIndexOrThrow5));
        arrayList.add(weatherTopicEntity);
      }
      return arrayList;
    } finally {
      query.close();
      acquire.release();
    }
  }

  @Override
  public List<WeatherTopicEntity> selectByTripId(String str) {
    RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM weather_topic WHERE tripId = ?", 1);
    // A null trip id is bound as NULL, which matches no row and yields an empty list.
    if (str == null) {
      acquire.bindNull(1);
    } else {
      acquire.bindString(1, str);
    }
    this.__db.assertNotSuspendingTransaction();
    Cursor query = DBUtil.query(this.__db, acquire, false, null);
    try {
      int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
      int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "tripId");
      int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "locationKey");
      int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "date");
      int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "depOrArr");
      ArrayList<WeatherTopicEntity> arrayList = new ArrayList<>(query.getCount());
      while (query.moveToNext()) {
        WeatherTopicEntity weatherTopicEntity = new WeatherTopicEntity();
        weatherTopicEntity.setId(query.getLong(columnIndexOrThrow));
        weatherTopicEntity.setTripId(query.getString(columnIndexOrThrow2));
        weatherTopicEntity.setLocationKey(query.getString(columnIndexOrThrow3));
        weatherTopicEntity.setDate(query.getString(columnIndexOrThrow4));
        weatherTopicEntity.setDepOrArr(query.getInt(columnIndexOrThrow5));
        arrayList.add(weatherTopicEntity);
      }
      return arrayList;
    } finally {
      query.close();
      acquire.release();
    }
  }

  @Override
  public List<WeatherTopicEntity> selectUnavailableTopics() {
    // Returns topics that meet any of three conditions. In the first, the date sorts as text
    // before the current UTC date, which strftime writes as eight digits (yyyyMMdd), and depOrArr
    // is 0. In the second, the topic's trip in the travel table has tripStatus 480, 490 or 500. In
    // the third, the topic's tripId has no row in travel at all. The date test compares strings,
    // so it orders correctly only when date is stored in the same eight-digit form.
    RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM weather_topic WHERE (date < strftime('%Y%m%d','now') AND depOrArr = 0) OR ((SELECT t.tripStatus FROM travel t WHERE weather_topic.tripId = t.tripId) IN (480, 490, 500) ) OR (tripId NOT IN (SELECT t.tripId FROM travel t))", 0);
    this.__db.assertNotSuspendingTransaction();
    Cursor query = DBUtil.query(this.__db, acquire, false, null);
    try {
      int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
      int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "tripId");
      int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "locationKey");
      int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "date");
      int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "depOrArr");
      ArrayList<WeatherTopicEntity> arrayList = new ArrayList<>(query.getCount());
      while (query.moveToNext()) {
        WeatherTopicEntity weatherTopicEntity = new WeatherTopicEntity();
        weatherTopicEntity.setId(query.getLong(columnIndexOrThrow));
        weatherTopicEntity.setTripId(query.getString(columnIndexOrThrow2));
        weatherTopicEntity.setLocationKey(query.getString(columnIndexOrThrow3));
        weatherTopicEntity.setDate(query.getString(columnIndexOrThrow4));
        weatherTopicEntity.setDepOrArr(query.getInt(columnIndexOrThrow5));
        arrayList.add(weatherTopicEntity);
      }
      return arrayList;
    } finally {
      query.close();
      acquire.release();
    }
  }

  @Override
  public int selectCount(String str, String str2) {
    // Two-argument count query; a null for either argument is bound as NULL and matches no rows,
    // giving 0.
    RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT count(*) FROM weather_topic WHERE locationKey = ? AND date = ?", 2);
    if (str == null) {
      acquire.bindNull(1);
    } else {
      acquire.bindString(1, str);
    }
    if (str2 == null) {
      acquire.bindNull(2);
    } else {
      acquire.bindString(2, str2);
    }
    this.__db.assertNotSuspendingTransaction();
    Cursor query = DBUtil.query(this.__db, acquire, false, null);
    int i = 0;
    try {
      // The count is read from position 0 because it is the only column. If the cursor has no row,
      // the method returns the starting value of 0.
      if (query.moveToFirst()) {
        i = query.getInt(0);
      }
      return i;
    } finally {
      query.close();
      acquire.release();
    }
  }
}

/*
 * Stores weather rows in the weather table through Room and finds them by trip id. Writes run
 * inside a transaction that each method opens and closes itself, using an insertion adapter and an
 * update adapter built once in the constructor. Reads come in two forms that share the same SQL
 * and row mapping. selectByTripId runs at once on the calling thread. selectByTripIdAsync returns
 * LiveData that reruns the query whenever the weather table changes, and it keeps its bound query
 * object alive for as long as that LiveData lives.
 */
package com.miui.smarttravel.data.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import androidx.room.util.CursorUtil;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.miui.smarttravel.data.database.entity.WeatherEntity;

import java.util.concurrent.Callable;

public final class WeatherDao_Impl implements WeatherDao {
  public final RoomDatabase __db;
  /**
   * Both adapters are reused across calls for the life of this DAO, and each binds an entity's
   * fields into its own statement.
   */
  public final EntityInsertionAdapter<WeatherEntity> __insertionAdapterOfWeatherEntity;
  public final EntityDeletionOrUpdateAdapter<WeatherEntity> __updateAdapterOfWeatherEntity;

  public WeatherDao_Impl(RoomDatabase roomDatabase) {
    this.__db = roomDatabase;
    this.__insertionAdapterOfWeatherEntity = new EntityInsertionAdapter<WeatherEntity>(roomDatabase) {
      @Override
      public void bind(SupportSQLiteStatement supportSQLiteStatement, WeatherEntity weatherEntity) {
        // Slots 1 to 5 are the text columns tripId, locationKey, location, country and startTime,
        // each bound as NULL when absent. Slots 6 and 7 are the int columns phenomenon and
        // temperature. This order must match createQuery.
        if (weatherEntity.getTripId() == null) {
          supportSQLiteStatement.bindNull(1);
        } else {
          supportSQLiteStatement.bindString(1, weatherEntity.getTripId());
        }
        if (weatherEntity.getLocationKey() == null) {
          supportSQLiteStatement.bindNull(2);
        } else {
          supportSQLiteStatement.bindString(2, weatherEntity.getLocationKey());
        }
        if (weatherEntity.getLocation() == null) {
          supportSQLiteStatement.bindNull(3);
        } else {
          supportSQLiteStatement.bindString(3, weatherEntity.getLocation());
        }
        if (weatherEntity.getCountry() == null) {
          supportSQLiteStatement.bindNull(4);
        } else {
          supportSQLiteStatement.bindString(4, weatherEntity.getCountry());
        }
        if (weatherEntity.getStartTime() == null) {
          supportSQLiteStatement.bindNull(5);
        } else {
          supportSQLiteStatement.bindString(5, weatherEntity.getStartTime());
        }
        supportSQLiteStatement.bindLong(6, weatherEntity.getPhenomenon());
        supportSQLiteStatement.bindLong(7, weatherEntity.getTemperature());
      }

      @Override
      public String createQuery() {
        // With OR IGNORE, a row that would break a table constraint is not stored and the call
        // does not fail; updateWeather is the path that changes a stored row.
        return "INSERT OR IGNORE INTO `weather` (`tripId`,`locationKey`,`location`,`country`,`startTime`,`phenomenon`,`temperature`) VALUES (?,?,?,?,?,?,?)";
      }
    };
    this.__updateAdapterOfWeatherEntity = new EntityDeletionOrUpdateAdapter<WeatherEntity>(roomDatabase) {
      @Override
      public void bind(SupportSQLiteStatement supportSQLiteStatement, WeatherEntity weatherEntity) {
        if (weatherEntity.getTripId() == null) {
          supportSQLiteStatement.bindNull(1);
        } else {
          supportSQLiteStatement.bindString(1, weatherEntity.getTripId());
        }
        if (weatherEntity.getLocationKey() == null) {
          supportSQLiteStatement.bindNull(2);
        } else {
          supportSQLiteStatement.bindString(2, weatherEntity.getLocationKey());
        }
        if (weatherEntity.getLocation() == null) {
          supportSQLiteStatement.bindNull(3);
        } else {
          supportSQLiteStatement.bindString(3, weatherEntity.getLocation());
        }
        if (weatherEntity.getCountry() == null) {
          supportSQLiteStatement.bindNull(4);
        } else {
          supportSQLiteStatement.bindString(4, weatherEntity.getCountry());
        }
        if (weatherEntity.getStartTime() == null) {
          supportSQLiteStatement.bindNull(5);
        } else {
          supportSQLiteStatement.bindString(5, weatherEntity.getStartTime());
        }
        supportSQLiteStatement.bindLong(6, weatherEntity.getPhenomenon());
        supportSQLiteStatement.bindLong(7, weatherEntity.getTemperature());
        // Slot 8 is the WHERE key: the row is found by the entity's current tripId, and its tripId
        // column is set to that same value. A null tripId matches nothing and updates 0 rows.
        if (weatherEntity.getTripId() == null) {
          supportSQLiteStatement.bindNull(8);
        } else {
          supportSQLiteStatement.bindString(8, weatherEntity.getTripId());
        }
      }

      @Override
      public String createQuery() {
        // A constraint violation throws here, and because setTransactionSuccessful is then
        // skipped, the transaction rolls back.
        return "UPDATE OR ABORT `weather` SET `tripId` = ?,`locationKey` = ?,`location` = ?,`country` = ?,`startTime` = ?,`phenomenon` = ?,`temperature` = ? WHERE `tripId` = ?";
      }
    };
  }

  @Override
  public long[] insertWeather(WeatherEntity... weatherEntityArr) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      long[] insertAndReturnIdsArray = this.__insertionAdapterOfWeatherEntity.insertAndReturnIdsArray(weatherEntityArr);
      this.__db.setTransactionSuccessful();
      return insertAndReturnIdsArray;
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public int updateWeather(WeatherEntity weatherEntity) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // This is the number of rows the UPDATE changed, which is 0 when no row has the entity's
      // tripId.
      int handle = this.__updateAdapterOfWeatherEntity.handle(weatherEntity) + 0;
      this.__db.setTransactionSuccessful();
      return handle;
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public WeatherEntity selectByTripId(String str) {
    // Pooled query with one argument. The mapping below reads columns by name, so the column order
    // of SELECT * does not matter.
    RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM weather WHERE tripId = ?", 1);
    WeatherEntity weatherEntity = null;
    if (str == null) {
      acquire.bindNull(1);
    } else {
      acquire.bindString(1, str);
    }
    this.__db.assertNotSuspendingTransaction();
    Cursor query = DBUtil.query(this.__db, acquire, false, null);
    try {
      int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "tripId");
      int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "locationKey");
      int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "location");
      int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "country");
      int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "startTime");
      int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "phenomenon");
      int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "temperature");
      // Only the first row is mapped. A trip id with no row, or a null argument, gives null.
      if (query.moveToFirst()) {
        weatherEntity = new WeatherEntity();
        weatherEntity.setTripId(query.getString(columnIndexOrThrow));
        weatherEntity.setLocationKey(query.getString(columnIndexOrThrow2));
        weatherEntity.setLocation(query.getString(columnIndexOrThrow3));
        weatherEntity.setCountry(query.getString(columnIndexOrThrow4));
        weatherEntity.setStartTime(query.getString(columnIndexOrThrow5));
        weatherEntity.setPhenomenon(query.getInt(columnIndexOrThrow6));
        weatherEntity.setTemperature(query.getInt(columnIndexOrThrow7));
      }
      return weatherEntity;
    } finally {
      query.close();
      acquire.release();
    }
  }

  @Override
  public LiveData<WeatherEntity> selectByTripIdAsync(String str) {
    // Declared final so the callable below can capture it. Unlike in selectByTripId, it is not
    // released after each run, because the LiveData may rerun the query many times.
    final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM weather WHERE tripId = ?", 1);
    if (str == null) {
      acquire.bindNull(1);
    } else {
      acquire.bindString(1, str);
    }
    // The tracker watches the weather table. While the LiveData is observed, it runs call() on
    // Room's background executor and runs it again after each change to that table, so observers
    // see the writes made by insertWeather and updateWeather. The false argument means the query
    // is not wrapped in a transaction.
    return this.__db.getInvalidationTracker().createLiveData(new String[]{"weather"}, false, new Callable<WeatherEntity>() {
      @Override
      public void finalize() {
        acquire.release();
      }

      @Override
      public WeatherEntity call() {
        Cursor query = DBUtil.query(WeatherDao_Impl.this.__db, acquire, false, null);
        try {
          int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "tripId");
          int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "locationKey");
          int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "location");
          int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "country");
          int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "startTime");
          int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "phenomenon");
          int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "temperature");
          WeatherEntity weatherEntity = null;
          if (query.moveToFirst()) {
            WeatherEntity weatherEntity2 = new WeatherEntity();
            weatherEntity2.setTripId(query.getString(columnIndexOrThrow));
            weatherEntity2.setLocationKey(query.getString(columnIndexOrThrow2));
            weatherEntity2.setLocation(query.getString(columnIndexOrThrow3));
            weatherEntity2.setCountry(query.getString(columnIndexOrThrow4));
            weatherEntity2.setStartTime(query.getString(columnIndexOrThrow5));
            weatherEntity2.setPhenomenon(query.getInt(columnIndexOrThrow6));
            weatherEntity2.setTemperature(query.getInt(columnIndexOrThrow7));
            weatherEntity = weatherEntity2;
          }
          return weatherEntity;
        } finally {
          query.close();
        }
      }
    });
  }
}

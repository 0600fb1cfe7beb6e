/*
 * Concrete database behind AppDatabase: it wires the SQLite open helper, the change tracker and
 * one lazily created object per DAO. createOpenHelper hands schema creation and migration to
 * SchemaCallback at schema version 10, and the tracker watches the six tables so observers hear of
 * writes. clearAllTables empties those same six tables inside one transaction. Each DAO field is
 * volatile and filled under this object's lock, so each DAO is built at most once and then shared
 * by all callers.
 */
package com.miui.smarttravel.data.database;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.data.database.schema.SchemaCallback;

import com.miui.smarttravel.data.database.dao.BrowseDao;
import com.miui.smarttravel.data.database.dao.BrowseDao_Impl;
import com.miui.smarttravel.data.database.dao.SimpleTravelDao;
import com.miui.smarttravel.data.database.dao.SimpleTravelDao_Impl;
import com.miui.smarttravel.data.database.dao.TravelDao;
import com.miui.smarttravel.data.database.dao.TravelDao_Impl;
import com.miui.smarttravel.data.database.dao.TravelExtraDao;
import com.miui.smarttravel.data.database.dao.TravelExtraDao_Impl;
import com.miui.smarttravel.data.database.dao.WeatherDao;
import com.miui.smarttravel.data.database.dao.WeatherDao_Impl;
import com.miui.smarttravel.data.database.dao.WeatherTopicDao;
import com.miui.smarttravel.data.database.dao.WeatherTopicDao_Impl;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile lets a DAO published by one thread be seen fully built by another thread that takes
   * the unlocked fast path in its getter.
   */
  public volatile WeatherDao _weatherDao;

  public volatile WeatherTopicDao _weatherTopicDao;

  public volatile TravelDao _travelDao;

  public volatile TravelExtraDao _travelExtraDao;

  public volatile SimpleTravelDao _simpleTravelDao;

  public volatile BrowseDao _browseDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // RoomOpenHelper compares the two strings, as schema identity hashes, with the hash stored in
    // the opened database; a mismatch with no migration path makes opening fail.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new SchemaCallback(this, 10), "748bdf889da3ab94b95efebf84972970", "9e50e570c1a5a3e626d3f3ba175e906d");
    final Context _context = config.context;
    final String _name = config.name;
    // A configuration without a context is rejected here, before any open helper exists.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(_context, _name, _openCallback, false, false);
    // The factory carried by the configuration builds the helper; the database file itself is
    // opened on the first read or write.
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the tables the DAOs write to, or observers of a table are never told
    // of changes; the empty maps mean no shadow tables and no views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "simple_travel","travel","travel_extra","weather_topic","weather","browse");
  }

  @Override
  public void clearAllTables() {
    // Room's main-thread guard runs before the writable database is opened.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Foreign-key checks wait until commit, so deleting a referenced table before the tables
      // that refer to it cannot fail part-way; the fixed table order below then needs no care.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      for (String _table : new String[]{"simple_travel", "travel", "travel_extra", "weather_topic", "weather", "browse"}) {
        _db.execSQL("DELETE FROM `" + _table + "`");
      }
      // Without this mark, endTransaction rolls back every delete above.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  /**
   * SchemaCallback, the open-helper delegate, lives in another package: it reaches the protected
   * callback list, open database and tracker set-up of RoomDatabase through these three.
   */
  public List<? extends RoomDatabase.Callback> getCallbacks() {
    return mCallbacks;
  }

  public void setDatabase(SupportSQLiteDatabase db) {
    mDatabase = db;
  }

  @Override
  public void internalInitInvalidationTracker(SupportSQLiteDatabase db) {
    super.internalInitInvalidationTracker(db);
  }

  /**
   * Double-checked lazy creation: the unlocked read serves the common case, and the recheck under
   * the lock stops two threads from each building a BrowseDao_Impl. Each getter below repeats this
   * form.
   */
  @Override
  public BrowseDao getBrowseDao() {
    if (_browseDao != null) {
      return _browseDao;
    } else {
      synchronized(this) {
        if(_browseDao == null) {
          _browseDao = new BrowseDao_Impl(this);
        }
        return _browseDao;
      }
    }
  }

  @Override
  public SimpleTravelDao getSimpleTravelDao() {
    if (_simpleTravelDao != null) {
      return _simpleTravelDao;
    } else {
      synchronized(this) {
        if(_simpleTravelDao == null) {
          _simpleTravelDao = new SimpleTravelDao_Impl(this);
        }
        return _simpleTravelDao;
      }
    }
  }

  @Override
  public TravelDao getTravelDao() {
    if (_travelDao != null) {
      return _travelDao;
    } else {
      synchronized(this) {
        if(_travelDao == null) {
          _travelDao = new TravelDao_Impl(this);
        }
        return _travelDao;
      }
    }
  }

  @Override
  public TravelExtraDao getTravelExtraDao() {
    if (_travelExtraDao != null) {
      return _travelExtraDao;
    } else {
      synchronized(this) {
        if(_travelExtraDao == null) {
          _travelExtraDao = new TravelExtraDao_Impl(this);
        }
        return _travelExtraDao;
      }
    }
  }

  @Override
  public WeatherDao getWeatherDao() {
    if (_weatherDao != null) {
      return _weatherDao;
    } else {
      synchronized(this) {
        if(_weatherDao == null) {
          _weatherDao = new WeatherDao_Impl(this);
        }
        return _weatherDao;
      }
    }
  }

  /**
   * Every DAO receives this database, so all six share its transactions and its invalidation
   * tracker.
   */
  @Override
  public WeatherTopicDao getWeatherTopicDao() {
    if (_weatherTopicDao != null) {
      return _weatherTopicDao;
    } else {
      synchronized(this) {
        if(_weatherTopicDao == null) {
          _weatherTopicDao = new WeatherTopicDao_Impl(this);
        }
        return _weatherTopicDao;
      }
    }
  }
}

/*
 * Copies rows of the SQLite table travel into TravelEntity objects and writes them back, through
 * Room, for callers of TravelDao. The constructor builds three statement adapters on the shared
 * RoomDatabase: an insert that skips rows breaking a constraint, a delete keyed on tripId, and a
 * full-row update keyed on tripId. Each write method wraps its statement in a transaction that
 * commits only if the statement finishes without throwing. Most reads take a pooled
 * RoomSQLiteQuery, copy cursor columns one by one into a TravelEntity, and close the cursor and
 * release the query in a finally block. The source field is written with GsonUtils.toJson and read
 * back with NotificationHelper.parseSource, so those two must stay in step.
 */
package com.miui.smarttravel.data.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import app.notify.NotificationHelper;
import app.footprint.util.GsonUtils;
import androidx.room.util.CursorUtil;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.miui.smarttravel.data.database.entity.TravelEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements TravelDao over one RoomDatabase. Every method except selectAllTravelListAsync runs
 * its SQL on the calling thread and blocks until its result is built. The two cursor-returning
 * methods hand back an open cursor instead of finished objects.
 */
public final class TravelDao_Impl implements TravelDao {
  /**
   * The database that every query, transaction and adapter in this class goes through. The
   * constructor binds the three adapters to this same instance, so writes and reads share one
   * database and one invalidation tracker.
   */
  public final RoomDatabase __db;

  /**
   * Writes one travel row per entity with INSERT OR IGNORE. If a row would break a UNIQUE, PRIMARY
   * KEY or NOT NULL constraint of the table, SQLite drops that row without raising an error, and
   * the other rows in the same call are still written. In the shown code only insertTravel uses
   * this adapter.
   */
  public final EntityInsertionAdapter<TravelEntity> __insertionAdapterOfTravelEntity;

  /**
   * Deletes by tripId alone. No other field of the entity passed in is read, so an entity that
   * carries only the right tripId is enough to remove a row.
   */
  public final EntityDeletionOrUpdateAdapter<TravelEntity> __deletionAdapterOfTravelEntity;

  /**
   * Overwrites every column of the rows whose tripId equals the entity's tripId. With UPDATE OR
   * ABORT, a constraint violation throws and undoes this statement. It also rolls back the
   * surrounding transaction in updateTravel, because setTransactionSuccessful is then never
   * reached.
   */
  public final EntityDeletionOrUpdateAdapter<TravelEntity> __updateAdapterOfTravelEntity;

  /**
   * Builds the three write adapters once per DAO instance. Each adapter asks its createQuery for
   * the SQL when it prepares a statement, and then fills the placeholders through its bind method.
   */
  public TravelDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTravelEntity = new EntityInsertionAdapter<TravelEntity>(__db) {
      @Override
      public String createQuery() {
        // The 54 columns appear in exactly the order bind fills them, so column k receives
        // placeholder k. Adding, removing or reordering a column needs the same change here, in
        // the VALUES placeholder count and in bind below. Otherwise values land in the wrong
        // columns, or SQLite reports a bind index out of range.
        return "INSERT OR IGNORE INTO `travel` (`tripType`,`depDateTime`,`arrDateTime`,`depTimestamp`,`depReadyDateTime`,`arrReadyDateTime`,`depRealDateTime`,`arrRealDateTime`,`depStationName`,`arrStationName`,`depLocation`,`depLocationEn`,`arrLocation`,`arrLocationEn`,`trainNo`,`flightNo`,`depTerm`,`arrTerm`,`tripId`,`tripName`,`tripStatus`,`flightStatus`,`flightCalcStatus`,`trainStatus`,`depStationCode`,`arrStationCode`,`depLocationKey`,`arrLocationKey`,`depCountryCode`,`arrCountryCode`,`arrMcc`,`depZone`,`arrZone`,`checkIn`,`checkInTable`,`gate`,`luggage`,`duration`,`terStationName`,`airlineCopName`,`depProvince`,`arrProvince`,`depLat`,`arrLat`,`depLng`,`arrLng`,`tips`,`flightWarn`,`isResident`,`arrIsResident`,`bannerTips`,`menus`,`passengerInfo`,`source`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Copies one entity into the prepared insert statement, with placeholders numbered from 1 as
      // SQLite requires. Text fields go through a null check because bindString does not accept
      // null. Numeric fields are bound directly with bindLong or bindDouble and have no NULL
      // branch.
      @Override
      public void bind(SupportSQLiteStatement stmt, TravelEntity value) {
        // tripType is bound with bindLong and has no NULL branch. An int value widens to long, so
        // 2 is stored as the integer 2.
        stmt.bindLong(1, value.getTripType());
        // The same pattern is used for each text field. A null getter result becomes SQL NULL
        // rather than the text "null", so later queries can test the column with IS NULL.
        if (value.getDepDateTime() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDepDateTime());
        }
        if (value.getArrDateTime() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getArrDateTime());
        }
        // depTimestamp, at placeholder 4, is the column that every ordered read in this class
        // sorts by. It is also the column selectUntilTime compares with the current time.
        stmt.bindLong(4, value.getDepTimestamp());
        if (value.getDepReadyDateTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDepReadyDateTime());
        }
        if (value.getArrReadyDateTime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getArrReadyDateTime());
        }
        if (value.getDepRealDateTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDepRealDateTime());
        }
        if (value.getArrRealDateTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getArrRealDateTime());
        }
        if (value.getDepStationName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDepStationName());
        }
        if (value.getArrStationName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getArrStationName());
        }
        if (value.getDepLocation() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDepLocation());
        }
        if (value.getDepLocationEn() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getDepLocationEn());
        }
        if (value.getArrLocation() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getArrLocation());
        }
        if (value.getArrLocationEn() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getArrLocationEn());
        }
        if (value.getTrainNo() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getTrainNo());
        }
        if (value.getFlightNo() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getFlightNo());
        }
        if (value.getDepTerm() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getDepTerm());
        }
        if (value.getArrTerm() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getArrTerm());
        }
        // tripId goes to placeholder 19. The delete and update adapters match rows on it. A null
        // here stores a row that neither adapter can reach, since tripId = NULL is never true.
        if (value.getTripId() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getTripId());
        }
        if (value.getTripName() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getTripName());
        }
        if (value.getTripStatus() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getTripStatus());
        }
        if (value.getFlightStatus() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getFlightStatus());
        }
        if (value.getFlightCalcStatus() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getFlightCalcStatus());
        }
        if (value.getTrainStatus() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getTrainStatus());
        }
        if (value.getDepStationCode() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getDepStationCode());
        }
        if (value.getArrStationCode() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getArrStationCode());
        }
        if (value.getDepLocationKey() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getDepLocationKey());
        }
        if (value.getArrLocationKey() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getArrLocationKey());
        }
        if (value.getDepCountryCode() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getDepCountryCode());
        }
        if (value.getArrCountryCode() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getArrCountryCode());
        }
        if (value.getArrMcc() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getArrMcc());
        }
        if (value.getDepZone() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getDepZone());
        }
        if (value.getArrZone() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getArrZone());
        }
        if (value.getCheckIn() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getCheckIn());
        }
        if (value.getCheckInTable() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getCheckInTable());
        }
        if (value.getGate() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getGate());
        }
        if (value.getLuggage() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getLuggage());
        }
        // duration fills placeholder 38, between the luggage and terStationName text columns. Its
        // position must match the column list in createQuery.
        stmt.bindLong(38, value.getDuration());
        if (value.getTerStationName() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getTerStationName());
        }
        if (value.getAirlineCopName() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getAirlineCopName());
        }
        if (value.getDepProvince() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getDepProvince());
        }
        if (value.getArrProvince() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getArrProvince());
        }
        // The four coordinates are bound with bindDouble and have no NULL branch. Every reading
        // method here takes them back with getDouble.
        stmt.bindDouble(43, value.getDepLat());
        stmt.bindDouble(44, value.getArrLat());
        stmt.bindDouble(45, value.getDepLng());
        stmt.bindDouble(46, value.getArrLng());
        if (value.getTips() == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindString(47, value.getTips());
        }
        if (value.getFlightWarn() == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindString(48, value.getFlightWarn());
        }
        // isResident and arrIsResident are bound as integers at placeholders 49 and 50, and each
        // reading method restores them with getInt.
        stmt.bindLong(49, value.getIsResident());
        stmt.bindLong(50, value.getArrIsResident());
        if (value.getBannerTips() == null) {
          stmt.bindNull(51);
        } else {
          stmt.bindString(51, value.getBannerTips());
        }
        if (value.getMenus() == null) {
          stmt.bindNull(52);
        } else {
          stmt.bindString(52, value.getMenus());
        }
        if (value.getPassengerInfo() == null) {
          stmt.bindNull(53);
        } else {
          stmt.bindString(53, value.getPassengerInfo());
        }
        // source is the one field that is not stored as it is. GsonUtils.toJson turns it into a
        // string before binding, and every method here that builds a TravelEntity turns the column
        // back with NotificationHelper.parseSource. Changing the type of source, or either helper,
        // must keep the two in step, or stored rows will no longer parse into the same value.
        final String _tmp = GsonUtils.toJson(value.getSource());
        // If toJson yields null, the column is stored as SQL NULL instead of text.
        if (_tmp == null) {
          stmt.bindNull(54);
        } else {
          stmt.bindString(54, _tmp);
        }
      }
    };
    this.__deletionAdapterOfTravelEntity = new EntityDeletionOrUpdateAdapter<TravelEntity>(__db) {
      @Override
      public String createQuery() {
        // Removes every row that carries the bound tripId. If several rows share it, all of them
        // go, and each counts toward the total that handleMultiple reports.
        return "DELETE FROM `travel` WHERE `tripId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TravelEntity value) {
        // A null tripId is bound as NULL. tripId = NULL matches no row, so such an entity adds 0
        // to the count returned by deleteTravel.
        if (value.getTripId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTripId());
        }
      }
    };
    // The update adapter shares its first 54 bindings with the insert adapter and adds the key as
    // a 55th, so an updated row reads back exactly like a freshly inserted one.
    this.__updateAdapterOfTravelEntity = new EntityDeletionOrUpdateAdapter<TravelEntity>(__db) {
      @Override
      public String createQuery() {
        // Sets all 54 columns, tripId included, and matches on tripId through a 55th placeholder.
        // Both tripId slots take the value from the same getter, so this statement cannot change
        // the key of a row it updates.
        return "UPDATE OR ABORT `travel` SET `tripType` = ?,`depDateTime` = ?,`arrDateTime` = ?,`depTimestamp` = ?,`depReadyDateTime` = ?,`arrReadyDateTime` = ?,`depRealDateTime` = ?,`arrRealDateTime` = ?,`depStationName` = ?,`arrStationName` = ?,`depLocation` = ?,`depLocationEn` = ?,`arrLocation` = ?,`arrLocationEn` = ?,`trainNo` = ?,`flightNo` = ?,`depTerm` = ?,`arrTerm` = ?,`tripId` = ?,`tripName` = ?,`tripStatus` = ?,`flightStatus` = ?,`flightCalcStatus` = ?,`trainStatus` = ?,`depStationCode` = ?,`arrStationCode` = ?,`depLocationKey` = ?,`arrLocationKey` = ?,`depCountryCode` = ?,`arrCountryCode` = ?,`arrMcc` = ?,`depZone` = ?,`arrZone` = ?,`checkIn` = ?,`checkInTable` = ?,`gate` = ?,`luggage` = ?,`duration` = ?,`terStationName` = ?,`airlineCopName` = ?,`depProvince` = ?,`arrProvince` = ?,`depLat` = ?,`arrLat` = ?,`depLng` = ?,`arrLng` = ?,`tips` = ?,`flightWarn` = ?,`isResident` = ?,`arrIsResident` = ?,`bannerTips` = ?,`menus` = ?,`passengerInfo` = ?,`source` = ? WHERE `tripId` = ?";
      }

      // Binds placeholders 1 to 54 in the same order as the insert adapter, then binds the WHERE
      // key at 55. The first 54 positions of the two bind bodies must stay identical, or an update
      // writes values into different columns than an insert does.
      @Override
      public void bind(SupportSQLiteStatement stmt, TravelEntity value) {
        stmt.bindLong(1, value.getTripType());
        if (value.getDepDateTime() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDepDateTime());
        }
        if (value.getArrDateTime() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getArrDateTime());
        }
        stmt.bindLong(4, value.getDepTimestamp());
        if (value.getDepReadyDateTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDepReadyDateTime());
        }
        if (value.getArrReadyDateTime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getArrReadyDateTime());
        }
        if (value.getDepRealDateTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDepRealDateTime());
        }
        if (value.getArrRealDateTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getArrRealDateTime());
        }
        if (value.getDepStationName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDepStationName());
        }
        if (value.getArrStationName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getArrStationName());
        }
        if (value.getDepLocation() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDepLocation());
        }
        if (value.getDepLocationEn() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getDepLocationEn());
        }
        if (value.getArrLocation() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getArrLocation());
        }
        if (value.getArrLocationEn() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getArrLocationEn());
        }
        if (value.getTrainNo() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getTrainNo());
        }
        if (value.getFlightNo() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getFlightNo());
        }
        if (value.getDepTerm() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getDepTerm());
        }
        if (value.getArrTerm() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getArrTerm());
        }
        // Placeholder 19 writes tripId back into the SET list. Because it is the same value as
        // placeholder 55, a matching row keeps its key.
        if (value.getTripId() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getTripId());
        }
        if (value.getTripName() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getTripName());
        }
        if (value.getTripStatus() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getTripStatus());
        }
        if (value.getFlightStatus() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getFlightStatus());
        }
        if (value.getFlightCalcStatus() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getFlightCalcStatus());
        }
        if (value.getTrainStatus() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getTrainStatus());
        }
        if (value.getDepStationCode() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getDepStationCode());
        }
        if (value.getArrStationCode() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getArrStationCode());
        }
        if (value.getDepLocationKey() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getDepLocationKey());
        }
        if (value.getArrLocationKey() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getArrLocationKey());
        }
        if (value.getDepCountryCode() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getDepCountryCode());
        }
        if (value.getArrCountryCode() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getArrCountryCode());
        }
        if (value.getArrMcc() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getArrMcc());
        }
        if (value.getDepZone() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getDepZone());
        }
        if (value.getArrZone() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getArrZone());
        }
        if (value.getCheckIn() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getCheckIn());
        }
        if (value.getCheckInTable() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getCheckInTable());
        }
        if (value.getGate() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getGate());
        }
        if (value.getLuggage() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getLuggage());
        }
        stmt.bindLong(38, value.getDuration());
        if (value.getTerStationName() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getTerStationName());
        }
        if (value.getAirlineCopName() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getAirlineCopName());
        }
        if (value.getDepProvince() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getDepProvince());
        }
        if (value.getArrProvince() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getArrProvince());
        }
        stmt.bindDouble(43, value.getDepLat());
        stmt.bindDouble(44, value.getArrLat());
        stmt.bindDouble(45, value.getDepLng());
        stmt.bindDouble(46, value.getArrLng());
        if (value.getTips() == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindString(47, value.getTips());
        }
        if (value.getFlightWarn() == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindString(48, value.getFlightWarn());
        }
        stmt.bindLong(49, value.getIsResident());
        stmt.bindLong(50, value.getArrIsResident());
        if (value.getBannerTips() == null) {
          stmt.bindNull(51);
        } else {
          stmt.bindString(51, value.getBannerTips());
        }
        if (value.getMenus() == null) {
          stmt.bindNull(52);
        } else {
          stmt.bindString(52, value.getMenus());
        }
        if (value.getPassengerInfo() == null) {
          stmt.bindNull(53);
        } else {
          stmt.bindString(53, value.getPassengerInfo());
        }
        // As in the insert, source is serialized with GsonUtils.toJson. A row written by an update
        // therefore reads back through NotificationHelper.parseSource the same way as an inserted
        // one.
        final String _tmp = GsonUtils.toJson(value.getSource());
        if (_tmp == null) {
          stmt.bindNull(54);
        } else {
          stmt.bindString(54, _tmp);
        }
        // The WHERE key. With a null tripId nothing matches, and updateTravel returns 0 without
        // throwing.
        if (value.getTripId() == null) {
          stmt.bindNull(55);
        } else {
          stmt.bindString(55, value.getTripId());
        }
      }
    };
  }

  /**
   * Inserts all the given entities in one transaction. The returned array is parallel to the
   * input: element i is the new row id of entity i, or -1 when INSERT OR IGNORE skipped it. For
   * example, three entities where only the second conflicts give ids like [7, -1, 8]. An empty
   * argument list opens and commits an empty transaction and returns an empty array.
   */
  @Override
  public long[] insertTravel(TravelEntity... travelEntityList) {
    // Room throws here if this thread is inside a suspending transaction block. The check comes
    // before any database work, so nothing has been written when it fails. Most methods in this
    // class begin with this same check.
    __db.assertNotSuspendingTransaction();
    // Opens the transaction that the next three steps complete. setTransactionSuccessful marks it
    // for commit, and endTransaction in the finally block commits it if marked and rolls it back
    // otherwise. An exception from the adapter skips the mark, so every row inserted earlier in
    // this call is undone.
    __db.beginTransaction();
    try {
      // The adapter reuses one compiled statement, binding and executing it once per entity in
      // array order. It collects each row id into the array at the same index.
      long[] _result = __insertionAdapterOfTravelEntity.insertAndReturnIdsArray(travelEntityList);
      // Reached only when every insert returned without throwing, so partial inserts are never
      // committed.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs even when the insert throws, so this call never leaves a transaction open on the
      // thread.
      __db.endTransaction();
    }
  }

  /**
   * Deletes the rows matching each entity's tripId inside one transaction and returns how many
   * rows were removed. Take entities with tripIds A, B and C, where A and B are each stored once
   * and C is absent: the result is 2, and C adds 0 without an error. If any delete throws, the
   * whole call rolls back and nothing is removed.
   */
  @Override
  public int deleteTravel(TravelEntity... travelEntityList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handleMultiple runs the delete once per entity and sums the changed-row counts. _total
      // starts at 0, so an empty argument list returns 0.
      _total += __deletionAdapterOfTravelEntity.handleMultiple(travelEntityList);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites, with all of travelEntity's fields, the stored rows whose tripId equals
   * travelEntity's tripId, inside one transaction. It returns the number of rows changed. A result
   * of 0 means no stored row had that tripId, which is how a caller can tell that the update found
   * nothing.
   */
  @Override
  public int updateTravel(TravelEntity travelEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handle binds the entity, runs the UPDATE, and returns the number of rows that statement
      // changed.
      _total += __updateAdapterOfTravelEntity.handle(travelEntity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the row with the smallest depTimestamp among rows whose tripStatus is outside the
   * excluded set, fully mapped into a TravelEntity, or null when no row qualifies.
   * selectCurrentTravelId runs the same filter and order but reads only tripId. selectNextTravel
   * skips this first row and returns the one after it.
   */
  @Override
  public TravelEntity selectCurrentTravel() {
    // Rows with a NULL tripStatus are also left out, because "NULL NOT IN (...)" is never true in
    // SQL. The same three values are excluded in selectCurrentTravelId, selectNextTravel,
    // selectUntilTime, selectGarriDorCount and selectNormalByCount. Changing the set in one
    // query and not the others makes current, next and the count disagree. Rows with equal
    // depTimestamp have no defined order, so which of them comes first can vary between calls.
    final String _sql = "SELECT * FROM travel WHERE tripStatus NOT IN (480, 490, 500)  ORDER BY depTimestamp ASC LIMIT 1";
    // Takes a pooled query object with zero bind slots. It must be handed back through release,
    // which the finally block does after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // DBUtil.query runs the statement on the calling thread. false means the cursor is not copied
    // into memory first, and null means the query has no cancellation signal.
    Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before any row is read, so each row is then
      // read by position. getColumnIndexOrThrow throws IllegalArgumentException if a name is
      // missing from the result. A renamed column therefore fails here instead of filling the
      // entity with wrong data.
      final int _cursorIndexOfTripType = CursorUtil.getColumnIndexOrThrow(_cursor, "tripType");
      final int _cursorIndexOfDepDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "depDateTime");
      final int _cursorIndexOfArrDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "arrDateTime");
      final int _cursorIndexOfDepTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "depTimestamp");
      final int _cursorIndexOfDepReadyDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "depReadyDateTime");
      final int _cursorIndexOfArrReadyDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "arrReadyDateTime");
      final int _cursorIndexOfDepRealDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "depRealDateTime");
      final int _cursorIndexOfArrRealDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "arrRealDateTime");
      final int _cursorIndexOfDepStationName = CursorUtil.getColumnIndexOrThrow(_cursor, "depStationName");
      final int _cursorIndexOfArrStationName = CursorUtil.getColumnIndexOrThrow(_cursor, "arrStationName");
      final int _cursorIndexOfDepLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "depLocation");
      final int _cursorIndexOfDepLocationEn = CursorUtil.getColumnIndexOrThrow(_cursor, "depLocationEn");
      final int _cursorIndexOfArrLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "arrLocation");
      final int _cursorIndexOfArrLocationEn = CursorUtil.getColumnIndexOrThrow(_cursor, "arrLocationEn");
      final int _cursorIndexOfTrainNo = CursorUtil.getColumnIndexOrThrow(_cursor, "trainNo");
      final int _cursorIndexOfFlightNo = CursorUtil.getColumnIndexOrThrow(_cursor, "flightNo");
      final int _cursorIndexOfDepTerm = CursorUtil.getColumnIndexOrThrow(_cursor, "depTerm");
      final int _cursorIndexOfArrTerm = CursorUtil.getColumnIndexOrThrow(_cursor, "arrTerm");
      final int _cursorIndexOfTripId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripId");
      final int _cursorIndexOfTripName = CursorUtil.getColumnIndexOrThrow(_cursor, "tripName");
      final int _cursorIndexOfTripStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "tripStatus");
      final int _cursorIndexOfFlightStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "flightStatus");
      final int _cursorIndexOfFlightCalcStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "flightCalcStatus");
      final int _cursorIndexOfTrainStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "trainStatus");
      final int _cursorIndexOfDepStationCode = CursorUtil.getColumnIndexOrThrow(_cursor, "depStationCode");
      final int _cursorIndexOfArrStationCode = CursorUtil.getColumnIndexOrThrow(_cursor, "arrStationCode");
      final int _cursorIndexOfDepLocationKey = CursorUtil.getColumnIndexOrThrow(_cursor, "depLocationKey");
      final int _cursorIndexOfArrLocationKey = CursorUtil.getColumnIndexOrThrow(_cursor, "arrLocationKey");
      final int _cursorIndexOfDepCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "depCountryCode");
      final int _cursorIndexOfArrCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "arrCountryCode");
      final int _cursorIndexOfArrMcc = CursorUtil.getColumnIndexOrThrow(_cursor, "arrMcc");
      final int _cursorIndexOfDepZone = CursorUtil.getColumnIndexOrThrow(_cursor, "depZone");
      final int _cursorIndexOfArrZone = CursorUtil.getColumnIndexOrThrow(_cursor, "arrZone");
      final int _cursorIndexOfCheckIn = CursorUtil.getColumnIndexOrThrow(_cursor, "checkIn");
      final int _cursorIndexOfCheckInTable = CursorUtil.getColumnIndexOrThrow(_cursor, "checkInTable");
      final int _cursorIndexOfGate = CursorUtil.getColumnIndexOrThrow(_cursor, "gate");
      final int _cursorIndexOfLuggage = CursorUtil.getColumnIndexOrThrow(_cursor, "luggage");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfTerStationName = CursorUtil.getColumnIndexOrThrow(_cursor, "terStationName");
      final int _cursorIndexOfAirlineCopName = CursorUtil.getColumnIndexOrThrow(_cursor, "airlineCopName");
      final int _cursorIndexOfDepProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "depProvince");
      final int _cursorIndexOfArrProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "arrProvince");
      final int _cursorIndexOfDepLat = CursorUtil.getColumnIndexOrThrow(_cursor, "depLat");
      final int _cursorIndexOfArrLat = CursorUtil.getColumnIndexOrThrow(_cursor, "arrLat");
      final int _cursorIndexOfDepLng = CursorUtil.getColumnIndexOrThrow(_cursor, "depLng");
      final int _cursorIndexOfArrLng = CursorUtil.getColumnIndexOrThrow(_cursor, "arrLng");
      final int _cursorIndexOfTips = CursorUtil.getColumnIndexOrThrow(_cursor, "tips");
      final int _cursorIndexOfFlightWarn = CursorUtil.getColumnIndexOrThrow(_cursor, "flightWarn");
      final int _cursorIndexOfIsResident = CursorUtil.getColumnIndexOrThrow(_cursor, "isResident");
      final int _cursorIndexOfArrIsResident = CursorUtil.getColumnIndexOrThrow(_cursor, "arrIsResident");
      final int _cursorIndexOfBannerTips = CursorUtil.getColumnIndexOrThrow(_cursor, "bannerTips");
      final int _cursorIndexOfMenus = CursorUtil.getColumnIndexOrThrow(_cursor, "menus");
      final int _cursorIndexOfPassengerInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "passengerInfo");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final TravelEntity _result;
      // moveToFirst returns false on an empty result, and that is the only path to a null return.
      // Only the first row is read, and LIMIT 1 means there can be at most one.
      if(_cursor.moveToFirst()) {
        _result = new TravelEntity();
        _result.setTripType(_cursor.getInt(_cursorIndexOfTripType));
        _result.setDepDateTime(_cursor.getString(_cursorIndexOfDepDateTime));
        _result.setArrDateTime(_cursor.getString(_cursorIndexOfArrDateTime));
        // depTimestamp is read with getLong, matching the bindLong used on write, so the full
        // 64-bit value survives the round trip.
        _result.setDepTimestamp(_cursor.getLong(_cursorIndexOfDepTimestamp));
        _result.setDepReadyDateTime(_cursor.getString(_cursorIndexOfDepReadyDateTime));
        _result.setArrReadyDateTime(_cursor.getString(_cursorIndexOfArrReadyDateTime));
        _result.setDepRealDateTime(_cursor.getString(_cursorIndexOfDepRealDateTime));
        _result.setArrRealDateTime(_cursor.getString(_cursorIndexOfArrRealDateTime));
        _result.setDepStationName(_cursor.getString(_cursorIndexOfDepStationName));
        _result.setArrStationName(_cursor.getString(_cursorIndexOfArrStationName));
        _result.setDepLocation(_cursor.getString(_cursorIndexOfDepLocation));
        _result.setDepLocationEn(_cursor.getString(_cursorIndexOfDepLocationEn));
        _result.setArrLocation(_cursor.getString(_cursorIndexOfArrLocation));
        _result.setArrLocationEn(_cursor.getString(_cursorIndexOfArrLocationEn));
        _result.setTrainNo(_cursor.getString(_cursorIndexOfTrainNo));
        _result.setFlightNo(_cursor.getString(_cursorIndexOfFlightNo));
        _result.setDepTerm(_cursor.getString(_cursorIndexOfDepTerm));
        _result.setArrTerm(_cursor.getString(_cursorIndexOfArrTerm));
        _result.setTripId(_cursor.getString(_cursorIndexOfTripId));
        _result.setTripName(_cursor.getString(_cursorIndexOfTripName));
        _result.setTripStatus(_cursor.getString(_cursorIndexOfTripStatus));
        _result.setFlightStatus(_cursor.getString(_cursorIndexOfFlightStatus));
        _result.setFlightCalcStatus(_cursor.getString(_cursorIndexOfFlightCalcStatus));
        _result.setTrainStatus(_cursor.getString(_cursorIndexOfTrainStatus));
        _result.setDepStationCode(_cursor.getString(_cursorIndexOfDepStationCode));
        _result.setArrStationCode(_cursor.getString(_cursorIndexOfArrStationCode));
        _result.setDepLocationKey(_cursor.getString(_cursorIndexOfDepLocationKey));
        _result.setArrLocationKey(_cursor.getString(_cursorIndexOfArrLocationKey));
        _result.setDepCountryCode(_cursor.getString(_cursorIndexOfDepCountryCode));
        _result.setArrCountryCode(_cursor.getString(_cursorIndexOfArrCountryCode));
        _result.setArrMcc(_cursor.getString(_cursorIndexOfArrMcc));
        _result.setDepZone(_cursor.getString(_cursorIndexOfDepZone));
        _result.setArrZone(_cursor.getString(_cursorIndexOfArrZone));
        _result.setCheckIn(_cursor.getString(_cursorIndexOfCheckIn));
        _result.setCheckInTable(_cursor.getString(_cursorIndexOfCheckInTable));
        _result.setGate(_cursor.getString(_cursorIndexOfGate));
        _result.setLuggage(_cursor.getString(_cursorIndexOfLuggage));
        _result.setDuration(_cursor.getInt(_cursorIndexOfDuration));
        _result.setTerStationName(_cursor.getString(_cursorIndexOfTerStationName));
        _result.setAirlineCopName(_cursor.getString(_cursorIndexOfAirlineCopName));
        _result.setDepProvince(_cursor.getString(_cursorIndexOfDepProvince));
        _result.setArrProvince(_cursor.getString(_cursorIndexOfArrProvince));
        _result.setDepLat(_cursor.getDouble(_cursorIndexOfDepLat));
        _result.setArrLat(_cursor.getDouble(_cursorIndexOfArrLat));
        _result.setDepLng(_cursor.getDouble(_cursorIndexOfDepLng));
        _result.setArrLng(_cursor.getDouble(_cursorIndexOfArrLng));
        _result.setTips(_cursor.getString(_cursorIndexOfTips));
        _result.setFlightWarn(_cursor.getString(_cursorIndexOfFlightWarn));
        _result.setIsResident(_cursor.getInt(_cursorIndexOfIsResident));
        _result.setArrIsResident(_cursor.getInt(_cursorIndexOfArrIsResident));
        _result.setBannerTips(_cursor.getString(_cursorIndexOfBannerTips));
        _result.setMenus(_cursor.getString(_cursorIndexOfMenus));
        _result.setPassengerInfo(_cursor.getString(_cursorIndexOfPassengerInfo));
        final String _tmp;
        // The source column holds the text written by GsonUtils.toJson. A NULL column reaches
        // parseSource as a null string.
        _tmp = _cursor.getString(_cursorIndexOfSource);
        // parseSource turns the stored text back into the value setSource takes. It is the
        // read-side counterpart of the toJson call in the adapters.
        _result.setSource(NotificationHelper.parseSource(_tmp));
      } else {
        // No qualifying row: the caller receives null, not an empty entity.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and then the query released, whether the method returns a row,
      // returns null, or throws. This call never leaves either one held.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the tripId of the first row under the same filter and order as selectCurrentTravel,
   * without building an entity, or null when no row qualifies. A qualifying row with a NULL tripId
   * also yields null. So a null result alone does not show that no row qualified.
   */
  @Override
  public String selectCurrentTravelId() {
    // Selects only tripId, which avoids reading the other 53 columns and parsing source.
    final String _sql = "SELECT tripId FROM travel WHERE tripStatus NOT IN (480, 490, 500)  ORDER BY depTimestamp ASC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        // The query returns a single column, so index 0 is tripId.
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the second qualifying row in depTimestamp order, or null. For example, qualifying rows
   * at depTimestamp 100, 200 and 300 give the row at 200. With one qualifying row or none, the
   * result is null.
   */
  @Override
  public TravelEntity selectNextTravel() {
    // LIMIT 1, 1 means skip one row, then take one: offset first, count second.
    final String _sql = "SELECT * FROM travel WHERE tripStatus NOT IN (480, 490, 500)  ORDER BY depTimestamp ASC LIMIT 1, 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTripType = CursorUtil.getColumnIndexOrThrow(_cursor, "tripType");
      final int _cursorIndexOfDepDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "depDateTime");
      final int _cursorIndexOfArrDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "arrDateTime");
      final int _cursorIndexOfDepTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "depTimestamp");
      final int _cursorIndexOfDepReadyDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "depReadyDateTime");
      final int _cursorIndexOfArrReadyDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "arrReadyDateTime");
      final int _cursorIndexOfDepRealDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "depRealDateTime");
      final int _cursorIndexOfArrRealDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "arrRealDateTime");
      final int _cursorIndexOfDepStationName = CursorUtil.getColumnIndexOrThrow(_cursor, "depStationName");
      final int _cursorIndexOfArrStationName = CursorUtil.getColumnIndexOrThrow(_cursor, "arrStationName");
      final int _cursorIndexOfDepLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "depLocation");
      final int _cursorIndexOfDepLocationEn = CursorUtil.getColumnIndexOrThrow(_cursor, "depLocationEn");
      final int _cursorIndexOfArrLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "arrLocation");
      final int _cursorIndexOfArrLocationEn = CursorUtil.getColumnIndexOrThrow(_cursor, "arrLocationEn");
      final int _cursorIndexOfTrainNo = CursorUtil.getColumnIndexOrThrow(_cursor, "trainNo");
      final int _cursorIndexOfFlightNo = CursorUtil.getColumnIndexOrThrow(_cursor, "flightNo");
      final int _cursorIndexOfDepTerm = CursorUtil.getColumnIndexOrThrow(_cursor, "depTerm");
      final int _cursorIndexOfArrTerm = CursorUtil.getColumnIndexOrThrow(_cursor, "arrTerm");
      final int _cursorIndexOfTripId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripId");
      final int _cursorIndexOfTripName = CursorUtil.getColumnIndexOrThrow(_cursor, "tripName");
      final int _cursorIndexOfTripStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "tripStatus");
      final int _cursorIndexOfFlightStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "flightStatus");
      final int _cursorIndexOfFlightCalcStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "flightCalcStatus");
      final int _cursorIndexOfTrainStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "trainStatus");
      final int _cursorIndexOfDepStationCode = CursorUtil.getColumnIndexOrThrow(_cursor, "depStationCode");
      final int _cursorIndexOfArrStationCode = CursorUtil.getColumnIndexOrThrow(_cursor, "arrStationCode");
      final int _cursorIndexOfDepLocationKey = CursorUtil.getColumnIndexOrThrow(_cursor, "depLocationKey");
      final int _cursorIndexOfArrLocationKey = CursorUtil.getColumnIndexOrThrow(_cursor, "arrLocationKey");
      final int _cursorIndexOfDepCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "depCountryCode");
      final int _cursorIndexOfArrCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "arrCountryCode");
      final int _cursorIndexOfArrMcc = CursorUtil.getColumnIndexOrThrow(_cursor, "arrMcc");
      final int _cursorIndexOfDepZone = CursorUtil.getColumnIndexOrThrow(_cursor, "depZone");
      final int _cursorIndexOfArrZone = CursorUtil.getColumnIndexOrThrow(_cursor, "arrZone");
      final int _cursorIndexOfCheckIn = CursorUtil.getColumnIndexOrThrow(_cursor, "checkIn");
      final int _cursorIndexOfCheckInTable = CursorUtil.getColumnIndexOrThrow(_cursor, "checkInTable");
      final int _cursorIndexOfGate = CursorUtil.getColumnIndexOrThrow(_cursor, "gate");
      final int _cursorIndexOfLuggage = CursorUtil.getColumnIndexOrThrow(_cursor, "luggage");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfTerStationName = CursorUtil.getColumnIndexOrThrow(_cursor, "terStationName");
      final int _cursorIndexOfAirlineCopName = CursorUtil.getColumnIndexOrThrow(_cursor, "airlineCopName");
      final int _cursorIndexOfDepProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "depProvince");
      final int _cursorIndexOfArrProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "arrProvince");
      final int _cursorIndexOfDepLat = CursorUtil.getColumnIndexOrThrow(_cursor, "depLat");
      final int _cursorIndexOfArrLat = CursorUtil.getColumnIndexOrThrow(_cursor, "arrLat");
      final int _cursorIndexOfDepLng = CursorUtil.getColumnIndexOrThrow(_cursor, "depLng");
      final int _cursorIndexOfArrLng = CursorUtil.getColumnIndexOrThrow(_cursor, "arrLng");
      final int _cursorIndexOfTips = CursorUtil.getColumnIndexOrThrow(_cursor, "tips");
      final int _cursorIndexOfFlightWarn = CursorUtil.getColumnIndexOrThrow(_cursor, "flightWarn");
      final int _cursorIndexOfIsResident = CursorUtil.getColumnIndexOrThrow(_cursor, "isResident");
      final int _cursorIndexOfArrIsResident = CursorUtil.getColumnIndexOrThrow(_cursor, "arrIsResident");
      final int _cursorIndexOfBannerTips = CursorUtil.getColumnIndexOrThrow(_cursor, "bannerTips");
      final int _cursorIndexOfMenus = CursorUtil.getColumnIndexOrThrow(_cursor, "menus");
      final int _cursorIndexOfPassengerInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "passengerInfo");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final TravelEntity _result;
      // moveToFirst fails whenever fewer than two rows qualify, because the offset skipped the
      // only candidate.
      if(_cursor.moveToFirst()) {
        _result = new TravelEntity();
        _result.setTripType(_cursor.getInt(_cursorIndexOfTripType));
        _result.setDepDateTime(_cursor.getString(_cursorIndexOfDepDateTime));
        _result.setArrDateTime(_cursor.getString(_cursorIndexOfArrDateTime));
        _result.setDepTimestamp(_cursor.getLong(_cursorIndexOfDepTimestamp));
        _result.setDepReadyDateTime(_cursor.getString(_cursorIndexOfDepReadyDateTime));
        _result.setArrReadyDateTime(_cursor.getString(_cursorIndexOfArrReadyDateTime));
        _result.setDepRealDateTime(_cursor.getString(_cursorIndexOfDepRealDateTime));
        _result.setArrRealDateTime(_cursor.getString(_cursorIndexOfArrRealDateTime));
        _result.setDepStationName(_cursor.getString(_cursorIndexOfDepStationName));
        _result.setArrStationName(_cursor.getString(_cursorIndexOfArrStationName));
        _result.setDepLocation(_cursor.getString(_cursorIndexOfDepLocation));
        _result.setDepLocationEn(_cursor.getString(_cursorIndexOfDepLocationEn));
        _result.setArrLocation(_cursor.getString(_cursorIndexOfArrLocation));
        _result.setArrLocationEn(_cursor.getString(_cursorIndexOfArrLocationEn));
        _result.setTrainNo(_cursor.getString(_cursorIndexOfTrainNo));
        _result.setFlightNo(_cursor.getString(_cursorIndexOfFlightNo));
        _result.setDepTerm(_cursor.getString(_cursorIndexOfDepTerm));
        _result.setArrTerm(_cursor.getString(_cursorIndexOfArrTerm));
        _result.setTripId(_cursor.getString(_cursorIndexOfTripId));
        _result.setTripName(_cursor.getString(_cursorIndexOfTripName));
        _result.setTripStatus(_cursor.getString(_cursorIndexOfTripStatus));
        _result.setFlightStatus(_cursor.getString(_cursorIndexOfFlightStatus));
        _result.setFlightCalcStatus(_cursor.getString(_cursorIndexOfFlightCalcStatus));
        _result.setTrainStatus(_cursor.getString(_cursorIndexOfTrainStatus));
        _result.setDepStationCode(_cursor.getString(_cursorIndexOfDepStationCode));
        _result.setArrStationCode(_cursor.getString(_cursorIndexOfArrStationCode));
        _result.setDepLocationKey(_cursor.getString(_cursorIndexOfDepLocationKey));
        _result.setArrLocationKey(_cursor.getString(_cursorIndexOfArrLocationKey));
        _result.setDepCountryCode(_cursor.getString(_cursorIndexOfDepCountryCode));
        _result.setArrCountryCode(_cursor.getString(_cursorIndexOfArrCountryCode));
        _result.setArrMcc(_cursor.getString(_cursorIndexOfArrMcc));
        _result.setDepZone(_cursor.getString(_cursorIndexOfDepZone));
        _result.setArrZone(_cursor.getString(_cursorIndexOfArrZone));
        _result.setCheckIn(_cursor.getString(_cursorIndexOfCheckIn));
        _result.setCheckInTable(_cursor.getString(_cursorIndexOfCheckInTable));
        _result.setGate(_cursor.getString(_cursorIndexOfGate));
        _result.setLuggage(_cursor.getString(_cursorIndexOfLuggage));
        _result.setDuration(_cursor.getInt(_cursorIndexOfDuration));
        _result.setTerStationName(_cursor.getString(_cursorIndexOfTerStationName));
        _result.setAirlineCopName(_cursor.getString(_cursorIndexOfAirlineCopName));
        _result.setDepProvince(_cursor.getString(_cursorIndexOfDepProvince));
        _result.setArrProvince(_cursor.getString(_cursorIndexOfArrProvince));
        _result.setDepLat(_cursor.getDouble(_cursorIndexOfDepLat));
        _result.setArrLat(_cursor.getDouble(_cursorIndexOfArrLat));
        _result.setDepLng(_cursor.getDouble(_cursorIndexOfDepLng));
        _result.setArrLng(_cursor.getDouble(_cursorIndexOfArrLng));
        _result.setTips(_cursor.getString(_cursorIndexOfTips));
        _result.setFlightWarn(_cursor.getString(_cursorIndexOfFlightWarn));
        _result.setIsResident(_cursor.getInt(_cursorIndexOfIsResident));
        _result.setArrIsResident(_cursor.getInt(_cursorIndexOfArrIsResident));
        _result.setBannerTips(_cursor.getString(_cursorIndexOfBannerTips));
        _result.setMenus(_cursor.getString(_cursorIndexOfMenus));
        _result.setPassengerInfo(_cursor.getString(_cursorIndexOfPassengerInfo));
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfSource);
        _result.setSource(NotificationHelper.parseSource(_tmp));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up a row by tripId and maps it, or returns null. A null tripId binds NULL, and tripId =
   * NULL matches nothing, so the result is then null. If several rows carried the same tripId,
   * only the first row the cursor yields would be returned. Without ORDER BY, which row comes
   * first is not fixed.
   */
  @Override
  public TravelEntity selectTravelByTripId(String tripId) {
    final String _sql = "SELECT * FROM travel WHERE tripId = ?";
    // Acquires the query with one bind slot, which the branch below fills before the query runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Uses bindNull rather than bindString, because bindString does not accept null.
    if (tripId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, tripId);
    }
    __db.assertNotSuspendingTransaction();
    // The query runs only after the argument is bound. Binding after this call would have no
    // effect on the rows already selected.
    Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTripType = CursorUtil.getColumnIndexOrThrow(_cursor, "tripType");
      final int _cursorIndexOfDepDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "depDateTime");
      final int _cursorIndexOfArrDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "arrDateTime");
      final int _cursorIndexOfDepTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "depTimestamp");
      final int _cursorIndexOfDepReadyDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "depReadyDateTime");
      final int _cursorIndexOfArrReadyDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "arrReadyDateTime");
      final int _cursorIndexOfDepRealDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "depRealDateTime");
      final int _cursorIndexOfArrRealDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "arrRealDateTime");
      final int _cursorIndexOfDepStationName = CursorUtil.getColumnIndexOrThrow(_cursor, "depStationName");
      final int _cursorIndexOfArrStationName = CursorUtil.getColumnIndexOrThrow(_cursor, "arrStationName");
      final int _cursorIndexOfDepLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "depLocation");
      final int _cursorIndexOfDepLocationEn = CursorUtil.getColumnIndexOrThrow(_cursor, "depLocationEn");
      final int _cursorIndexOfArrLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "arrLocation");
      final int _cursorIndexOfArrLocationEn = CursorUtil.getColumnIndexOrThrow(_cursor, "arrLocationEn");
      final int _cursorIndexOfTrainNo = CursorUtil.getColumnIndexOrThrow(_cursor, "trainNo");
      final int _cursorIndexOfFlightNo = CursorUtil.getColumnIndexOrThrow(_cursor, "flightNo");
      final int _cursorIndexOfDepTerm = CursorUtil.getColumnIndexOrThrow(_cursor, "depTerm");
      final int _cursorIndexOfArrTerm = CursorUtil.getColumnIndexOrThrow(_cursor, "arrTerm");
      final int _cursorIndexOfTripId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripId");
      final int _cursorIndexOfTripName = CursorUtil.getColumnIndexOrThrow(_cursor, "tripName");
      final int _cursorIndexOfTripStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "tripStatus");
      final int _cursorIndexOfFlightStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "flightStatus");
      final int _cursorIndexOfFlightCalcStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "flightCalcStatus");
      final int _cursorIndexOfTrainStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "trainStatus");
      final int _cursorIndexOfDepStationCode = CursorUtil.getColumnIndexOrThrow(_cursor, "depStationCode");
      final int _cursorIndexOfArrStationCode = CursorUtil.getColumnIndexOrThrow(_cursor, "arrStationCode");
      final int _cursorIndexOfDepLocationKey = CursorUtil.getColumnIndexOrThrow(_cursor, "depLocationKey");
      final int _cursorIndexOfArrLocationKey = CursorUtil.getColumnIndexOrThrow(_cursor, "arrLocationKey");
      final int _cursorIndexOfDepCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "depCountryCode");
      final int _cursorIndexOfArrCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "arrCountryCode");
      final int _cursorIndexOfArrMcc = CursorUtil.getColumnIndexOrThrow(_cursor, "arrMcc");
      final int _cursorIndexOfDepZone = CursorUtil.getColumnIndexOrThrow(_cursor, "depZone");
      final int _cursorIndexOfArrZone = CursorUtil.getColumnIndexOrThrow(_cursor, "arrZone");
      final int _cursorIndexOfCheckIn = CursorUtil.getColumnIndexOrThrow(_cursor, "checkIn");
      final int _cursorIndexOfCheckInTable = CursorUtil.getColumnIndexOrThrow(_cursor, "checkInTable");
      final int _cursorIndexOfGate = CursorUtil.getColumnIndexOrThrow(_cursor, "gate");
      final int _cursorIndexOfLuggage = CursorUtil.getColumnIndexOrThrow(_cursor, "luggage");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfTerStationName = CursorUtil.getColumnIndexOrThrow(_cursor, "terStationName");
      final int _cursorIndexOfAirlineCopName = CursorUtil.getColumnIndexOrThrow(_cursor, "airlineCopName");
      final int _cursorIndexOfDepProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "depProvince");
      final int _cursorIndexOfArrProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "arrProvince");
      final int _cursorIndexOfDepLat = CursorUtil.getColumnIndexOrThrow(_cursor, "depLat");
      final int _cursorIndexOfArrLat = CursorUtil.getColumnIndexOrThrow(_cursor, "arrLat");
      final int _cursorIndexOfDepLng = CursorUtil.getColumnIndexOrThrow(_cursor, "depLng");
      final int _cursorIndexOfArrLng = CursorUtil.getColumnIndexOrThrow(_cursor, "arrLng");
      final int _cursorIndexOfTips = CursorUtil.getColumnIndexOrThrow(_cursor, "tips");
      final int _cursorIndexOfFlightWarn = CursorUtil.getColumnIndexOrThrow(_cursor, "flightWarn");
      final int _cursorIndexOfIsResident = CursorUtil.getColumnIndexOrThrow(_cursor, "isResident");
      final int _cursorIndexOfArrIsResident = CursorUtil.getColumnIndexOrThrow(_cursor, "arrIsResident");
      final int _cursorIndexOfBannerTips = CursorUtil.getColumnIndexOrThrow(_cursor, "bannerTips");
      final int _cursorIndexOfMenus = CursorUtil.getColumnIndexOrThrow(_cursor, "menus");
      final int _cursorIndexOfPassengerInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "passengerInfo");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final TravelEntity _result;
      // At most the first matching row is mapped. Any further matches stay unread in the cursor
      // and are discarded when it closes.
      if(_cursor.moveToFirst()) {
        _result = new TravelEntity();
        _result.setTripType(_cursor.getInt(_cursorIndexOfTripType));
        _result.setDepDateTime(_cursor.getString(_cursorIndexOfDepDateTime));
        _result.setArrDateTime(_cursor.getString(_cursorIndexOfArrDateTime));
        _result.setDepTimestamp(_cursor.getLong(_cursorIndexOfDepTimestamp));
        _result.setDepReadyDateTime(_cursor.getString(_cursorIndexOfDepReadyDateTime));
        _result.setArrReadyDateTime(_cursor.getString(_cursorIndexOfArrReadyDateTime));
        _result.setDepRealDateTime(_cursor.getString(_cursorIndexOfDepRealDateTime));
        _result.setArrRealDateTime(_cursor.getString(_cursorIndexOfArrRealDateTime));
        _result.setDepStationName(_cursor.getString(_cursorIndexOfDepStationName));
        _result.setArrStationName(_cursor.getString(_cursorIndexOfArrStationName));
        _result.setDepLocation(_cursor.getString(_cursorIndexOfDepLocation));
        _result.setDepLocationEn(_cursor.getString(_cursorIndexOfDepLocationEn));
        _result.setArrLocation(_cursor.getString(_cursorIndexOfArrLocation));
        _result.setArrLocationEn(_cursor.getString(_cursorIndexOfArrLocationEn));
        _result.setTrainNo(_cursor.getString(_cursorIndexOfTrainNo));
        _result.setFlightNo(_cursor.getString(_cursorIndexOfFlightNo));
        _result.setDepTerm(_cursor.getString(_cursorIndexOfDepTerm));
        _result.setArrTerm(_cursor.getString(_cursorIndexOfArrTerm));
        _result.setTripId(_cursor.getString(_cursorIndexOfTripId));
        _result.setTripName(_cursor.getString(_cursorIndexOfTripName));
        _result.setTripStatus(_cursor.getString(_cursorIndexOfTripStatus));
        _result.setFlightStatus(_cursor.getString(_cursorIndexOfFlightStatus));
        _result.setFlightCalcStatus(_cursor.getString(_cursorIndexOfFlightCalcStatus));
        _result.setTrainStatus(_cursor.getString(_cursorIndexOfTrainStatus));
        _result.setDepStationCode(_cursor.getString(_cursorIndexOfDepStationCode));
        _result.setArrStationCode(_cursor.getString(_cursorIndexOfArrStationCode));
        _result.setDepLocationKey(_cursor.getString(_cursorIndexOfDepLocationKey));
        _result.setArrLocationKey(_cursor.getString(_cursorIndexOfArrLocationKey));
        _result.setDepCountryCode(_cursor.getString(_cursorIndexOfDepCountryCode));
        _result.setArrCountryCode(_cursor.getString(_cursorIndexOfArrCountryCode));
        _result.setArrMcc(_cursor.getString(_cursorIndexOfArrMcc));
        _result.setDepZone(_cursor.getString(_cursorIndexOfDepZone));
        _result.setArrZone(_cursor.getString(_cursorIndexOfArrZone));
        _result.setCheckIn(_cursor.getString(_cursorIndexOfCheckIn));
        _result.setCheckInTable(_cursor.getString(_cursorIndexOfCheckInTable));
        _result.setGate(_cursor.getString(_cursorIndexOfGate));
        _result.setLuggage(_cursor.getString(_cursorIndexOfLuggage));
        _result.setDuration(_cursor.getInt(_cursorIndexOfDuration));
        _result.setTerStationName(_cursor.getString(_cursorIndexOfTerStationName));
        _result.setAirlineCopName(_cursor.getString(_cursorIndexOfAirlineCopName));
        _result.setDepProvince(_cursor.getString(_cursorIndexOfDepProvince));
        _result.setArrProvince(_cursor.getString(_cursorIndexOfArrProvince));
        _result.setDepLat(_cursor.getDouble(_cursorIndexOfDepLat));
        _result.setArrLat(_cursor.getDouble(_cursorIndexOfArrLat));
        _result.setDepLng(_cursor.getDouble(_cursorIndexOfDepLng));
        _result.setArrLng(_cursor.getDouble(_cursorIndexOfArrLng));
        _result.setTips(_cursor.getString(_cursorIndexOfTips));
        _result.setFlightWarn(_cursor.getString(_cursorIndexOfFlightWarn));
        _result.setIsResident(_cursor.getInt(_cursorIndexOfIsResident));
        _result.setArrIsResident(_cursor.getInt(_cursorIndexOfArrIsResident));
        _result.setBannerTips(_cursor.getString(_cursorIndexOfBannerTips));
        _result.setMenus(_cursor.getString(_cursorIndexOfMenus));
        _result.setPassengerInfo(_cursor.getString(_cursorIndexOfPassengerInfo));
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfSource);
        _result.setSource(NotificationHelper.parseSource(_tmp));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the qualifying rows whose depTimestamp lies strictly between now and prevTimeStamp,
   * earliest first. strftime('%s','now') is evaluated by SQLite when the query runs and gives the
   * current Unix time in whole seconds. depTimestamp must hold seconds for this window to line up.
   * Example: with now at 1000 and prevTimeStamp at 5000, rows at 900, 1000, 3000 and 5000 yield
   * only the row at 3000. If prevTimeStamp is not above now, the list is empty.
   */
  @Override
  public List<TravelEntity> selectUntilTime(long prevTimeStamp) {
    // Both bounds are strict, so a row departing exactly now, or exactly at prevTimeStamp, is left
    // out.
    final String _sql = "SELECT * FROM travel WHERE tripStatus NOT IN (480, 490, 500)  AND depTimestamp > strftime('%s','now') AND depTimestamp < ? ORDER BY depTimestamp ASC ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // prevTimeStamp is bound as the upper bound without any change. The lower bound has no
    // parameter and comes from the database clock at query time.
    _statement.bindLong(1, prevTimeStamp);
    __db.assertNotSuspendingTransaction();
    Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTripType = CursorUtil.getColumnIndexOrThrow(_cursor, "tripType");
      final int _cursorIndexOfDepDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "depDateTime");
      final int _cursorIndexOfArrDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "arrDateTime");
      final int _cursorIndexOfDepTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "depTimestamp");
      final int _cursorIndexOfDepReadyDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "depReadyDateTime");
      final int _cursorIndexOfArrReadyDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "arrReadyDateTime");
      final int _cursorIndexOfDepRealDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "depRealDateTime");
      final int _cursorIndexOfArrRealDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "arrRealDateTime");
      final int _cursorIndexOfDepStationName = CursorUtil.getColumnIndexOrThrow(_cursor, "depStationName");
      final int _cursorIndexOfArrStationName = CursorUtil.getColumnIndexOrThrow(_cursor, "arrStationName");
      final int _cursorIndexOfDepLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "depLocation");
      final int _cursorIndexOfDepLocationEn = CursorUtil.getColumnIndexOrThrow(_cursor, "depLocationEn");
      final int _cursorIndexOfArrLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "arrLocation");
      final int _cursorIndexOfArrLocationEn = CursorUtil.getColumnIndexOrThrow(_cursor, "arrLocationEn");
      final int _cursorIndexOfTrainNo = CursorUtil.getColumnIndexOrThrow(_cursor, "trainNo");
      final int _cursorIndexOfFlightNo = CursorUtil.getColumnIndexOrThrow(_cursor, "flightNo");
      final int _cursorIndexOfDepTerm = CursorUtil.getColumnIndexOrThrow(_cursor, "depTerm");
      final int _cursorIndexOfArrTerm = CursorUtil.getColumnIndexOrThrow(_cursor, "arrTerm");
      final int _cursorIndexOfTripId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripId");
      final int _cursorIndexOfTripName = CursorUtil.getColumnIndexOrThrow(_cursor, "tripName");
      final int _cursorIndexOfTripStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "tripStatus");
      final int _cursorIndexOfFlightStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "flightStatus");
      final int _cursorIndexOfFlightCalcStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "flightCalcStatus");
      final int _cursorIndexOfTrainStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "trainStatus");
      final int _cursorIndexOfDepStationCode = CursorUtil.getColumnIndexOrThrow(_cursor, "depStationCode");
      final int _cursorIndexOfArrStationCode = CursorUtil.getColumnIndexOrThrow(_cursor, "arrStationCode");
      final int _cursorIndexOfDepLocationKey = CursorUtil.getColumnIndexOrThrow(_cursor, "depLocationKey");
      final int _cursorIndexOfArrLocationKey = CursorUtil.getColumnIndexOrThrow(_cursor, "arrLocationKey");
      final int _cursorIndexOfDepCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "depCountryCode");
      final int _cursorIndexOfArrCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "arrCountryCode");
      final int _cursorIndexOfArrMcc = CursorUtil.getColumnIndexOrThrow(_cursor, "arrMcc");
      final int _cursorIndexOfDepZone = CursorUtil.getColumnIndexOrThrow(_cursor, "depZone");
      final int _cursorIndexOfArrZone = CursorUtil.getColumnIndexOrThrow(_cursor, "arrZone");
      final int _cursorIndexOfCheckIn = CursorUtil.getColumnIndexOrThrow(_cursor, "checkIn");
      final int _cursorIndexOfCheckInTable = CursorUtil.getColumnIndexOrThrow(_cursor, "checkInTable");
      final int _cursorIndexOfGate = CursorUtil.getColumnIndexOrThrow(_cursor, "gate");
      final int _cursorIndexOfLuggage = CursorUtil.getColumnIndexOrThrow(_cursor, "luggage");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfTerStationName = CursorUtil.getColumnIndexOrThrow(_cursor, "terStationName");
      final int _cursorIndexOfAirlineCopName = CursorUtil.getColumnIndexOrThrow(_cursor, "airlineCopName");
      final int _cursorIndexOfDepProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "depProvince");
      final int _cursorIndexOfArrProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "arrProvince");
      final int _cursorIndexOfDepLat = CursorUtil.getColumnIndexOrThrow(_cursor, "depLat");
      final int _cursorIndexOfArrLat = CursorUtil.getColumnIndexOrThrow(_cursor, "arrLat");
      final int _cursorIndexOfDepLng = CursorUtil.getColumnIndexOrThrow(_cursor, "depLng");
      final int _cursorIndexOfArrLng = CursorUtil.getColumnIndexOrThrow(_cursor, "arrLng");
      final int _cursorIndexOfTips = CursorUtil.getColumnIndexOrThrow(_cursor, "tips");
      final int _cursorIndexOfFlightWarn = CursorUtil.getColumnIndexOrThrow(_cursor, "flightWarn");
      final int _cursorIndexOfIsResident = CursorUtil.getColumnIndexOrThrow(_cursor, "isResident");
      final int _cursorIndexOfArrIsResident = CursorUtil.getColumnIndexOrThrow(_cursor, "arrIsResident");
      final int _cursorIndexOfBannerTips = CursorUtil.getColumnIndexOrThrow(_cursor, "bannerTips");
      final int _cursorIndexOfMenus = CursorUtil.getColumnIndexOrThrow(_cursor, "menus");
      final int _cursorIndexOfPassengerInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "passengerInfo");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      // The list is presized to the cursor's row count. When no row matches, it stays empty rather
      // than null.
      final List<TravelEntity> _result = new ArrayList<>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext both advances it and ends the loop
      // when rows run out. Each pass builds a new TravelEntity, so no two list elements share an
      // instance.
      while(_cursor.moveToNext()) {
        final TravelEntity _item;
        _item = new TravelEntity();
        _item.setTripType(_cursor.getInt(_cursorIndexOfTripType));
        _item.setDepDateTime(_cursor.getString(_cursorIndexOfDepDateTime));
        _item.setArrDateTime(_cursor.getString(_cursorIndexOfArrDateTime));
        _item.setDepTimestamp(_cursor.getLong(_cursorIndexOfDepTimestamp));
        _item.setDepReadyDateTime(_cursor.getString(_cursorIndexOfDepReadyDateTime));
        _item.setArrReadyDateTime(_cursor.getString(_cursorIndexOfArrReadyDateTime));
        _item.setDepRealDateTime(_cursor.getString(_cursorIndexOfDepRealDateTime));
        _item.setArrRealDateTime(_cursor.getString(_cursorIndexOfArrRealDateTime));
        _item.setDepStationName(_cursor.getString(_cursorIndexOfDepStationName));
        _item.setArrStationName(_cursor.getString(_cursorIndexOfArrStationName));
        _item.setDepLocation(_cursor.getString(_cursorIndexOfDepLocation));
        _item.setDepLocationEn(_cursor.getString(_cursorIndexOfDepLocationEn));
        _item.setArrLocation(_cursor.getString(_cursorIndexOfArrLocation));
        _item.setArrLocationEn(_cursor.getString(_cursorIndexOfArrLocationEn));
        _item.setTrainNo(_cursor.getString(_cursorIndexOfTrainNo));
        _item.setFlightNo(_cursor.getString(_cursorIndexOfFlightNo));
        _item.setDepTerm(_cursor.getString(_cursorIndexOfDepTerm));
        _item.setArrTerm(_cursor.getString(_cursorIndexOfArrTerm));
        _item.setTripId(_cursor.getString(_cursorIndexOfTripId));
        _item.setTripName(_cursor.getString(_cursorIndexOfTripName));
        _item.setTripStatus(_cursor.getString(_cursorIndexOfTripStatus));
        _item.setFlightStatus(_cursor.getString(_cursorIndexOfFlightStatus));
        _item.setFlightCalcStatus(_cursor.getString(_cursorIndexOfFlightCalcStatus));
        _item.setTrainStatus(_cursor.getString(_cursorIndexOfTrainStatus));
        _item.setDepStationCode(_cursor.getString(_cursorIndexOfDepStationCode));
        _item.setArrStationCode(_cursor.getString(_cursorIndexOfArrStationCode));
        _item.setDepLocationKey(_cursor.getString(_cursorIndexOfDepLocationKey));
        _item.setArrLocationKey(_cursor.getString(_cursorIndexOfArrLocationKey));
        _item.setDepCountryCode(_cursor.getString(_cursorIndexOfDepCountryCode));
        _item.setArrCountryCode(_cursor.getString(_cursorIndexOfArrCountryCode));
        _item.setArrMcc(_cursor.getString(_cursorIndexOfArrMcc));
        _item.setDepZone(_cursor.getString(_cursorIndexOfDepZone));
        _item.setArrZone(_cursor.getString(_cursorIndexOfArrZone));
        _item.setCheckIn(_cursor.getString(_cursorIndexOfCheckIn));
        _item.setCheckInTable(_cursor.getString(_cursorIndexOfCheckInTable));
        _item.setGate(_cursor.getString(_cursorIndexOfGate));
        _item.setLuggage(_cursor.getString(_cursorIndexOfLuggage));
        _item.setDuration(_cursor.getInt(_cursorIndexOfDuration));
        _item.setTerStationName(_cursor.getString(_cursorIndexOfTerStationName));
        _item.setAirlineCopName(_cursor.getString(_cursorIndexOfAirlineCopName));
        _item.setDepProvince(_cursor.getString(_cursorIndexOfDepProvince));
        _item.setArrProvince(_cursor.getString(_cursorIndexOfArrProvince));
        _item.setDepLat(_cursor.getDouble(_cursorIndexOfDepLat));
        _item.setArrLat(_cursor.getDouble(_cursorIndexOfArrLat));
        _item.setDepLng(_cursor.getDouble(_cursorIndexOfDepLng));
        _item.setArrLng(_cursor.getDouble(_cursorIndexOfArrLng));
        _item.setTips(_cursor.getString(_cursorIndexOfTips));
        _item.setFlightWarn(_cursor.getString(_cursorIndexOfFlightWarn));
        _item.setIsResident(_cursor.getInt(_cursorIndexOfIsResident));
        _item.setArrIsResident(_cursor.getInt(_cursorIndexOfArrIsResident));
        _item.setBannerTips(_cursor.getString(_cursorIndexOfBannerTips));
        _item.setMenus(_cursor.getString(_cursorIndexOfMenus));
        _item.setPassengerInfo(_cursor.getString(_cursorIndexOfPassengerInfo));
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfSource);
        _item.setSource(NotificationHelper.parseSource(_tmp));
        // Rows are appended in cursor order, which is the ascending depTimestamp order of the
        // query.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the tripId of every row in depTimestamp order, with no tripStatus filter. Rows with
   * excluded statuses therefore appear here but are skipped by selectCurrentTravel. A row with a
   * NULL tripId adds a null element, and an empty table gives an empty list.
   */
  @Override
  public List<String> selectAllTravelIdList() {
    // The alias t changes nothing in the result. depTimestamp resolves to the only table in the
    // query.
    final String _sql = "SELECT t.tripId FROM travel t ORDER BY depTimestamp ASC ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is presized from getCount, and the loop below adds one element per row, nulls
      // included.
      final List<String> _result = new ArrayList<>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // The query returns a single column, so index 0 is tripId.
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts rows whose tripStatus is outside the excluded set and whose tripId is not NULL.
   * count(tripId) skips NULL values, unlike count(*). An aggregate without GROUP BY yields exactly
   * one row, so an empty table returns 0 from that row.
   */
  @Override
  public int selectGarriDorCount() {
    final String _sql = "SELECT count(tripId) FROM travel WHERE tripStatus NOT IN (480, 490, 500)  ORDER BY depTimestamp ASC ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // getInt(0) reads the count from the single result column.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row as a TravelEntity, earliest depTimestamp first, with no status filter.
   * selectAllTravelListAsync runs the same SQL but delivers its result through LiveData.
   */
  @Override
  public List<TravelEntity> selectAllTravelList() {
    final String _sql = "SELECT * FROM travel t ORDER BY depTimestamp ASC ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTripType = CursorUtil.getColumnIndexOrThrow(_cursor, "tripType");
      final int _cursorIndexOfDepDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "depDateTime");
      final int _cursorIndexOfArrDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "arrDateTime");
      final int _cursorIndexOfDepTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "depTimestamp");
      final int _cursorIndexOfDepReadyDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "depReadyDateTime");
      final int _cursorIndexOfArrReadyDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "arrReadyDateTime");
      final int _cursorIndexOfDepRealDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "depRealDateTime");
      final int _cursorIndexOfArrRealDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "arrRealDateTime");
      final int _cursorIndexOfDepStationName = CursorUtil.getColumnIndexOrThrow(_cursor, "depStationName");
      final int _cursorIndexOfArrStationName = CursorUtil.getColumnIndexOrThrow(_cursor, "arrStationName");
      final int _cursorIndexOfDepLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "depLocation");
      final int _cursorIndexOfDepLocationEn = CursorUtil.getColumnIndexOrThrow(_cursor, "depLocationEn");
      final int _cursorIndexOfArrLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "arrLocation");
      final int _cursorIndexOfArrLocationEn = CursorUtil.getColumnIndexOrThrow(_cursor, "arrLocationEn");
      final int _cursorIndexOfTrainNo = CursorUtil.getColumnIndexOrThrow(_cursor, "trainNo");
      final int _cursorIndexOfFlightNo = CursorUtil.getColumnIndexOrThrow(_cursor, "flightNo");
      final int _cursorIndexOfDepTerm = CursorUtil.getColumnIndexOrThrow(_cursor, "depTerm");
      final int _cursorIndexOfArrTerm = CursorUtil.getColumnIndexOrThrow(_cursor, "arrTerm");
      final int _cursorIndexOfTripId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripId");
      final int _cursorIndexOfTripName = CursorUtil.getColumnIndexOrThrow(_cursor, "tripName");
      final int _cursorIndexOfTripStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "tripStatus");
      final int _cursorIndexOfFlightStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "flightStatus");
      final int _cursorIndexOfFlightCalcStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "flightCalcStatus");
      final int _cursorIndexOfTrainStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "trainStatus");
      final int _cursorIndexOfDepStationCode = CursorUtil.getColumnIndexOrThrow(_cursor, "depStationCode");
      final int _cursorIndexOfArrStationCode = CursorUtil.getColumnIndexOrThrow(_cursor, "arrStationCode");
      final int _cursorIndexOfDepLocationKey = CursorUtil.getColumnIndexOrThrow(_cursor, "depLocationKey");
      final int _cursorIndexOfArrLocationKey = CursorUtil.getColumnIndexOrThrow(_cursor, "arrLocationKey");
      final int _cursorIndexOfDepCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "depCountryCode");
      final int _cursorIndexOfArrCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "arrCountryCode");
      final int _cursorIndexOfArrMcc = CursorUtil.getColumnIndexOrThrow(_cursor, "arrMcc");
      final int _cursorIndexOfDepZone = CursorUtil.getColumnIndexOrThrow(_cursor, "depZone");
      final int _cursorIndexOfArrZone = CursorUtil.getColumnIndexOrThrow(_cursor, "arrZone");
      final int _cursorIndexOfCheckIn = CursorUtil.getColumnIndexOrThrow(_cursor, "checkIn");
      final int _cursorIndexOfCheckInTable = CursorUtil.getColumnIndexOrThrow(_cursor, "checkInTable");
      final int _cursorIndexOfGate = CursorUtil.getColumnIndexOrThrow(_cursor, "gate");
      final int _cursorIndexOfLuggage = CursorUtil.getColumnIndexOrThrow(_cursor, "luggage");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfTerStationName = CursorUtil.getColumnIndexOrThrow(_cursor, "terStationName");
      final int _cursorIndexOfAirlineCopName = CursorUtil.getColumnIndexOrThrow(_cursor, "airlineCopName");
      final int _cursorIndexOfDepProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "depProvince");
      final int _cursorIndexOfArrProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "arrProvince");
      final int _cursorIndexOfDepLat = CursorUtil.getColumnIndexOrThrow(_cursor, "depLat");
      final int _cursorIndexOfArrLat = CursorUtil.getColumnIndexOrThrow(_cursor, "arrLat");
      final int _cursorIndexOfDepLng = CursorUtil.getColumnIndexOrThrow(_cursor, "depLng");
      final int _cursorIndexOfArrLng = CursorUtil.getColumnIndexOrThrow(_cursor, "arrLng");
      final int _cursorIndexOfTips = CursorUtil.getColumnIndexOrThrow(_cursor, "tips");
      final int _cursorIndexOfFlightWarn = CursorUtil.getColumnIndexOrThrow(_cursor, "flightWarn");
      final int _cursorIndexOfIsResident = CursorUtil.getColumnIndexOrThrow(_cursor, "isResident");
      final int _cursorIndexOfArrIsResident = CursorUtil.getColumnIndexOrThrow(_cursor, "arrIsResident");
      final int _cursorIndexOfBannerTips = CursorUtil.getColumnIndexOrThrow(_cursor, "bannerTips");
      final int _cursorIndexOfMenus = CursorUtil.getColumnIndexOrThrow(_cursor, "menus");
      final int _cursorIndexOfPassengerInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "passengerInfo");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final List<TravelEntity> _result = new ArrayList<>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TravelEntity _item;
        _item = new TravelEntity();
        _item.setTripType(_cursor.getInt(_cursorIndexOfTripType));
        _item.setDepDateTime(_cursor.getString(_cursorIndexOfDepDateTime));
        _item.setArrDateTime(_cursor.getString(_cursorIndexOfArrDateTime));
        _item.setDepTimestamp(_cursor.getLong(_cursorIndexOfDepTimestamp));
        _item.setDepReadyDateTime(_cursor.getString(_cursorIndexOfDepReadyDateTime));
        _item.setArrReadyDateTime(_cursor.getString(_cursorIndexOfArrReadyDateTime));
        _item.setDepRealDateTime(_cursor.getString(_cursorIndexOfDepRealDateTime));
        _item.setArrRealDateTime(_cursor.getString(_cursorIndexOfArrRealDateTime));
        _item.setDepStationName(_cursor.getString(_cursorIndexOfDepStationName));
        _item.setArrStationName(_cursor.getString(_cursorIndexOfArrStationName));
        _item.setDepLocation(_cursor.getString(_cursorIndexOfDepLocation));
        _item.setDepLocationEn(_cursor.getString(_cursorIndexOfDepLocationEn));
        _item.setArrLocation(_cursor.getString(_cursorIndexOfArrLocation));
        _item.setArrLocationEn(_cursor.getString(_cursorIndexOfArrLocationEn));
        _item.setTrainNo(_cursor.getString(_cursorIndexOfTrainNo));
        _item.setFlightNo(_cursor.getString(_cursorIndexOfFlightNo));
        _item.setDepTerm(_cursor.getString(_cursorIndexOfDepTerm));
        _item.setArrTerm(_cursor.getString(_cursorIndexOfArrTerm));
        _item.setTripId(_cursor.getString(_cursorIndexOfTripId));
        _item.setTripName(_cursor.getString(_cursorIndexOfTripName));
        _item.setTripStatus(_cursor.getString(_cursorIndexOfTripStatus));
        _item.setFlightStatus(_cursor.getString(_cursorIndexOfFlightStatus));
        _item.setFlightCalcStatus(_cursor.getString(_cursorIndexOfFlightCalcStatus));
        _item.setTrainStatus(_cursor.getString(_cursorIndexOfTrainStatus));
        _item.setDepStationCode(_cursor.getString(_cursorIndexOfDepStationCode));
        _item.setArrStationCode(_cursor.getString(_cursorIndexOfArrStationCode));
        _item.setDepLocationKey(_cursor.getString(_cursorIndexOfDepLocationKey));
        _item.setArrLocationKey(_cursor.getString(_cursorIndexOfArrLocationKey));
        _item.setDepCountryCode(_cursor.getString(_cursorIndexOfDepCountryCode));
        _item.setArrCountryCode(_cursor.getString(_cursorIndexOfArrCountryCode));
        _item.setArrMcc(_cursor.getString(_cursorIndexOfArrMcc));
        _item.setDepZone(_cursor.getString(_cursorIndexOfDepZone));
        _item.setArrZone(_cursor.getString(_cursorIndexOfArrZone));
        _item.setCheckIn(_cursor.getString(_cursorIndexOfCheckIn));
        _item.setCheckInTable(_cursor.getString(_cursorIndexOfCheckInTable));
        _item.setGate(_cursor.getString(_cursorIndexOfGate));
        _item.setLuggage(_cursor.getString(_cursorIndexOfLuggage));
        _item.setDuration(_cursor.getInt(_cursorIndexOfDuration));
        _item.setTerStationName(_cursor.getString(_cursorIndexOfTerStationName));
        _item.setAirlineCopName(_cursor.getString(_cursorIndexOfAirlineCopName));
        _item.setDepProvince(_cursor.getString(_cursorIndexOfDepProvince));
        _item.setArrProvince(_cursor.getString(_cursorIndexOfArrProvince));
        _item.setDepLat(_cursor.getDouble(_cursorIndexOfDepLat));
        _item.setArrLat(_cursor.getDouble(_cursorIndexOfArrLat));
        _item.setDepLng(_cursor.getDouble(_cursorIndexOfDepLng));
        _item.setArrLng(_cursor.getDouble(_cursorIndexOfArrLng));
        _item.setTips(_cursor.getString(_cursorIndexOfTips));
        _item.setFlightWarn(_cursor.getString(_cursorIndexOfFlightWarn));
        _item.setIsResident(_cursor.getInt(_cursorIndexOfIsResident));
        _item.setArrIsResident(_cursor.getInt(_cursorIndexOfArrIsResident));
        _item.setBannerTips(_cursor.getString(_cursorIndexOfBannerTips));
        _item.setMenus(_cursor.getString(_cursorIndexOfMenus));
        _item.setPassengerInfo(_cursor.getString(_cursorIndexOfPassengerInfo));
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfSource);
        _item.setSource(NotificationHelper.parseSource(_tmp));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns a LiveData that runs the same query as selectAllTravelList on a Room executor while it
   * has an active observer. It runs the query again whenever the invalidation tracker reports a
   * change to the travel table, such as a write made through this DAO. Nothing is read before this
   * method returns. The false argument tells Room not to wrap each run in a transaction.
   */
  @Override
  public LiveData<List<TravelEntity>> selectAllTravelListAsync() {
    // The SQL is identical to selectAllTravelList, so for the same table state both return the
    // same rows in the same order.
    final String _sql = "SELECT * FROM travel t ORDER BY depTimestamp ASC ";
    // The query is acquired once here and shared by every run of the Callable below. That is why
    // call closes only the cursor and leaves the query alone.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table name list tells the tracker what to watch. Only changes to travel trigger a
    // refresh, so any table added to the query would also need to be listed here.
    return __db.getInvalidationTracker().createLiveData(new String[]{"travel"}, false, new Callable<List<TravelEntity>>() {
      @Override
      public List<TravelEntity> call() throws Exception {
        // call runs on a Room executor thread on each refresh, reusing the query acquired above
        // rather than acquiring a new one.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTripType = CursorUtil.getColumnIndexOrThrow(_cursor, "tripType");
          final int _cursorIndexOfDepDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "depDateTime");
          final int _cursorIndexOfArrDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "arrDateTime");
          final int _cursorIndexOfDepTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "depTimestamp");
          final int _cursorIndexOfDepReadyDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "depReadyDateTime");
          final int _cursorIndexOfArrReadyDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "arrReadyDateTime");
          final int _cursorIndexOfDepRealDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "depRealDateTime");
          final int _cursorIndexOfArrRealDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "arrRealDateTime");
          final int _cursorIndexOfDepStationName = CursorUtil.getColumnIndexOrThrow(_cursor, "depStationName");
          final int _cursorIndexOfArrStationName = CursorUtil.getColumnIndexOrThrow(_cursor, "arrStationName");
          final int _cursorIndexOfDepLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "depLocation");
          final int _cursorIndexOfDepLocationEn = CursorUtil.getColumnIndexOrThrow(_cursor, "depLocationEn");
          final int _cursorIndexOfArrLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "arrLocation");
          final int _cursorIndexOfArrLocationEn = CursorUtil.getColumnIndexOrThrow(_cursor, "arrLocationEn");
          final int _cursorIndexOfTrainNo = CursorUtil.getColumnIndexOrThrow(_cursor, "trainNo");
          final int _cursorIndexOfFlightNo = CursorUtil.getColumnIndexOrThrow(_cursor, "flightNo");
          final int _cursorIndexOfDepTerm = CursorUtil.getColumnIndexOrThrow(_cursor, "depTerm");
          final int _cursorIndexOfArrTerm = CursorUtil.getColumnIndexOrThrow(_cursor, "arrTerm");
          final int _cursorIndexOfTripId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripId");
          final int _cursorIndexOfTripName = CursorUtil.getColumnIndexOrThrow(_cursor, "tripName");
          final int _cursorIndexOfTripStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "tripStatus");
          final int _cursorIndexOfFlightStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "flightStatus");
          final int _cursorIndexOfFlightCalcStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "flightCalcStatus");
          final int _cursorIndexOfTrainStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "trainStatus");
          final int _cursorIndexOfDepStationCode = CursorUtil.getColumnIndexOrThrow(_cursor, "depStationCode");
          final int _cursorIndexOfArrStationCode = CursorUtil.getColumnIndexOrThrow(_cursor, "arrStationCode");
          final int _cursorIndexOfDepLocationKey = CursorUtil.getColumnIndexOrThrow(_cursor, "depLocationKey");
          final int _cursorIndexOfArrLocationKey = CursorUtil.getColumnIndexOrThrow(_cursor, "arrLocationKey");
          final int _cursorIndexOfDepCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "depCountryCode");
          final int _cursorIndexOfArrCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "arrCountryCode");
          final int _cursorIndexOfArrMcc = CursorUtil.getColumnIndexOrThrow(_cursor, "arrMcc");
          final int _cursorIndexOfDepZone = CursorUtil.getColumnIndexOrThrow(_cursor, "depZone");
          final int _cursorIndexOfArrZone = CursorUtil.getColumnIndexOrThrow(_cursor, "arrZone");
          final int _cursorIndexOfCheckIn = CursorUtil.getColumnIndexOrThrow(_cursor, "checkIn");
          final int _cursorIndexOfCheckInTable = CursorUtil.getColumnIndexOrThrow(_cursor, "checkInTable");
          final int _cursorIndexOfGate = CursorUtil.getColumnIndexOrThrow(_cursor, "gate");
          final int _cursorIndexOfLuggage = CursorUtil.getColumnIndexOrThrow(_cursor, "luggage");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfTerStationName = CursorUtil.getColumnIndexOrThrow(_cursor, "terStationName");
          final int _cursorIndexOfAirlineCopName = CursorUtil.getColumnIndexOrThrow(_cursor, "airlineCopName");
          final int _cursorIndexOfDepProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "depProvince");
          final int _cursorIndexOfArrProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "arrProvince");
          final int _cursorIndexOfDepLat = CursorUtil.getColumnIndexOrThrow(_cursor, "depLat");
          final int _cursorIndexOfArrLat = CursorUtil.getColumnIndexOrThrow(_cursor, "arrLat");
          final int _cursorIndexOfDepLng = CursorUtil.getColumnIndexOrThrow(_cursor, "depLng");
          final int _cursorIndexOfArrLng = CursorUtil.getColumnIndexOrThrow(_cursor, "arrLng");
          final int _cursorIndexOfTips = CursorUtil.getColumnIndexOrThrow(_cursor, "tips");
          final int _cursorIndexOfFlightWarn = CursorUtil.getColumnIndexOrThrow(_cursor, "flightWarn");
          final int _cursorIndexOfIsResident = CursorUtil.getColumnIndexOrThrow(_cursor, "isResident");
          final int _cursorIndexOfArrIsResident = CursorUtil.getColumnIndexOrThrow(_cursor, "arrIsResident");
          final int _cursorIndexOfBannerTips = CursorUtil.getColumnIndexOrThrow(_cursor, "bannerTips");
          final int _cursorIndexOfMenus = CursorUtil.getColumnIndexOrThrow(_cursor, "menus");
          final int _cursorIndexOfPassengerInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "passengerInfo");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          // Each refresh builds a fresh list, so observers get a new List object per change
          // instead of a modified earlier one.
          final List<TravelEntity> _result = new ArrayList<>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TravelEntity _item;
            _item = new TravelEntity();
            _item.setTripType(_cursor.getInt(_cursorIndexOfTripType));
            _item.setDepDateTime(_cursor.getString(_cursorIndexOfDepDateTime));
            _item.setArrDateTime(_cursor.getString(_cursorIndexOfArrDateTime));
            _item.setDepTimestamp(_cursor.getLong(_cursorIndexOfDepTimestamp));
            _item.setDepReadyDateTime(_cursor.getString(_cursorIndexOfDepReadyDateTime));
            _item.setArrReadyDateTime(_cursor.getString(_cursorIndexOfArrReadyDateTime));
            _item.setDepRealDateTime(_cursor.getString(_cursorIndexOfDepRealDateTime));
            _item.setArrRealDateTime(_cursor.getString(_cursorIndexOfArrRealDateTime));
            _item.setDepStationName(_cursor.getString(_cursorIndexOfDepStationName));
            _item.setArrStationName(_cursor.getString(_cursorIndexOfArrStationName));
            _item.setDepLocation(_cursor.getString(_cursorIndexOfDepLocation));
            _item.setDepLocationEn(_cursor.getString(_cursorIndexOfDepLocationEn));
            _item.setArrLocation(_cursor.getString(_cursorIndexOfArrLocation));
            _item.setArrLocationEn(_cursor.getString(_cursorIndexOfArrLocationEn));
            _item.setTrainNo(_cursor.getString(_cursorIndexOfTrainNo));
            _item.setFlightNo(_cursor.getString(_cursorIndexOfFlightNo));
            _item.setDepTerm(_cursor.getString(_cursorIndexOfDepTerm));
            _item.setArrTerm(_cursor.getString(_cursorIndexOfArrTerm));
            _item.setTripId(_cursor.getString(_cursorIndexOfTripId));
            _item.setTripName(_cursor.getString(_cursorIndexOfTripName));
            _item.setTripStatus(_cursor.getString(_cursorIndexOfTripStatus));
            _item.setFlightStatus(_cursor.getString(_cursorIndexOfFlightStatus));
            _item.setFlightCalcStatus(_cursor.getString(_cursorIndexOfFlightCalcStatus));
            _item.setTrainStatus(_cursor.getString(_cursorIndexOfTrainStatus));
            _item.setDepStationCode(_cursor.getString(_cursorIndexOfDepStationCode));
            _item.setArrStationCode(_cursor.getString(_cursorIndexOfArrStationCode));
            _item.setDepLocationKey(_cursor.getString(_cursorIndexOfDepLocationKey));
            _item.setArrLocationKey(_cursor.getString(_cursorIndexOfArrLocationKey));
            _item.setDepCountryCode(_cursor.getString(_cursorIndexOfDepCountryCode));
            _item.setArrCountryCode(_cursor.getString(_cursorIndexOfArrCountryCode));
            _item.setArrMcc(_cursor.getString(_cursorIndexOfArrMcc));
            _item.setDepZone(_cursor.getString(_cursorIndexOfDepZone));
            _item.setArrZone(_cursor.getString(_cursorIndexOfArrZone));
            _item.setCheckIn(_cursor.getString(_cursorIndexOfCheckIn));
            _item.setCheckInTable(_cursor.getString(_cursorIndexOfCheckInTable));
            _item.setGate(_cursor.getString(_cursorIndexOfGate));
            _item.setLuggage(_cursor.getString(_cursorIndexOfLuggage));
            _item.setDuration(_cursor.getInt(_cursorIndexOfDuration));
            _item.setTerStationName(_cursor.getString(_cursorIndexOfTerStationName));
            _item.setAirlineCopName(_cursor.getString(_cursorIndexOfAirlineCopName));
            _item.setDepProvince(_cursor.getString(_cursorIndexOfDepProvince));
            _item.setArrProvince(_cursor.getString(_cursorIndexOfArrProvince));
            _item.setDepLat(_cursor.getDouble(_cursorIndexOfDepLat));
            _item.setArrLat(_cursor.getDouble(_cursorIndexOfArrLat));
            _item.setDepLng(_cursor.getDouble(_cursorIndexOfDepLng));
            _item.setArrLng(_cursor.getDouble(_cursorIndexOfArrLng));
            _item.setTips(_cursor.getString(_cursorIndexOfTips));
            _item.setFlightWarn(_cursor.getString(_cursorIndexOfFlightWarn));
            _item.setIsResident(_cursor.getInt(_cursorIndexOfIsResident));
            _item.setArrIsResident(_cursor.getInt(_cursorIndexOfArrIsResident));
            _item.setBannerTips(_cursor.getString(_cursorIndexOfBannerTips));
            _item.setMenus(_cursor.getString(_cursorIndexOfMenus));
            _item.setPassengerInfo(_cursor.getString(_cursorIndexOfPassengerInfo));
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfSource);
            _item.setSource(NotificationHelper.parseSource(_tmp));
            _result.add(_item);
          }
          // The list returned here becomes the LiveData's value for this refresh.
          return _result;
        } finally {
          // Only the cursor is closed. Releasing _statement here would return the pooled object
          // while later refreshes still run it.
          _cursor.close();
        }
      }

      // finalize runs when the garbage collector reclaims this Callable, at no fixed time and at
      // most once. The statement is passed to release() only at that point.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns at most count qualifying rows, earliest depTimestamp first. A count of 0 gives an
   * empty list. A negative count removes the limit in SQLite, so -1 returns every qualifying row.
   * Example: five qualifying rows and a count of 3 give the first three by depTimestamp.
   */
  @Override
  public List<TravelEntity> selectNormalByCount(int count) {
    // The filter and order match selectCurrentTravel, so with count = 1 the only element is the
    // row selectCurrentTravel returns, ties aside.
    final String _sql = "SELECT * FROM travel WHERE tripStatus NOT IN (480, 490, 500)  ORDER BY depTimestamp ASC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // count widens from int to long for bindLong. The limit is a bound parameter, not text joined
    // into the SQL.
    _statement.bindLong(1, count);
    __db.assertNotSuspendingTransaction();
    Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTripType = CursorUtil.getColumnIndexOrThrow(_cursor, "tripType");
      final int _cursorIndexOfDepDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "depDateTime");
      final int _cursorIndexOfArrDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "arrDateTime");
      final int _cursorIndexOfDepTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "depTimestamp");
      final int _cursorIndexOfDepReadyDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "depReadyDateTime");
      final int _cursorIndexOfArrReadyDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "arrReadyDateTime");
      final int _cursorIndexOfDepRealDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "depRealDateTime");
      final int _cursorIndexOfArrRealDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "arrRealDateTime");
      final int _cursorIndexOfDepStationName = CursorUtil.getColumnIndexOrThrow(_cursor, "depStationName");
      final int _cursorIndexOfArrStationName = CursorUtil.getColumnIndexOrThrow(_cursor, "arrStationName");
      final int _cursorIndexOfDepLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "depLocation");
      final int _cursorIndexOfDepLocationEn = CursorUtil.getColumnIndexOrThrow(_cursor, "depLocationEn");
      final int _cursorIndexOfArrLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "arrLocation");
      final int _cursorIndexOfArrLocationEn = CursorUtil.getColumnIndexOrThrow(_cursor, "arrLocationEn");
      final int _cursorIndexOfTrainNo = CursorUtil.getColumnIndexOrThrow(_cursor, "trainNo");
      final int _cursorIndexOfFlightNo = CursorUtil.getColumnIndexOrThrow(_cursor, "flightNo");
      final int _cursorIndexOfDepTerm = CursorUtil.getColumnIndexOrThrow(_cursor, "depTerm");
      final int _cursorIndexOfArrTerm = CursorUtil.getColumnIndexOrThrow(_cursor, "arrTerm");
      final int _cursorIndexOfTripId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripId");
      final int _cursorIndexOfTripName = CursorUtil.getColumnIndexOrThrow(_cursor, "tripName");
      final int _cursorIndexOfTripStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "tripStatus");
      final int _cursorIndexOfFlightStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "flightStatus");
      final int _cursorIndexOfFlightCalcStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "flightCalcStatus");
      final int _cursorIndexOfTrainStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "trainStatus");
      final int _cursorIndexOfDepStationCode = CursorUtil.getColumnIndexOrThrow(_cursor, "depStationCode");
      final int _cursorIndexOfArrStationCode = CursorUtil.getColumnIndexOrThrow(_cursor, "arrStationCode");
      final int _cursorIndexOfDepLocationKey = CursorUtil.getColumnIndexOrThrow(_cursor, "depLocationKey");
      final int _cursorIndexOfArrLocationKey = CursorUtil.getColumnIndexOrThrow(_cursor, "arrLocationKey");
      final int _cursorIndexOfDepCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "depCountryCode");
      final int _cursorIndexOfArrCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "arrCountryCode");
      final int _cursorIndexOfArrMcc = CursorUtil.getColumnIndexOrThrow(_cursor, "arrMcc");
      final int _cursorIndexOfDepZone = CursorUtil.getColumnIndexOrThrow(_cursor, "depZone");
      final int _cursorIndexOfArrZone = CursorUtil.getColumnIndexOrThrow(_cursor, "arrZone");
      final int _cursorIndexOfCheckIn = CursorUtil.getColumnIndexOrThrow(_cursor, "checkIn");
      final int _cursorIndexOfCheckInTable = CursorUtil.getColumnIndexOrThrow(_cursor, "checkInTable");
      final int _cursorIndexOfGate = CursorUtil.getColumnIndexOrThrow(_cursor, "gate");
      final int _cursorIndexOfLuggage = CursorUtil.getColumnIndexOrThrow(_cursor, "luggage");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfTerStationName = CursorUtil.getColumnIndexOrThrow(_cursor, "terStationName");
      final int _cursorIndexOfAirlineCopName = CursorUtil.getColumnIndexOrThrow(_cursor, "airlineCopName");
      final int _cursorIndexOfDepProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "depProvince");
      final int _cursorIndexOfArrProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "arrProvince");
      final int _cursorIndexOfDepLat = CursorUtil.getColumnIndexOrThrow(_cursor, "depLat");
      final int _cursorIndexOfArrLat = CursorUtil.getColumnIndexOrThrow(_cursor, "arrLat");
      final int _cursorIndexOfDepLng = CursorUtil.getColumnIndexOrThrow(_cursor, "depLng");
      final int _cursorIndexOfArrLng = CursorUtil.getColumnIndexOrThrow(_cursor, "arrLng");
      final int _cursorIndexOfTips = CursorUtil.getColumnIndexOrThrow(_cursor, "tips");
      final int _cursorIndexOfFlightWarn = CursorUtil.getColumnIndexOrThrow(_cursor, "flightWarn");
      final int _cursorIndexOfIsResident = CursorUtil.getColumnIndexOrThrow(_cursor, "isResident");
      final int _cursorIndexOfArrIsResident = CursorUtil.getColumnIndexOrThrow(_cursor, "arrIsResident");
      final int _cursorIndexOfBannerTips = CursorUtil.getColumnIndexOrThrow(_cursor, "bannerTips");
      final int _cursorIndexOfMenus = CursorUtil.getColumnIndexOrThrow(_cursor, "menus");
      final int _cursorIndexOfPassengerInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "passengerInfo");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      // The presized capacity is the number of rows actually returned, which can be below count
      // when fewer rows qualify.
      final List<TravelEntity> _result = new ArrayList<>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TravelEntity _item;
        _item = new TravelEntity();
        _item.setTripType(_cursor.getInt(_cursorIndexOfTripType));
        _item.setDepDateTime(_cursor.getString(_cursorIndexOfDepDateTime));
        _item.setArrDateTime(_cursor.getString(_cursorIndexOfArrDateTime));
        _item.setDepTimestamp(_cursor.getLong(_cursorIndexOfDepTimestamp));
        _item.setDepReadyDateTime(_cursor.getString(_cursorIndexOfDepReadyDateTime));
        _item.setArrReadyDateTime(_cursor.getString(_cursorIndexOfArrReadyDateTime));
        _item.setDepRealDateTime(_cursor.getString(_cursorIndexOfDepRealDateTime));
        _item.setArrRealDateTime(_cursor.getString(_cursorIndexOfArrRealDateTime));
        _item.setDepStationName(_cursor.getString(_cursorIndexOfDepStationName));
        _item.setArrStationName(_cursor.getString(_cursorIndexOfArrStationName));
        _item.setDepLocation(_cursor.getString(_cursorIndexOfDepLocation));
        _item.setDepLocationEn(_cursor.getString(_cursorIndexOfDepLocationEn));
        _item.setArrLocation(_cursor.getString(_cursorIndexOfArrLocation));
        _item.setArrLocationEn(_cursor.getString(_cursorIndexOfArrLocationEn));
        _item.setTrainNo(_cursor.getString(_cursorIndexOfTrainNo));
        _item.setFlightNo(_cursor.getString(_cursorIndexOfFlightNo));
        _item.setDepTerm(_cursor.getString(_cursorIndexOfDepTerm));
        _item.setArrTerm(_cursor.getString(_cursorIndexOfArrTerm));
        _item.setTripId(_cursor.getString(_cursorIndexOfTripId));
        _item.setTripName(_cursor.getString(_cursorIndexOfTripName));
        _item.setTripStatus(_cursor.getString(_cursorIndexOfTripStatus));
        _item.setFlightStatus(_cursor.getString(_cursorIndexOfFlightStatus));
        _item.setFlightCalcStatus(_cursor.getString(_cursorIndexOfFlightCalcStatus));
        _item.setTrainStatus(_cursor.getString(_cursorIndexOfTrainStatus));
        _item.setDepStationCode(_cursor.getString(_cursorIndexOfDepStationCode));
        _item.setArrStationCode(_cursor.getString(_cursorIndexOfArrStationCode));
        _item.setDepLocationKey(_cursor.getString(_cursorIndexOfDepLocationKey));
        _item.setArrLocationKey(_cursor.getString(_cursorIndexOfArrLocationKey));
        _item.setDepCountryCode(_cursor.getString(_cursorIndexOfDepCountryCode));
        _item.setArrCountryCode(_cursor.getString(_cursorIndexOfArrCountryCode));
        _item.setArrMcc(_cursor.getString(_cursorIndexOfArrMcc));
        _item.setDepZone(_cursor.getString(_cursorIndexOfDepZone));
        _item.setArrZone(_cursor.getString(_cursorIndexOfArrZone));
        _item.setCheckIn(_cursor.getString(_cursorIndexOfCheckIn));
        _item.setCheckInTable(_cursor.getString(_cursorIndexOfCheckInTable));
        _item.setGate(_cursor.getString(_cursorIndexOfGate));
        _item.setLuggage(_cursor.getString(_cursorIndexOfLuggage));
        _item.setDuration(_cursor.getInt(_cursorIndexOfDuration));
        _item.setTerStationName(_cursor.getString(_cursorIndexOfTerStationName));
        _item.setAirlineCopName(_cursor.getString(_cursorIndexOfAirlineCopName));
        _item.setDepProvince(_cursor.getString(_cursorIndexOfDepProvince));
        _item.setArrProvince(_cursor.getString(_cursorIndexOfArrProvince));
        _item.setDepLat(_cursor.getDouble(_cursorIndexOfDepLat));
        _item.setArrLat(_cursor.getDouble(_cursorIndexOfArrLat));
        _item.setDepLng(_cursor.getDouble(_cursorIndexOfDepLng));
        _item.setArrLng(_cursor.getDouble(_cursorIndexOfArrLng));
        _item.setTips(_cursor.getString(_cursorIndexOfTips));
        _item.setFlightWarn(_cursor.getString(_cursorIndexOfFlightWarn));
        _item.setIsResident(_cursor.getInt(_cursorIndexOfIsResident));
        _item.setArrIsResident(_cursor.getInt(_cursorIndexOfArrIsResident));
        _item.setBannerTips(_cursor.getString(_cursorIndexOfBannerTips));
        _item.setMenus(_cursor.getString(_cursorIndexOfMenus));
        _item.setPassengerInfo(_cursor.getString(_cursorIndexOfPassengerInfo));
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfSource);
        _item.setSource(NotificationHelper.parseSource(_tmp));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns at most count rows, earliest depTimestamp first, with no tripStatus filter. Rows with
   * status 480, 490 or 500, and rows with a NULL tripStatus, are included. A count of 0 gives an
   * empty list, and a negative count returns every row.
   */
  @Override
  public List<TravelEntity> selectByCount(int count) {
    // Unlike the query in selectNormalByCount, there is no WHERE clause, so the first row here can
    // be one that selectCurrentTravel skips.
    final String _sql = "SELECT * FROM travel  ORDER BY depTimestamp ASC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // The limit is bound as a parameter in the same way as in selectNormalByCount.
    _statement.bindLong(1, count);
    __db.assertNotSuspendingTransaction();
    Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTripType = CursorUtil.getColumnIndexOrThrow(_cursor, "tripType");
      final int _cursorIndexOfDepDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "depDateTime");
      final int _cursorIndexOfArrDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "arrDateTime");
      final int _cursorIndexOfDepTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "depTimestamp");
      final int _cursorIndexOfDepReadyDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "depReadyDateTime");
      final int _cursorIndexOfArrReadyDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "arrReadyDateTime");
      final int _cursorIndexOfDepRealDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "depRealDateTime");
      final int _cursorIndexOfArrRealDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "arrRealDateTime");
      final int _cursorIndexOfDepStationName = CursorUtil.getColumnIndexOrThrow(_cursor, "depStationName");
      final int _cursorIndexOfArrStationName = CursorUtil.getColumnIndexOrThrow(_cursor, "arrStationName");
      final int _cursorIndexOfDepLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "depLocation");
      final int _cursorIndexOfDepLocationEn = CursorUtil.getColumnIndexOrThrow(_cursor, "depLocationEn");
      final int _cursorIndexOfArrLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "arrLocation");
      final int _cursorIndexOfArrLocationEn = CursorUtil.getColumnIndexOrThrow(_cursor, "arrLocationEn");
      final int _cursorIndexOfTrainNo = CursorUtil.getColumnIndexOrThrow(_cursor, "trainNo");
      final int _cursorIndexOfFlightNo = CursorUtil.getColumnIndexOrThrow(_cursor, "flightNo");
      final int _cursorIndexOfDepTerm = CursorUtil.getColumnIndexOrThrow(_cursor, "depTerm");
      final int _cursorIndexOfArrTerm = CursorUtil.getColumnIndexOrThrow(_cursor, "arrTerm");
      final int _cursorIndexOfTripId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripId");
      final int _cursorIndexOfTripName = CursorUtil.getColumnIndexOrThrow(_cursor, "tripName");
      final int _cursorIndexOfTripStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "tripStatus");
      final int _cursorIndexOfFlightStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "flightStatus");
      final int _cursorIndexOfFlightCalcStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "flightCalcStatus");
      final int _cursorIndexOfTrainStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "trainStatus");
      final int _cursorIndexOfDepStationCode = CursorUtil.getColumnIndexOrThrow(_cursor, "depStationCode");
      final int _cursorIndexOfArrStationCode = CursorUtil.getColumnIndexOrThrow(_cursor, "arrStationCode");
      final int _cursorIndexOfDepLocationKey = CursorUtil.getColumnIndexOrThrow(_cursor, "depLocationKey");
      final int _cursorIndexOfArrLocationKey = CursorUtil.getColumnIndexOrThrow(_cursor, "arrLocationKey");
      final int _cursorIndexOfDepCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "depCountryCode");
      final int _cursorIndexOfArrCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "arrCountryCode");
      final int _cursorIndexOfArrMcc = CursorUtil.getColumnIndexOrThrow(_cursor, "arrMcc");
      final int _cursorIndexOfDepZone = CursorUtil.getColumnIndexOrThrow(_cursor, "depZone");
      final int _cursorIndexOfArrZone = CursorUtil.getColumnIndexOrThrow(_cursor, "arrZone");
      final int _cursorIndexOfCheckIn = CursorUtil.getColumnIndexOrThrow(_cursor, "checkIn");
      final int _cursorIndexOfCheckInTable = CursorUtil.getColumnIndexOrThrow(_cursor, "checkInTable");
      final int _cursorIndexOfGate = CursorUtil.getColumnIndexOrThrow(_cursor, "gate");
      final int _cursorIndexOfLuggage = CursorUtil.getColumnIndexOrThrow(_cursor, "luggage");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfTerStationName = CursorUtil.getColumnIndexOrThrow(_cursor, "terStationName");
      final int _cursorIndexOfAirlineCopName = CursorUtil.getColumnIndexOrThrow(_cursor, "airlineCopName");
      final int _cursorIndexOfDepProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "depProvince");
      final int _cursorIndexOfArrProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "arrProvince");
      final int _cursorIndexOfDepLat = CursorUtil.getColumnIndexOrThrow(_cursor, "depLat");
      final int _cursorIndexOfArrLat = CursorUtil.getColumnIndexOrThrow(_cursor, "arrLat");
      final int _cursorIndexOfDepLng = CursorUtil.getColumnIndexOrThrow(_cursor, "depLng");
      final int _cursorIndexOfArrLng = CursorUtil.getColumnIndexOrThrow(_cursor, "arrLng");
      final int _cursorIndexOfTips = CursorUtil.getColumnIndexOrThrow(_cursor, "tips");
      final int _cursorIndexOfFlightWarn = CursorUtil.getColumnIndexOrThrow(_cursor, "flightWarn");
      final int _cursorIndexOfIsResident = CursorUtil.getColumnIndexOrThrow(_cursor, "isResident");
      final int _cursorIndexOfArrIsResident = CursorUtil.getColumnIndexOrThrow(_cursor, "arrIsResident");
      final int _cursorIndexOfBannerTips = CursorUtil.getColumnIndexOrThrow(_cursor, "bannerTips");
      final int _cursorIndexOfMenus = CursorUtil.getColumnIndexOrThrow(_cursor, "menus");
      final int _cursorIndexOfPassengerInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "passengerInfo");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final List<TravelEntity> _result = new ArrayList<>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TravelEntity _item;
        _item = new TravelEntity();
        _item.setTripType(_cursor.getInt(_cursorIndexOfTripType));
        _item.setDepDateTime(_cursor.getString(_cursorIndexOfDepDateTime));
        _item.setArrDateTime(_cursor.getString(_cursorIndexOfArrDateTime));
        _item.setDepTimestamp(_cursor.getLong(_cursorIndexOfDepTimestamp));
        _item.setDepReadyDateTime(_cursor.getString(_cursorIndexOfDepReadyDateTime));
        _item.setArrReadyDateTime(_cursor.getString(_cursorIndexOfArrReadyDateTime));
        _item.setDepRealDateTime(_cursor.getString(_cursorIndexOfDepRealDateTime));
        _item.setArrRealDateTime(_cursor.getString(_cursorIndexOfArrRealDateTime));
        _item.setDepStationName(_cursor.getString(_cursorIndexOfDepStationName));
        _item.setArrStationName(_cursor.getString(_cursorIndexOfArrStationName));
        _item.setDepLocation(_cursor.getString(_cursorIndexOfDepLocation));
        _item.setDepLocationEn(_cursor.getString(_cursorIndexOfDepLocationEn));
        _item.setArrLocation(_cursor.getString(_cursorIndexOfArrLocation));
        _item.setArrLocationEn(_cursor.getString(_cursorIndexOfArrLocationEn));
        _item.setTrainNo(_cursor.getString(_cursorIndexOfTrainNo));
        _item.setFlightNo(_cursor.getString(_cursorIndexOfFlightNo));
        _item.setDepTerm(_cursor.getString(_cursorIndexOfDepTerm));
        _item.setArrTerm(_cursor.getString(_cursorIndexOfArrTerm));
        _item.setTripId(_cursor.getString(_cursorIndexOfTripId));
        _item.setTripName(_cursor.getString(_cursorIndexOfTripName));
        _item.setTripStatus(_cursor.getString(_cursorIndexOfTripStatus));
        _item.setFlightStatus(_cursor.getString(_cursorIndexOfFlightStatus));
        _item.setFlightCalcStatus(_cursor.getString(_cursorIndexOfFlightCalcStatus));
        _item.setTrainStatus(_cursor.getString(_cursorIndexOfTrainStatus));
        _item.setDepStationCode(_cursor.getString(_cursorIndexOfDepStationCode));
        _item.setArrStationCode(_cursor.getString(_cursorIndexOfArrStationCode));
        _item.setDepLocationKey(_cursor.getString(_cursorIndexOfDepLocationKey));
        _item.setArrLocationKey(_cursor.getString(_cursorIndexOfArrLocationKey));
        _item.setDepCountryCode(_cursor.getString(_cursorIndexOfDepCountryCode));
        _item.setArrCountryCode(_cursor.getString(_cursorIndexOfArrCountryCode));
        _item.setArrMcc(_cursor.getString(_cursorIndexOfArrMcc));
        _item.setDepZone(_cursor.getString(_cursorIndexOfDepZone));
        _item.setArrZone(_cursor.getString(_cursorIndexOfArrZone));
        _item.setCheckIn(_cursor.getString(_cursorIndexOfCheckIn));
        _item.setCheckInTable(_cursor.getString(_cursorIndexOfCheckInTable));
        _item.setGate(_cursor.getString(_cursorIndexOfGate));
        _item.setLuggage(_cursor.getString(_cursorIndexOfLuggage));
        _item.setDuration(_cursor.getInt(_cursorIndexOfDuration));
        _item.setTerStationName(_cursor.getString(_cursorIndexOfTerStationName));
        _item.setAirlineCopName(_cursor.getString(_cursorIndexOfAirlineCopName));
        _item.setDepProvince(_cursor.getString(_cursorIndexOfDepProvince));
        _item.setArrProvince(_cursor.getString(_cursorIndexOfArrProvince));
        _item.setDepLat(_cursor.getDouble(_cursorIndexOfDepLat));
        _item.setArrLat(_cursor.getDouble(_cursorIndexOfArrLat));
        _item.setDepLng(_cursor.getDouble(_cursorIndexOfDepLng));
        _item.setArrLng(_cursor.getDouble(_cursorIndexOfArrLng));
        _item.setTips(_cursor.getString(_cursorIndexOfTips));
        _item.setFlightWarn(_cursor.getString(_cursorIndexOfFlightWarn));
        _item.setIsResident(_cursor.getInt(_cursorIndexOfIsResident));
        _item.setArrIsResident(_cursor.getInt(_cursorIndexOfArrIsResident));
        _item.setBannerTips(_cursor.getString(_cursorIndexOfBannerTips));
        _item.setMenus(_cursor.getString(_cursorIndexOfMenus));
        _item.setPassengerInfo(_cursor.getString(_cursorIndexOfPassengerInfo));
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfSource);
        _item.setSource(NotificationHelper.parseSource(_tmp));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs the tripId lookup and returns the open cursor instead of an entity. The caller owns that
   * cursor and must close it. Columns come back in table order from SELECT *, with source still as
   * stored text, not parsed. Unlike most reads here, this method makes no
   * assertNotSuspendingTransaction call.
   */
  @Override
  public Cursor selectById(String tripId) {
    // Same SQL as selectTravelByTripId. The difference lies only in what is returned.
    final String _sql = "SELECT * FROM travel WHERE tripId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null tripId binds NULL, which matches no row, so the caller gets an empty cursor rather
    // than null.
    if (tripId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, tripId);
    }
    // __db.query executes the statement and returns its cursor to the caller, who reads rows by
    // moving that cursor.
    return __db.query(_statement);
  }

  /**
   * Returns an open cursor over every row of travel, with source as stored text. The caller must
   * close it.
   */
  @Override
  public Cursor selectAll() {
    // Without ORDER BY, rows come in whatever order SQLite picks, not by depTimestamp as in the
    // list methods.
    final String _sql = "SELECT * FROM travel";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The caller receives the cursor directly, and no entity mapping or parseSource call takes
    // place.
    return __db.query(_statement);
  }

  /**
   * Deletes every row whose tripId is in tripIds, in one transaction, and returns the number of
   * rows removed. The IN list gets one placeholder per argument, so the SQL text depends on how
   * many ids are passed and is compiled on each call. Example: ("a", "b", "a") builds DELETE FROM
   * travel WHERE tripId IN (?,?,?). The repeated "a" matches the same rows again, so with "a" and
   * "b" stored once each the result is 2.
   */
  @Override
  public int deleteTravelByTripId(String... tripIds) {
    __db.assertNotSuspendingTransaction();
    // StringUtil builds the SQL text because the number of placeholders is known only at run time.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM travel WHERE tripId IN (");
    // A null array throws NullPointerException here, before any SQL is built or any row is
    // touched.
    final int _inputSize = tripIds.length;
    // appendPlaceholders writes n question marks separated by commas. With n = 0 the SQL ends in
    // IN (), which SQLite accepts as an empty list, so nothing is deleted and 0 is returned.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // compileStatement prepares the SQL against __db. Binding happens before the transaction
    // opens, and only the execution runs inside it.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    // Placeholder indexes start at 1 and follow the order of the array.
    int _argIndex = 1;
    for (String _item : tripIds) {
      // A null element binds NULL, and NULL never equals a tripId inside IN, so that element
      // deletes nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      // Advances once per element, so after the loop _argIndex is tripIds.length + 1, one past the
      // last placeholder.
      _argIndex ++;
    }
    // If executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction rolls
    // back. The delete therefore removes either all the matching rows or none.
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns how many rows the DELETE removed. A row matched by several ids
      // counts once.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on both success and failure, so this call never leaves the transaction open.
      __db.endTransaction();
    }
  }
}

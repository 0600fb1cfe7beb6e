/*
 * Reads and writes SimpleTravelEntity rows in the simple_travel table, binding its twenty-three
 * columns by position in a fixed order. The constructor builds one insertion, one deletion and one
 * update adapter against the shared database. Each write method wraps its adapter call in a
 * transaction of its own, and the read method walks a cursor into new entities. Rows are matched
 * by the numeric id column: deletes and updates use it, and an insert with id 0 passes NULL for
 * it. selectAllPendingList returns rows with state 0, earliest depDateTime first.
 */
package com.miui.smarttravel.data.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.util.CursorUtil;

import com.miui.smarttravel.data.database.entity.SimpleTravelEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Each adapter keeps its statement text and bind logic for the life of this DAO and is reused on
 * every call.
 */
public final class SimpleTravelDao_Impl implements SimpleTravelDao {
  public final RoomDatabase __db;

  /**
   * Its statement text and bind order must stay in step placeholder by placeholder, or values land
   * in the wrong columns.
   */
  public final EntityInsertionAdapter<SimpleTravelEntity> __insertionAdapterOfSimpleTravelEntity;

  /**
   * Matches on id alone, so no other field of the entity affects the delete.
   */
  public final EntityDeletionOrUpdateAdapter<SimpleTravelEntity> __deletionAdapterOfSimpleTravelEntity;

  /**
   * Rewrites every column of the row whose id equals the entity's id.
   */
  public final EntityDeletionOrUpdateAdapter<SimpleTravelEntity> __updateAdapterOfSimpleTravelEntity;

  public SimpleTravelDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSimpleTravelEntity = new EntityInsertionAdapter<SimpleTravelEntity>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE skips a row that breaks a unique or key constraint and reports -1 for it. The
        // eighteenth placeholder is wrapped in nullif(?, 0): an id of 0 becomes NULL while 7 stays
        // 7, so a new entity with id 0 leaves the key for the database to assign when id is an
        // integer primary key.
        return "INSERT OR IGNORE INTO `simple_travel` (`tripType`,`depDateTime`,`arrDateTime`,`depStation`,`arrStation`,`depStationCode`,`arrStationCode`,`trainNo`,`flightNo`,`depLocation`,`arrLocation`,`depTerm`,`arrTerm`,`airlineCopName`,`checkIn`,`orderNo`,`passengerInfo`,`id`,`state`,`retryCount`,`disconnectCount`,`smsReceiveTime`,`ticketType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SimpleTravelEntity value) {
        // Placeholders count from 1; tripType is an int widened to long for binding.
        stmt.bindLong(1, value.getTripType());
        // Every nullable string column follows this pattern: a null field binds SQL NULL, because
        // bindString does not accept null.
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
        if (value.getDepStation() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDepStation());
        }
        if (value.getArrStation() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getArrStation());
        }
        if (value.getDepStationCode() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDepStationCode());
        }
        if (value.getArrStationCode() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getArrStationCode());
        }
        if (value.getTrainNo() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTrainNo());
        }
        if (value.getFlightNo() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFlightNo());
        }
        if (value.getDepLocation() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDepLocation());
        }
        if (value.getArrLocation() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getArrLocation());
        }
        if (value.getDepTerm() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getDepTerm());
        }
        if (value.getArrTerm() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getArrTerm());
        }
        if (value.getAirlineCopName() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getAirlineCopName());
        }
        // checkIn is bound with bindString, so it is stored as text, not as a number.
        if (value.getCheckIn() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCheckIn());
        }
        if (value.getOrderNo() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getOrderNo());
        }
        if (value.getPassengerInfo() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getPassengerInfo());
        }
        // id is always bound as a number here, 0 included; the nullif in the statement is what
        // turns 0 into NULL.
        stmt.bindLong(18, value.getId());
        stmt.bindLong(19, value.getState());
        stmt.bindLong(20, value.getRetryCount());
        stmt.bindLong(21, value.getDisconnectCount());
        // smsReceiveTime is a long and is bound unchanged; the read path uses getLong, so it
        // round-trips without loss.
        stmt.bindLong(22, value.getSmsReceiveTime());
        // The last index, 23, equals the placeholder count; adding a column means extending the
        // statement text and this bind list together.
        stmt.bindLong(23, value.getTicketType());
      }
    };
    this.__deletionAdapterOfSimpleTravelEntity = new EntityDeletionOrUpdateAdapter<SimpleTravelEntity>(__db) {
      @Override
      public String createQuery() {
        // One placeholder, the entity's id; an id not in the table deletes nothing.
        return "DELETE FROM `simple_travel` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SimpleTravelEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfSimpleTravelEntity = new EntityDeletionOrUpdateAdapter<SimpleTravelEntity>(__db) {
      @Override
      public String createQuery() {
        // id appears both in SET and in WHERE with the same value, so the key is rewritten to
        // itself; OR ABORT makes a constraint failure throw and undo this statement.
        return "UPDATE OR ABORT `simple_travel` SET `tripType` = ?,`depDateTime` = ?,`arrDateTime` = ?,`depStation` = ?,`arrStation` = ?,`depStationCode` = ?,`arrStationCode` = ?,`trainNo` = ?,`flightNo` = ?,`depLocation` = ?,`arrLocation` = ?,`depTerm` = ?,`arrTerm` = ?,`airlineCopName` = ?,`checkIn` = ?,`orderNo` = ?,`passengerInfo` = ?,`id` = ?,`state` = ?,`retryCount` = ?,`disconnectCount` = ?,`smsReceiveTime` = ?,`ticketType` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SimpleTravelEntity value) {
        // Positions 1 to 23 repeat the insertion binding; only the extra WHERE argument at the end
        // differs.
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
        if (value.getDepStation() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDepStation());
        }
        if (value.getArrStation() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getArrStation());
        }
        if (value.getDepStationCode() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDepStationCode());
        }
        if (value.getArrStationCode() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getArrStationCode());
        }
        if (value.getTrainNo() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTrainNo());
        }
        if (value.getFlightNo() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFlightNo());
        }
        if (value.getDepLocation() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDepLocation());
        }
        if (value.getArrLocation() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getArrLocation());
        }
        if (value.getDepTerm() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getDepTerm());
        }
        if (value.getArrTerm() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getArrTerm());
        }
        if (value.getAirlineCopName() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getAirlineCopName());
        }
        if (value.getCheckIn() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCheckIn());
        }
        if (value.getOrderNo() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getOrderNo());
        }
        if (value.getPassengerInfo() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getPassengerInfo());
        }
        // Here id has no nullif around it, so the stored key is replaced by the same value instead
        // of NULL.
        stmt.bindLong(18, value.getId());
        stmt.bindLong(19, value.getState());
        stmt.bindLong(20, value.getRetryCount());
        stmt.bindLong(21, value.getDisconnectCount());
        stmt.bindLong(22, value.getSmsReceiveTime());
        stmt.bindLong(23, value.getTicketType());
        // The WHERE id: an entity still holding id 0 updates only a row stored with id 0, if there
        // is one.
        stmt.bindLong(24, value.getId());
      }
    };
  }

  @Override
  public long[] insertTravel(SimpleTravelEntity... travelList) {
    // Room's check against an open coroutine transaction runs before the blocking transaction
    // begins.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All given entities go in one transaction; the returned ids follow argument order, with -1
      // for each ignored row. Example: inserting a new entity with id 0 and one whose id already
      // exists gives [new row id, -1].
      long[] _result = __insertionAdapterOfSimpleTravelEntity.insertAndReturnIdsArray(travelList);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // endTransaction commits only when setTransactionSuccessful has run, so an exception during
      // the insert rolls the whole batch back.
      __db.endTransaction();
    }
  }

  @Override
  public int deleteTravel(SimpleTravelEntity travel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handle returns the number of rows deleted, 0 when no row has that id.
      _total += __deletionAdapterOfSimpleTravelEntity.handle(travel);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateTravel(SimpleTravelEntity travel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // Returns the number of rows changed; 0 means no row had the entity's id, and no row is
      // inserted in that case.
      _total += __updateAdapterOfSimpleTravelEntity.handle(travel);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<SimpleTravelEntity> selectAllPendingList() {
    // Pending means state 0; the suffix matches SimpleTravelDao.ORDER_BY_DEP_TIME. depDateTime is
    // text, so rows sort by string comparison: the order is chronological only if all values share
    // one zero-padded layout, and NULL values come first.
    final String _sql = "SELECT * FROM simple_travel WHERE state == 0 ORDER BY depDateTime ASC ";
    // The query has no arguments, hence the count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs as a plain read, with no cancellation signal and no copying of the cursor.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is found by name once, before the loop, and throws if the column is
      // missing.
      final int _cursorIndexOfTripType = CursorUtil.getColumnIndexOrThrow(_cursor, "tripType");
      final int _cursorIndexOfDepDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "depDateTime");
      final int _cursorIndexOfArrDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "arrDateTime");
      final int _cursorIndexOfDepStation = CursorUtil.getColumnIndexOrThrow(_cursor, "depStation");
      final int _cursorIndexOfArrStation = CursorUtil.getColumnIndexOrThrow(_cursor, "arrStation");
      final int _cursorIndexOfDepStationCode = CursorUtil.getColumnIndexOrThrow(_cursor, "depStationCode");
      final int _cursorIndexOfArrStationCode = CursorUtil.getColumnIndexOrThrow(_cursor, "arrStationCode");
      final int _cursorIndexOfTrainNo = CursorUtil.getColumnIndexOrThrow(_cursor, "trainNo");
      final int _cursorIndexOfFlightNo = CursorUtil.getColumnIndexOrThrow(_cursor, "flightNo");
      final int _cursorIndexOfDepLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "depLocation");
      final int _cursorIndexOfArrLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "arrLocation");
      final int _cursorIndexOfDepTerm = CursorUtil.getColumnIndexOrThrow(_cursor, "depTerm");
      final int _cursorIndexOfArrTerm = CursorUtil.getColumnIndexOrThrow(_cursor, "arrTerm");
      final int _cursorIndexOfAirlineCopName = CursorUtil.getColumnIndexOrThrow(_cursor, "airlineCopName");
      final int _cursorIndexOfCheckIn = CursorUtil.getColumnIndexOrThrow(_cursor, "checkIn");
      final int _cursorIndexOfOrderNo = CursorUtil.getColumnIndexOrThrow(_cursor, "orderNo");
      final int _cursorIndexOfPassengerInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "passengerInfo");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfRetryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "retryCount");
      final int _cursorIndexOfDisconnectCount = CursorUtil.getColumnIndexOrThrow(_cursor, "disconnectCount");
      final int _cursorIndexOfSmsReceiveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "smsReceiveTime");
      final int _cursorIndexOfTicketType = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketType");
      // Capacity is the row count; no pending rows gives an empty list, never null.
      final List<SimpleTravelEntity> _result = new ArrayList<SimpleTravelEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SimpleTravelEntity _item;
        // Built with the no-argument constructor, then filled column by column through setters.
        _item = new SimpleTravelEntity();
        final int _tmpTripType;
        _tmpTripType = _cursor.getInt(_cursorIndexOfTripType);
        _item.setTripType(_tmpTripType);
        final String _tmpDepDateTime;
        // getString gives null for a NULL column, so missing strings come back as null rather than
        // empty text.
        _tmpDepDateTime = _cursor.getString(_cursorIndexOfDepDateTime);
        _item.setDepDateTime(_tmpDepDateTime);
        final String _tmpArrDateTime;
        _tmpArrDateTime = _cursor.getString(_cursorIndexOfArrDateTime);
        _item.setArrDateTime(_tmpArrDateTime);
        final String _tmpDepStation;
        _tmpDepStation = _cursor.getString(_cursorIndexOfDepStation);
        _item.setDepStation(_tmpDepStation);
        final String _tmpArrStation;
        _tmpArrStation = _cursor.getString(_cursorIndexOfArrStation);
        _item.setArrStation(_tmpArrStation);
        final String _tmpDepStationCode;
        _tmpDepStationCode = _cursor.getString(_cursorIndexOfDepStationCode);
        _item.setDepStationCode(_tmpDepStationCode);
        final String _tmpArrStationCode;
        _tmpArrStationCode = _cursor.getString(_cursorIndexOfArrStationCode);
        _item.setArrStationCode(_tmpArrStationCode);
        final String _tmpTrainNo;
        _tmpTrainNo = _cursor.getString(_cursorIndexOfTrainNo);
        _item.setTrainNo(_tmpTrainNo);
        final String _tmpFlightNo;
        _tmpFlightNo = _cursor.getString(_cursorIndexOfFlightNo);
        _item.setFlightNo(_tmpFlightNo);
        final String _tmpDepLocation;
        _tmpDepLocation = _cursor.getString(_cursorIndexOfDepLocation);
        _item.setDepLocation(_tmpDepLocation);
        final String _tmpArrLocation;
        _tmpArrLocation = _cursor.getString(_cursorIndexOfArrLocation);
        _item.setArrLocation(_tmpArrLocation);
        final String _tmpDepTerm;
        _tmpDepTerm = _cursor.getString(_cursorIndexOfDepTerm);
        _item.setDepTerm(_tmpDepTerm);
        final String _tmpArrTerm;
        _tmpArrTerm = _cursor.getString(_cursorIndexOfArrTerm);
        _item.setArrTerm(_tmpArrTerm);
        final String _tmpAirlineCopName;
        _tmpAirlineCopName = _cursor.getString(_cursorIndexOfAirlineCopName);
        _item.setAirlineCopName(_tmpAirlineCopName);
        final String _tmpCheckIn;
        _tmpCheckIn = _cursor.getString(_cursorIndexOfCheckIn);
        _item.setCheckIn(_tmpCheckIn);
        final String _tmpOrderNo;
        _tmpOrderNo = _cursor.getString(_cursorIndexOfOrderNo);
        _item.setOrderNo(_tmpOrderNo);
        final String _tmpPassengerInfo;
        _tmpPassengerInfo = _cursor.getString(_cursorIndexOfPassengerInfo);
        _item.setPassengerInfo(_tmpPassengerInfo);
        final long _tmpId;
        // A row whose key the database assigned carries that id here, which the update and delete
        // adapters then match on.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        // Always 0 here, since the WHERE clause selects only those rows.
        _item.setState(_tmpState);
        final int _tmpRetryCount;
        _tmpRetryCount = _cursor.getInt(_cursorIndexOfRetryCount);
        _item.setRetryCount(_tmpRetryCount);
        final int _tmpDisconnectCount;
        _tmpDisconnectCount = _cursor.getInt(_cursorIndexOfDisconnectCount);
        _item.setDisconnectCount(_tmpDisconnectCount);
        final long _tmpSmsReceiveTime;
        _tmpSmsReceiveTime = _cursor.getLong(_cursorIndexOfSmsReceiveTime);
        _item.setSmsReceiveTime(_tmpSmsReceiveTime);
        final int _tmpTicketType;
        _tmpTicketType = _cursor.getInt(_cursorIndexOfTicketType);
        _item.setTicketType(_tmpTicketType);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and _statement.release() runs even when reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}

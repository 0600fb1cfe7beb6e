/*
 * Maps BrowseEntity objects to and from rows of the browse table, matched by tripId. Two statement
 * adapters, built once in the constructor, serve inserts and updates. The card-detail list lives
 * in one column as JSON text, written with GsonUtils.toJson and read back with
 * GsonUtils.fromJsonList. Each write method runs inside its own transaction on the shared
 * database, and the lookup returns one entity or null.
 */
package com.miui.smarttravel.data.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.footprint.util.GsonUtils;

import androidx.room.util.CursorUtil;

import com.miui.smarttravel.data.database.entity.BrowseEntity;

import java.util.List;

public final class BrowseDao_Impl implements BrowseDao {
  public final RoomDatabase __db;

  /**
   * Reused for every insert; the five bind positions follow the column order of its INSERT text.
   */
  public final EntityInsertionAdapter<BrowseEntity> __insertionAdapterOfBrowseEntity;

  public final EntityDeletionOrUpdateAdapter<BrowseEntity> __updateAdapterOfBrowseEntity;

  public BrowseDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBrowseEntity = new EntityInsertionAdapter<BrowseEntity>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE: a row that would break a unique or key constraint is skipped without error,
        // and its slot in the returned id array is -1.
        return "INSERT OR IGNORE INTO `browse` (`tripId`,`t1`,`totalDuration`,`times`,`cardDetails`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BrowseEntity value) {
        if (value.getTripId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTripId());
        }
        stmt.bindLong(2, value.getT1());
        stmt.bindLong(3, value.getTotalDuration());
        stmt.bindLong(4, value.getTimes());
        final String _tmp;
        // A null from toJson binds SQL NULL, so this column holds either JSON text or NULL.
        _tmp = GsonUtils.toJson(value.getCardDetails());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
      }
    };
    this.__updateAdapterOfBrowseEntity = new EntityDeletionOrUpdateAdapter<BrowseEntity>(__db) {
      @Override
      public String createQuery() {
        // tripId is both set and matched, with the same value bound to each, so the key stays
        // unchanged; OR ABORT makes a constraint failure throw and undo this statement.
        return "UPDATE OR ABORT `browse` SET `tripId` = ?,`t1` = ?,`totalDuration` = ?,`times` = ?,`cardDetails` = ? WHERE `tripId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BrowseEntity value) {
        if (value.getTripId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTripId());
        }
        stmt.bindLong(2, value.getT1());
        stmt.bindLong(3, value.getTotalDuration());
        stmt.bindLong(4, value.getTimes());
        final String _tmp;
        _tmp = GsonUtils.toJson(value.getCardDetails());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        // A null tripId binds NULL in the WHERE clause, which matches no row because NULL = NULL
        // is not true in SQL, so the update reports 0.
        if (value.getTripId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTripId());
        }
      }
    };
  }

  @Override
  public long[] insertBrowseEntity(List<BrowseEntity> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction, so an exception leaves none of it stored; the
      // array has one row id per list element, in list order.
      long[] _result = __insertionAdapterOfBrowseEntity.insertAndReturnIdsArray(list);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateBrowseEntity(BrowseEntity browseEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handle returns the number of rows the UPDATE changed, 0 when no row has this tripId;
      // nothing is inserted in that case.
      _total += __updateAdapterOfBrowseEntity.handle(browseEntity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public BrowseEntity selectBroseEntityById(String tripId) {
    final String _sql = "SELECT * FROM browse WHERE tripId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binding NULL makes tripId = ? match nothing, so a null argument yields a null result.
    if (tripId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tripId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are found by name and throw if a column is missing, so a schema change that drops
      // a column fails here rather than reading a wrong value.
      final int _cursorIndexOfTripId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripId");
      final int _cursorIndexOfT1 = CursorUtil.getColumnIndexOrThrow(_cursor, "t1");
      final int _cursorIndexOfTotalDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "totalDuration");
      final int _cursorIndexOfTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "times");
      final int _cursorIndexOfCardDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "cardDetails");
      final BrowseEntity _result;
      // Only the first row is mapped; any further rows with the same tripId are ignored, and no
      // row gives null.
      if(_cursor.moveToFirst()) {
        final String _tmpTripId;
        _tmpTripId = _cursor.getString(_cursorIndexOfTripId);
        // tripId goes through the constructor; the other columns are applied with setters.
        _result = new BrowseEntity(_tmpTripId);
        final long _tmpT1;
        _tmpT1 = _cursor.getLong(_cursorIndexOfT1);
        _result.setT1(_tmpT1);
        final long _tmpTotalDuration;
        _tmpTotalDuration = _cursor.getLong(_cursorIndexOfTotalDuration);
        _result.setTotalDuration(_tmpTotalDuration);
        final int _tmpTimes;
        _tmpTimes = _cursor.getInt(_cursorIndexOfTimes);
        _result.setTimes(_tmpTimes);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfCardDetails);
        // The JSON text is parsed back into CardDetail items and handed to the setter through a
        // raw List cast.
        _result.setCardDetails((List) GsonUtils.fromJsonList(_tmp, BrowseEntity.CardDetail.class));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and _statement.release() runs even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}

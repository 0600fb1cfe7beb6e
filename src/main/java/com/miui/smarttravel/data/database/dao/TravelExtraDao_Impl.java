/*
 * Implements the trip extra-state storage with Room against the travel_extra table, where rows are
 * matched by tripId. The constructor builds four reusable statement holders: an insertion adapter,
 * an update adapter and two shared UPDATE statements. Each write method binds one of them and runs
 * it inside a transaction of its own. The lookup acquires a pooled query for each call and maps at
 * most one row back into an entity. Every method asserts it is not inside a suspending transaction
 * before it touches the database.
 */
package com.miui.smarttravel.data.database.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import androidx.room.util.CursorUtil;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.miui.smarttravel.data.database.entity.TravelExtraEntity;

import java.util.List;

public final class TravelExtraDao_Impl implements TravelExtraDao {
  /**
   * Database that owns every transaction and compiled statement used below; all four holders are
   * created against it.
   */
  public final RoomDatabase __db;
  public final EntityInsertionAdapter<TravelExtraEntity> __insertionAdapterOfTravelExtraEntity;
  /**
   * Each shared statement is compiled once and reused across calls, so every acquire must be
   * paired with a release, as the update methods do in finally.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdateAllNotificationStates;
  public final SharedSQLiteStatement __preparedStmtOfUpdateUrgentStatus;
  public final EntityDeletionOrUpdateAdapter<TravelExtraEntity> __updateAdapterOfTravelExtraEntity;

  public TravelExtraDao_Impl(RoomDatabase roomDatabase) {
    this.__db = roomDatabase;
    this.__insertionAdapterOfTravelExtraEntity = new EntityInsertionAdapter<TravelExtraEntity>(roomDatabase) {
      @Override
      public void bind(SupportSQLiteStatement supportSQLiteStatement, TravelExtraEntity travelExtraEntity) {
        // Binding order must match the placeholders in createQuery: tripId is slot 1, then state,
        // retryCount, notificationState, urgentStatus, clockSetupState and ticketProhibit fill
        // slots 2 to 7. A null trip id is bound as SQL NULL rather than throwing.
        if (travelExtraEntity.getTripId() == null) {
          supportSQLiteStatement.bindNull(1);
        } else {
          supportSQLiteStatement.bindString(1, travelExtraEntity.getTripId());
        }
        supportSQLiteStatement.bindLong(2, travelExtraEntity.getState());
        supportSQLiteStatement.bindLong(3, travelExtraEntity.getRetryCount());
        supportSQLiteStatement.bindLong(4, travelExtraEntity.getNotificationState());
        supportSQLiteStatement.bindLong(5, travelExtraEntity.getUrgentStatus());
        supportSQLiteStatement.bindLong(6, travelExtraEntity.getClockSetupState());
        supportSQLiteStatement.bindLong(7, travelExtraEntity.getTicketProhibit());
      }

      @Override
      public String createQuery() {
        // With OR IGNORE, a row that would break a table constraint is skipped and the rest of the
        // batch still goes in.
        return "INSERT OR IGNORE INTO `travel_extra` (`tripId`,`state`,`retryCount`,`notificationState`,`urgentStatus`,`clockSetupState`,`ticketProhibit`) VALUES (?,?,?,?,?,?,?)";
      }
    };
    this.__updateAdapterOfTravelExtraEntity = new EntityDeletionOrUpdateAdapter<TravelExtraEntity>(roomDatabase) {
      @Override
      public void bind(SupportSQLiteStatement supportSQLiteStatement, TravelExtraEntity travelExtraEntity) {
        if (travelExtraEntity.getTripId() == null) {
          supportSQLiteStatement.bindNull(1);
        } else {
          supportSQLiteStatement.bindString(1, travelExtraEntity.getTripId());
        }
        supportSQLiteStatement.bindLong(2, travelExtraEntity.getState());
        supportSQLiteStatement.bindLong(3, travelExtraEntity.getRetryCount());
        supportSQLiteStatement.bindLong(4, travelExtraEntity.getNotificationState());
        supportSQLiteStatement.bindLong(5, travelExtraEntity.getUrgentStatus());
        supportSQLiteStatement.bindLong(6, travelExtraEntity.getClockSetupState());
        supportSQLiteStatement.bindLong(7, travelExtraEntity.getTicketProhibit());
        // Slot 8 feeds the WHERE clause with the same trip id set in slot 1, so the key is written
        // back unchanged and the row is found by its current id. A null id matches no row, because
        // NULL = NULL is not true in SQL.
        if (travelExtraEntity.getTripId() == null) {
          supportSQLiteStatement.bindNull(8);
        } else {
          supportSQLiteStatement.bindString(8, travelExtraEntity.getTripId());
        }
      }

      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw, so setTransactionSuccessful is skipped and
        // the caller's transaction rolls back.
        return "UPDATE OR ABORT `travel_extra` SET `tripId` = ?,`state` = ?,`retryCount` = ?,`notificationState` = ?,`urgentStatus` = ?,`clockSetupState` = ?,`ticketProhibit` = ? WHERE `tripId` = ?";
      }
    };
    this.__preparedStmtOfUpdateAllNotificationStates = new SharedSQLiteStatement(roomDatabase) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row in travel_extra gets the same notificationState.
        return "UPDATE travel_extra SET notificationState = ?";
      }
    };
    this.__preparedStmtOfUpdateUrgentStatus = new SharedSQLiteStatement(roomDatabase) {
      @Override
      public String createQuery() {
        return "UPDATE travel_extra SET urgentStatus = ? WHERE tripId = ?";
      }
    };
  }

  @Override
  public long[] insertTravelExtra(List<TravelExtraEntity> list) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      long[] insertAndReturnIdsArray = this.__insertionAdapterOfTravelExtraEntity.insertAndReturnIdsArray(list);
      // Marking success before endTransaction is what commits the batch. If insertion throws, this
      // line is skipped and endTransaction rolls the whole batch back.
      this.__db.setTransactionSuccessful();
      return insertAndReturnIdsArray;
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public int updateTravelExtra(TravelExtraEntity travelExtraEntity) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // handle returns how many rows the UPDATE changed, which is 0 when no row has this tripId,
      // and that count goes back to the caller.
      int handle = this.__updateAdapterOfTravelExtraEntity.handle(travelExtraEntity) + 0;
      this.__db.setTransactionSuccessful();
      return handle;
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public int updateAllNotificationStates(int i) {
    this.__db.assertNotSuspendingTransaction();
    // The value is bound before the transaction begins. The same compiled statement is released in
    // finally so the next call can reuse it.
    SupportSQLiteStatement acquire = this.__preparedStmtOfUpdateAllNotificationStates.acquire();
    acquire.bindLong(1, i);
    this.__db.beginTransaction();
    try {
      // Because no WHERE clause filters, the count returned is every row in the table.
      int executeUpdateDelete = acquire.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
      return executeUpdateDelete;
    } finally {
      this.__db.endTransaction();
      this.__preparedStmtOfUpdateAllNotificationStates.release(acquire);
    }
  }

  @Override
  public int updateUrgentStatus(String str, int i) {
    this.__db.assertNotSuspendingTransaction();
    SupportSQLiteStatement acquire = this.__preparedStmtOfUpdateUrgentStatus.acquire();
    acquire.bindLong(1, i);
    // A null trip id is bound as NULL, which matches no row, so the call returns 0.
    if (str == null) {
      acquire.bindNull(2);
    } else {
      acquire.bindString(2, str);
    }
    this.__db.beginTransaction();
    try {
      int executeUpdateDelete = acquire.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
      return executeUpdateDelete;
    } finally {
      this.__db.endTransaction();
      this.__preparedStmtOfUpdateUrgentStatus.release(acquire);
    }
  }

  @Override
  public TravelExtraEntity selectTravelExtra(String str) {
    // Pooled query with one argument slot; it goes back to the pool in finally, after the cursor
    // is closed.
    RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM travel_extra WHERE tripId = ?", 1);
    TravelExtraEntity travelExtraEntity = null;
    if (str == null) {
      acquire.bindNull(1);
    } else {
      acquire.bindString(1, str);
    }
    this.__db.assertNotSuspendingTransaction();
    Cursor query = DBUtil.query(this.__db, acquire, false, null);
    try {
      // Columns are looked up by name, so a missing column throws here instead of reading from a
      // wrong index.
      int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "tripId");
      int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "state");
      int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "retryCount");
      int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "notificationState");
      int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "urgentStatus");
      int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "clockSetupState");
      int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "ticketProhibit");
      // Only the first matching row is read; when nothing matches, the method returns null.
      if (query.moveToFirst()) {
        // The trip id goes through the constructor, and the six int columns are filled by setters.
        TravelExtraEntity travelExtraEntity2 = new TravelExtraEntity(query.getString(columnIndexOrThrow));
        travelExtraEntity2.setState(query.getInt(columnIndexOrThrow2));
        travelExtraEntity2.setRetryCount(query.getInt(columnIndexOrThrow3));
        travelExtraEntity2.setNotificationState(query.getInt(columnIndexOrThrow4));
        travelExtraEntity2.setUrgentStatus(query.getInt(columnIndexOrThrow5));
        travelExtraEntity2.setClockSetupState(query.getInt(columnIndexOrThrow6));
        travelExtraEntity2.setTicketProhibit(query.getInt(columnIndexOrThrow7));
        travelExtraEntity = travelExtraEntity2;
      }
      return travelExtraEntity;
    } finally {
      query.close();
      acquire.release();
    }
  }
}

package app.data.database.schema;

import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;

import app.common.log.LogUtils;

/**
 * Only logs database creation and opening, and leaves the database itself unchanged.
 */
public final class AppDatabaseCallback extends RoomDatabase.Callback {
    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        LogUtils.logInfoMasked("AppDatabase", "DB onCreate", false);
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        LogUtils.logInfoMasked("AppDatabase", "DB onOpen", false);
    }
}

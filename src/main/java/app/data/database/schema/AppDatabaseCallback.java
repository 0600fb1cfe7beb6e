/*
 * Room lifecycle hook that writes an info log entry through the notification helper when the
 * database is created and whenever it is opened.
 */
package app.data.database.schema;

import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;

import app.notify.NotificationHelper;

public final class AppDatabaseCallback extends RoomDatabase.Callback {
    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        NotificationHelper.logInfoMasked("AppDatabase", "DB onCreate", false);
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        NotificationHelper.logInfoMasked("AppDatabase", "DB onOpen", false);
    }
}

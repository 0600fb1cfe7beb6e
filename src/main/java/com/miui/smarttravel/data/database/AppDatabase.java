/*
 * Holds one process-wide Room database named smart_travel and hands out its six data-access
 * objects. getInstance builds it on the first call, using double-checked locking on the class; it
 * registers a create/open callback and the migration set, and it allows queries on the main
 * thread. The volatile field makes the finished instance visible to other threads. If building
 * throws, the error is logged and STApp.exitIfLifeEventRejected runs. Should the process go on,
 * instance stays null, that null is returned, and the next call tries again.
 */
package com.miui.smarttravel.data.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.data.database.schema.AppDatabaseCallback;
import app.data.database.schema.Migrations;
import app.notify.NotificationHelper;

import com.miui.smarttravel.STApp;
import com.miui.smarttravel.data.database.dao.BrowseDao;
import com.miui.smarttravel.data.database.dao.SimpleTravelDao;
import com.miui.smarttravel.data.database.dao.TravelDao;
import com.miui.smarttravel.data.database.dao.TravelExtraDao;
import com.miui.smarttravel.data.database.dao.WeatherDao;
import com.miui.smarttravel.data.database.dao.WeatherTopicDao;

import java.util.ArrayList;

public abstract class AppDatabase extends RoomDatabase {

    public static volatile AppDatabase instance;

    public static AppDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    try {
                        RoomDatabase.Builder builder = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "smart_travel");
                        AppDatabaseCallback callback = new AppDatabaseCallback();
                        builder.addCallback(callback);
                        builder.addMigrations(Migrations.getMigrations());
                        // Without this, Room throws when a DAO method is called on the main
                        // thread.
                        builder.allowMainThreadQueries();
                        instance = (AppDatabase) builder.build();
                    } catch (Exception e) {
                        NotificationHelper.logErrorDetailed("AppDatabase", "DB error", false, e);
                        STApp.exitIfLifeEventRejected();
                    }
                }
            }
        }
        return instance;
    }

    public abstract SimpleTravelDao getSimpleTravelDao();

    public abstract TravelDao getTravelDao();

    public abstract TravelExtraDao getTravelExtraDao();

    public abstract WeatherTopicDao getWeatherTopicDao();

    public abstract WeatherDao getWeatherDao();

    public abstract BrowseDao getBrowseDao();

}

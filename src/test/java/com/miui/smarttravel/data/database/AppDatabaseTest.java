/*
 * Exercises AppDatabase under Robolectric: trip rows through TravelDao, the banner fields parsed
 * from bannerTips, the choice of current and next trip, removal of the extra row along with its
 * trip, LiveData refresh, and migration from schema version 7. Most tests share the app's
 * singleton database, which is emptied before each test. The migration test builds its own file,
 * migration_test, twice. An executor delegate installed before each test and cleared after it
 * makes Room and LiveData work run on the calling thread.
 */
package com.miui.smarttravel.data.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.room.Room;

import app.data.database.schema.Migrations;

import com.miui.smarttravel.data.database.dao.TravelDao;
import com.miui.smarttravel.data.database.entity.TravelEntity;
import com.miui.smarttravel.data.database.entity.TravelExtraEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private AppDatabase db;

    @Before
    public void emptyDatabase() {
        // Room's background work (invalidation, LiveData refresh) runs in line, so a test sees its effect at once.
        ArchTaskExecutor.getInstance().setDelegate(new TaskExecutor() {
            @Override
            public void executeOnDiskIO(Runnable runnable) {
                runnable.run();
            }

            @Override
            public void postToMainThread(Runnable runnable) {
                runnable.run();
            }

            @Override
            public boolean isMainThread() {
                // Claiming the main thread lets LiveData's observeForever and setValue run from
                // the test thread. It is also why build below needs allowMainThreadQueries.
                return true;
            }
        });
        // The app's one instance, which the repositories also hold: emptied, never closed.
        db = AppDatabase.getInstance(context);
        db.clearAllTables();
    }

    @After
    public void restoreExecutor() {
        // A null delegate returns ArchTaskExecutor to its default executors, so later tests do not
        // keep running Room work inline.
        ArchTaskExecutor.getInstance().setDelegate(null);
    }

    private static TravelEntity trip(String tripId, String status, long depTimestamp) {
        TravelEntity travel = new TravelEntity(tripId);
        travel.setTripStatus(status);
        travel.setDepTimestamp(depTimestamp);
        return travel;
    }

    @Test
    public void tripRoundTripsThroughTravelDao() {
        TravelDao dao = db.getTravelDao();
        TravelEntity travel = trip("T1", "100", 1000L);
        travel.setTripName("G101");
        travel.setBannerTips("[{\"type\":\"flight_delay\",\"title\":\"Delayed\",\"text\":\"Two hours late\"}]");
        travel.setTripType(TravelEntity.TYPE_FLIGHT);

        // insertTravel returns one row id per inserted entity.
        assertEquals(1, dao.insertTravel(travel).length);
        TravelEntity stored = dao.selectTravelByTripId("T1");
        assertEquals("G101", stored.getTripName());
        // Title and text are read from the first object of the bannerTips JSON array.
        assertEquals("Delayed", stored.getBannerTipTitle());
        assertEquals("Two hours late", stored.getBannerTipText());

        stored.setTripStatus("480");
        assertEquals(1, dao.updateTravel(stored));
        assertEquals("480", dao.selectTravelByTripId("T1").getTripStatus());

        // The id with no row is ignored, so deleting T1 and missing removes one row.
        assertEquals(1, dao.deleteTravelByTripId("T1", "missing"));
        assertNull(dao.selectTravelByTripId("T1"));
    }

    @Test
    public void storedTripKeepsItsBannerWhenMergedWithAnUpdateWithoutOne() {
        TravelDao dao = db.getTravelDao();
        TravelEntity travel = trip("T1", "100", 1000L);
        travel.setBannerTips("[{\"type\":\"flight_delay\",\"title\":\"Delayed\",\"text\":\"Two hours late\"}]");
        travel.setTripType(TravelEntity.TYPE_FLIGHT);
        dao.insertTravel(travel);
        TravelEntity stored = dao.selectTravelByTripId("T1");
        assertEquals("Two hours late", stored.getBannerTipText());

        // A merged entity that carries no banner must leave the stored banner text as it was.
        stored.updateSelf(new TravelEntity("T1"));
        assertEquals("Two hours late", stored.getBannerTipText());
    }

    @Test
    public void currentAndNextTripSkipEndedTripsInDepartureOrder() {
        TravelDao dao = db.getTravelDao();
        dao.insertTravel(trip("late", "100", 3000L), trip("cancelled", "480", 1000L),
                trip("ended", "500", 500L), trip("early", "200", 2000L));

        // Of the four trips, the rows named cancelled (480) and ended (500) are skipped even
        // though they depart first, at 1000 and 500. early (2000) comes before late (3000), so
        // early is current and late is next.
        assertEquals("early", dao.selectCurrentTravel().getTripId());
        assertEquals("early", dao.selectCurrentTravelId());
        assertEquals("late", dao.selectNextTravel().getTripId());
        // Up to five are allowed, but only early and late qualify.
        assertEquals(2, dao.selectNormalByCount(5).size());
    }

    @Test
    public void deletingTripDeletesItsExtraRow() {
        db.getTravelDao().insertTravel(trip("T2", "100", 1000L));
        db.getTravelExtraDao().insertTravelExtra(Collections.singletonList(new TravelExtraEntity("T2")));
        assertNotNull(db.getTravelExtraDao().selectTravelExtra("T2"));

        // Deleting through TravelDao alone must also clear the travel_extra row with the same id.
        db.getTravelDao().deleteTravelByTripId("T2");
        assertNull(db.getTravelExtraDao().selectTravelExtra("T2"));
    }

    @Test
    public void tripListLiveDataFollowsInserts() {
        TravelDao dao = db.getTravelDao();
        LiveData<List<TravelEntity>> trips = dao.selectAllTravelListAsync();
        List<Integer> sizes = new ArrayList<>();
        Observer<List<TravelEntity>> observer = list -> sizes.add(list.size());
        // observeForever needs no lifecycle owner, so the LiveData is active at once and its query
        // runs inline.
        trips.observeForever(observer);

        dao.insertTravel(trip("T3", "100", 1000L));
        // Removed before asserting, so the observer is not left attached to the shared database.
        trips.removeObserver(observer);
        // Only the last emission counts; an earlier one may be the list from before the insert.
        assertEquals(Integer.valueOf(1), sizes.get(sizes.size() - 1));
    }

    @Test
    public void version7DatabaseMigratesAndGetsBrowseRows() {
        // A database of its own, built as AppDatabase.getInstance builds the app's.
        AppDatabase current = build();
        // The id containing a quote makes the migration carry an apostrophe into the browse rows
        // it creates; both trips are looked up there below.
        current.getTravelDao().insertTravel(trip("it's", "100", 1000L), trip("T4", "100", 2000L));
        current.close();
        // Take the current schema back to version 7: no browse table, none of the columns added by 8 to 10.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("migration_test").getPath(), null,
                SQLiteDatabase.OPEN_READWRITE)) {
            db.execSQL("DROP TABLE browse");
            for (String column : new String[]{"bannerTips", "terStationName", "source"}) {
                db.execSQL("ALTER TABLE travel DROP COLUMN " + column);
            }
            db.execSQL("ALTER TABLE travel_extra DROP COLUMN clockSetupState");
            db.execSQL("ALTER TABLE travel_extra DROP COLUMN ticketProhibit");
            // Setting user_version to 7 makes Room run the registered migrations from 7 up to the
            // current version on the next open.
            db.setVersion(7);
        }

        AppDatabase migrated = build();
        try {
            assertEquals(2, migrated.getTravelDao().selectAllTravelIdList().size());
            assertNotNull(migrated.getBrowseDao().selectBroseEntityById("it's"));
            assertNotNull(migrated.getBrowseDao().selectBroseEntityById("T4"));
        } finally {
            migrated.close();
        }
    }

    private AppDatabase build() {
        // The same file name each time, so the second build opens the database that the first
        // build wrote and the downgrade altered. allowMainThreadQueries is needed because the
        // executor delegate reports every thread as the main one.
        return Room.databaseBuilder(context, AppDatabase.class, "migration_test")
                .addMigrations(Migrations.getMigrations()).allowMainThreadQueries().build();
    }
}

package app.data.database.schema;

import androidx.room.RoomDatabase;

import b.s.b.d_2;
import b.s.s;
import b.v.a.a.c_2;
import b.v.a.b_2;

import com.miui.smarttravel.data.database.AppDatabase_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Creates, drops and checks six tables; the SQL in a and the expected columns, keys and indices in
 * g must stay in step, or g reports a mismatch.
 */
public class SchemaCallback extends s.a_2 {
    public final AppDatabase_Impl database;

    /**
     * Runs one CREATE per table. IF NOT EXISTS makes a rerun skip existing tables, and it never
     * alters a table whose columns differ.
     */
    @Override // b.s.s.a_2
    public void a(b_2 db) {
        ((c_2) db).b.execSQL("CREATE TABLE IF NOT EXISTS `simple_travel` (`tripType` INTEGER NOT NULL, `depDateTime` TEXT, `arrDateTime` TEXT, `depStation` TEXT, `arrStation` TEXT, `depStationCode` TEXT, `arrStationCode` TEXT, `trainNo` TEXT, `flightNo` TEXT, `depLocation` TEXT, `arrLocation` TEXT, `depTerm` TEXT, `arrTerm` TEXT, `airlineCopName` TEXT, `checkIn` TEXT, `orderNo` TEXT, `passengerInfo` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `state` INTEGER NOT NULL, `retryCount` INTEGER NOT NULL, `disconnectCount` INTEGER NOT NULL, `smsReceiveTime` INTEGER NOT NULL, `ticketType` INTEGER NOT NULL)");
        c_2 supportSQLiteDatabase = (c_2) db;
        // SQLite treats NULLs as distinct in a unique index, so two rows that differ only by a
        // NULL in trainNo, flightNo or another of these columns are both kept.
        supportSQLiteDatabase.b.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_simple_travel_unique` ON `simple_travel` (`tripType`, `depDateTime`, `depStation`, `trainNo`, `flightNo`)");
        supportSQLiteDatabase.b.execSQL("CREATE TABLE IF NOT EXISTS `travel` (`tripType` INTEGER NOT NULL, `depDateTime` TEXT, `arrDateTime` TEXT, `depTimestamp` INTEGER NOT NULL, `depReadyDateTime` TEXT, `arrReadyDateTime` TEXT, `depRealDateTime` TEXT, `arrRealDateTime` TEXT, `depStationName` TEXT, `arrStationName` TEXT, `depLocation` TEXT, `depLocationEn` TEXT, `arrLocation` TEXT, `arrLocationEn` TEXT, `trainNo` TEXT, `flightNo` TEXT, `depTerm` TEXT, `arrTerm` TEXT, `tripId` TEXT NOT NULL, `tripName` TEXT, `tripStatus` TEXT, `flightStatus` TEXT, `flightCalcStatus` TEXT, `trainStatus` TEXT, `depStationCode` TEXT, `arrStationCode` TEXT, `depLocationKey` TEXT, `arrLocationKey` TEXT, `depCountryCode` TEXT, `arrCountryCode` TEXT, `arrMcc` TEXT, `depZone` TEXT, `arrZone` TEXT, `checkIn` TEXT, `checkInTable` TEXT, `gate` TEXT, `luggage` TEXT, `duration` INTEGER NOT NULL, `terStationName` TEXT, `airlineCopName` TEXT, `depProvince` TEXT, `arrProvince` TEXT, `depLat` REAL NOT NULL, `arrLat` REAL NOT NULL, `depLng` REAL NOT NULL, `arrLng` REAL NOT NULL, `tips` TEXT, `flightWarn` TEXT, `isResident` INTEGER NOT NULL, `arrIsResident` INTEGER NOT NULL, `bannerTips` TEXT, `menus` TEXT, `passengerInfo` TEXT, `source` TEXT, PRIMARY KEY(`tripId`))");
        // ON DELETE CASCADE removes the matching travel_extra row when its travel row is deleted,
        // but only on a connection where d has switched foreign_keys on.
        supportSQLiteDatabase.b.execSQL("CREATE TABLE IF NOT EXISTS `travel_extra` (`tripId` TEXT NOT NULL, `state` INTEGER NOT NULL, `retryCount` INTEGER NOT NULL, `notificationState` INTEGER NOT NULL, `urgentStatus` INTEGER NOT NULL, `clockSetupState` INTEGER NOT NULL, `ticketProhibit` INTEGER NOT NULL, PRIMARY KEY(`tripId`), FOREIGN KEY(`tripId`) REFERENCES `travel`(`tripId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // weather_topic has tripId but no foreign key, so its rows outlive the travel row they
        // name.
        supportSQLiteDatabase.b.execSQL("CREATE TABLE IF NOT EXISTS `weather_topic` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tripId` TEXT NOT NULL, `locationKey` TEXT, `date` TEXT, `depOrArr` INTEGER NOT NULL)");
        supportSQLiteDatabase.b.execSQL("CREATE TABLE IF NOT EXISTS `weather` (`tripId` TEXT NOT NULL, `locationKey` TEXT, `location` TEXT, `country` TEXT, `startTime` TEXT, `phenomenon` INTEGER NOT NULL, `temperature` INTEGER NOT NULL, PRIMARY KEY(`tripId`), FOREIGN KEY(`tripId`) REFERENCES `travel`(`tripId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        supportSQLiteDatabase.b.execSQL("CREATE TABLE IF NOT EXISTS `browse` (`tripId` TEXT NOT NULL, `t1` INTEGER NOT NULL, `totalDuration` INTEGER NOT NULL, `times` INTEGER NOT NULL, `cardDetails` TEXT, PRIMARY KEY(`tripId`), FOREIGN KEY(`tripId`) REFERENCES `travel`(`tripId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        supportSQLiteDatabase.b.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps a single row however often this runs.
        supportSQLiteDatabase.b.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '748bdf889da3ab94b95efebf84972970')");
    }

    /**
     * Drops the six entity tables and leaves room_master_table alone. The callbacks run only after
     * every drop has finished.
     */
    @Override // b.s.s.a_2
    public void b(b_2 db) {
        ((c_2) db).b.execSQL("DROP TABLE IF EXISTS `simple_travel`");
        c_2 supportSQLiteDatabase = (c_2) db;
        supportSQLiteDatabase.b.execSQL("DROP TABLE IF EXISTS `travel`");
        supportSQLiteDatabase.b.execSQL("DROP TABLE IF EXISTS `travel_extra`");
        supportSQLiteDatabase.b.execSQL("DROP TABLE IF EXISTS `weather_topic`");
        supportSQLiteDatabase.b.execSQL("DROP TABLE IF EXISTS `weather`");
        supportSQLiteDatabase.b.execSQL("DROP TABLE IF EXISTS `browse`");
        List<RoomDatabase.b_2> callbacks = this.database.h;
        // A null list means no callbacks run; the count is read once before the loop.
        if (callbacks != null) {
            int size = callbacks.size();
            for (int i = 0; i < size; ++i) {
                this.database.h.get(i).b(db);
            }
        }
    }

    /**
     * Only notifies the callbacks; it runs no SQL of its own.
     */
    @Override // b.s.s.a_2
    public void c(b_2 db) {
        List<RoomDatabase.b_2> callbacks = this.database.h;
        if (callbacks != null) {
            int size = callbacks.size();
            for (int i = 0; i < size; ++i) {
                this.database.h.get(i).a(db);
            }
        }
    }

    @Override // b.s.s.a_2
    public void d(b_2 db) {
        this.database.a = db;
        ((c_2) db).b.execSQL("PRAGMA foreign_keys = ON");
        this.database.a(db);
        List<RoomDatabase.b_2> callbacks = this.database.h;
        if (callbacks != null) {
            int size = callbacks.size();
            for (int i = 0; i < size; ++i) {
                this.database.h.get(i).c(db);
            }
        }
    }

    /**
     * Intentionally empty.
     */
    @Override // b.s.s.a_2
    public void e(b_2 db) {
    }

    @Override // b.s.s.a_2
    public void f(b_2 db) {
        b.s.b.b_2.a(db);
    }

    /**
     * Checks each table in turn against the description built here and returns at the first
     * mismatch, so later tables go unchecked. The failure text holds both expected and found
     * forms.
     */
    @Override // b.s.s.a_2
    public s.b_2 g(b_2 db) {
        // The size hint equals the column count, 23 for simple_travel. It is only a hint; the map
        // grows if a column is added.
        HashMap<String, d_2.a_2> simpleTravelColumns = new HashMap<>(23);
        // The boolean mirrors NOT NULL in the CREATE statement, and the next number is 1 only on
        // the primary-key column.
        simpleTravelColumns.put("tripType", new d_2.a_2("tripType", "INTEGER", true, 0, null, 1));
        simpleTravelColumns.put("depDateTime", new d_2.a_2("depDateTime", "TEXT", false, 0, null, 1));
        simpleTravelColumns.put("arrDateTime", new d_2.a_2("arrDateTime", "TEXT", false, 0, null, 1));
        simpleTravelColumns.put("depStation", new d_2.a_2("depStation", "TEXT", false, 0, null, 1));
        simpleTravelColumns.put("arrStation", new d_2.a_2("arrStation", "TEXT", false, 0, null, 1));
        simpleTravelColumns.put("depStationCode", new d_2.a_2("depStationCode", "TEXT", false, 0, null, 1));
        simpleTravelColumns.put("arrStationCode", new d_2.a_2("arrStationCode", "TEXT", false, 0, null, 1));
        simpleTravelColumns.put("trainNo", new d_2.a_2("trainNo", "TEXT", false, 0, null, 1));
        simpleTravelColumns.put("flightNo", new d_2.a_2("flightNo", "TEXT", false, 0, null, 1));
        simpleTravelColumns.put("depLocation", new d_2.a_2("depLocation", "TEXT", false, 0, null, 1));
        simpleTravelColumns.put("arrLocation", new d_2.a_2("arrLocation", "TEXT", false, 0, null, 1));
        simpleTravelColumns.put("depTerm", new d_2.a_2("depTerm", "TEXT", false, 0, null, 1));
        simpleTravelColumns.put("arrTerm", new d_2.a_2("arrTerm", "TEXT", false, 0, null, 1));
        simpleTravelColumns.put("airlineCopName", new d_2.a_2("airlineCopName", "TEXT", false, 0, null, 1));
        simpleTravelColumns.put("checkIn", new d_2.a_2("checkIn", "TEXT", false, 0, null, 1));
        simpleTravelColumns.put("orderNo", new d_2.a_2("orderNo", "TEXT", false, 0, null, 1));
        simpleTravelColumns.put("passengerInfo", new d_2.a_2("passengerInfo", "TEXT", false, 0, null, 1));
        // id is the only entry with 1 here, matching PRIMARY KEY AUTOINCREMENT in the SQL.
        simpleTravelColumns.put("id", new d_2.a_2("id", "INTEGER", true, 1, null, 1));
        simpleTravelColumns.put("state", new d_2.a_2("state", "INTEGER", true, 0, null, 1));
        simpleTravelColumns.put("retryCount", new d_2.a_2("retryCount", "INTEGER", true, 0, null, 1));
        simpleTravelColumns.put("disconnectCount", new d_2.a_2("disconnectCount", "INTEGER", true, 0, null, 1));
        simpleTravelColumns.put("smsReceiveTime", new d_2.a_2("smsReceiveTime", "INTEGER", true, 0, null, 1));
        simpleTravelColumns.put("ticketType", new d_2.a_2("ticketType", "INTEGER", true, 0, null, 1));
        HashSet<d_2.b_2> simpleTravelForeignKeys = new HashSet<>(0);
        // simple_travel is the only table with an expected index; every other table is checked
        // against an empty set.
        HashSet<d_2.d_3> simpleTravelIndices = new HashSet<>(1);
        // The name, the unique flag and this column order must match the CREATE UNIQUE INDEX
        // statement exactly.
        simpleTravelIndices.add(new d_2.d_3("index_simple_travel_unique", true, Arrays.asList("tripType", "depDateTime", "depStation", "trainNo", "flightNo")));
        d_2 expectedSimpleTravel = new d_2("simple_travel", simpleTravelColumns, simpleTravelForeignKeys, simpleTravelIndices);
        // The result is compared with the expected description for the same table name; the
        // table's own column order does not matter, because columns are keyed by name.
        d_2 foundSimpleTravel = d_2.a(db, "simple_travel");
        if(!expectedSimpleTravel.equals(foundSimpleTravel )) {
            return new s.b_2(false, "simple_travel(com.miui.smarttravel.data.database.entity.SimpleTravelEntity).\n Expected:\n" + expectedSimpleTravel + "\n Found:\n" + foundSimpleTravel);
        }
        // 54 equals the column count in the travel CREATE statement.
        HashMap<String, d_2.a_2> travelColumns = new HashMap<>(54);
        travelColumns.put("tripType", new d_2.a_2("tripType", "INTEGER", true, 0, null, 1));
        travelColumns.put("depDateTime", new d_2.a_2("depDateTime", "TEXT", false, 0, null, 1));
        travelColumns.put("arrDateTime", new d_2.a_2("arrDateTime", "TEXT", false, 0, null, 1));
        travelColumns.put("depTimestamp", new d_2.a_2("depTimestamp", "INTEGER", true, 0, null, 1));
        travelColumns.put("depReadyDateTime", new d_2.a_2("depReadyDateTime", "TEXT", false, 0, null, 1));
        travelColumns.put("arrReadyDateTime", new d_2.a_2("arrReadyDateTime", "TEXT", false, 0, null, 1));
        travelColumns.put("depRealDateTime", new d_2.a_2("depRealDateTime", "TEXT", false, 0, null, 1));
        travelColumns.put("arrRealDateTime", new d_2.a_2("arrRealDateTime", "TEXT", false, 0, null, 1));
        travelColumns.put("depStationName", new d_2.a_2("depStationName", "TEXT", false, 0, null, 1));
        travelColumns.put("arrStationName", new d_2.a_2("arrStationName", "TEXT", false, 0, null, 1));
        travelColumns.put("depLocation", new d_2.a_2("depLocation", "TEXT", false, 0, null, 1));
        travelColumns.put("depLocationEn", new d_2.a_2("depLocationEn", "TEXT", false, 0, null, 1));
        travelColumns.put("arrLocation", new d_2.a_2("arrLocation", "TEXT", false, 0, null, 1));
        travelColumns.put("arrLocationEn", new d_2.a_2("arrLocationEn", "TEXT", false, 0, null, 1));
        travelColumns.put("trainNo", new d_2.a_2("trainNo", "TEXT", false, 0, null, 1));
        travelColumns.put("flightNo", new d_2.a_2("flightNo", "TEXT", false, 0, null, 1));
        travelColumns.put("depTerm", new d_2.a_2("depTerm", "TEXT", false, 0, null, 1));
        travelColumns.put("arrTerm", new d_2.a_2("arrTerm", "TEXT", false, 0, null, 1));
        // tripId is the primary key that travel_extra, weather and browse reference.
        travelColumns.put("tripId", new d_2.a_2("tripId", "TEXT", true, 1, null, 1));
        travelColumns.put("tripName", new d_2.a_2("tripName", "TEXT", false, 0, null, 1));
        travelColumns.put("tripStatus", new d_2.a_2("tripStatus", "TEXT", false, 0, null, 1));
        travelColumns.put("flightStatus", new d_2.a_2("flightStatus", "TEXT", false, 0, null, 1));
        travelColumns.put("flightCalcStatus", new d_2.a_2("flightCalcStatus", "TEXT", false, 0, null, 1));
        travelColumns.put("trainStatus", new d_2.a_2("trainStatus", "TEXT", false, 0, null, 1));
        travelColumns.put("depStationCode", new d_2.a_2("depStationCode", "TEXT", false, 0, null, 1));
        travelColumns.put("arrStationCode", new d_2.a_2("arrStationCode", "TEXT", false, 0, null, 1));
        travelColumns.put("depLocationKey", new d_2.a_2("depLocationKey", "TEXT", false, 0, null, 1));
        travelColumns.put("arrLocationKey", new d_2.a_2("arrLocationKey", "TEXT", false, 0, null, 1));
        travelColumns.put("depCountryCode", new d_2.a_2("depCountryCode", "TEXT", false, 0, null, 1));
        travelColumns.put("arrCountryCode", new d_2.a_2("arrCountryCode", "TEXT", false, 0, null, 1));
        travelColumns.put("arrMcc", new d_2.a_2("arrMcc", "TEXT", false, 0, null, 1));
        travelColumns.put("depZone", new d_2.a_2("depZone", "TEXT", false, 0, null, 1));
        travelColumns.put("arrZone", new d_2.a_2("arrZone", "TEXT", false, 0, null, 1));
        travelColumns.put("checkIn", new d_2.a_2("checkIn", "TEXT", false, 0, null, 1));
        travelColumns.put("checkInTable", new d_2.a_2("checkInTable", "TEXT", false, 0, null, 1));
        travelColumns.put("gate", new d_2.a_2("gate", "TEXT", false, 0, null, 1));
        travelColumns.put("luggage", new d_2.a_2("luggage", "TEXT", false, 0, null, 1));
        travelColumns.put("duration", new d_2.a_2("duration", "INTEGER", true, 0, null, 1));
        travelColumns.put("terStationName", new d_2.a_2("terStationName", "TEXT", false, 0, null, 1));
        travelColumns.put("airlineCopName", new d_2.a_2("airlineCopName", "TEXT", false, 0, null, 1));
        travelColumns.put("depProvince", new d_2.a_2("depProvince", "TEXT", false, 0, null, 1));
        travelColumns.put("arrProvince", new d_2.a_2("arrProvince", "TEXT", false, 0, null, 1));
        travelColumns.put("depLat", new d_2.a_2("depLat", "REAL", true, 0, null, 1));
        travelColumns.put("arrLat", new d_2.a_2("arrLat", "REAL", true, 0, null, 1));
        travelColumns.put("depLng", new d_2.a_2("depLng", "REAL", true, 0, null, 1));
        travelColumns.put("arrLng", new d_2.a_2("arrLng", "REAL", true, 0, null, 1));
        travelColumns.put("tips", new d_2.a_2("tips", "TEXT", false, 0, null, 1));
        travelColumns.put("flightWarn", new d_2.a_2("flightWarn", "TEXT", false, 0, null, 1));
        travelColumns.put("isResident", new d_2.a_2("isResident", "INTEGER", true, 0, null, 1));
        travelColumns.put("arrIsResident", new d_2.a_2("arrIsResident", "INTEGER", true, 0, null, 1));
        travelColumns.put("bannerTips", new d_2.a_2("bannerTips", "TEXT", false, 0, null, 1));
        travelColumns.put("menus", new d_2.a_2("menus", "TEXT", false, 0, null, 1));
        travelColumns.put("passengerInfo", new d_2.a_2("passengerInfo", "TEXT", false, 0, null, 1));
        travelColumns.put("source", new d_2.a_2("source", "TEXT", false, 0, null, 1));
        // travel declares no foreign keys or indices, so both sets are empty.
        d_2 expectedTravel = new d_2("travel", travelColumns, new HashSet<d_2.b_2>(0), new HashSet<d_2.d_3>(0));
        d_2 foundTravel = d_2.a(db, "travel");
        if(!expectedTravel.equals(foundTravel )) {
            return new s.b_2(false, "travel(com.miui.smarttravel.data.database.entity.TravelEntity).\n Expected:\n" + expectedTravel + "\n Found:\n" + foundTravel);
        }
        HashMap<String, d_2.a_2> travelExtraColumns = new HashMap<>(7);
        travelExtraColumns.put("tripId", new d_2.a_2("tripId", "TEXT", true, 1, null, 1));
        travelExtraColumns.put("state", new d_2.a_2("state", "INTEGER", true, 0, null, 1));
        travelExtraColumns.put("retryCount", new d_2.a_2("retryCount", "INTEGER", true, 0, null, 1));
        travelExtraColumns.put("notificationState", new d_2.a_2("notificationState", "INTEGER", true, 0, null, 1));
        travelExtraColumns.put("urgentStatus", new d_2.a_2("urgentStatus", "INTEGER", true, 0, null, 1));
        travelExtraColumns.put("clockSetupState", new d_2.a_2("clockSetupState", "INTEGER", true, 0, null, 1));
        travelExtraColumns.put("ticketProhibit", new d_2.a_2("ticketProhibit", "INTEGER", true, 0, null, 1));
        HashSet<d_2.b_2> travelExtraForeignKeys = new HashSet<>(1);
        // "CASCADE" and then "NO ACTION" correspond to ON DELETE CASCADE and ON UPDATE NO ACTION
        // in the SQL, so the delete action comes first here. Swapping them breaks the match.
        travelExtraForeignKeys.add(new d_2.b_2("travel", "CASCADE", "NO ACTION", Arrays.asList("tripId"), Arrays.asList("tripId")));
        d_2 expectedTravelExtra = new d_2("travel_extra", travelExtraColumns, travelExtraForeignKeys, new HashSet<d_2.d_3>(0));
        d_2 foundTravelExtra = d_2.a(db, "travel_extra");
        if(!expectedTravelExtra.equals(foundTravelExtra )) {
            return new s.b_2(false, "travel_extra(com.miui.smarttravel.data.database.entity.TravelExtraEntity).\n Expected:\n" + expectedTravelExtra + "\n Found:\n" + foundTravelExtra);
        }
        HashMap<String, d_2.a_2> weatherTopicColumns = new HashMap<>(5);
        weatherTopicColumns.put("id", new d_2.a_2("id", "INTEGER", true, 1, null, 1));
        // tripId here is NOT NULL but carries no foreign key, so none is expected.
        weatherTopicColumns.put("tripId", new d_2.a_2("tripId", "TEXT", true, 0, null, 1));
        weatherTopicColumns.put("locationKey", new d_2.a_2("locationKey", "TEXT", false, 0, null, 1));
        weatherTopicColumns.put("date", new d_2.a_2("date", "TEXT", false, 0, null, 1));
        weatherTopicColumns.put("depOrArr", new d_2.a_2("depOrArr", "INTEGER", true, 0, null, 1));
        d_2 expectedWeatherTopic = new d_2("weather_topic", weatherTopicColumns, new HashSet<d_2.b_2>(0), new HashSet<d_2.d_3>(0));
        d_2 foundWeatherTopic = d_2.a(db, "weather_topic");
        if(!expectedWeatherTopic.equals(foundWeatherTopic )) {
            return new s.b_2(false, "weather_topic(com.miui.smarttravel.data.database.entity.WeatherTopicEntity).\n Expected:\n" + expectedWeatherTopic + "\n Found:\n" + foundWeatherTopic);
        }
        HashMap<String, d_2.a_2> weatherColumns = new HashMap<>(7);
        weatherColumns.put("tripId", new d_2.a_2("tripId", "TEXT", true, 1, null, 1));
        weatherColumns.put("locationKey", new d_2.a_2("locationKey", "TEXT", false, 0, null, 1));
        weatherColumns.put("location", new d_2.a_2("location", "TEXT", false, 0, null, 1));
        weatherColumns.put("country", new d_2.a_2("country", "TEXT", false, 0, null, 1));
        weatherColumns.put("startTime", new d_2.a_2("startTime", "TEXT", false, 0, null, 1));
        weatherColumns.put("phenomenon", new d_2.a_2("phenomenon", "INTEGER", true, 0, null, 1));
        weatherColumns.put("temperature", new d_2.a_2("temperature", "INTEGER", true, 0, null, 1));
        HashSet<d_2.b_2> weatherForeignKeys = new HashSet<>(1);
        // Same cascade rule as travel_extra: deleting a travel row removes its weather row.
        weatherForeignKeys.add(new d_2.b_2("travel", "CASCADE", "NO ACTION", Arrays.asList("tripId"), Arrays.asList("tripId")));
        d_2 expectedWeather = new d_2("weather", weatherColumns, weatherForeignKeys, new HashSet<d_2.d_3>(0));
        d_2 foundWeather = d_2.a(db, "weather");
        if(!expectedWeather.equals(foundWeather )) {
            return new s.b_2(false, "weather(com.miui.smarttravel.data.database.entity.WeatherEntity).\n Expected:\n" + expectedWeather + "\n Found:\n" + foundWeather);
        }
        HashMap<String, d_2.a_2> browseColumns = new HashMap<>(5);
        browseColumns.put("tripId", new d_2.a_2("tripId", "TEXT", true, 1, null, 1));
        browseColumns.put("t1", new d_2.a_2("t1", "INTEGER", true, 0, null, 1));
        browseColumns.put("totalDuration", new d_2.a_2("totalDuration", "INTEGER", true, 0, null, 1));
        browseColumns.put("times", new d_2.a_2("times", "INTEGER", true, 0, null, 1));
        browseColumns.put("cardDetails", new d_2.a_2("cardDetails", "TEXT", false, 0, null, 1));
        HashSet<d_2.b_2> browseForeignKeys = new HashSet<>(1);
        // Same cascade rule as travel_extra and weather.
        browseForeignKeys.add(new d_2.b_2("travel", "CASCADE", "NO ACTION", Arrays.asList("tripId"), Arrays.asList("tripId")));
        d_2 expectedBrowse = new d_2("browse", browseColumns, browseForeignKeys, new HashSet<d_2.d_3>(0));
        d_2 foundBrowse = d_2.a(db, "browse");
        if(!expectedBrowse.equals(foundBrowse )) {
            return new s.b_2(false, "browse(com.miui.smarttravel.data.database.entity.BrowseEntity).\n Expected:\n" + expectedBrowse + "\n Found:\n" + foundBrowse);
        }
        // Reached only when all six tables match.
        return new s.b_2(true, null);
    }

    /**
     * version goes to the superclass; database supplies the callback list and receives db in d.
     */
    public SchemaCallback(AppDatabase_Impl database, int version) {
        super(version);
        this.database = database;
    }
}

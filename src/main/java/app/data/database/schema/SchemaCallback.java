/*
 * Gives Room's open helper the whole schema for six data tables. createAllTables builds them,
 * dropAllTables removes them for a destructive migration, and onValidateSchema compares the tables
 * on disk with hard-coded expectations. The lifecycle hooks forward create, open and
 * destructive-migration events to the callbacks registered on the owning database. onOpen also
 * attaches the connection to that database and turns on foreign-key enforcement. The CREATE
 * statements, the identity hash row and the TableInfo expectations describe the same schema, so a
 * change to one needs matching changes to the others.
 */
package app.data.database.schema;

import androidx.room.RoomDatabase;

import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.miui.smarttravel.data.database.AppDatabase_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Each hook works on the connection it is handed; the schema version goes to the base Delegate
 * through the constructor.
 */
public class SchemaCallback extends RoomOpenHelper.Delegate {
    /**
     * The owning database, used for its callback list, to receive the opened connection and to
     * start its invalidation tracker; it is set once in the constructor.
     */
    public final AppDatabase_Impl database;

    /**
     * Builds every table and the unique index on simple_travel, then records the identity hash. IF
     * NOT EXISTS makes a repeated call leave existing tables and their rows untouched.
     */
    @Override // b.s.s.a_2
    public void createAllTables(SupportSQLiteDatabase db) {
        // simple_travel has its own autoincrement integer id and no link to travel, so deleting a
        // travel row never removes rows here.
        db.execSQL("CREATE TABLE IF NOT EXISTS `simple_travel` (`tripType` INTEGER NOT NULL, `depDateTime` TEXT, `arrDateTime` TEXT, `depStation` TEXT, `arrStation` TEXT, `depStationCode` TEXT, `arrStationCode` TEXT, `trainNo` TEXT, `flightNo` TEXT, `depLocation` TEXT, `arrLocation` TEXT, `depTerm` TEXT, `arrTerm` TEXT, `airlineCopName` TEXT, `checkIn` TEXT, `orderNo` TEXT, `passengerInfo` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `state` INTEGER NOT NULL, `retryCount` INTEGER NOT NULL, `disconnectCount` INTEGER NOT NULL, `smsReceiveTime` INTEGER NOT NULL, `ticketType` INTEGER NOT NULL)");
        SupportSQLiteDatabase supportSQLiteDatabase = db;
        // The index rejects a second row with the same five values, but SQLite treats NULLs as
        // distinct. For example, two rows equal in every key column except that both have a NULL
        // trainNo are both accepted, so uniqueness only holds when all five columns are non-null.
        supportSQLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_simple_travel_unique` ON `simple_travel` (`tripType`, `depDateTime`, `depStation`, `trainNo`, `flightNo`)");
        // travel is keyed by the text tripId, not a generated id, and is the parent table that
        // travel_extra, weather and browse refer to. All its INTEGER and REAL columns are NOT NULL
        // with no default, so every insert must supply them.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `travel` (`tripType` INTEGER NOT NULL, `depDateTime` TEXT, `arrDateTime` TEXT, `depTimestamp` INTEGER NOT NULL, `depReadyDateTime` TEXT, `arrReadyDateTime` TEXT, `depRealDateTime` TEXT, `arrRealDateTime` TEXT, `depStationName` TEXT, `arrStationName` TEXT, `depLocation` TEXT, `depLocationEn` TEXT, `arrLocation` TEXT, `arrLocationEn` TEXT, `trainNo` TEXT, `flightNo` TEXT, `depTerm` TEXT, `arrTerm` TEXT, `tripId` TEXT NOT NULL, `tripName` TEXT, `tripStatus` TEXT, `flightStatus` TEXT, `flightCalcStatus` TEXT, `trainStatus` TEXT, `depStationCode` TEXT, `arrStationCode` TEXT, `depLocationKey` TEXT, `arrLocationKey` TEXT, `depCountryCode` TEXT, `arrCountryCode` TEXT, `arrMcc` TEXT, `depZone` TEXT, `arrZone` TEXT, `checkIn` TEXT, `checkInTable` TEXT, `gate` TEXT, `luggage` TEXT, `duration` INTEGER NOT NULL, `terStationName` TEXT, `airlineCopName` TEXT, `depProvince` TEXT, `arrProvince` TEXT, `depLat` REAL NOT NULL, `arrLat` REAL NOT NULL, `depLng` REAL NOT NULL, `arrLng` REAL NOT NULL, `tips` TEXT, `flightWarn` TEXT, `isResident` INTEGER NOT NULL, `arrIsResident` INTEGER NOT NULL, `bannerTips` TEXT, `menus` TEXT, `passengerInfo` TEXT, `source` TEXT, PRIMARY KEY(`tripId`))");
        // tripId is both primary key and foreign key here, so a travel row has at most one
        // travel_extra row. ON DELETE CASCADE removes that row with its parent, but only on
        // connections where onOpen has enabled foreign keys.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `travel_extra` (`tripId` TEXT NOT NULL, `state` INTEGER NOT NULL, `retryCount` INTEGER NOT NULL, `notificationState` INTEGER NOT NULL, `urgentStatus` INTEGER NOT NULL, `clockSetupState` INTEGER NOT NULL, `ticketProhibit` INTEGER NOT NULL, PRIMARY KEY(`tripId`), FOREIGN KEY(`tripId`) REFERENCES `travel`(`tripId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // weather_topic holds tripId as plain NOT NULL text with no foreign key, so its rows stay
        // behind when the matching travel row is deleted. Its autoincrement id key allows several
        // rows per trip.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `weather_topic` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tripId` TEXT NOT NULL, `locationKey` TEXT, `date` TEXT, `depOrArr` INTEGER NOT NULL)");
        // Keyed by tripId, so there is at most one weather row per trip, and it cascades away with
        // its travel row.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `weather` (`tripId` TEXT NOT NULL, `locationKey` TEXT, `location` TEXT, `country` TEXT, `startTime` TEXT, `phenomenon` INTEGER NOT NULL, `temperature` INTEGER NOT NULL, PRIMARY KEY(`tripId`), FOREIGN KEY(`tripId`) REFERENCES `travel`(`tripId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // browse follows the same one-row-per-trip, cascade-on-delete pattern as weather.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `browse` (`tripId` TEXT NOT NULL, `t1` INTEGER NOT NULL, `totalDuration` INTEGER NOT NULL, `times` INTEGER NOT NULL, `cardDetails` TEXT, PRIMARY KEY(`tripId`), FOREIGN KEY(`tripId`) REFERENCES `travel`(`tripId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Room's bookkeeping table for the schema identity hash; dropAllTables leaves it in place.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps a single row and overwrites any earlier hash. Room
        // compares this stored value against the hash the database class expects.
        supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '748bdf889da3ab94b95efebf84972970')");
    }

    /**
     * Drops the six data tables, losing all their rows, then tells each registered callback that a
     * destructive migration happened.
     */
    @Override // b.s.s.a_2
    public void dropAllTables(SupportSQLiteDatabase db) {
        // IF EXISTS makes a missing table a no-op instead of an error.
        db.execSQL("DROP TABLE IF EXISTS `simple_travel`");
        SupportSQLiteDatabase supportSQLiteDatabase = db;
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `travel`");
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `travel_extra`");
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `weather_topic`");
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `weather`");
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `browse`");
        // The list is null-checked before use. Callbacks run in list order, only after every drop
        // has finished.
        List<? extends RoomDatabase.Callback> callbacks = this.database.getCallbacks();
        if (callbacks != null) {
            int size = callbacks.size();
            for (int i = 0; i < size; ++i) {
                callbacks.get(i).onDestructiveMigration(db);
            }
        }
    }

    /**
     * Forwards the creation event to each registered callback in list order, passing the same
     * connection.
     */
    @Override // b.s.s.a_2
    public void onCreate(SupportSQLiteDatabase db) {
        List<? extends RoomDatabase.Callback> callbacks = this.database.getCallbacks();
        if (callbacks != null) {
            int size = callbacks.size();
            for (int i = 0; i < size; ++i) {
                callbacks.get(i).onCreate(db);
            }
        }
    }

    /**
     * Prepares each opened connection in a fixed order before user callbacks see it: attach it to
     * the database, enforce foreign keys, set up change tracking, then notify callbacks.
     */
    @Override // b.s.s.a_2
    public void onOpen(SupportSQLiteDatabase db) {
        // Attaching first means the database object already holds this connection when the tracker
        // and callbacks below run.
        this.database.setDatabase(db);
        db.execSQL("PRAGMA foreign_keys = ON");
        this.database.internalInitInvalidationTracker(db);
        List<? extends RoomDatabase.Callback> callbacks = this.database.getCallbacks();
        if (callbacks != null) {
            int size = callbacks.size();
            for (int i = 0; i < size; ++i) {
                callbacks.get(i).onOpen(db);
            }
        }
    }

    /**
     * Left empty: no step follows a migration for this schema.
     */
    @Override // b.s.s.a_2
    public void onPostMigrate(SupportSQLiteDatabase db) {
    }

    @Override // b.s.s.a_2
    public void onPreMigrate(SupportSQLiteDatabase db) {
        // Drops FTS synchronisation triggers through Room's utility before any migration changes
        // tables; no table in this schema is declared as FTS.
        DBUtil.dropFtsSyncTriggers(db);
    }

    /**
     * Checks the tables in a fixed order: simple_travel, travel, travel_extra, weather_topic,
     * weather, browse. For each it builds the expected TableInfo and compares it with
     * TableInfo.read from the live file. The first mismatch returns a failed result and later
     * tables go unchecked.
     */
    @Override // b.s.s.a_2
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Map capacities equal each table's column count, 23 here, and serve only as sizing hints.
        HashMap<String, TableInfo.Column> simpleTravelColumns = new HashMap<>(23);
        // The Column arguments are name, declared type, not-null flag, primary-key position (0
        // when not in the key) and default value. Each flag must agree with the NOT NULL in
        // createAllTables, or validation fails.
        simpleTravelColumns.put("tripType", new TableInfo.Column("tripType", "INTEGER", true, 0, null, 1));
        simpleTravelColumns.put("depDateTime", new TableInfo.Column("depDateTime", "TEXT", false, 0, null, 1));
        simpleTravelColumns.put("arrDateTime", new TableInfo.Column("arrDateTime", "TEXT", false, 0, null, 1));
        simpleTravelColumns.put("depStation", new TableInfo.Column("depStation", "TEXT", false, 0, null, 1));
        simpleTravelColumns.put("arrStation", new TableInfo.Column("arrStation", "TEXT", false, 0, null, 1));
        simpleTravelColumns.put("depStationCode", new TableInfo.Column("depStationCode", "TEXT", false, 0, null, 1));
        simpleTravelColumns.put("arrStationCode", new TableInfo.Column("arrStationCode", "TEXT", false, 0, null, 1));
        simpleTravelColumns.put("trainNo", new TableInfo.Column("trainNo", "TEXT", false, 0, null, 1));
        simpleTravelColumns.put("flightNo", new TableInfo.Column("flightNo", "TEXT", false, 0, null, 1));
        simpleTravelColumns.put("depLocation", new TableInfo.Column("depLocation", "TEXT", false, 0, null, 1));
        simpleTravelColumns.put("arrLocation", new TableInfo.Column("arrLocation", "TEXT", false, 0, null, 1));
        simpleTravelColumns.put("depTerm", new TableInfo.Column("depTerm", "TEXT", false, 0, null, 1));
        simpleTravelColumns.put("arrTerm", new TableInfo.Column("arrTerm", "TEXT", false, 0, null, 1));
        simpleTravelColumns.put("airlineCopName", new TableInfo.Column("airlineCopName", "TEXT", false, 0, null, 1));
        simpleTravelColumns.put("checkIn", new TableInfo.Column("checkIn", "TEXT", false, 0, null, 1));
        simpleTravelColumns.put("orderNo", new TableInfo.Column("orderNo", "TEXT", false, 0, null, 1));
        simpleTravelColumns.put("passengerInfo", new TableInfo.Column("passengerInfo", "TEXT", false, 0, null, 1));
        // id is the only column with key position 1, matching the single INTEGER PRIMARY KEY
        // column in the CREATE statement.
        simpleTravelColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        simpleTravelColumns.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, 1));
        simpleTravelColumns.put("retryCount", new TableInfo.Column("retryCount", "INTEGER", true, 0, null, 1));
        simpleTravelColumns.put("disconnectCount", new TableInfo.Column("disconnectCount", "INTEGER", true, 0, null, 1));
        simpleTravelColumns.put("smsReceiveTime", new TableInfo.Column("smsReceiveTime", "INTEGER", true, 0, null, 1));
        simpleTravelColumns.put("ticketType", new TableInfo.Column("ticketType", "INTEGER", true, 0, null, 1));
        // The expected foreign-key set is empty, so any foreign key found on simple_travel would
        // count as a mismatch.
        HashSet<TableInfo.ForeignKey> simpleTravelForeignKeys = new HashSet<>(0);
        HashSet<TableInfo.Index> simpleTravelIndices = new HashSet<>(1);
        // Name, unique flag and column order must match the CREATE UNIQUE INDEX statement; the
        // columns are compared as an ordered list, so the same columns in another order would
        // fail.
        simpleTravelIndices.add(new TableInfo.Index("index_simple_travel_unique", true, Arrays.asList("tripType", "depDateTime", "depStation", "trainNo", "flightNo")));
        TableInfo expectedSimpleTravel = new TableInfo("simple_travel", simpleTravelColumns, simpleTravelForeignKeys, simpleTravelIndices);
        TableInfo foundSimpleTravel = TableInfo.read(db, "simple_travel");
        if(!expectedSimpleTravel.equals(foundSimpleTravel )) {
            // The message names the table and prints both descriptions, so the differing column,
            // key or index shows up by comparing the Expected and Found sections.
            return new RoomOpenHelper.ValidationResult(false, "simple_travel(com.miui.smarttravel.data.database.entity.SimpleTravelEntity).\n Expected:\n" + expectedSimpleTravel + "\n Found:\n" + foundSimpleTravel);
        }
        // travel expects 54 columns, with tripId as the only key column and no foreign keys or
        // indices of its own.
        HashMap<String, TableInfo.Column> travelColumns = new HashMap<>(54);
        travelColumns.put("tripType", new TableInfo.Column("tripType", "INTEGER", true, 0, null, 1));
        travelColumns.put("depDateTime", new TableInfo.Column("depDateTime", "TEXT", false, 0, null, 1));
        travelColumns.put("arrDateTime", new TableInfo.Column("arrDateTime", "TEXT", false, 0, null, 1));
        travelColumns.put("depTimestamp", new TableInfo.Column("depTimestamp", "INTEGER", true, 0, null, 1));
        travelColumns.put("depReadyDateTime", new TableInfo.Column("depReadyDateTime", "TEXT", false, 0, null, 1));
        travelColumns.put("arrReadyDateTime", new TableInfo.Column("arrReadyDateTime", "TEXT", false, 0, null, 1));
        travelColumns.put("depRealDateTime", new TableInfo.Column("depRealDateTime", "TEXT", false, 0, null, 1));
        travelColumns.put("arrRealDateTime", new TableInfo.Column("arrRealDateTime", "TEXT", false, 0, null, 1));
        travelColumns.put("depStationName", new TableInfo.Column("depStationName", "TEXT", false, 0, null, 1));
        travelColumns.put("arrStationName", new TableInfo.Column("arrStationName", "TEXT", false, 0, null, 1));
        travelColumns.put("depLocation", new TableInfo.Column("depLocation", "TEXT", false, 0, null, 1));
        travelColumns.put("depLocationEn", new TableInfo.Column("depLocationEn", "TEXT", false, 0, null, 1));
        travelColumns.put("arrLocation", new TableInfo.Column("arrLocation", "TEXT", false, 0, null, 1));
        travelColumns.put("arrLocationEn", new TableInfo.Column("arrLocationEn", "TEXT", false, 0, null, 1));
        travelColumns.put("trainNo", new TableInfo.Column("trainNo", "TEXT", false, 0, null, 1));
        travelColumns.put("flightNo", new TableInfo.Column("flightNo", "TEXT", false, 0, null, 1));
        travelColumns.put("depTerm", new TableInfo.Column("depTerm", "TEXT", false, 0, null, 1));
        travelColumns.put("arrTerm", new TableInfo.Column("arrTerm", "TEXT", false, 0, null, 1));
        // tripId is text, not-null and at key position 1; the child tables' foreign keys point at
        // this column.
        travelColumns.put("tripId", new TableInfo.Column("tripId", "TEXT", true, 1, null, 1));
        travelColumns.put("tripName", new TableInfo.Column("tripName", "TEXT", false, 0, null, 1));
        travelColumns.put("tripStatus", new TableInfo.Column("tripStatus", "TEXT", false, 0, null, 1));
        travelColumns.put("flightStatus", new TableInfo.Column("flightStatus", "TEXT", false, 0, null, 1));
        travelColumns.put("flightCalcStatus", new TableInfo.Column("flightCalcStatus", "TEXT", false, 0, null, 1));
        travelColumns.put("trainStatus", new TableInfo.Column("trainStatus", "TEXT", false, 0, null, 1));
        travelColumns.put("depStationCode", new TableInfo.Column("depStationCode", "TEXT", false, 0, null, 1));
        travelColumns.put("arrStationCode", new TableInfo.Column("arrStationCode", "TEXT", false, 0, null, 1));
        travelColumns.put("depLocationKey", new TableInfo.Column("depLocationKey", "TEXT", false, 0, null, 1));
        travelColumns.put("arrLocationKey", new TableInfo.Column("arrLocationKey", "TEXT", false, 0, null, 1));
        travelColumns.put("depCountryCode", new TableInfo.Column("depCountryCode", "TEXT", false, 0, null, 1));
        travelColumns.put("arrCountryCode", new TableInfo.Column("arrCountryCode", "TEXT", false, 0, null, 1));
        travelColumns.put("arrMcc", new TableInfo.Column("arrMcc", "TEXT", false, 0, null, 1));
        travelColumns.put("depZone", new TableInfo.Column("depZone", "TEXT", false, 0, null, 1));
        travelColumns.put("arrZone", new TableInfo.Column("arrZone", "TEXT", false, 0, null, 1));
        travelColumns.put("checkIn", new TableInfo.Column("checkIn", "TEXT", false, 0, null, 1));
        travelColumns.put("checkInTable", new TableInfo.Column("checkInTable", "TEXT", false, 0, null, 1));
        travelColumns.put("gate", new TableInfo.Column("gate", "TEXT", false, 0, null, 1));
        travelColumns.put("luggage", new TableInfo.Column("luggage", "TEXT", false, 0, null, 1));
        travelColumns.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
        travelColumns.put("terStationName", new TableInfo.Column("terStationName", "TEXT", false, 0, null, 1));
        travelColumns.put("airlineCopName", new TableInfo.Column("airlineCopName", "TEXT", false, 0, null, 1));
        travelColumns.put("depProvince", new TableInfo.Column("depProvince", "TEXT", false, 0, null, 1));
        travelColumns.put("arrProvince", new TableInfo.Column("arrProvince", "TEXT", false, 0, null, 1));
        // The coordinates must be not-null REAL on disk; a nullable or INTEGER column would fail
        // validation.
        travelColumns.put("depLat", new TableInfo.Column("depLat", "REAL", true, 0, null, 1));
        travelColumns.put("arrLat", new TableInfo.Column("arrLat", "REAL", true, 0, null, 1));
        travelColumns.put("depLng", new TableInfo.Column("depLng", "REAL", true, 0, null, 1));
        travelColumns.put("arrLng", new TableInfo.Column("arrLng", "REAL", true, 0, null, 1));
        travelColumns.put("tips", new TableInfo.Column("tips", "TEXT", false, 0, null, 1));
        travelColumns.put("flightWarn", new TableInfo.Column("flightWarn", "TEXT", false, 0, null, 1));
        travelColumns.put("isResident", new TableInfo.Column("isResident", "INTEGER", true, 0, null, 1));
        travelColumns.put("arrIsResident", new TableInfo.Column("arrIsResident", "INTEGER", true, 0, null, 1));
        travelColumns.put("bannerTips", new TableInfo.Column("bannerTips", "TEXT", false, 0, null, 1));
        travelColumns.put("menus", new TableInfo.Column("menus", "TEXT", false, 0, null, 1));
        travelColumns.put("passengerInfo", new TableInfo.Column("passengerInfo", "TEXT", false, 0, null, 1));
        travelColumns.put("source", new TableInfo.Column("source", "TEXT", false, 0, null, 1));
        TableInfo expectedTravel = new TableInfo("travel", travelColumns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        TableInfo foundTravel = TableInfo.read(db, "travel");
        if(!expectedTravel.equals(foundTravel )) {
            return new RoomOpenHelper.ValidationResult(false, "travel(com.miui.smarttravel.data.database.entity.TravelEntity).\n Expected:\n" + expectedTravel + "\n Found:\n" + foundTravel);
        }
        HashMap<String, TableInfo.Column> travelExtraColumns = new HashMap<>(7);
        travelExtraColumns.put("tripId", new TableInfo.Column("tripId", "TEXT", true, 1, null, 1));
        travelExtraColumns.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, 1));
        travelExtraColumns.put("retryCount", new TableInfo.Column("retryCount", "INTEGER", true, 0, null, 1));
        travelExtraColumns.put("notificationState", new TableInfo.Column("notificationState", "INTEGER", true, 0, null, 1));
        travelExtraColumns.put("urgentStatus", new TableInfo.Column("urgentStatus", "INTEGER", true, 0, null, 1));
        travelExtraColumns.put("clockSetupState", new TableInfo.Column("clockSetupState", "INTEGER", true, 0, null, 1));
        travelExtraColumns.put("ticketProhibit", new TableInfo.Column("ticketProhibit", "INTEGER", true, 0, null, 1));
        // travel_extra, weather and browse each expect exactly one foreign key, matching their
        // CREATE clauses.
        HashSet<TableInfo.ForeignKey> travelExtraForeignKeys = new HashSet<>(1);
        // The arguments are referenced table, on-delete action, on-update action, local columns
        // and referenced columns. Swapping "CASCADE" and "NO ACTION" would fail validation against
        // the DDL, even though both are valid actions.
        travelExtraForeignKeys.add(new TableInfo.ForeignKey("travel", "CASCADE", "NO ACTION", Arrays.asList("tripId"), Arrays.asList("tripId")));
        TableInfo expectedTravelExtra = new TableInfo("travel_extra", travelExtraColumns, travelExtraForeignKeys, new HashSet<TableInfo.Index>(0));
        TableInfo foundTravelExtra = TableInfo.read(db, "travel_extra");
        if(!expectedTravelExtra.equals(foundTravelExtra )) {
            return new RoomOpenHelper.ValidationResult(false, "travel_extra(com.miui.smarttravel.data.database.entity.TravelExtraEntity).\n Expected:\n" + expectedTravelExtra + "\n Found:\n" + foundTravelExtra);
        }
        // weather_topic expects an integer id key and no foreign keys, so adding one on tripId in
        // the CREATE statement would also need one here.
        HashMap<String, TableInfo.Column> weatherTopicColumns = new HashMap<>(5);
        weatherTopicColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        weatherTopicColumns.put("tripId", new TableInfo.Column("tripId", "TEXT", true, 0, null, 1));
        weatherTopicColumns.put("locationKey", new TableInfo.Column("locationKey", "TEXT", false, 0, null, 1));
        weatherTopicColumns.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, 1));
        weatherTopicColumns.put("depOrArr", new TableInfo.Column("depOrArr", "INTEGER", true, 0, null, 1));
        TableInfo expectedWeatherTopic = new TableInfo("weather_topic", weatherTopicColumns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        TableInfo foundWeatherTopic = TableInfo.read(db, "weather_topic");
        if(!expectedWeatherTopic.equals(foundWeatherTopic )) {
            return new RoomOpenHelper.ValidationResult(false, "weather_topic(com.miui.smarttravel.data.database.entity.WeatherTopicEntity).\n Expected:\n" + expectedWeatherTopic + "\n Found:\n" + foundWeatherTopic);
        }
        // weather expects tripId as its only key, plus the same cascading foreign key to travel
        // that travel_extra has.
        HashMap<String, TableInfo.Column> weatherColumns = new HashMap<>(7);
        weatherColumns.put("tripId", new TableInfo.Column("tripId", "TEXT", true, 1, null, 1));
        weatherColumns.put("locationKey", new TableInfo.Column("locationKey", "TEXT", false, 0, null, 1));
        weatherColumns.put("location", new TableInfo.Column("location", "TEXT", false, 0, null, 1));
        weatherColumns.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, 1));
        weatherColumns.put("startTime", new TableInfo.Column("startTime", "TEXT", false, 0, null, 1));
        weatherColumns.put("phenomenon", new TableInfo.Column("phenomenon", "INTEGER", true, 0, null, 1));
        weatherColumns.put("temperature", new TableInfo.Column("temperature", "INTEGER", true, 0, null, 1));
        HashSet<TableInfo.ForeignKey> weatherForeignKeys = new HashSet<>(1);
        weatherForeignKeys.add(new TableInfo.ForeignKey("travel", "CASCADE", "NO ACTION", Arrays.asList("tripId"), Arrays.asList("tripId")));
        TableInfo expectedWeather = new TableInfo("weather", weatherColumns, weatherForeignKeys, new HashSet<TableInfo.Index>(0));
        TableInfo foundWeather = TableInfo.read(db, "weather");
        if(!expectedWeather.equals(foundWeather )) {
            return new RoomOpenHelper.ValidationResult(false, "weather(com.miui.smarttravel.data.database.entity.WeatherEntity).\n Expected:\n" + expectedWeather + "\n Found:\n" + foundWeather);
        }
        HashMap<String, TableInfo.Column> browseColumns = new HashMap<>(5);
        browseColumns.put("tripId", new TableInfo.Column("tripId", "TEXT", true, 1, null, 1));
        browseColumns.put("t1", new TableInfo.Column("t1", "INTEGER", true, 0, null, 1));
        browseColumns.put("totalDuration", new TableInfo.Column("totalDuration", "INTEGER", true, 0, null, 1));
        browseColumns.put("times", new TableInfo.Column("times", "INTEGER", true, 0, null, 1));
        browseColumns.put("cardDetails", new TableInfo.Column("cardDetails", "TEXT", false, 0, null, 1));
        HashSet<TableInfo.ForeignKey> browseForeignKeys = new HashSet<>(1);
        browseForeignKeys.add(new TableInfo.ForeignKey("travel", "CASCADE", "NO ACTION", Arrays.asList("tripId"), Arrays.asList("tripId")));
        TableInfo expectedBrowse = new TableInfo("browse", browseColumns, browseForeignKeys, new HashSet<TableInfo.Index>(0));
        TableInfo foundBrowse = TableInfo.read(db, "browse");
        if(!expectedBrowse.equals(foundBrowse )) {
            return new RoomOpenHelper.ValidationResult(false, "browse(com.miui.smarttravel.data.database.entity.BrowseEntity).\n Expected:\n" + expectedBrowse + "\n Found:\n" + foundBrowse);
        }
        // Reached only when all six tables matched; success carries a null message.
        return new RoomOpenHelper.ValidationResult(true, null);
    }

    /**
     * version is passed to the base Delegate unchanged, and the database reference is kept for the
     * hooks above.
     */
    public SchemaCallback(AppDatabase_Impl database, int version) {
        super(version);
        this.database = database;
    }
}

/*
 * Supplies Room with the chain of schema migrations from version 1 to version 10. Each step is a
 * Migrator lambda that runs raw SQL, wrapped by createMigration. getMigrations hands all nine to
 * the database builder, so an old install can be moved forward one version at a time. The steps
 * add columns to travel, simple_travel and travel_extra, deduplicate simple_travel behind a unique
 * index, and create and seed the browse table.
 */
package app.data.database.schema;

import android.database.Cursor;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.notify.NotificationHelper;

/**
 * 数据库升级脚本工厂
 *
 */
public class Migrations {

    /**
     * Single-method hook that receives the database being upgraded; each migration below supplies
     * it as a lambda that issues SQL statements.
     */
    public interface Migrator {
        void migrate(SupportSQLiteDatabase db);
    }

    /**
     * The start version is one less than the target, so createMigration(2, m) yields a 1 to 2
     * migration; newVersion is also passed as the third argument to LoggingMigration.
     */
    public static Migration createMigration(int newVersion, Migrator migrator) {
        return new LoggingMigration(newVersion - 1, newVersion, newVersion, migrator);
    }

    public static final Migration migration1To2 = createMigration(2, db -> {
        // 增加终点所属mcc
        db.execSQL("ALTER TABLE travel ADD COLUMN arrMcc TEXT");
    });
    /**
     * The delete must run before the index is built. Only the lowest id of each group sharing the
     * five key columns survives; otherwise CREATE UNIQUE INDEX would fail on the existing
     * duplicates.
     */
    public static final Migration migration2To3 = createMigration(3, db -> {
        // 删除历史相同行程
        db.execSQL("DELETE FROM simple_travel WHERE id NOT IN (SELECT tmp.min_id FROM ("
                + "SELECT MIN(id) min_id FROM simple_travel"
                + " GROUP BY tripType, depDateTime, depStation, trainNo, flightNo"
                + ")AS tmp)");
        // 将空 trainNo ,flightNo 设为 -1
        db.execSQL("UPDATE simple_travel SET trainNo = -1 WHERE trainNo IS NULL");
        // SQLite's unique index treats NULLs as distinct while GROUP BY treats them as equal.
        // Replacing NULL with -1 lets the index reject duplicates among rows lacking a train or
        // flight number, matching the grouping used by the delete.
        db.execSQL("UPDATE simple_travel SET flightNo = -1 WHERE flightNo IS NULL");
        // 建立联合唯一索引
        db.execSQL("CREATE UNIQUE INDEX index_simple_travel_unique ON simple_travel"
                + " (tripType, depDateTime, depStation, trainNo, flightNo)");
    });

    /**
     * The columns must exist before the UPDATE copies flightStatus into flightCalcStatus, so
     * existing rows start with a calculated status equal to the raw one. SQLite only accepts an
     * added NOT NULL column that has a non-null default, hence DEFAULT 0.
     */
    public static final Migration migration3To4 = createMigration(4, db -> {
        db.execSQL("ALTER TABLE travel ADD COLUMN depReadyDateTime TEXT");
        db.execSQL("ALTER TABLE travel ADD COLUMN arrReadyDateTime TEXT");
        db.execSQL("ALTER TABLE travel ADD COLUMN depRealDateTime TEXT");
        db.execSQL("ALTER TABLE travel ADD COLUMN arrRealDateTime TEXT");
        db.execSQL("ALTER TABLE travel ADD COLUMN flightWarn TEXT");
        db.execSQL("ALTER TABLE travel ADD COLUMN flightCalcStatus TEXT");
        db.execSQL("UPDATE travel SET flightCalcStatus = flightStatus");
        db.execSQL("ALTER TABLE simple_travel ADD COLUMN checkIn TEXT");
        db.execSQL("ALTER TABLE simple_travel ADD COLUMN smsReceiveTime INTEGER NOT NULL DEFAULT 0");
    });

    public static final Migration migration4To5 = createMigration(5, db -> {
        db.execSQL("ALTER TABLE simple_travel ADD COLUMN ticketType INTEGER NOT NULL DEFAULT 0");
        db.execSQL("ALTER TABLE simple_travel ADD COLUMN orderNo TEXT");
        db.execSQL("ALTER TABLE simple_travel ADD COLUMN disconnectCount INTEGER NOT NULL DEFAULT 0");

        db.execSQL("ALTER TABLE travel ADD COLUMN isResident INTEGER NOT NULL DEFAULT 0");

        db.execSQL("ALTER TABLE travel_extra ADD COLUMN urgentStatus INTEGER NOT NULL DEFAULT 0");
    });

    public static final Migration migration5To6 = createMigration(6, db -> {
        // Existing rows receive -1 here, unlike the 0 that isResident got in the previous step;
        // the UPDATE below clears notificationState on every travel_extra row.
        db.execSQL("ALTER TABLE travel ADD COLUMN arrIsResident INTEGER NOT NULL DEFAULT -1");

        // 重置通知状态
        db.execSQL("UPDATE travel_extra SET notificationState = 0");
    });

    public static final Migration migration6To7 = createMigration(7, db -> {
        db.execSQL("ALTER TABLE travel ADD COLUMN depLocationEn TEXT");
        db.execSQL("ALTER TABLE travel ADD COLUMN arrLocationEn TEXT");
    });


    public static final Migration migration7To8 = createMigration(8, db -> {
        db.execSQL("ALTER TABLE travel ADD COLUMN bannerTips TEXT");

        // Each browse row belongs to one travel row through tripId and is removed with it by the
        // ON DELETE CASCADE foreign key.
        String createBrowse = "CREATE TABLE browse(tripId TEXT PRIMARY KEY NOT NULL,t1 INTEGER NOT NULL DEFAULT 0,"
                + "totalDuration INTEGER NOT NULL DEFAULT 0,times INTEGER NOT NULL DEFAULT 0,cardDetails TEXT,"
                + "FOREIGN KEY(tripId) REFERENCES travel(tripId) ON DELETE CASCADE)";
        db.execSQL(createBrowse);

        // Seeds one browse row per existing trip with a single multi-row INSERT. Quotes inside a
        // tripId are doubled so the literal stays valid, and isLast keeps a trailing comma out of
        // the VALUES list.
        StringBuilder builder = new StringBuilder();
        String tripId = null;
        try (Cursor cursor = db.query("SELECT tripId FROM travel")) {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int columnIndex = cursor.getColumnIndex("tripId");
                    tripId = cursor.getString(columnIndex);
                    // 转义单引号
                    builder.append("('").append(String.valueOf(tripId).replace("'", "''")).append("')");
                    if (!cursor.isLast()) {
                        builder.append(", ");
                    }
                }

                // An empty travel table would leave nothing after VALUES, which is invalid SQL, so
                // the insert is skipped.
                if (cursor.getCount() > 0) {
                    String compile = "INSERT INTO browse(tripId) VALUES " + builder.toString();
                    db.execSQL(compile);
                }
            }
        } catch (Exception e) {
            // A failure while seeding is only logged, so the migration still completes with the
            // browse table created but possibly without rows.
            NotificationHelper.logError("MigrationFactory", e);
        }
    });

    public static final Migration migration8To9 = createMigration(9, db -> {
        db.execSQL("ALTER TABLE travel ADD COLUMN terStationName TEXT");
        db.execSQL("ALTER TABLE travel_extra ADD COLUMN clockSetupState INTEGER NOT NULL DEFAULT 0");
        db.execSQL("ALTER TABLE travel_extra ADD COLUMN ticketProhibit INTEGER NOT NULL DEFAULT 0");
    });

    public static final Migration migration9To10 = createMigration(10, db -> {
        db.execSQL("ALTER TABLE travel ADD COLUMN source TEXT");
    });

    public static Migration[] getMigrations() {
        return new Migration[]{
                migration1To2,
                migration2To3,
                migration3To4,
                migration4To5,
                migration5To6,
                migration6To7,
                migration7To8,
                migration8To9,
                migration9To10
        };
    }
}

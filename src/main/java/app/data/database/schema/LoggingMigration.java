/*
 * Wraps a Migrations.Migrator as a Room Migration from startVersion to endVersion. migrate first
 * logs "migrate to" plus toVersion under the MigrationFactory tag, then hands the same database to
 * the delegate, which does the schema work.
 */
package app.data.database.schema;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import common.util.text.builder.StringUtils;
import app.notify.NotificationHelper;

public final class LoggingMigration extends Migration {
    public final int toVersion;
    public final Migrations.Migrator delegate;

    @Override // b.s.a.a_2
    public void migrate(SupportSQLiteDatabase db) {
        NotificationHelper.logInfoMasked("MigrationFactory", StringUtils.builderOf("migrate to ").append(toVersion).toString(), false);
        delegate.migrate(db);
    }

    public LoggingMigration(int startVersion, int endVersion, int version, Migrations.Migrator delegate) {
        super(startVersion, endVersion);
        this.toVersion = version;
        this.delegate = delegate;
    }
}

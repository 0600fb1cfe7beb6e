package app.data.database.schema;

import b.s.a.a_2;
import b.v.a.b_2;

import common.util.text.builder.StringUtils;
import app.notify.NotificationHelper;

public final class LoggingMigration extends a_2 {
    public final int toVersion;
    public final MigrationFactory.SchemaMigration delegate;

    @Override // b.s.a.a_2
    public void a(b_2 db) {
        // Logs before migrating, so the entry appears even when the delegate throws; it shows the
        // third constructor argument, not endVersion.
        NotificationHelper.logInfoMasked("MigrationFactory", StringUtils.builderOf("migrate to ").append(toVersion).toString(), false);
        delegate.migrate(db);
    }

    public LoggingMigration(int startVersion, int endVersion, int version, MigrationFactory.SchemaMigration delegate) {
        super(startVersion, endVersion);
        this.toVersion = version;
        this.delegate = delegate;
    }
}

/*
 * Defines four schema migrations, each moving the database up exactly one version by running raw
 * SQL, and exposes them through getters for the database builder. Each migration checks its
 * database argument for null before touching the schema.
 */
package master.app.screentime.database;

public final class DatabaseMigrations {
    /**
     * Adds the app_info table.
     */
    private static final androidx.room.migration.Migration MIGRATION_1_2 = new androidx.room.migration.Migration(1, 2) {
        @Override
        public void migrate(androidx.sqlite.db.SupportSQLiteDatabase database) {
            // Throws if Room passes a null database, before any SQL runs.
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(database, "database");
            // IF NOT EXISTS makes the statement harmless if the table is already present.
            database.execSQL("CREATE TABLE IF NOT EXISTS `app_info` (`package_name` TEXT NOT NULL, `developer` TEXT NOT NULL, `category` TEXT NOT NULL, `age_rating` TEXT NOT NULL, PRIMARY KEY(`package_name`))");
        }
    };

    private static final androidx.room.migration.Migration MIGRATION_2_3 = new androidx.room.migration.Migration(2, 3) {
        @Override
        public void migrate(androidx.sqlite.db.SupportSQLiteDatabase database) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(database, "database");
            // Existing rows receive 0 in the new column, which is nullable, unlike the other
            // `app_info` columns. Without IF NOT EXISTS, running this twice fails because the
            // column already exists.
            database.execSQL("ALTER TABLE app_info ADD COLUMN status INTEGER DEFAULT 0");
        }
    };

    private static final androidx.room.migration.Migration MIGRATION_3_4 = new androidx.room.migration.Migration(3, 4) {
        @Override
        public void migrate(androidx.sqlite.db.SupportSQLiteDatabase database) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(database, "database");
            // `category` is the primary key, which is what the DAO's delete, update and lookup
            // match on and why a duplicate insert aborts.
            database.execSQL("CREATE TABLE IF NOT EXISTS `category_display_label` (`category` TEXT NOT NULL, `mapping_category` TEXT, `display_name` TEXT, PRIMARY KEY(`category`))");
        }
    };

    private static final androidx.room.migration.Migration MIGRATION_4_5 = new androidx.room.migration.Migration(4,5) {
        @Override
        public void migrate(androidx.sqlite.db.SupportSQLiteDatabase database) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(database,"database");
            // The seven numbered duration columns and `limit_type` are NOT NULL, so every insert
            // into `app_limit` must supply a value for each one.
            database.execSQL("CREATE TABLE IF NOT EXISTS `app_limit` (`description` TEXT, `limit_id` TEXT NOT NULL, `package_names` TEXT, `category` TEXT, `limit_duration` INTEGER NOT NULL, `limit_type` INTEGER NOT NULL, `limit_duration_0` INTEGER NOT NULL, `limit_duration_1` INTEGER NOT NULL, `limit_duration_2` INTEGER NOT NULL, `limit_duration_3` INTEGER NOT NULL, `limit_duration_4` INTEGER NOT NULL, `limit_duration_5` INTEGER NOT NULL, `limit_duration_6` INTEGER NOT NULL, PRIMARY KEY(`limit_id`))");
            // Keyed by package name, so each package has at most one free-time row.
            database.execSQL("CREATE TABLE IF NOT EXISTS `app_free` (`package_name` TEXT NOT NULL, `free_time` INTEGER NOT NULL, `free_time_start_timestamp` INTEGER NOT NULL, PRIMARY KEY(`package_name`))");
            // A single-column table in which a package's presence alone is the stored fact.
            database.execSQL("CREATE TABLE IF NOT EXISTS `always_allowed` (`package_name` TEXT NOT NULL, PRIMARY KEY(`package_name`))");
        }
    };

    /**
     * Each getter returns the same shared migration instance on every call.
     */
    public static final androidx.room.migration.Migration getMigration1To2() {
        return MIGRATION_1_2;
    }


    public static final androidx.room.migration.Migration getMigration2To3() {
        return MIGRATION_2_3;
    }

    public static final androidx.room.migration.Migration getMigration3To4() {
        return MIGRATION_3_4;
    }

    public static final androidx.room.migration.Migration getMigration4To5() {
        return MIGRATION_4_5;
    }
}

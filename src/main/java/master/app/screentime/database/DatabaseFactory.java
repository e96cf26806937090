/*
 * Builds the Room database in the file `usage.db` from the application context, registering the
 * four migrations that take the schema from version 1 up to 5. `DatabaseProvider` wraps the shared
 * `INSTANCE` in a lazy, so `invoke` runs once, on first access to the database.
 */
package master.app.screentime.database;

import master.app.screentime.app.AppState;

/** Creates database
 * using {@link AppState} Context
 * and {@link DatabaseMigrations} Migration objects.
 */
final class DatabaseFactory extends kotlin.jvm.internal.Lambda<AppRoomDatabase> implements kotlin.jvm.functions.Function0<AppRoomDatabase> {
    public static final DatabaseFactory INSTANCE = new DatabaseFactory();

    DatabaseFactory() {
        // The arity 0 matches `Function0`: the factory takes no arguments.
        super(0);
    }

    public final AppRoomDatabase invoke() {
        androidx.room.RoomDatabase.Builder<AppRoomDatabase> builder = androidx.room.Room.databaseBuilder(AppState.getAppContext(),AppRoomDatabase.class,"usage.db");
        // Room chains these one-step migrations, so a version 1 file upgrades through 2, 3 and 4
        // in order to reach 5.
        builder.addMigrations(new androidx.room.migration.Migration[]{DatabaseMigrations.getMigration1To2(), DatabaseMigrations.getMigration2To3(), DatabaseMigrations.getMigration3To4(), DatabaseMigrations.getMigration4To5()});
        return builder.build();
    }
}

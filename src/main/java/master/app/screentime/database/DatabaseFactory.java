package master.app.screentime.database;

import master.app.screentime.app.AppState;

/** Creates database
 * using {@link AppState} Context
 * and {@link DatabaseMigrations} Migration objects.
 */
final class DatabaseFactory extends g.y.d.k<AppRoomDatabase> implements g.y.c.a<AppRoomDatabase> {
    public static final DatabaseFactory INSTANCE = new DatabaseFactory();

    DatabaseFactory() {
        super(0);
    }

    public final AppRoomDatabase invoke() {
        androidx.room.l.a builder = androidx.room.k.a(AppState.getAppContext(),AppRoomDatabase.class,"usage.db");
        builder.b(new androidx.room.v.a[]{DatabaseMigrations.getMigration1To2(), DatabaseMigrations.getMigration2To3(), DatabaseMigrations.getMigration3To4(), DatabaseMigrations.getMigration4To5()});
        return (AppRoomDatabase) builder.d();
    }
}

/*
 * Holds the one lazily built `AppRoomDatabase` and exposes its DAOs both as static fields and
 * through getters. The static initializers run in declaration order, so `database` must stay above
 * the DAO fields. Those fields call the getters during class loading, and that first call forces
 * `DatabaseFactory` to build the database. `runInTransaction` lets callers group several DAO calls
 * into one Room transaction.
 */
package master.app.screentime.database;

public final class DatabaseProvider {
    public static final DatabaseProvider INSTANCE = new DatabaseProvider();
    /**
     * `kotlin.lazy` with only an initializer is synchronized, so concurrent first calls still
     * build the database once.
     */
    private static final kotlin.Lazy database = kotlin.LazyKt.lazy(DatabaseFactory.INSTANCE);

    // The property names that Kotlin callers read (DatabaseProvider.appLimitDao, ...)
    public static final AppUsageDao appLimitDao = getAppLimitDao();
    /**
     * Alias of `appLimitDao`: both names refer to the same DAO object.
     */
    public static final AppUsageDao dao = appLimitDao;
    public static final AppInfoDao appInfoDao = getAppInfoDao();
    public static final AppFreeDao appFreeDao = getAppFreeDao();
    public static final UsageDao appUsageDao = getAppUsageDao();
    public static final CategoryDao categoryDao = getCategoryDao();

    private DatabaseProvider() {
    }

    private static AppRoomDatabase getDatabase() {
        // The cast matches the type the factory returns; every getter below goes through this
        // method, so all of them share one database.
        return (AppRoomDatabase) database.getValue();
    }

    /**
     * Unlike the other DAOs, this one has no cached static field; each call asks the database
     * again.
     */
    public static AlwaysAllowedDao getAlwaysAllowedDao() {
        return getDatabase().getAlwaysAllowedDao();
    }

    public static AppFreeDao getAppFreeDao() {
        return getDatabase().getAppFreeDao();
    }

    public static AppInfoDao getAppInfoDao() {
        return getDatabase().getAppInfoDao();
    }

    public static AppUsageDao getAppLimitDao() {
        return getDatabase().getAppLimitDao();
    }

    public static UsageDao getAppUsageDao() {
        return getDatabase().getAppUsageDao();
    }

    public static CategoryDao getCategoryDao() {
        return getDatabase().getCategoryDisplayLabelDao();
    }

    /**
     * Runs a runnable in a database transaction
     *
     * @param runnable The support function that encapsulates all the database calls that needs to be on a transaction
     */
    public static void runInTransaction(kotlin.jvm.functions.Function0<kotlin.Unit> runnable) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(runnable, "runnable");
        // Room commits when the function returns normally and rolls back if it throws.
        getDatabase().runInTransaction(new FunctionRunnable(runnable));
    }
}

package master.app.screentime.database;

public final class DatabaseProvider {
    public static final DatabaseProvider INSTANCE = new DatabaseProvider();
    private static final kotlin.Lazy database = kotlin.LazyKt.lazy(DatabaseFactory.INSTANCE);

    // The property names that Kotlin callers read (DatabaseProvider.freeDao, ...)
    public static final AppUsageDao freeDao = getFreeDao();
    public static final AppUsageDao dao = freeDao;
    public static final AppInfoDao limitDao = getLimitDao();
    public static final AppFreeDao packageDao = getPackageDao();
    public static final UsageDao alwaysAllowedDao = getAlwaysAllowedDao();
    public static final CategoryDao categoryDao = getCategoryDao();

    private DatabaseProvider() {
    }

    private static AppRoomDatabase getDatabase() {
        return (AppRoomDatabase) database.getValue();
    }

    public static AlwaysAllowedDao getAppInfoDao() {
        return getDatabase().getAlwaysAllowedDao();
    }

    public static AppFreeDao getPackageDao() {
        return getDatabase().getAppFreeDao();
    }

    public static AppInfoDao getLimitDao() {
        return getDatabase().getAppInfoDao();
    }

    public static AppUsageDao getFreeDao() {
        return getDatabase().getAppLimitDao();
    }

    public static UsageDao getAlwaysAllowedDao() {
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
        getDatabase().runInTransaction(new FunctionRunnable(runnable));
    }
}

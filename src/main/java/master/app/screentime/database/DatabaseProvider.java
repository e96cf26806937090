package master.app.screentime.database;

public final class DatabaseProvider {
    public static final DatabaseProvider INSTANCE = new DatabaseProvider();
    private static final g.f_2 database = g.g_2.a(DatabaseFactory.INSTANCE);

    private DatabaseProvider() {
    }

    private final AppRoomDatabase getDatabase() {
        return (AppRoomDatabase) database.getValue();
    }

    public final AlwaysAllowedDao getAppInfoDao() {
        return getDatabase().getAlwaysAllowedDao();
    }

    public final AppFreeDao getPackageDao() {
        return getDatabase().getAppFreeDao();
    }

    public final AppInfoDao getLimitDao() {
        return getDatabase().getAppInfoDao();
    }

    public final AppUsageDao getFreeDao() {
        return getDatabase().getAppLimitDao();
    }

    public final UsageDao getAlwaysAllowedDao() {
        return getDatabase().getAppUsageDao();
    }

    public final CategoryDao getCategoryDao() {
        return getDatabase().getCategoryDisplayLabelDao();
    }

    /**
     * Runs a runnable in a database transaction
     *
     * @param runnable The support function that encapsulates all the database calls that needs to be on a transaction
     */
    public final void runInTransaction(g.y.c.a<g.s> runnable) {
        g.y.d.j.c(runnable, "runnable");
        getDatabase().u(new FunctionRunnable(runnable));
    }
}

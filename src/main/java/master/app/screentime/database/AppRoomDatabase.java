package master.app.screentime.database;

import androidx.room.RoomDatabase;

/**
 * Room database class that serves as database holder.<p>
 * Get access to contained data by DAOs.
 *
 * @see UsageDao
 * @see AppInfoDao
 * @see AppUsageDao
 * @see AppFreeDao
 * @see AlwaysAllowedDao
 * @see CategoryDao
 */
public abstract class AppRoomDatabase extends RoomDatabase {

    //region Access to DAOs
    public abstract UsageDao getAppUsageDao();

    public abstract AppInfoDao getAppInfoDao();

    /**
     * Getter names differ from their types: this returns AppUsageDao, while getAppUsageDao returns
     * UsageDao.
     */
    public abstract AppUsageDao getAppLimitDao();

    public abstract AppFreeDao getAppFreeDao();

    public abstract AlwaysAllowedDao getAlwaysAllowedDao();

    public abstract CategoryDao getCategoryDisplayLabelDao();
    //endregion
}

/*
 * AppRoomDatabase_Impl is the concrete Room database. It builds the six-table schema, checks an
 * existing file against that schema when it opens, and hands out one cached DAO per getter.
 * createOpenHelper wires a RoomOpenHelper delegate into the SQLite helper factory taken from the
 * configuration. That delegate creates or drops tables, validates column layouts, and starts the
 * invalidation tracker on open. Each DAO getter builds its implementation lazily on the first call
 * and keeps it in a volatile field, so all callers share one DAO. Each DAO runs its queries
 * through this same database instance.
 */
package master.app.screentime.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AppRoomDatabase_Impl extends AppRoomDatabase {
  /**
   * Each DAO field stays null until its getter first runs. Being volatile, a DAO written inside
   * the synchronized block is visible to threads that read it on the unlocked fast path.
   */
  private volatile UsageDao appUsageDao;

  private volatile AppInfoDao appInfoDao;

  private volatile CategoryDao categoryDisplayLabelDao;

  private volatile AppUsageDao appLimitDao;

  private volatile AppFreeDao appFreeDao;

  private volatile AlwaysAllowedDao alwaysAllowedDao;

  /**
   * The getter uses double-checked lazy creation. The unlocked read returns an existing DAO
   * cheaply, and the second check under the instance lock stops two threads that both saw null
   * from building two AppUsageDaoImpl objects.
   */
  @Override
  public UsageDao getAppUsageDao() {
    if (appUsageDao != null) {
      return appUsageDao;
    } else {
      synchronized(this) {
        if(appUsageDao == null) {
          appUsageDao = new AppUsageDaoImpl(this);
        }
        return appUsageDao;
      }
    }
  }

  /**
   * Uses the same double-checked pattern as getAppUsageDao, caching one CategoryDao_Impl bound to
   * this database.
   */
  @Override
  public CategoryDao getCategoryDisplayLabelDao() {
    if (categoryDisplayLabelDao != null) {
      return categoryDisplayLabelDao;
    } else {
      synchronized(this) {
        if(categoryDisplayLabelDao == null) {
          categoryDisplayLabelDao = new CategoryDao_Impl(this);
        }
        return categoryDisplayLabelDao;
      }
    }
  }

  /**
   * Empties all six tables inside one transaction, so either every DELETE commits or, on failure,
   * none of them does.
   */
  @Override
  public void clearAllTables() {
    // Room throws if this blocking write is called on the main thread, unless main-thread queries
    // were allowed.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `app_usage`");
      _db.execSQL("DELETE FROM `app_info`");
      _db.execSQL("DELETE FROM `category_display_label`");
      _db.execSQL("DELETE FROM `app_limit`");
      _db.execSQL("DELETE FROM `app_free`");
      _db.execSQL("DELETE FROM `always_allowed`");
      super.setTransactionSuccessful();
    } finally {
      // This block also runs after a failed DELETE. The transaction ends first, rolling back if
      // setTransactionSuccessful was not reached. Then a full WAL checkpoint copies pending log
      // pages into the main file, and the returned cursor is closed at once.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If clearAllTables was called while an outer
      // transaction is still open on this connection, the file is simply not compacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * The tracker watches exactly these six tables, and LiveData queries refresh only for tables
   * named here; for example, always_allowed drives AlwaysAllowedDaoImpl.observeAll. The two empty
   * maps declare no shadow tables and no views.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "app_usage","app_info","category_display_label","app_limit","app_free","always_allowed");
  }

  /**
   * Builds the open helper. The delegate below supplies the schema callbacks. The two hash strings
   * passed after it let RoomOpenHelper check whether the identity hash stored in the file matches
   * this schema.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback callback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // IF NOT EXISTS keeps each statement harmless when a table is already present. Every
        // column type, NOT NULL flag and primary key here must agree with the expectations in
        // onValidateSchema, or opening the file later fails validation.
        db.execSQL("CREATE TABLE IF NOT EXISTS `app_usage` (`usage_id` TEXT NOT NULL, `package_name` TEXT NOT NULL, `start_time` INTEGER NOT NULL, `duration` INTEGER NOT NULL, PRIMARY KEY(`usage_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `app_info` (`package_name` TEXT NOT NULL, `developer` TEXT NOT NULL, `category` TEXT NOT NULL, `age_rating` TEXT NOT NULL, `status` INTEGER, PRIMARY KEY(`package_name`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `category_display_label` (`category` TEXT NOT NULL, `mapping_category` TEXT, `display_name` TEXT, PRIMARY KEY(`category`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `app_limit` (`description` TEXT, `limit_id` TEXT NOT NULL, `package_names` TEXT, `category` TEXT, `limit_duration` INTEGER NOT NULL, `limit_type` INTEGER NOT NULL, `limit_duration_0` INTEGER NOT NULL, `limit_duration_1` INTEGER NOT NULL, `limit_duration_2` INTEGER NOT NULL, `limit_duration_3` INTEGER NOT NULL, `limit_duration_4` INTEGER NOT NULL, `limit_duration_5` INTEGER NOT NULL, `limit_duration_6` INTEGER NOT NULL, PRIMARY KEY(`limit_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `app_free` (`package_name` TEXT NOT NULL, `free_time` INTEGER NOT NULL, `free_time_start_timestamp` INTEGER NOT NULL, PRIMARY KEY(`package_name`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `always_allowed` (`package_name` TEXT NOT NULL, PRIMARY KEY(`package_name`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The master table keeps a single row with a fixed id. It holds the identity hash that
        // RoomOpenHelper compares on later opens. INSERT OR REPLACE overwrites that row instead of
        // adding another.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7a5b0d59c63c139a20ffba1eb020b968')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Drops the same six tables that createAllTables makes, then tells each registered
        // callback that a destructive migration happened.
        db.execSQL("DROP TABLE IF EXISTS `app_usage`");
        db.execSQL("DROP TABLE IF EXISTS `app_info`");
        db.execSQL("DROP TABLE IF EXISTS `category_display_label`");
        db.execSQL("DROP TABLE IF EXISTS `app_limit`");
        db.execSQL("DROP TABLE IF EXISTS `app_free`");
        db.execSQL("DROP TABLE IF EXISTS `always_allowed`");
        // mCallbacks may be null, so each callback loop checks it first. Callbacks are then called
        // in list order.
        if (mCallbacks != null) {
          for (int i = 0, size = mCallbacks.size(); i < size; i++) {
            mCallbacks.get(i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int i = 0, size = mCallbacks.size(); i < size; i++) {
            mCallbacks.get(i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The opened database is stored and the invalidation tracker set up before user callbacks
        // run. A callback that queries from onOpen therefore finds both ready.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int i = 0, size = mCallbacks.size(); i < size; i++) {
            mCallbacks.get(i).onOpen(db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Removes any FTS synchronisation triggers before migration steps alter tables.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // For each table, an expected TableInfo is built and compared with what TableInfo.read
        // finds in the file. The first mismatch returns a failed result naming the table, its
        // entity class, and both layouts. Column arguments are: name, type, not-null flag,
        // primary-key position (1 for the key column, 0 otherwise), and default value.
        final HashMap<String, TableInfo.Column> _columnsAppUsage = new HashMap<String, TableInfo.Column>(4);
        // usage_id is expected as TEXT, not null, key position 1. This matches `usage_id TEXT NOT
        // NULL` with PRIMARY KEY(`usage_id`) in createAllTables.
        _columnsAppUsage.put("usage_id", new TableInfo.Column("usage_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppUsage.put("package_name", new TableInfo.Column("package_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppUsage.put("start_time", new TableInfo.Column("start_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppUsage.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppUsage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppUsage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppUsage = new TableInfo("app_usage", _columnsAppUsage, _foreignKeysAppUsage, _indicesAppUsage);
        final TableInfo _existingAppUsage = TableInfo.read(db, "app_usage");
        if (! _infoAppUsage.equals(_existingAppUsage)) {
          return new RoomOpenHelper.ValidationResult(false, "app_usage(master.app.screentime.database.AppUsage).\n"
                  + " Expected:\n" + _infoAppUsage + "\n"
                  + " Found:\n" + _existingAppUsage);
        }
        final HashMap<String, TableInfo.Column> _columnsAppInfo = new HashMap<String, TableInfo.Column>(5);
        _columnsAppInfo.put("package_name", new TableInfo.Column("package_name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfo.put("developer", new TableInfo.Column("developer", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfo.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppInfo.put("age_rating", new TableInfo.Column("age_rating", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // status is the only nullable column in app_info, matching its `status INTEGER`
        // declaration without NOT NULL.
        _columnsAppInfo.put("status", new TableInfo.Column("status", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppInfo = new TableInfo("app_info", _columnsAppInfo, _foreignKeysAppInfo, _indicesAppInfo);
        final TableInfo _existingAppInfo = TableInfo.read(db, "app_info");
        if (! _infoAppInfo.equals(_existingAppInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "app_info(master.app.screentime.database.AppInfo).\n"
                  + " Expected:\n" + _infoAppInfo + "\n"
                  + " Found:\n" + _existingAppInfo);
        }
        final HashMap<String, TableInfo.Column> _columnsCategoryDisplayLabel = new HashMap<String, TableInfo.Column>(3);
        _columnsCategoryDisplayLabel.put("category", new TableInfo.Column("category", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // mapping_category and display_name are nullable, while the category key is not.
        _columnsCategoryDisplayLabel.put("mapping_category", new TableInfo.Column("mapping_category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategoryDisplayLabel.put("display_name", new TableInfo.Column("display_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategoryDisplayLabel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCategoryDisplayLabel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCategoryDisplayLabel = new TableInfo("category_display_label", _columnsCategoryDisplayLabel, _foreignKeysCategoryDisplayLabel, _indicesCategoryDisplayLabel);
        final TableInfo _existingCategoryDisplayLabel = TableInfo.read(db, "category_display_label");
        if (! _infoCategoryDisplayLabel.equals(_existingCategoryDisplayLabel)) {
          return new RoomOpenHelper.ValidationResult(false, "category_display_label(master.app.screentime.database.CategoryDisplayLabel).\n"
                  + " Expected:\n" + _infoCategoryDisplayLabel + "\n"
                  + " Found:\n" + _existingCategoryDisplayLabel);
        }
        // Capacity 13 matches the thirteen app_limit columns put into the map below.
        final HashMap<String, TableInfo.Column> _columnsAppLimit = new HashMap<String, TableInfo.Column>(13);
        _columnsAppLimit.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppLimit.put("limit_id", new TableInfo.Column("limit_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppLimit.put("package_names", new TableInfo.Column("package_names", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppLimit.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppLimit.put("limit_duration", new TableInfo.Column("limit_duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppLimit.put("limit_type", new TableInfo.Column("limit_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppLimit.put("limit_duration_0", new TableInfo.Column("limit_duration_0", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppLimit.put("limit_duration_1", new TableInfo.Column("limit_duration_1", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppLimit.put("limit_duration_2", new TableInfo.Column("limit_duration_2", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppLimit.put("limit_duration_3", new TableInfo.Column("limit_duration_3", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppLimit.put("limit_duration_4", new TableInfo.Column("limit_duration_4", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppLimit.put("limit_duration_5", new TableInfo.Column("limit_duration_5", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppLimit.put("limit_duration_6", new TableInfo.Column("limit_duration_6", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppLimit = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppLimit = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppLimit = new TableInfo("app_limit", _columnsAppLimit, _foreignKeysAppLimit, _indicesAppLimit);
        final TableInfo _existingAppLimit = TableInfo.read(db, "app_limit");
        if (! _infoAppLimit.equals(_existingAppLimit)) {
          return new RoomOpenHelper.ValidationResult(false, "app_limit(master.app.screentime.database.AppLimit).\n"
                  + " Expected:\n" + _infoAppLimit + "\n"
                  + " Found:\n" + _existingAppLimit);
        }
        final HashMap<String, TableInfo.Column> _columnsAppFree = new HashMap<String, TableInfo.Column>(3);
        // package_name is the single key of app_free, so each package can have at most one
        // free-time row.
        _columnsAppFree.put("package_name", new TableInfo.Column("package_name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppFree.put("free_time", new TableInfo.Column("free_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppFree.put("free_time_start_timestamp", new TableInfo.Column("free_time_start_timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppFree = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppFree = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppFree = new TableInfo("app_free", _columnsAppFree, _foreignKeysAppFree, _indicesAppFree);
        final TableInfo _existingAppFree = TableInfo.read(db, "app_free");
        if (! _infoAppFree.equals(_existingAppFree)) {
          return new RoomOpenHelper.ValidationResult(false, "app_free(master.app.screentime.database.AppFree).\n"
                  + " Expected:\n" + _infoAppFree + "\n"
                  + " Found:\n" + _existingAppFree);
        }
        // always_allowed has one column, package_name, which is also its key. SQLite therefore
        // rejects a null or duplicate name on insert.
        final HashMap<String, TableInfo.Column> _columnsAlwaysAllowed = new HashMap<String, TableInfo.Column>(1);
        _columnsAlwaysAllowed.put("package_name", new TableInfo.Column("package_name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAlwaysAllowed = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAlwaysAllowed = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAlwaysAllowed = new TableInfo("always_allowed", _columnsAlwaysAllowed, _foreignKeysAlwaysAllowed, _indicesAlwaysAllowed);
        final TableInfo _existingAlwaysAllowed = TableInfo.read(db, "always_allowed");
        if (! _infoAlwaysAllowed.equals(_existingAlwaysAllowed)) {
          return new RoomOpenHelper.ValidationResult(false, "always_allowed(master.app.screentime.database.AlwaysAllowed).\n"
                  + " Expected:\n" + _infoAlwaysAllowed + "\n"
                  + " Found:\n" + _existingAlwaysAllowed);
        }
        // This is reached only when all six tables matched their expected layouts.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "7a5b0d59c63c139a20ffba1eb020b968", "e22ec09a3c88e383a40e4ebc5f07730a");
    // The helper configuration takes the context and database name from the Room configuration and
    // attaches the RoomOpenHelper callback built above.
    final SupportSQLiteOpenHelper.Configuration config = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(callback)
        .build();
    // The concrete SQLite helper comes from the factory held in the configuration, so the storage
    // backend is chosen by whoever built the configuration.
    final SupportSQLiteOpenHelper helper = configuration.sqliteOpenHelperFactory.create(config);
    return helper;
  }

  /**
   * Same double-checked pattern, caching one AlwaysAllowedDaoImpl whose statements run against
   * this database.
   */
  @Override
  public AlwaysAllowedDao getAlwaysAllowedDao() {
    if (alwaysAllowedDao != null) {
      return alwaysAllowedDao;
    } else {
      synchronized(this) {
        if(alwaysAllowedDao == null) {
          alwaysAllowedDao = new AlwaysAllowedDaoImpl(this);
        }
        return alwaysAllowedDao;
      }
    }
  }

  /**
   * Same double-checked pattern, caching one AppFreeDaoImpl.
   */
  @Override
  public AppFreeDao getAppFreeDao() {
    if (appFreeDao != null) {
      return appFreeDao;
    } else {
      synchronized(this) {
        if(appFreeDao == null) {
          appFreeDao = new AppFreeDaoImpl(this);
        }
        return appFreeDao;
      }
    }
  }

  /**
   * Same double-checked pattern, caching one AppInfoDaoImpl.
   */
  @Override
  public AppInfoDao getAppInfoDao() {
    if (appInfoDao != null) {
      return appInfoDao;
    } else {
      synchronized(this) {
        if(appInfoDao == null) {
          appInfoDao = new AppInfoDaoImpl(this);
        }
        return appInfoDao;
      }
    }
  }

  /**
   * Although typed as AppUsageDao, this getter caches a LimitDaoImpl, created once under the same
   * double-checked lock.
   */
  @Override
  public AppUsageDao getAppLimitDao() {
    if (appLimitDao != null) {
      return appLimitDao;
    } else {
      synchronized(this) {
        if(appLimitDao == null) {
          appLimitDao = new LimitDaoImpl(this);
        }
        return appLimitDao;
      }
    }
  }
}

/*
 * Maps the app_usage table to Java objects and back, on top of a Room database and its statement
 * pool. Writes, meaning insert, update and the two delete-all paths, each run inside one
 * transaction that commits only when every step succeeds. Reads either block the calling thread
 * or, when they take a Kotlin Continuation, run through CoroutinesRoom and resume the caller.
 * Range queries use a half-open window: start_time >= start and start_time < end. Several queries
 * LEFT JOIN app_info for a package's category and category_display_label for that category's
 * display name.
 */
package master.app.screentime.database;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class AppUsageDaoImpl implements UsageDao {
  /**
   * Database shared by every adapter and query below, used both for transactions and for running
   * queries.
   */
  private final androidx.room.RoomDatabase __db;

  /**
   * Built once in the constructor and reused. The INSERT OR ABORT statement makes a constraint
   * violation abort the statement and throw, and no existing row is replaced.
   */
  private final androidx.room.EntityInsertionAdapter<AppUsage> __insertionAdapterOfAppUsage;

  /**
   * Deletes by usage_id only. The other columns of the passed entity are not read.
   */
  private final androidx.room.EntityDeletionOrUpdateAdapter<AppUsage> __deletionAdapterOfAppUsage;

  /**
   * Rewrites all four columns of the row whose usage_id equals the entity's own usage_id.
   */
  private final androidx.room.EntityDeletionOrUpdateAdapter<AppUsage> __updateAdapterOfAppUsage;

  /**
   * One DELETE statement with no parameters, shared by reset() and deleteAll(). Each use must
   * acquire it and then release it in a finally block so it returns to the pool.
   */
  private final androidx.room.SharedSQLiteStatement __preparedStmtOfReset;

  public AppUsageDaoImpl(androidx.room.RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppUsage = new androidx.room.EntityInsertionAdapter<AppUsage>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `app_usage` (`usage_id`,`package_name`,`start_time`,`duration`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, AppUsage value) {
        // Placeholders follow the column order in the SQL: 1 usage_id, 2 package_name, 3
        // start_time, 4 duration. A null string is bound as SQL NULL because bindString does not
        // take null.
        if (value.getUsageId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUsageId());
        }
        if (value.getPackageName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPackageName());
        }
        // start_time and duration come from primitive getters, so they are always bound as numbers
        // and never as NULL.
        stmt.bindLong(3, value.getStartTime());
        stmt.bindLong(4, value.getDuration());
      }
    };
    this.__deletionAdapterOfAppUsage = new androidx.room.EntityDeletionOrUpdateAdapter<AppUsage>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `app_usage` WHERE `usage_id` = ?";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, AppUsage value) {
        if (value.getUsageId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUsageId());
        }
      }
    };
    // The WHERE placeholder is the entity's current usage_id. Because of this, an entity can only
    // update a row that already has that same id.
    this.__updateAdapterOfAppUsage = new androidx.room.EntityDeletionOrUpdateAdapter<AppUsage>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `app_usage` SET `usage_id` = ?,`package_name` = ?,`start_time` = ?,`duration` = ? WHERE `usage_id` = ?";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, AppUsage value) {
        if (value.getUsageId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUsageId());
        }
        if (value.getPackageName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPackageName());
        }
        stmt.bindLong(3, value.getStartTime());
        stmt.bindLong(4, value.getDuration());
        // Placeholder 5 binds usage_id again for the WHERE clause. It uses the same null handling
        // as placeholder 1, so a null id matches no row.
        if (value.getUsageId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUsageId());
        }
      }
    };
    this.__preparedStmtOfReset = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so it empties the whole table.
        final String _query = "DELETE FROM app_usage";
        return _query;
      }
    };
  }

  @Override
  public void insert(final AppUsage... usages) {
    // Fails fast if this thread is inside a coroutine (suspending) transaction, where this
    // blocking write is not allowed.
    __db.assertNotSuspendingTransaction();
    // All entities in the varargs array are inserted in one transaction. If any insert throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back the whole batch.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAppUsage.insert(usages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final AppUsage... usages) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the UPDATE once for each entity. An entity with no matching usage_id changes zero
      // rows and raises no error. The returned count is ignored.
      __updateAdapterOfAppUsage.handleMultiple(usages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void reset() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction starts. It is released after
    // endTransaction so it goes back to the pool even when the delete throws.
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfReset.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfReset.release(_stmt);
    }
  }

  @Override
  public List<AppUsage> getUsagesSince(final long startTime) {
    // Blocking read on the caller's thread. The lower bound is inclusive, there is no upper bound,
    // and rows come in ascending start_time order. For example, with startTime 1000, rows at 999,
    // 1000 and 2500 give the rows for 1000 and 2500.
    final String _sql = "SELECT * FROM app_usage WHERE start_time>=? ORDER BY start_time";
    // Takes a pooled query object sized for one bind argument. It is returned to the pool in the
    // finally block.
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop. A missing column throws here,
      // before any row is read.
      final int _cursorIndexOfUsageId = CursorUtil.getColumnIndexOrThrow(_cursor, "usage_id");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      // The list is presized to the row count. A cursor with no rows gives an empty list, never
      // null.
      final List<AppUsage> _result = new ArrayList<AppUsage>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _tmpUsageId;
        _tmpUsageId = _cursor.getString(_cursorIndexOfUsageId);
        final String _tmpPackageName;
        _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _result.add(new AppUsage(_tmpUsageId,_tmpPackageName,_tmpStartTime,_tmpDuration));
      }
      return _result;
    } finally {
      // Closing the cursor before releasing the statement frees the SQLite resources, whether the
      // row mapping finished or threw.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object getUsagesInRange(final long startTime, final long endTime,
      final kotlin.coroutines.Continuation<? super List<AppUsageResult>> _cont) {
    // Gives one row per package. duration is the SUM of that package's rows in [startTime,
    // endTime), and results run from largest total to smallest. usageId and startTime are not
    // aggregated, so SQLite takes them from one row of each group. For example, rows for one
    // package with durations 300 and 200 in the window become one result with duration 500. With
    // the LEFT JOIN, a package missing from app_info still appears, with null category and display
    // name.
    final String _sql = "SELECT app_usage.usage_id AS usageId,app_usage.package_name AS packageName,app_usage.start_time AS startTime,SUM(app_usage.duration) AS duration,app_info.category AS category,category_display_label.display_name as categoryDisplayName FROM app_usage LEFT JOIN app_info ON app_usage.package_name = app_info.package_name LEFT JOIN category_display_label ON app_info.category = category_display_label.category WHERE app_usage.start_time>=? and app_usage.start_time <? GROUP BY app_usage.package_name ORDER by duration desc";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The two placeholders bind in query order: 1 is the inclusive start and 2 is the exclusive
    // end.
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endTime);
    // The false argument means no transaction is opened around this read. The Callable runs off
    // the caller's thread, and the returned Object is either the list or the coroutine-suspended
    // marker, with the list later passed to _cont.
    return androidx.room.CoroutinesRoom.execute(__db, false, new Callable<List<AppUsageResult>>() {
      @Override
      public List<AppUsageResult> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUsageId = CursorUtil.getColumnIndexOrThrow(_cursor, "usageId");
          final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfCategoryDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryDisplayName");
          final List<AppUsageResult> _result = new ArrayList<AppUsageResult>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpUsageId;
            _tmpUsageId = _cursor.getString(_cursorIndexOfUsageId);
            final String _tmpPackageName;
            _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
            final long _tmpStartTime;
            _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
            final int _tmpDuration;
            // The summed duration is read with getInt to match the int duration field of
            // AppUsageResult.
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            final String _tmpCategory;
            // Can be null when the package has no app_info row or its category has no label,
            // because of the LEFT JOINs.
            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            final String _tmpCategoryDisplayName;
            _tmpCategoryDisplayName = _cursor.getString(_cursorIndexOfCategoryDisplayName);
            _result.add(new AppUsageResult(_tmpUsageId,_tmpPackageName,_tmpStartTime,_tmpDuration,_tmpCategory,_tmpCategoryDisplayName));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, _cont);
  }

  @Override
  public Object getUsagesForPackage(final String packageName, final long startTime,
      final long endTime, final kotlin.coroutines.Continuation<? super List<AppUsageResult>> _cont) {
    // Lists each matching row separately, with no summing, in ascending start_time order. The
    // filter is one package and the half-open window [startTime, endTime).
    final String _sql = "SELECT app_usage.usage_id AS usageId,app_usage.package_name AS packageName,app_usage.start_time AS startTime,app_usage.duration AS duration,app_info.category AS category,category_display_label.display_name as categoryDisplayName FROM app_usage LEFT JOIN app_info ON app_usage.package_name = app_info.package_name LEFT JOIN category_display_label ON app_info.category = category_display_label.category WHERE app_usage.start_time>=? AND app_usage.start_time <? AND app_usage.package_name=? ORDER by app_usage.start_time";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endTime);
    _argIndex = 3;
    // A null packageName is bound as SQL NULL. Then package_name = NULL is never true, so the
    // query returns an empty list.
    if (packageName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, packageName);
    }
    return androidx.room.CoroutinesRoom.execute(__db, false, new Callable<List<AppUsageResult>>() {
      @Override
      public List<AppUsageResult> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUsageId = CursorUtil.getColumnIndexOrThrow(_cursor, "usageId");
          final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfCategoryDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryDisplayName");
          final List<AppUsageResult> _result = new ArrayList<AppUsageResult>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpUsageId;
            _tmpUsageId = _cursor.getString(_cursorIndexOfUsageId);
            final String _tmpPackageName;
            _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
            final long _tmpStartTime;
            _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
            final int _tmpDuration;
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            final String _tmpCategory;
            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            final String _tmpCategoryDisplayName;
            _tmpCategoryDisplayName = _cursor.getString(_cursorIndexOfCategoryDisplayName);
            _result.add(new AppUsageResult(_tmpUsageId,_tmpPackageName,_tmpStartTime,_tmpDuration,_tmpCategory,_tmpCategoryDisplayName));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, _cont);
  }

  @Override
  public Object getPackageTotalsForCategory(final String category, final long startTime,
      final long endTime, final kotlin.coroutines.Continuation<? super List<AppUsageResult>> _cont) {
    // Gives per-package sums like getUsagesInRange, limited to one category. The app_info.category
    // = ? test drops usage rows with no app_info match, because their joined category is NULL. The
    // display-label table is not joined here.
    final String _sql = "SELECT app_usage.usage_id AS usageId,app_usage.package_name AS packageName,app_usage.start_time AS startTime,SUM(app_usage.duration) AS duration,app_info.category AS category FROM app_usage LEFT JOIN app_info ON app_usage.package_name = app_info.package_name WHERE app_usage.start_time>=? and app_usage.start_time <? and app_info.category=? GROUP BY app_usage.package_name ORDER by duration desc";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endTime);
    _argIndex = 3;
    // A null category is bound as SQL NULL. The equality is then never true and the list is empty.
    if (category == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category);
    }
    return androidx.room.CoroutinesRoom.execute(__db, false, new Callable<List<AppUsageResult>>() {
      @Override
      public List<AppUsageResult> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUsageId = CursorUtil.getColumnIndexOrThrow(_cursor, "usageId");
          final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final List<AppUsageResult> _result = new ArrayList<AppUsageResult>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpUsageId;
            _tmpUsageId = _cursor.getString(_cursorIndexOfUsageId);
            final String _tmpPackageName;
            _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
            final long _tmpStartTime;
            _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
            final int _tmpDuration;
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            final String _tmpCategory;
            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            // The query selects no display-name column, so every result from this method has a
            // null categoryDisplayName.
            final String _tmpCategoryDisplayName = null;
            _result.add(new AppUsageResult(_tmpUsageId,_tmpPackageName,_tmpStartTime,_tmpDuration,_tmpCategory,_tmpCategoryDisplayName));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, _cont);
  }

  @Override
  public Object getUsagesForCategory(final String category, final long startTime, final long endTime,
      final kotlin.coroutines.Continuation<? super List<AppUsageResult>> _cont) {
    // Lists each usage row in the window whose package has the given category in app_info, in
    // ascending start_time order. Packages without an app_info row are excluded by the equality
    // test.
    final String _sql = "SELECT app_usage.usage_id AS usageId,app_usage.package_name AS packageName,app_usage.start_time AS startTime,app_usage.duration AS duration,app_info.category AS category,category_display_label.display_name as categoryDisplayName FROM app_usage LEFT JOIN app_info ON app_usage.package_name = app_info.package_name LEFT JOIN category_display_label ON app_info.category = category_display_label.category WHERE app_usage.start_time>=? and app_usage.start_time <? AND app_info.category=? ORDER by app_usage.start_time";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endTime);
    _argIndex = 3;
    if (category == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category);
    }
    return androidx.room.CoroutinesRoom.execute(__db, false, new Callable<List<AppUsageResult>>() {
      @Override
      public List<AppUsageResult> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUsageId = CursorUtil.getColumnIndexOrThrow(_cursor, "usageId");
          final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfCategoryDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryDisplayName");
          final List<AppUsageResult> _result = new ArrayList<AppUsageResult>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpUsageId;
            _tmpUsageId = _cursor.getString(_cursorIndexOfUsageId);
            final String _tmpPackageName;
            _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
            final long _tmpStartTime;
            _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
            final int _tmpDuration;
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            final String _tmpCategory;
            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            final String _tmpCategoryDisplayName;
            _tmpCategoryDisplayName = _cursor.getString(_cursorIndexOfCategoryDisplayName);
            _result.add(new AppUsageResult(_tmpUsageId,_tmpPackageName,_tmpStartTime,_tmpDuration,_tmpCategory,_tmpCategoryDisplayName));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, _cont);
  }

  @Override
  public Object getDailyUsages(final long startTime, final long endTime,
      final kotlin.coroutines.Continuation<? super List<AppUsageResult>> _cont) {
    // Gives every row in [startTime, endTime) with its category and label, one result per stored
    // row and in start_time order. No grouping or summing is done here.
    final String _sql = "SELECT app_usage.usage_id AS usageId,app_usage.package_name AS packageName,app_usage.start_time AS startTime,app_usage.duration AS duration,app_info.category AS category,category_display_label.display_name as categoryDisplayName FROM app_usage LEFT JOIN app_info ON app_usage.package_name = app_info.package_name LEFT JOIN category_display_label ON app_info.category = category_display_label.category WHERE app_usage.start_time>=? and app_usage.start_time <? ORDER by app_usage.start_time";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endTime);
    return androidx.room.CoroutinesRoom.execute(__db, false, new Callable<List<AppUsageResult>>() {
      @Override
      public List<AppUsageResult> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUsageId = CursorUtil.getColumnIndexOrThrow(_cursor, "usageId");
          final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfCategoryDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryDisplayName");
          final List<AppUsageResult> _result = new ArrayList<AppUsageResult>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpUsageId;
            _tmpUsageId = _cursor.getString(_cursorIndexOfUsageId);
            final String _tmpPackageName;
            _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
            final long _tmpStartTime;
            _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
            final int _tmpDuration;
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            final String _tmpCategory;
            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            final String _tmpCategoryDisplayName;
            _tmpCategoryDisplayName = _cursor.getString(_cursorIndexOfCategoryDisplayName);
            _result.add(new AppUsageResult(_tmpUsageId,_tmpPackageName,_tmpStartTime,_tmpDuration,_tmpCategory,_tmpCategoryDisplayName));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, _cont);
  }

  @Override
  public Object getCategoryDuration(final String category, final long startTime,
      final long endTime, final kotlin.coroutines.Continuation<? super Integer> _cont) {
    // An aggregate with no GROUP BY always yields exactly one row. When no rows match, SUM is
    // NULL, so the result is null rather than 0. The sum counts only usage rows whose package has
    // an app_info row with this category.
    final String _sql = "SELECT SUM(app_usage.duration) FROM app_usage LEFT JOIN app_info ON app_usage.package_name = app_info.package_name WHERE app_usage.start_time>=? and app_usage.start_time <? AND app_info.category=?  LIMIT 1";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endTime);
    _argIndex = 3;
    if (category == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category);
    }
    return androidx.room.CoroutinesRoom.execute(__db, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // moveToFirst returning false, meaning no rows at all, is also reported as null.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            // Checking isNull first keeps an SQL NULL sum from becoming 0. getInt would return 0
            // for NULL.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, _cont);
  }

  @Override
  public Object getPackageDuration(final String packageName, final long startTime, final long endTime,
      final kotlin.coroutines.Continuation<? super Integer> _cont) {
    // Unlike the other methods, the package name is placeholder 1 and the two times follow it. The
    // binding order below matches this.
    final String _sql = "SELECT SUM(duration) FROM app_usage WHERE package_name=? and start_time>=? and start_time<? LIMIT 1";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (packageName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, packageName);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 3;
    _statement.bindLong(_argIndex, endTime);
    return androidx.room.CoroutinesRoom.execute(__db, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, _cont);
  }

  @Override
  public Object getTotalDuration(final long startTime, final long endTime,
      final kotlin.coroutines.Continuation<? super Long> _cont) {
    // Sums every package in the window and reads the sum as a long, unlike the int per-category
    // and per-package totals. The result is null when no row falls in [startTime, endTime).
    final String _sql = "SELECT SUM(duration) FROM app_usage WHERE start_time>=? AND start_time<? LIMIT 1";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endTime);
    return androidx.room.CoroutinesRoom.execute(__db, false, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          if (_cursor.moveToFirst()) {
            final Long _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              // Returns a boxed Long, so the caller sees null for an empty window instead of 0.
              _tmp = _cursor.getLong(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, _cont);
  }

  @Override
  public Object deleteAll(final kotlin.coroutines.Continuation<? super kotlin.Unit> _cont) {
    // The true argument has CoroutinesRoom treat the call as a transaction. The same shared DELETE
    // statement as reset() runs inside its own begin/end pair, with the same acquire and release
    // order.
    return androidx.room.CoroutinesRoom.execute(__db, true, new Callable<kotlin.Unit>() {
      @Override
      public kotlin.Unit call() throws Exception {
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfReset.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          // Returns Unit from inside try. The finally block still ends the transaction and
          // releases the statement before the coroutine resumes.
          return kotlin.Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfReset.release(_stmt);
        }
      }
    }, _cont);
  }

  @Override
  public Object getCategoryTotals(final long startTime, final long endTime,
      final kotlin.coroutines.Continuation<? super List<CategoryResult>> _cont) {
    // Gives one row per category with the summed duration over [startTime, endTime), largest
    // first. Packages with no app_info row all fall into one group whose category is NULL. For
    // example, two unknown packages with 120 and 80 give a single NULL-category row of 200.
    final String _sql = "SELECT app_info.category AS category ,category_display_label.display_name as categoryDisplayName, SUM(app_usage.duration) AS duration FROM app_usage LEFT JOIN app_info ON app_usage.package_name = app_info.package_name LEFT JOIN category_display_label ON app_info.category = category_display_label.category WHERE app_usage.start_time>=? and app_usage.start_time <? GROUP BY app_info.category ORDER by duration desc";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endTime);
    return androidx.room.CoroutinesRoom.execute(__db, false, new Callable<List<CategoryResult>>() {
      @Override
      public List<CategoryResult> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfCategoryDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryDisplayName");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final List<CategoryResult> _result = new ArrayList<CategoryResult>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpCategory;
            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            final String _tmpCategoryDisplayName;
            _tmpCategoryDisplayName = _cursor.getString(_cursorIndexOfCategoryDisplayName);
            final int _tmpDuration;
            // The category sum is read as an int, matching the int duration that CategoryResult
            // takes.
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            _result.add(new CategoryResult(_tmpCategory,_tmpCategoryDisplayName,_tmpDuration));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, _cont);
  }

  @Override
  public List<String> getPackageNames() {
    // Blocking read of each package name that appears anywhere in the table, listed once and
    // sorted ascending. It has no time filter.
    final String _sql = "SELECT DISTINCT package_name from app_usage ORDER BY package_name";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Names are read by position 0 because the query selects a single unnamed column.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object getPackageNamesInRange(final String category, final long startTime,
      final long endTime, final kotlin.coroutines.Continuation<? super List<String>> _cont) {
    // Lists each package in the given category with at least one row in [startTime, endTime). The
    // query has no ORDER BY, so the list order is whatever SQLite returns. Placeholder 1 is the
    // category and 2 and 3 are the times.
    final String _sql = "SELECT DISTINCT app_usage.package_name FROM app_usage LEFT JOIN app_info ON app_usage.package_name = app_info.package_name WHERE app_info.category=? AND app_usage.start_time>=? AND app_usage.start_time<?";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null category binds SQL NULL and gives an empty list.
    if (category == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 3;
    _statement.bindLong(_argIndex, endTime);
    return androidx.room.CoroutinesRoom.execute(__db, false, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _item;
            _item = _cursor.getString(0);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, _cont);
  }

  @Override
  public Object getTopCategoryTotals(final long startTime, final long endTime,
      final kotlin.coroutines.Continuation<? super List<CategoryResult>> _cont) {
    // Same grouping and sort as getCategoryTotals, but LIMIT 3 keeps only the three largest
    // category totals. Fewer categories in the window give a shorter list, and none gives an empty
    // one. A NULL-category group can be one of the three.
    final String _sql = "SELECT app_info.category AS category ,category_display_label.display_name as categoryDisplayName, SUM(app_usage.duration) AS duration FROM app_usage LEFT JOIN app_info ON app_usage.package_name = app_info.package_name LEFT JOIN category_display_label ON app_info.category = category_display_label.category WHERE app_usage.start_time>=? and app_usage.start_time <? GROUP BY app_info.category ORDER by duration desc limit 3";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endTime);
    return androidx.room.CoroutinesRoom.execute(__db, false, new Callable<List<CategoryResult>>() {
      @Override
      public List<CategoryResult> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfCategoryDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryDisplayName");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final List<CategoryResult> _result = new ArrayList<CategoryResult>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpCategory;
            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            final String _tmpCategoryDisplayName;
            _tmpCategoryDisplayName = _cursor.getString(_cursorIndexOfCategoryDisplayName);
            final int _tmpDuration;
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            _result.add(new CategoryResult(_tmpCategory,_tmpCategoryDisplayName,_tmpDuration));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, _cont);
  }
}

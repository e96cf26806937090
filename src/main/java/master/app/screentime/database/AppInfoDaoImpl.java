/*
 * Implements AppInfoDao on Room for the app_info table. The constructor builds an insert adapter,
 * an update adapter and a reusable delete-all statement, and the methods run SQL against app_info
 * and map cursor rows to AppInfo or to the smaller result types. insert, deleteAll and
 * getAllPackageNames run on the calling thread. getAll, getByPackage, getDisplayInfo,
 * getPackagesByCategory and update go through CoroutinesRoom as suspend calls. observeAll reruns
 * its query after each change to app_info. getDisplayInfo and getPackagesByCategory left-join
 * category_display_label, so a category's display name comes along with the app row.
 */
package master.app.screentime.database;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class AppInfoDaoImpl implements AppInfoDao {
  private final RoomDatabase database;

  /**
   * Used by insert. Room compiles the SQL from createQuery and caches the statement for reuse.
   */
  private final EntityInsertionAdapter<AppInfo> insertAdapter;

  private final EntityDeletionOrUpdateAdapter<AppInfo> updateAdapter;

  /**
   * Used by deleteAll. acquire hands out the cached statement when it is free and release returns
   * it for reuse, so each acquire needs a matching release.
   */
  private final SharedSQLiteStatement deleteAllStatement;

  public AppInfoDaoImpl(RoomDatabase database) {
    this.database = database;
    // Binds all five columns in order. Status is an Integer, so null goes in as SQL NULL and a
    // number goes in through bindLong.
    this.insertAdapter = new EntityInsertionAdapter<AppInfo>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `app_info` (`package_name`,`developer`,`category`,`age_rating`,`status`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppInfo value) {
        if (value.getPackageName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPackageName());
        }
        if (value.getDeveloper() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDeveloper());
        }
        if (value.getCategory() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCategory());
        }
        if (value.getAgeRating() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAgeRating());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getStatus());
        }
      }
    };
    // Deletion adapter is created but never kept
    new EntityDeletionOrUpdateAdapter<AppInfo>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `app_info` WHERE `package_name` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppInfo value) {
        if (value.getPackageName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPackageName());
        }
      }
    };
    // Parameters 1 to 5 set every column and parameter 6 is the WHERE key. Both the first and last
    // come from the same package name, so the update finds the row by it and leaves that column
    // unchanged.
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<AppInfo>(database) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `app_info` SET `package_name` = ?,`developer` = ?,`category` = ?,`age_rating` = ?,`status` = ? WHERE `package_name` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppInfo value) {
        if (value.getPackageName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPackageName());
        }
        if (value.getDeveloper() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDeveloper());
        }
        if (value.getCategory() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCategory());
        }
        if (value.getAgeRating() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAgeRating());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getStatus());
        }
        if (value.getPackageName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPackageName());
        }
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM app_info";
        return _query;
      }
    };
  }

  @Override
  public List<String> getAllPackageNames() {
    // Only one column is selected, so each row is read from index 0 without a name lookup. A NULL
    // package name is added to the list as null, and an empty table gives an empty list.
    final String _sql = "SELECT package_name from app_info";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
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

  @Override
  public void deleteAll() {
    database.assertNotSuspendingTransaction();
    // The statement is taken before the transaction and handed back in the finally block after
    // endTransaction, so it returns to the cache even when the delete throws. A failed delete
    // rolls back, and the table keeps its rows.
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public Object getDisplayInfo(final String packageName, kotlin.coroutines.Continuation<? super AppInfoResult> cont) {
    // LEFT JOIN keeps the app row when its category has no label. For example, an app in category
    // x with no matching category_display_label row gives a result with categoryDisplayName null
    // that still carries ageRating and developer. The aliases must match the names looked up
    // below, or getColumnIndexOrThrow throws.
    final String _sql = "SELECT category_display_label.display_name as categoryDisplayName,app_info.age_rating as ageRating,app_info.developer as developer FROM app_info LEFT JOIN category_display_label ON app_info.category=category_display_label.category WHERE app_info.package_name=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (packageName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, packageName);
    }
    // inTransaction is false, so this is a plain read on Room's query context. The statement bound
    // above is released inside the callable after its single run.
    return  CoroutinesRoom.execute(database, false, new Callable<AppInfoResult>() {
      @Override
      public AppInfoResult call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfCategoryDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryDisplayName");
          final int _cursorIndexOfAgeRating = CursorUtil.getColumnIndexOrThrow(_cursor, "ageRating");
          final int _cursorIndexOfDeveloper = CursorUtil.getColumnIndexOrThrow(_cursor, "developer");
          final AppInfoResult _result;
          // No row for the package, including a null packageName, gives a null result rather than
          // an exception.
          if(_cursor.moveToFirst()) {
            final String _tmpCategoryDisplayName;
            _tmpCategoryDisplayName = _cursor.getString(_cursorIndexOfCategoryDisplayName);
            final String _tmpAgeRating;
            _tmpAgeRating = _cursor.getString(_cursorIndexOfAgeRating);
            final String _tmpDeveloper;
            _tmpDeveloper = _cursor.getString(_cursorIndexOfDeveloper);
            _result = new AppInfoResult(_tmpCategoryDisplayName,_tmpAgeRating,_tmpDeveloper);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, cont);
  }

  @Override
  public Object getAll(kotlin.coroutines.Continuation<? super List<AppInfo>> cont) {
    // With no ORDER BY, rows come back in whatever order SQLite returns, which callers should not
    // rely on.
    final String _sql = "SELECT * from app_info";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return  CoroutinesRoom.execute(database, false, new Callable<List<AppInfo>>() {
      @Override
      public List<AppInfo> call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column indexes are looked up by name once per query, before any row is read, so a
          // renamed column fails here instead of mid-loop.
          final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
          final int _cursorIndexOfDeveloper = CursorUtil.getColumnIndexOrThrow(_cursor, "developer");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfAgeRating = CursorUtil.getColumnIndexOrThrow(_cursor, "age_rating");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final List<AppInfo> _result = new ArrayList<AppInfo>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AppInfo _item;
            final String _tmpPackageName;
            _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
            final String _tmpDeveloper;
            _tmpDeveloper = _cursor.getString(_cursorIndexOfDeveloper);
            final String _tmpCategory;
            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            final String _tmpAgeRating;
            _tmpAgeRating = _cursor.getString(_cursorIndexOfAgeRating);
            final Integer _tmpStatus;
            // isNull is checked first because getInt cannot signal NULL, so a missing status stays
            // null instead of becoming a number. The string columns get no such check, and a NULL
            // in any of them makes the AppInfo constructor throw.
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            }
            _item = new AppInfo(_tmpPackageName,_tmpDeveloper,_tmpCategory,_tmpAgeRating,_tmpStatus);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, cont);
  }

  @Override
  public void insert(AppInfo... appInfo) {
    // Blocking insert of any number of apps in one transaction. With OR ABORT, a single
    // conflicting row throws, endTransaction rolls back, and none of the batch is kept.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertAdapter.insert(appInfo);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public Object update(final AppInfo appInfo, kotlin.coroutines.Continuation<? super kotlin.Unit> cont) {
    // inTransaction true puts the call on Room's transaction context, and the inner begin/end pair
    // wraps the single update. The affected-row count is not returned, so a package name with no
    // row changes nothing and reports nothing.
    return  CoroutinesRoom.execute(database, true, new Callable<kotlin.Unit>() {
      @Override
      public kotlin.Unit call() {
        database.beginTransaction();
        try {
           updateAdapter.handle(appInfo);
           database.setTransactionSuccessful();
          return kotlin.Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, cont);
  }

  @Override
  public LiveData<List<AppInfo>> observeAll() {
    final String _sql = "SELECT * from app_info";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // While the LiveData is active, Room reruns this callable after each write to app_info and
    // emits a new list, with the same NULL status handling as getAll. The query object is reused
    // between runs, so call closes only the cursor.
    return database.getInvalidationTracker().createLiveData(new String[]{"app_info"}, false, new Callable<List<AppInfo>>() {
      @Override
      public List<AppInfo> call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
          final int _cursorIndexOfDeveloper = CursorUtil.getColumnIndexOrThrow(_cursor, "developer");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfAgeRating = CursorUtil.getColumnIndexOrThrow(_cursor, "age_rating");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final List<AppInfo> _result = new ArrayList<AppInfo>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AppInfo _item;
            final String _tmpPackageName;
            _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
            final String _tmpDeveloper;
            _tmpDeveloper = _cursor.getString(_cursorIndexOfDeveloper);
            final String _tmpCategory;
            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            final String _tmpAgeRating;
            _tmpAgeRating = _cursor.getString(_cursorIndexOfAgeRating);
            final Integer _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            }
            _item = new AppInfo(_tmpPackageName,_tmpDeveloper,_tmpCategory,_tmpAgeRating,_tmpStatus);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query is released only when the observer is collected
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object getPackagesByCategory(final String category,
      kotlin.coroutines.Continuation<? super List<PackageInfoResult>> cont) {
    // Filters on the raw category value, not its display name. A null category matches nothing,
    // because NULL never compares equal in SQL, and gives an empty list. The left join leaves
    // categoryDisplayName null for a category without a label.
    final String _sql = "SELECT app_info.package_name as packageName,category_display_label.display_name as categoryDisplayName FROM app_info LEFT JOIN category_display_label ON app_info.category=category_display_label.category WHERE app_info.category=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (category == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category);
    }
    return  CoroutinesRoom.execute(database, false, new Callable<List<PackageInfoResult>>() {
      @Override
      public List<PackageInfoResult> call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
          final int _cursorIndexOfCategoryDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryDisplayName");
          // Builds one PackageInfoResult per matching app row, in the order SQLite returns them.
          final List<PackageInfoResult> _result = new ArrayList<PackageInfoResult>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PackageInfoResult _item;
            final String _tmpPackageName;
            _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
            final String _tmpCategoryDisplayName;
            _tmpCategoryDisplayName = _cursor.getString(_cursorIndexOfCategoryDisplayName);
            _item = new PackageInfoResult(_tmpPackageName,_tmpCategoryDisplayName);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, cont);
  }

  @Override
  public Object getByPackage(final String packageName, kotlin.coroutines.Continuation<? super AppInfo> cont) {
    // Same single-row pattern as getDisplayInfo, but it reads the full app_info row. No match
    // gives null.
    final String _sql = "SELECT * FROM app_info WHERE package_name=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (packageName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, packageName);
    }
    return  CoroutinesRoom.execute(database, false, new Callable<AppInfo>() {
      @Override
      public AppInfo call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
          final int _cursorIndexOfDeveloper = CursorUtil.getColumnIndexOrThrow(_cursor, "developer");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfAgeRating = CursorUtil.getColumnIndexOrThrow(_cursor, "age_rating");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final AppInfo _result;
          if(_cursor.moveToFirst()) {
            final String _tmpPackageName;
            _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
            final String _tmpDeveloper;
            _tmpDeveloper = _cursor.getString(_cursorIndexOfDeveloper);
            final String _tmpCategory;
            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            final String _tmpAgeRating;
            _tmpAgeRating = _cursor.getString(_cursorIndexOfAgeRating);
            final Integer _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            }
            _result = new AppInfo(_tmpPackageName,_tmpDeveloper,_tmpCategory,_tmpAgeRating,_tmpStatus);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, cont);
  }
}

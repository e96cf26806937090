/*
 * Maps AppFree objects to rows of the app_free table and back through Room. The constructor builds
 * three adapters, kept in fields, that hold the insert, delete and update SQL and bind an entity's
 * package name, free time and start timestamp into numbered parameters. insertAll, delete and
 * update each run their adapter inside a transaction, so a batch either commits whole or rolls
 * back. Reads build AppFree objects from cursor columns looked up by name: getByPackageName reads
 * once for a single package, and observeAll reads again each time the table changes.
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

public final class AppFreeDaoImpl implements AppFreeDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<AppFree> insertAdapter;

  private final EntityDeletionOrUpdateAdapter<AppFree> deleteAdapter;

  private final EntityDeletionOrUpdateAdapter<AppFree> updateAdapter;

  public AppFreeDaoImpl(RoomDatabase database) {
    this.database = database;
    // Insert adapter: parameters 1 to 3 follow the column list order. With OR ABORT, a constraint
    // violation throws instead of replacing or skipping the row. A null package name is bound as
    // SQL NULL because bindString does not take null.
    this.insertAdapter = new EntityInsertionAdapter<AppFree>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `app_free` (`package_name`,`free_time`,`free_time_start_timestamp`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppFree value) {
        if (value.getPackageName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPackageName());
        }
        stmt.bindLong(2, value.getFreeTime());
        stmt.bindLong(3, value.getFreeTimeStartTimestamp());
      }
    };
    // Delete adapter: the row to remove is found only by the entity's package name, and the other
    // fields of the passed object are ignored.
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<AppFree>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `app_free` WHERE `package_name` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppFree value) {
        if (value.getPackageName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPackageName());
        }
      }
    };
    // Update adapter: the same package name fills both the SET value and the WHERE key. The row is
    // therefore found by its current package name, that column keeps its value, and free_time and
    // free_time_start_timestamp are overwritten.
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<AppFree>(database) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `app_free` SET `package_name` = ?,`free_time` = ?,`free_time_start_timestamp` = ? WHERE `package_name` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppFree value) {
        if (value.getPackageName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPackageName());
        }
        stmt.bindLong(2, value.getFreeTime());
        stmt.bindLong(3, value.getFreeTimeStartTimestamp());
        if (value.getPackageName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPackageName());
        }
      }
    };
    // Delete-all statement is created but never kept
    new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM app_free";
        return _query;
      }
    };
  }

  @Override
  public Object insertAll(final AppFree[] entities, kotlin.coroutines.Continuation<? super kotlin.Unit> cont) {
    return CoroutinesRoom.execute(database, true, new Callable<kotlin.Unit>() {
      @Override
      public kotlin.Unit call() {
        // All entities go in one transaction. If any insert aborts, setTransactionSuccessful is
        // skipped and endTransaction rolls back the rows already written.
        database.beginTransaction();
        try {
          insertAdapter.insert(entities);
          database.setTransactionSuccessful();
          return kotlin.Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, cont);
  }

  @Override
  public void delete(AppFree... appFree) {
    // Room checks that this blocking call is not made from a coroutine inside a suspending
    // transaction, and throws if it is.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // An entity whose package name matches no row deletes nothing and raises no error. The
      // affected-row count returned by handleMultiple is dropped.
      deleteAdapter.handleMultiple(appFree);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public AppFree getByPackageName(String packageName) {
    // LIMIT 1 keeps at most one row. A package name absent from the table gives a null result, and
    // so does a null argument, since NULL never compares equal in SQL.
    final String _sql = "SELECT * FROM app_free WHERE package_name=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (packageName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, packageName);
    }
    database.assertNotSuspendingTransaction();
    // The query runs synchronously on the calling thread. Both the cursor and the pooled query
    // object are freed in the finally block, and the query object must not be used after release.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
      final int _cursorIndexOfFreeTime = CursorUtil.getColumnIndexOrThrow(_cursor, "free_time");
      final int _cursorIndexOfFreeTimeStartTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "free_time_start_timestamp");
      final AppFree _result;
      if(_cursor.moveToFirst()) {
        final String _tmpPackageName;
        _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        final int _tmpFreeTime;
        _tmpFreeTime = _cursor.getInt(_cursorIndexOfFreeTime);
        final long _tmpFreeTimeStartTimestamp;
        _tmpFreeTimeStartTimestamp = _cursor.getLong(_cursorIndexOfFreeTimeStartTimestamp);
        _result = new AppFree(_tmpPackageName,_tmpFreeTime,_tmpFreeTimeStartTimestamp);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void update(AppFree... appFree) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Same transaction rule as delete: all updates commit together, and entities with no
      // matching package name are passed over.
      updateAdapter.handleMultiple(appFree);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public LiveData<List<AppFree>> observeAll() {
    final String _sql = "SELECT * FROM app_free";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // While the LiveData is active, Room reruns this callable after each write to app_free, so
    // every emission is a fresh full list. The query object is reused across runs, which is why
    // call closes only the cursor.
    return database.getInvalidationTracker().createLiveData(new String[]{"app_free"}, false, new Callable<List<AppFree>>() {
      @Override
      public List<AppFree> call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
          final int _cursorIndexOfFreeTime = CursorUtil.getColumnIndexOrThrow(_cursor, "free_time");
          final int _cursorIndexOfFreeTimeStartTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "free_time_start_timestamp");
          // The cursor's row count sizes the list up front. An empty table yields an empty list,
          // never null.
          final List<AppFree> _result = new ArrayList<AppFree>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AppFree _item;
            final String _tmpPackageName;
            _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
            final int _tmpFreeTime;
            _tmpFreeTime = _cursor.getInt(_cursorIndexOfFreeTime);
            final long _tmpFreeTimeStartTimestamp;
            _tmpFreeTimeStartTimestamp = _cursor.getLong(_cursorIndexOfFreeTimeStartTimestamp);
            _item = new AppFree(_tmpPackageName,_tmpFreeTime,_tmpFreeTimeStartTimestamp);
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
}

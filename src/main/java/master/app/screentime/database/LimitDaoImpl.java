/*
 * Maps AppLimit objects to rows of the app_limit table through Room. The constructor builds three
 * statement adapters on one database. The insert adapter binds all thirteen columns, the delete
 * adapter matches by limit_id, and the update adapter rewrites every column of the row found by
 * limit_id. Each write method runs its adapter inside a transaction through
 * CoroutinesRoom.execute, as a suspend call that yields Unit. getByLimitType and getAll each run a
 * query once and turn every cursor row into an AppLimit. observeAll wraps the same row mapping in
 * LiveData, which re-runs it whenever the invalidation tracker reports a change to app_limit.
 */
package master.app.screentime.database;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class LimitDaoImpl implements AppUsageDao {
  /**
   * Shared by all three adapters and every query. The transactions opened in the write methods are
   * opened on this object.
   */
  private final androidx.room.RoomDatabase database;
  
  /**
   * Its bind indices 1 to 13 must follow the column order in its INSERT text.
   */
  private final androidx.room.EntityInsertionAdapter<AppLimit> __insertionAdapterOfAppLimit;
  
  /**
   * Binds only the limit id, so the other fields of the AppLimit passed in do not affect which row
   * is removed.
   */
  private final androidx.room.EntityDeletionOrUpdateAdapter<AppLimit> __deletionAdapterOfAppLimit;
  
  /**
   * Binds fourteen parameters: thirteen new column values, then the id used in the WHERE clause.
   */
  private final androidx.room.EntityDeletionOrUpdateAdapter<AppLimit> __updateAdapterOfAppLimit;
  
  public LimitDaoImpl(androidx.room.RoomDatabase __db) {
    this.database = __db;
    this.__insertionAdapterOfAppLimit = new androidx.room.EntityInsertionAdapter<AppLimit>(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT, a constraint conflict fails the statement and rolls back that statement's
        // changes, and the error reaches the caller of insert.
        return "INSERT OR ABORT INTO `app_limit` (`description`,`limit_id`,`package_names`,`category`,`limit_duration`,`limit_type`,`limit_duration_0`,`limit_duration_1`,`limit_duration_2`,`limit_duration_3`,`limit_duration_4`,`limit_duration_5`,`limit_duration_6`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, AppLimit value) {
        // Each of the four string columns is bound as SQL NULL when its getter returns null. The
        // int-valued columns below are always bound.
        if (value.getDescription() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDescription());
        }
        if (value.getLimitId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLimitId());
        }
        if (value.getPackageNames() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPackageNames());
        }
        if (value.getCategories() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCategories());
        }
        // Parameters 5 to 13 come from the getters, widened to long by bindLong, in the same order
        // as the column list.
        stmt.bindLong(5, value.getLimitDuration());
        stmt.bindLong(6, value.getLimitType());
        stmt.bindLong(7, value.getLimitDuration0());
        stmt.bindLong(8, value.getLimitDuration1());
        stmt.bindLong(9, value.getLimitDuration2());
        stmt.bindLong(10, value.getLimitDuration3());
        stmt.bindLong(11, value.getLimitDuration4());
        stmt.bindLong(12, value.getLimitDuration5());
        stmt.bindLong(13, value.getLimitDuration6());
      }
    };
    this.__deletionAdapterOfAppLimit = new androidx.room.EntityDeletionOrUpdateAdapter<AppLimit>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `app_limit` WHERE `limit_id` = ?";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, AppLimit value) {
        // A null id binds NULL. Because `limit_id = NULL` is never true in SQL, that deletes no
        // row.
        if (value.getLimitId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getLimitId());
        }
      }
    };
    this.__updateAdapterOfAppLimit = new androidx.room.EntityDeletionOrUpdateAdapter<AppLimit>(__db) {
      @Override
      public String createQuery() {
        // The limit_id column is also written, but parameter 14 carries the same id. The row found
        // is therefore the one whose id already equals the object's id.
        return "UPDATE OR ABORT `app_limit` SET `description` = ?,`limit_id` = ?,`package_names` = ?,`category` = ?,`limit_duration` = ?,`limit_type` = ?,`limit_duration_0` = ?,`limit_duration_1` = ?,`limit_duration_2` = ?,`limit_duration_3` = ?,`limit_duration_4` = ?,`limit_duration_5` = ?,`limit_duration_6` = ? WHERE `limit_id` = ?";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, AppLimit value) {
        if (value.getDescription() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDescription());
        }
        if (value.getLimitId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLimitId());
        }
        if (value.getPackageNames() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPackageNames());
        }
        if (value.getCategories() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCategories());
        }
        stmt.bindLong(5, value.getLimitDuration());
        stmt.bindLong(6, value.getLimitType());
        stmt.bindLong(7, value.getLimitDuration0());
        stmt.bindLong(8, value.getLimitDuration1());
        stmt.bindLong(9, value.getLimitDuration2());
        stmt.bindLong(10, value.getLimitDuration3());
        stmt.bindLong(11, value.getLimitDuration4());
        stmt.bindLong(12, value.getLimitDuration5());
        stmt.bindLong(13, value.getLimitDuration6());
        // Repeats the binding of parameter 2 for the WHERE clause. If this step were dropped,
        // parameter 14 would stay unbound and match nothing.
        if (value.getLimitId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getLimitId());
        }
      }
    };
  }
  
  @Override
  public Object delete(final AppLimit limit, Continuation<? super Unit> continuation) {
    // The second argument asks Room to run the callable in a transaction. The Object returned is
    // either Unit or the coroutine suspension marker, depending on whether the call suspended.
    return androidx.room.CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // If handle throws, setTransactionSuccessful is skipped and endTransaction in the finally
        // block rolls the transaction back.
        database.beginTransaction();
        try {
          // The number of rows removed is discarded, so deleting a limit that is not stored
          // completes without error.
          __deletionAdapterOfAppLimit.handle(limit);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }
  
  @Override
  public Object getByLimitType(final int limitType, Continuation<? super List<AppLimit>> continuation) {
    // Takes a pooled statement sized for one argument. It must be released exactly once, which the
    // finally block below does.
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM app_limit WHERE limit_type=?", 1);
    int _argIndex = 1;
    // The argument is bound here, on the caller's thread, before the query is handed to Room to
    // run later.
    _statement.bindLong(_argIndex, limitType);
    return androidx.room.CoroutinesRoom.execute(database, false, new Callable<List<AppLimit>>() {
      @Override
      public List<AppLimit> call() {
        // Runs the query with no cursor copy and no cancellation signal.
        final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
        try {
          // Looks up each column position by name once per query rather than per row. The call
          // throws if the table lacks a named column.
          final int _cursorIndexOfDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfLimitId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "limit_id");
          final int _cursorIndexOfPackageNames = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "package_names");
          final int _cursorIndexOfCategories = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfLimitDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "limit_duration");
          final int _cursorIndexOfLimitType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "limit_type");
          final int _cursorIndexOfLimitDuration0 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "limit_duration_0");
          final int _cursorIndexOfLimitDuration1 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "limit_duration_1");
          final int _cursorIndexOfLimitDuration2 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "limit_duration_2");
          final int _cursorIndexOfLimitDuration3 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "limit_duration_3");
          final int _cursorIndexOfLimitDuration4 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "limit_duration_4");
          final int _cursorIndexOfLimitDuration5 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "limit_duration_5");
          final int _cursorIndexOfLimitDuration6 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "limit_duration_6");
          // Presizes the list to the row count. No matching limit type yields an empty list, not
          // null.
          final List<AppLimit> _result = new ArrayList<AppLimit>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AppLimit _item;
            final String _tmpLimitId;
            _tmpLimitId = _cursor.getString(_cursorIndexOfLimitId);
            final String _tmpPackageNames;
            _tmpPackageNames = _cursor.getString(_cursorIndexOfPackageNames);
            final String _tmpCategories;
            _tmpCategories = _cursor.getString(_cursorIndexOfCategories);
            final int _tmpLimitDuration;
            _tmpLimitDuration = _cursor.getInt(_cursorIndexOfLimitDuration);
            final int _tmpLimitType;
            _tmpLimitType = _cursor.getInt(_cursorIndexOfLimitType);
            final int _tmpLimitDuration0;
            _tmpLimitDuration0 = _cursor.getInt(_cursorIndexOfLimitDuration0);
            final int _tmpLimitDuration1;
            _tmpLimitDuration1 = _cursor.getInt(_cursorIndexOfLimitDuration1);
            final int _tmpLimitDuration2;
            _tmpLimitDuration2 = _cursor.getInt(_cursorIndexOfLimitDuration2);
            final int _tmpLimitDuration3;
            _tmpLimitDuration3 = _cursor.getInt(_cursorIndexOfLimitDuration3);
            final int _tmpLimitDuration4;
            _tmpLimitDuration4 = _cursor.getInt(_cursorIndexOfLimitDuration4);
            final int _tmpLimitDuration5;
            _tmpLimitDuration5 = _cursor.getInt(_cursorIndexOfLimitDuration5);
            final int _tmpLimitDuration6;
            _tmpLimitDuration6 = _cursor.getInt(_cursorIndexOfLimitDuration6);
            // The constructor takes every column except description. That value is read next and
            // applied with setDescription before the item is added.
            _item = new AppLimit(_tmpLimitId,_tmpPackageNames,_tmpCategories,_tmpLimitDuration,_tmpLimitType,_tmpLimitDuration0,_tmpLimitDuration1,_tmpLimitDuration2,_tmpLimitDuration3,_tmpLimitDuration4,_tmpLimitDuration5,_tmpLimitDuration6);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item.setDescription(_tmpDescription);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the statement in finally happens even if mapping a
          // row throws. Releasing returns the statement to Room's pool, so it must not be used
          // afterwards.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
  
  @Override
  public Object insert(final AppLimit appLimit, Continuation<? super Unit> continuation) {
    // The write pattern is the same as in delete: a transactional execute, and a rollback if the
    // adapter throws.
    return androidx.room.CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        database.beginTransaction();
        try {
          // The row id returned by insert is not kept. The caller receives only Unit.
          __insertionAdapterOfAppLimit.insert(appLimit);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }
  
  @Override
  public Object getAll(Continuation<? super List<AppLimit>> continuation) {
    // Takes no arguments, so the statement is acquired with a count of 0 and nothing is bound.
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM app_limit", 0);
    return androidx.room.CoroutinesRoom.execute(database, false, new Callable<List<AppLimit>>() {
      @Override
      public List<AppLimit> call() {
        final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfLimitId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "limit_id");
          final int _cursorIndexOfPackageNames = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "package_names");
          final int _cursorIndexOfCategories = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfLimitDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "limit_duration");
          final int _cursorIndexOfLimitType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "limit_type");
          final int _cursorIndexOfLimitDuration0 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "limit_duration_0");
          final int _cursorIndexOfLimitDuration1 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "limit_duration_1");
          final int _cursorIndexOfLimitDuration2 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "limit_duration_2");
          final int _cursorIndexOfLimitDuration3 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "limit_duration_3");
          final int _cursorIndexOfLimitDuration4 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "limit_duration_4");
          final int _cursorIndexOfLimitDuration5 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "limit_duration_5");
          final int _cursorIndexOfLimitDuration6 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "limit_duration_6");
          // Rows are built in cursor order, and the query has no ORDER BY.
          final List<AppLimit> _result = new ArrayList<AppLimit>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AppLimit _item;
            final String _tmpLimitId;
            _tmpLimitId = _cursor.getString(_cursorIndexOfLimitId);
            final String _tmpPackageNames;
            _tmpPackageNames = _cursor.getString(_cursorIndexOfPackageNames);
            final String _tmpCategories;
            _tmpCategories = _cursor.getString(_cursorIndexOfCategories);
            final int _tmpLimitDuration;
            _tmpLimitDuration = _cursor.getInt(_cursorIndexOfLimitDuration);
            final int _tmpLimitType;
            _tmpLimitType = _cursor.getInt(_cursorIndexOfLimitType);
            final int _tmpLimitDuration0;
            _tmpLimitDuration0 = _cursor.getInt(_cursorIndexOfLimitDuration0);
            final int _tmpLimitDuration1;
            _tmpLimitDuration1 = _cursor.getInt(_cursorIndexOfLimitDuration1);
            final int _tmpLimitDuration2;
            _tmpLimitDuration2 = _cursor.getInt(_cursorIndexOfLimitDuration2);
            final int _tmpLimitDuration3;
            _tmpLimitDuration3 = _cursor.getInt(_cursorIndexOfLimitDuration3);
            final int _tmpLimitDuration4;
            _tmpLimitDuration4 = _cursor.getInt(_cursorIndexOfLimitDuration4);
            final int _tmpLimitDuration5;
            _tmpLimitDuration5 = _cursor.getInt(_cursorIndexOfLimitDuration5);
            final int _tmpLimitDuration6;
            _tmpLimitDuration6 = _cursor.getInt(_cursorIndexOfLimitDuration6);
            _item = new AppLimit(_tmpLimitId,_tmpPackageNames,_tmpCategories,_tmpLimitDuration,_tmpLimitType,_tmpLimitDuration0,_tmpLimitDuration1,_tmpLimitDuration2,_tmpLimitDuration3,_tmpLimitDuration4,_tmpLimitDuration5,_tmpLimitDuration6);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item.setDescription(_tmpDescription);
            _result.add(_item);
          }
          // An empty table yields an empty list.
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
  
  @Override
  public Object update(final AppLimit limit, Continuation<? super Unit> continuation) {
    return androidx.room.CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        database.beginTransaction();
        try {
          // Updates the row whose limit_id matches. If no row matches, zero rows change and no
          // error is raised.
          __updateAdapterOfAppLimit.handle(limit);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public LiveData<List<AppLimit>> observeAll() {
    // Unlike getAll, this statement is reused every time the LiveData recomputes. For that reason
    // the finally block below closes only the cursor and leaves the statement open.
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM app_limit", 0);
    // Watches app_limit without a transaction. Any committed insert, update or delete through this
    // DAO invalidates the table and triggers a fresh call of the callable while the LiveData is
    // observed.
    return database.getInvalidationTracker().createLiveData(new String[]{"app_limit"}, false, new Callable<List<AppLimit>>() {
      @Override
      public List<AppLimit> call() {
        final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfDescription = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfLimitId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "limit_id");
          final int _cursorIndexOfPackageNames = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "package_names");
          final int _cursorIndexOfCategories = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfLimitDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "limit_duration");
          final int _cursorIndexOfLimitType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "limit_type");
          final int _cursorIndexOfLimitDuration0 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "limit_duration_0");
          final int _cursorIndexOfLimitDuration1 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "limit_duration_1");
          final int _cursorIndexOfLimitDuration2 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "limit_duration_2");
          final int _cursorIndexOfLimitDuration3 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "limit_duration_3");
          final int _cursorIndexOfLimitDuration4 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "limit_duration_4");
          final int _cursorIndexOfLimitDuration5 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "limit_duration_5");
          final int _cursorIndexOfLimitDuration6 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "limit_duration_6");
          // Each recomputation builds a new list, so observers receive a fresh list object on
          // every change.
          final List<AppLimit> _result = new ArrayList<AppLimit>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AppLimit _item;
            final String _tmpLimitId;
            _tmpLimitId = _cursor.getString(_cursorIndexOfLimitId);
            final String _tmpPackageNames;
            _tmpPackageNames = _cursor.getString(_cursorIndexOfPackageNames);
            final String _tmpCategories;
            _tmpCategories = _cursor.getString(_cursorIndexOfCategories);
            final int _tmpLimitDuration;
            _tmpLimitDuration = _cursor.getInt(_cursorIndexOfLimitDuration);
            final int _tmpLimitType;
            _tmpLimitType = _cursor.getInt(_cursorIndexOfLimitType);
            final int _tmpLimitDuration0;
            _tmpLimitDuration0 = _cursor.getInt(_cursorIndexOfLimitDuration0);
            final int _tmpLimitDuration1;
            _tmpLimitDuration1 = _cursor.getInt(_cursorIndexOfLimitDuration1);
            final int _tmpLimitDuration2;
            _tmpLimitDuration2 = _cursor.getInt(_cursorIndexOfLimitDuration2);
            final int _tmpLimitDuration3;
            _tmpLimitDuration3 = _cursor.getInt(_cursorIndexOfLimitDuration3);
            final int _tmpLimitDuration4;
            _tmpLimitDuration4 = _cursor.getInt(_cursorIndexOfLimitDuration4);
            final int _tmpLimitDuration5;
            _tmpLimitDuration5 = _cursor.getInt(_cursorIndexOfLimitDuration5);
            final int _tmpLimitDuration6;
            _tmpLimitDuration6 = _cursor.getInt(_cursorIndexOfLimitDuration6);
            _item = new AppLimit(_tmpLimitId,_tmpPackageNames,_tmpCategories,_tmpLimitDuration,_tmpLimitType,_tmpLimitDuration0,_tmpLimitDuration1,_tmpLimitDuration2,_tmpLimitDuration3,_tmpLimitDuration4,_tmpLimitDuration5,_tmpLimitDuration6);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item.setDescription(_tmpDescription);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here, because the statement must stay usable for the next
          // recomputation.
          _cursor.close();
        }
      }

      // The query is released when the LiveData's callable is collected
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}

package master.app.screentime.database;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.a;
import androidx.room.d_2;
import androidx.room.e_2;
import androidx.room.l;
import androidx.room.o;
import androidx.room.s;
import androidx.room.w.b;
import androidx.room.w.c_2;

import c.m.a.f_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class AppFreeDaoImpl implements AppFreeDao {
  private final l database;

  private final e_2<AppFree> insertAdapter;

  private final d_2<AppFree> deleteAdapter;

  private final d_2<AppFree> updateAdapter;

  public AppFreeDaoImpl(l database) {
    this.database = database;
    this.insertAdapter = new e_2<AppFree>(database) {
      @Override
      public String d() {
        return "INSERT OR ABORT INTO `app_free` (`package_name`,`free_time`,`free_time_start_timestamp`) VALUES (?,?,?)";
      }

      @Override
      public void g(f_2 stmt, AppFree value) {
        if (value.getPackageName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPackageName());
        }
        stmt.bindLong(2, value.getFreeTime());
        stmt.bindLong(3, value.getFreeTimeStartTimestamp());
      }
    };
    this.deleteAdapter = new d_2<AppFree>(database) {
      @Override
      public String d() {
        return "DELETE FROM `app_free` WHERE `package_name` = ?";
      }

      @Override
      public void g(f_2 stmt, AppFree value) {
        if (value.getPackageName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPackageName());
        }
      }
    };
    this.updateAdapter = new d_2<AppFree>(database) {
      @Override
      public String d() {
        return "UPDATE OR ABORT `app_free` SET `package_name` = ?,`free_time` = ?,`free_time_start_timestamp` = ? WHERE `package_name` = ?";
      }

      @Override
      public void g(f_2 stmt, AppFree value) {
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
    new s(database) {
      @Override
      public String d() {
        final String _query = "DELETE FROM app_free";
        return _query;
      }
    };
  }

  @Override
  public Object insertAll(final AppFree[] entities, g.v.d_2<? super g.s> cont) {
    return a.a(database, true, new Callable<g.s>() {
      @Override
      public g.s call() {
        database.c();
        try {
          deleteAdapter.i(entities);
          database.v();
          return g.s.a;
        } finally {
          database.g();
        }
      }
    }, cont);
  }

  @Override
  public void delete(AppFree... appFree) {
    database.b();
    database.c();
    try {
      updateAdapter.i(appFree);
      database.v();
    } finally {
      database.g();
    }
  }

  @Override
  public AppFree getByPackageName(String packageName) {
    final String _sql = "SELECT * FROM app_free WHERE package_name=? LIMIT 1";
    final o _statement = o.c(_sql, 1);
    int _argIndex = 1;
    if (packageName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, packageName);
    }
    database.b();
    final Cursor _cursor = c_2.b(database, _statement, false, null);
    try {
      final int _cursorIndexOfPackageName = b.b(_cursor, "package_name");
      final int _cursorIndexOfFreeTime = b.b(_cursor, "free_time");
      final int _cursorIndexOfFreeTimeStartTimestamp = b.b(_cursor, "free_time_start_timestamp");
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
      _statement.f();
    }
  }

  @Override
  public void update(AppFree... appFree) {
    database.b();
    database.c();
    try {
      insertAdapter.i(appFree);
      database.v();
    } finally {
      database.g();
    }
  }

  @Override
  public LiveData<List<AppFree>> observeAll() {
    final String _sql = "SELECT * FROM app_free";
    final o _statement = o.c(_sql, 0);
    return database.j().d(new String[]{"app_free"}, false, new Callable<List<AppFree>>() {
      @Override
      public List<AppFree> call() {
        final Cursor _cursor = c_2.b(database, _statement, false, null);
        try {
          final int _cursorIndexOfPackageName = b.b(_cursor, "package_name");
          final int _cursorIndexOfFreeTime = b.b(_cursor, "free_time");
          final int _cursorIndexOfFreeTimeStartTimestamp = b.b(_cursor, "free_time_start_timestamp");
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
        _statement.f();
      }
    });
  }
}

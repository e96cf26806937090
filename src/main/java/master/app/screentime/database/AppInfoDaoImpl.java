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

public final class AppInfoDaoImpl implements AppInfoDao {
  private final l database;

  private final e_2<AppInfo> insertAdapter;

  private final d_2<AppInfo> updateAdapter;

  private final s deleteAllStatement;

  public AppInfoDaoImpl(l database) {
    this.database = database;
    this.insertAdapter = new e_2<AppInfo>(database) {
      @Override
      public String d() {
        return "INSERT OR ABORT INTO `app_info` (`package_name`,`developer`,`category`,`age_rating`,`status`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void g(f_2 stmt, AppInfo value) {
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
    new d_2<AppInfo>(database) {
      @Override
      public String d() {
        return "DELETE FROM `app_info` WHERE `package_name` = ?";
      }

      @Override
      public void g(f_2 stmt, AppInfo value) {
        if (value.getPackageName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPackageName());
        }
      }
    };
    this.updateAdapter = new d_2<AppInfo>(database) {
      @Override
      public String d() {
        return "UPDATE OR ABORT `app_info` SET `package_name` = ?,`developer` = ?,`category` = ?,`age_rating` = ?,`status` = ? WHERE `package_name` = ?";
      }

      @Override
      public void g(f_2 stmt, AppInfo value) {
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
    this.deleteAllStatement = new s(database) {
      @Override
      public String d() {
        final String _query = "DELETE FROM app_info";
        return _query;
      }
    };
  }

  @Override
  public List<String> getAllPackageNames() {
    final String _sql = "SELECT package_name from app_info";
    final o _statement = o.c(_sql, 0);
    database.b();
    final Cursor _cursor = c_2.b(database, _statement, false, null);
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
      _statement.f();
    }
  }

  @Override
  public void deleteAll() {
    database.b();
    final f_2 _stmt = deleteAllStatement.a();
    database.c();
    try {
      _stmt.executeUpdateDelete();
      database.v();
    } finally {
      database.g();
      deleteAllStatement.f(_stmt);
    }
  }

  @Override
  public Object getDisplayInfo(final String packageName, g.v.d_2<? super AppInfoResult> cont) {
    final String _sql = "SELECT category_display_label.display_name as categoryDisplayName,app_info.age_rating as ageRating,app_info.developer as developer FROM app_info LEFT JOIN category_display_label ON app_info.category=category_display_label.category WHERE app_info.package_name=? LIMIT 1";
    final o _statement = o.c(_sql, 1);
    int _argIndex = 1;
    if (packageName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, packageName);
    }
    return  a.a(database, false, new Callable<AppInfoResult>() {
      @Override
      public AppInfoResult call() {
        final Cursor _cursor = c_2.b(database, _statement, false, null);
        try {
          final int _cursorIndexOfCategoryDisplayName = b.b(_cursor, "categoryDisplayName");
          final int _cursorIndexOfAgeRating = b.b(_cursor, "ageRating");
          final int _cursorIndexOfDeveloper = b.b(_cursor, "developer");
          final AppInfoResult _result;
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
          _statement.f();
        }
      }
    }, cont);
  }

  @Override
  public Object getAll(g.v.d_2<? super List<AppInfo>> cont) {
    final String _sql = "SELECT * from app_info";
    final o _statement = o.c(_sql, 0);
    return  a.a(database, false, new Callable<List<AppInfo>>() {
      @Override
      public List<AppInfo> call() {
        final Cursor _cursor = c_2.b(database, _statement, false, null);
        try {
          final int _cursorIndexOfPackageName = b.b(_cursor, "package_name");
          final int _cursorIndexOfDeveloper = b.b(_cursor, "developer");
          final int _cursorIndexOfCategory = b.b(_cursor, "category");
          final int _cursorIndexOfAgeRating = b.b(_cursor, "age_rating");
          final int _cursorIndexOfStatus = b.b(_cursor, "status");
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
          _statement.f();
        }
      }
    }, cont);
  }

  @Override
  public void insert(AppInfo... appInfo) {
    database.b();
    database.c();
    try {
      insertAdapter.i(appInfo);
      database.v();
    } finally {
      database.g();
    }
  }

  @Override
  public Object update(final AppInfo appInfo, g.v.d_2<? super g.s> cont) {
    return  a.a(database, true, new Callable<g.s>() {
      @Override
      public g.s call() {
        database.c();
        try {
           updateAdapter.h(appInfo);
           database.v();
          return g.s.a;
        } finally {
          database.g();
        }
      }
    }, cont);
  }

  @Override
  public LiveData<List<AppInfo>> observeAll() {
    final String _sql = "SELECT * from app_info";
    final o _statement = o.c(_sql, 0);
    return database.j().d(new String[]{"app_info"}, false, new Callable<List<AppInfo>>() {
      @Override
      public List<AppInfo> call() {
        final Cursor _cursor = c_2.b(database, _statement, false, null);
        try {
          final int _cursorIndexOfPackageName = b.b(_cursor, "package_name");
          final int _cursorIndexOfDeveloper = b.b(_cursor, "developer");
          final int _cursorIndexOfCategory = b.b(_cursor, "category");
          final int _cursorIndexOfAgeRating = b.b(_cursor, "age_rating");
          final int _cursorIndexOfStatus = b.b(_cursor, "status");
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
        _statement.f();
      }
    });
  }

  @Override
  public Object getPackagesByCategory(final String category,
      g.v.d_2<? super List<PackageInfoResult>> cont) {
    final String _sql = "SELECT app_info.package_name as packageName,category_display_label.display_name as categoryDisplayName FROM app_info LEFT JOIN category_display_label ON app_info.category=category_display_label.category WHERE app_info.category=?";
    final o _statement = o.c(_sql, 1);
    int _argIndex = 1;
    if (category == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category);
    }
    return  a.a(database, false, new Callable<List<PackageInfoResult>>() {
      @Override
      public List<PackageInfoResult> call() {
        final Cursor _cursor = c_2.b(database, _statement, false, null);
        try {
          final int _cursorIndexOfPackageName = b.b(_cursor, "packageName");
          final int _cursorIndexOfCategoryDisplayName = b.b(_cursor, "categoryDisplayName");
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
          _statement.f();
        }
      }
    }, cont);
  }

  @Override
  public Object getByPackage(final String packageName, g.v.d_2<? super AppInfo> cont) {
    final String _sql = "SELECT * FROM app_info WHERE package_name=? LIMIT 1";
    final o _statement = o.c(_sql, 1);
    int _argIndex = 1;
    if (packageName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, packageName);
    }
    return  a.a(database, false, new Callable<AppInfo>() {
      @Override
      public AppInfo call() {
        final Cursor _cursor = c_2.b(database, _statement, false, null);
        try {
          final int _cursorIndexOfPackageName = b.b(_cursor, "package_name");
          final int _cursorIndexOfDeveloper = b.b(_cursor, "developer");
          final int _cursorIndexOfCategory = b.b(_cursor, "category");
          final int _cursorIndexOfAgeRating = b.b(_cursor, "age_rating");
          final int _cursorIndexOfStatus = b.b(_cursor, "status");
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
          _statement.f();
        }
      }
    }, cont);
  }
}

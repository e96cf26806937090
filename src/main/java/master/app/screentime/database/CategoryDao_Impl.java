/*
 * Implements the category DAO for the `category_display_label` table through Room. The constructor
 * builds three reusable statement adapters for insert, delete and update, and each one binds a
 * label's fields to the positional `?` parameters of its SQL. The write methods run those adapters
 * inside a database transaction. The read methods acquire a pooled query, map each cursor row to a
 * `CategoryDisplayLabel` by column name, and release both the cursor and the query in `finally`.
 * `getAll` blocks the caller, while `getAllSuspend` and `findByCategory` hand the same mapping to
 * `CoroutinesRoom.execute` with the caller's continuation.
 */
package master.app.screentime.database;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class CategoryDao_Impl implements CategoryDao {
    private final androidx.room.RoomDatabase __db;
    /**
     * Adapters are built once against the database and reused on every call; Room compiles each
     * adapter's SQL from `createQuery`.
     */
    private final androidx.room.EntityInsertionAdapter<CategoryDisplayLabel> __insertionAdapterOfCategoryDisplayLabel;
    private final androidx.room.EntityDeletionOrUpdateAdapter<CategoryDisplayLabel> __deletionAdapterOfCategoryDisplayLabel;
    private final androidx.room.EntityDeletionOrUpdateAdapter<CategoryDisplayLabel> __updateAdapterOfCategoryDisplayLabel;

    public CategoryDao_Impl(androidx.room.RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfCategoryDisplayLabel = new androidx.room.EntityInsertionAdapter<CategoryDisplayLabel>(database) {
            @Override
            public String createQuery() {
                // With OR ABORT, a label whose `category` already exists as the primary key fails
                // with a constraint error, so `insert` never overwrites a row.
                return "INSERT OR ABORT INTO `category_display_label` (`category`,`mapping_category`,`display_name`) VALUES (?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, CategoryDisplayLabel entity) {
                // A null value binds SQL NULL; `category` is declared NOT NULL, so such a row
                // would be rejected by the table.
                if (entity.getCategory() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getCategory());
                }
                if (entity.getMappingCategory() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getMappingCategory());
                }
                if (entity.getDisplayName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getDisplayName());
                }
            }
        };
        this.__deletionAdapterOfCategoryDisplayLabel = new androidx.room.EntityDeletionOrUpdateAdapter<CategoryDisplayLabel>(database) {
            @Override
            public String createQuery() {
                // Rows are matched on `category` alone, so the mapping and display name of the
                // passed label play no part in the delete.
                return "DELETE FROM `category_display_label` WHERE `category` = ?";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, CategoryDisplayLabel entity) {
                if (entity.getCategory() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getCategory());
                }
            }
        };
        this.__updateAdapterOfCategoryDisplayLabel = new androidx.room.EntityDeletionOrUpdateAdapter<CategoryDisplayLabel>(database) {
            @Override
            public String createQuery() {
                // The WHERE key is the label's own category, so an update cannot change a row's
                // key; it only rewrites that row's mapping and display name, and a label with no
                // matching row changes nothing.
                return "UPDATE OR ABORT `category_display_label` SET `category` = ?,`mapping_category` = ?,`display_name` = ? WHERE `category` = ?";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, CategoryDisplayLabel entity) {
                if (entity.getCategory() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getCategory());
                }
                if (entity.getMappingCategory() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getMappingCategory());
                }
                if (entity.getDisplayName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getDisplayName());
                }
                // Parameter 4 repeats the category from parameter 1 to fill the WHERE clause.
                if (entity.getCategory() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getCategory());
                }
            }
        };
        new androidx.room.SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM category_display_label";
            }
        };
    }

    @Override
    public void insert(CategoryDisplayLabel... categories) {
        // Room rejects this blocking call when the current thread is inside a suspending
        // transaction.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        // `setTransactionSuccessful` is reached only if every insert succeeds; otherwise
        // `endTransaction` rolls back the whole batch, so a duplicate in one label also drops the
        // earlier labels from the same call.
        try {
            this.__insertionAdapterOfCategoryDisplayLabel.insert(categories);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }


    @Override
    public List<CategoryDisplayLabel> getAll() {
        // The query takes 0 arguments; it is taken from Room's pool and must be released, which
        // the `finally` below does.
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM category_display_label", 0);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(this.__db, _statement, false, null);
        try {
            // Indices are looked up by name, so the column order of `SELECT *` does not matter,
            // and a missing column throws.
            final int _cursorIndexOfCategory = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            final int _cursorIndexOfMappingCategory = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "mapping_category");
            final int _cursorIndexOfDisplayName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
            // The list is presized to the row count; an empty table yields an empty list, never
            // null.
            final List<CategoryDisplayLabel> _result = new ArrayList<CategoryDisplayLabel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CategoryDisplayLabel _item;
                final String _tmpCategory;
                _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                final String _tmpMappingCategory;
                _tmpMappingCategory = _cursor.getString(_cursorIndexOfMappingCategory);
                final String _tmpDisplayName;
                _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                _item = new CategoryDisplayLabel(_tmpCategory,_tmpMappingCategory,_tmpDisplayName);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }


    @Override
    public Object getAllSuspend(kotlin.coroutines.Continuation<? super List<CategoryDisplayLabel>> continuation) {
        // The query is acquired on the calling thread and released inside the callable after the
        // read finishes.
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM category_display_label", 0);
        // `false` runs the read outside a transaction; Room runs the callable off the caller's
        // thread and resumes the continuation with the list.
        return androidx.room.CoroutinesRoom.execute(this.__db, false, new Callable<List<CategoryDisplayLabel>>() {
            @Override
            public List<CategoryDisplayLabel> call() {
                final Cursor _cursor = androidx.room.util.DBUtil.query(CategoryDao_Impl.this.__db, _statement, false, null);
                try {
                    final int _cursorIndexOfCategory = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "category");
                    final int _cursorIndexOfMappingCategory = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "mapping_category");
                    final int _cursorIndexOfDisplayName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
                    final List<CategoryDisplayLabel> _result = new ArrayList<CategoryDisplayLabel>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final CategoryDisplayLabel _item;
                        final String _tmpCategory;
                        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                        final String _tmpMappingCategory;
                        _tmpMappingCategory = _cursor.getString(_cursorIndexOfMappingCategory);
                        final String _tmpDisplayName;
                        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                        _item = new CategoryDisplayLabel(_tmpCategory,_tmpMappingCategory,_tmpDisplayName);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public void update(CategoryDisplayLabel... categories) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // `handleMultiple` executes the update once per label inside the single transaction;
            // the count of changed rows is discarded.
            this.__updateAdapterOfCategoryDisplayLabel.handleMultiple(categories);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public Object findByCategory(String category, kotlin.coroutines.Continuation<? super CategoryDisplayLabel> continuation) {
        // One argument slot for the category key; the argument is bound here, before the callable
        // runs.
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM category_display_label WHERE category=?", 1);
        if (category == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, category);
        }
        return androidx.room.CoroutinesRoom.execute(this.__db, false, new Callable<CategoryDisplayLabel>() {
            @Override
            public CategoryDisplayLabel call() {
                // This stays null when no row matches, so the continuation receives null for an
                // unknown category.
                CategoryDisplayLabel _result = null;
                final Cursor _cursor = androidx.room.util.DBUtil.query(CategoryDao_Impl.this.__db, _statement, false, null);
                try {
                    final int _cursorIndexOfCategory = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "category");
                    final int _cursorIndexOfMappingCategory = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "mapping_category");
                    final int _cursorIndexOfDisplayName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
                    // `category` is the primary key, so at most one row matches, and only the
                    // first row is read.
                    if (_cursor.moveToFirst()) {
                        final String _tmpCategory;
                        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                        final String _tmpMappingCategory;
                        _tmpMappingCategory = _cursor.getString(_cursorIndexOfMappingCategory);
                        final String _tmpDisplayName;
                        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                        _result = new CategoryDisplayLabel(_tmpCategory,_tmpMappingCategory,_tmpDisplayName);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public void delete(CategoryDisplayLabel... categories) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Each label issues its own DELETE by category in the shared transaction; a label with
            // no matching row deletes nothing and does not fail.
            this.__deletionAdapterOfCategoryDisplayLabel.handleMultiple(categories);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}

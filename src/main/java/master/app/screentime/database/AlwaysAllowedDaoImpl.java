/*
 * Implements the always-allowed DAO on one shared Room database. Inserts run as suspending
 * transactions through CoroutinesRoom. getAll and observeAll run the same full-table query and map
 * each row to an AlwaysAllowed. observeAll hands that query to the invalidation tracker, so
 * observers get a fresh list whenever always_allowed changes. deleteAll blocks the calling thread
 * on a reusable prepared DELETE.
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

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class AlwaysAllowedDaoImpl implements AlwaysAllowedDao {
    private final RoomDatabase database;
    /**
     * Holds one compiled INSERT OR ABORT statement, reused for every entity. package_name is the
     * table's primary key, so inserting a name that is already stored aborts that statement with
     * an exception.
     */
    private final EntityInsertionAdapter<AlwaysAllowed> insertionAdapter;
    /**
     * A single compiled statement shared across calls; every acquire must be paired with a
     * release, or later calls cannot reuse it.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    public AlwaysAllowedDaoImpl(final RoomDatabase __db) {
        this.database = __db;
        this.insertionAdapter = new EntityInsertionAdapter<AlwaysAllowed>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `always_allowed` (`package_name`) VALUES (?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, AlwaysAllowed entity) {
                // The column is declared NOT NULL, so binding NULL here makes SQLite reject the
                // row rather than store it.
                if (entity.getPackageName() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getPackageName());
                }
            }
        };
        new EntityDeletionOrUpdateAdapter<AlwaysAllowed>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `always_allowed` WHERE `package_name` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, AlwaysAllowed entity) {
                if (entity.getPackageName() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getPackageName());
                }
            }
        };
        new EntityDeletionOrUpdateAdapter<AlwaysAllowed>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `always_allowed` SET `package_name` = ? WHERE `package_name` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, AlwaysAllowed entity) {
                if (entity.getPackageName() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getPackageName());
                }

                if (entity.getPackageName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getPackageName());
                }
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM always_allowed";
            }
        };
    }

    @Override
    public void deleteAll() {
        // Room throws if this blocking call runs on the main thread, unless the database was built
        // to allow main-thread queries.
        this.database.assertNotMainThread();
        SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
        this.database.beginTransaction();

        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            // The transaction ends first, rolling back if setTransactionSuccessful was not
            // reached. Only then is the statement released for the next caller.
            this.database.endTransaction();
            this.deleteAllStatement.release(_stmt);
        }

    }

    @Override
    public Object insert(final AlwaysAllowed[] allowed, Continuation<? super Unit> continuation) {
        // The true flag makes Room run the callable on its transaction executor and suspend the
        // caller until it finishes; the Unit result is delivered through the continuation.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            public Unit call() {
                AlwaysAllowedDaoImpl.this.database.beginTransaction();

                try {
                    // The whole array goes in one transaction: if the third of five names is a
                    // duplicate, the exception skips setTransactionSuccessful and the first two
                    // are rolled back too. An empty array commits nothing.
                    AlwaysAllowedDaoImpl.this.insertionAdapter.insert(allowed);
                    AlwaysAllowedDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    AlwaysAllowedDaoImpl.this.database.endTransaction();
                }

            }
        }, continuation);
    }

    @Override
    public LiveData<List<AlwaysAllowed>> observeAll() {
        // This query object is reused every time the LiveData reruns call(), so it must not be
        // released inside call().
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM always_allowed", 0);
        // Registering "always_allowed" makes the tracker rerun call() after each write to that
        // table. The false flag runs the query outside a transaction.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"always_allowed"}, false, new Callable<List<AlwaysAllowed>>() {
            public List<AlwaysAllowed> call() {
                Cursor cursor = DBUtil.query(AlwaysAllowedDaoImpl.this.database, statement, false, null);

                List<AlwaysAllowed> vals;
                try {
                    int col = CursorUtil.getColumnIndexOrThrow(cursor, "package_name");

                    // The list is sized from the row count, so an empty table yields an empty
                    // list, never null.
                    vals = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String packageName = cursor.getString(col);
                        vals.add(new AlwaysAllowed(packageName));
                    }
                } finally {
                    cursor.close();
                }

                return vals;
            }

            // The shared query is released only when the callable itself is garbage-collected,
            // after the LiveData no longer holds it.
            protected void finalize() {
                statement.release();
            }
        });
    }



    @Override
    public Object getAll(Continuation<? super List<AlwaysAllowed>> continuation) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM always_allowed", 0);
        // The false flag runs the read without a transaction. The query runs only once, so it can
        // be released in the finally block below.
        return CoroutinesRoom.execute(this.database, false, new Callable<List<AlwaysAllowed>>() {
            public List<AlwaysAllowed> call() {
                Cursor cursor = DBUtil.query(AlwaysAllowedDaoImpl.this.database, statement, false, null);

                List<AlwaysAllowed> vals;
                try {
                    int col = CursorUtil.getColumnIndexOrThrow(cursor, "package_name");

                    vals = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String packageName = cursor.getString(col);
                        vals.add(new AlwaysAllowed(packageName));
                    }
                } finally {
                    cursor.close();
                    statement.release();
                }

                return vals;
            }
        }, continuation);
    }
}

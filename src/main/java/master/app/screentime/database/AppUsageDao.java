/*
 * Declares data access for AppLimit records. It offers suspending insert, update, delete, full
 * reads and reads filtered by limit type, plus observeAll returning all records as LiveData.
 */
package master.app.screentime.database;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface AppUsageDao {
    Object insert(AppLimit appLimit, kotlin.coroutines.Continuation<? super kotlin.Unit> cont);

    Object getByLimitType(int limitType, kotlin.coroutines.Continuation<? super List<AppLimit>> cont);

    Object update(AppLimit appLimit, kotlin.coroutines.Continuation<? super kotlin.Unit> cont);

    Object getAll(kotlin.coroutines.Continuation<? super List<AppLimit>> cont);

    Object delete(AppLimit appLimit, kotlin.coroutines.Continuation<? super kotlin.Unit> cont);

    LiveData<List<AppLimit>> observeAll();
}

package master.app.screentime.database;

import androidx.lifecycle.LiveData;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * The Data Access Object for the {@link AppFree} class.
 */
public interface AppFreeDao {

    /**
     * Get package free time.
     */
    AppFree getByPackageName(String packageName);


    /**
     * Only insertAll suspends; delete and update take no Continuation and return void.
     */
    Object insertAll(AppFree[] appFree, Continuation<? super Unit> continuation);

    void delete(AppFree... appFree);

    void update(AppFree... appFree);

    LiveData<List<AppFree>> observeAll();
}

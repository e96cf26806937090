package master.app.screentime.database;

import androidx.lifecycle.LiveData;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * The Data Access Object for the {@link AlwaysAllowed} class.
 */
public interface AlwaysAllowedDao {

    /**
     * Get all allowed apps from database.
     */
    Object getAll(Continuation<? super List<AlwaysAllowed>> continuation);

    /**
     * Get observable data livedata. Any changes on allowed apps data will be
     * send to listener.
     */
    LiveData<List<AlwaysAllowed>> observeAll();


    /**
     * Insert an app representation into the database.
     * If already present, the insert is aborted.
     */
    Object insert(AlwaysAllowed[] allowed, Continuation<? super Unit> continuation);

    /**
     * Delete all allowed apps entries.
     */
    void deleteAll();
}

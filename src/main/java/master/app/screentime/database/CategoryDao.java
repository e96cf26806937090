package master.app.screentime.database;

import java.util.List;

/* The Database Access Objects.
 * This class defines the methods used to access data from the Room database.
 * */
public interface CategoryDao {
    void insert(CategoryDisplayLabel... labels);

    /**
     * Object plus a Continuation is how a Kotlin suspend function looks from Java; the return is
     * either the result or a suspension marker.
     */
    Object findByCategory(String category, kotlin.coroutines.Continuation<? super CategoryDisplayLabel> continuation);

    List<CategoryDisplayLabel> getAll();

    void update(CategoryDisplayLabel... labels);

    Object getAllSuspend(kotlin.coroutines.Continuation<? super List<CategoryDisplayLabel>> continuation);

    void delete(CategoryDisplayLabel... labels);
}

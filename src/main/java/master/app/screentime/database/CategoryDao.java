package master.app.screentime.database;

import java.util.List;

/* The Database Access Objects.
 * This class defines the methods used to access data from the Room database.
 * */
public interface CategoryDao {
    void insert(CategoryDisplayLabel... labels);

    Object findByCategory(String category, g.v.d_2<? super CategoryDisplayLabel> continuation);

    List<CategoryDisplayLabel> getAll();

    void update(CategoryDisplayLabel... labels);

    Object getAllSuspend(g.v.d_2<? super List<CategoryDisplayLabel>> continuation);

    void delete(CategoryDisplayLabel... labels);
}

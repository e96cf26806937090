package master.app.screentime.database;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface AppUsageDao {
    Object insert(AppLimit[] appLimit, g.v.d_2<? super g.s> cont);

    Object getByLimit(int limitId, g.v.d_2<? super List<AppLimit>> cont);

    Object update(AppLimit[] appLimit, g.v.d_2<? super g.s> cont);

    Object getAll(g.v.d_2<? super List<AppLimit>> cont);

    Object delete(AppLimit appLimit, g.v.d_2<? super g.s> cont);

    LiveData<List<AppLimit>> observeAll();
}

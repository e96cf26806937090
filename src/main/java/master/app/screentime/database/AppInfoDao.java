package master.app.screentime.database;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface AppInfoDao {
    void insert(AppInfo... appInfo);

    LiveData<List<AppInfo>> observeAll();

    Object getAll(g.v.d_2<? super List<AppInfo>> cont);

    Object getByPackage(String packageName, g.v.d_2<? super AppInfo> cont);

    Object update(AppInfo appInfo, g.v.d_2<? super g.s> cont);

    void deleteAll();

    List<String> getAllPackageNames();

    Object getDisplayInfo(String packageName, g.v.d_2<? super AppInfoResult> cont);

    Object getPackagesByCategory(String category, g.v.d_2<? super List<PackageInfoResult>> cont);
}

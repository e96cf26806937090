/*
 * Declares the data access on stored AppInfo rows and the joined display lookups. Methods taking a
 * Continuation are Kotlin suspend functions seen from Java. insert, deleteAll and
 * getAllPackageNames block the caller, and observeAll returns LiveData.
 */
package master.app.screentime.database;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface AppInfoDao {
    void insert(AppInfo... appInfo);

    LiveData<List<AppInfo>> observeAll();

    Object getAll(kotlin.coroutines.Continuation<? super List<AppInfo>> cont);

    Object getByPackage(String packageName, kotlin.coroutines.Continuation<? super AppInfo> cont);

    Object update(AppInfo appInfo, kotlin.coroutines.Continuation<? super kotlin.Unit> cont);

    void deleteAll();

    List<String> getAllPackageNames();

    Object getDisplayInfo(String packageName, kotlin.coroutines.Continuation<? super AppInfoResult> cont);

    Object getPackagesByCategory(String category, kotlin.coroutines.Continuation<? super List<PackageInfoResult>> cont);
}

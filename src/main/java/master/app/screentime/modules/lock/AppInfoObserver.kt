/*
 * Rebuilds LimitManager's category lookup, keyed by package, from each emitted list; for duplicate
 * packages the last entry's category wins.
 */
package master.app.screentime.modules.lock

import androidx.lifecycle.Observer
import master.app.screentime.database.AppInfo

internal object AppInfoObserver : Observer<List<AppInfo>> {
    override fun onChanged(appInfoList: List<AppInfo>) {
        LimitManager.appCategories.clear()
        appInfoList.forEach { LimitManager.appCategories[it.packageName] = it.category }
    }
}

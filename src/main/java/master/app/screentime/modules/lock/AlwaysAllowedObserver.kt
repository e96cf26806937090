package master.app.screentime.modules.lock

import androidx.lifecycle.Observer
import master.app.screentime.database.AlwaysAllowed

internal object PackageNameObserver : Observer<List<AlwaysAllowed>> {
    override fun onChanged(packageList: List<AlwaysAllowed>) {
        LimitManager.blockedApps.clear()
        LimitManager.blockedApps.addAll(packageList.map { it.packageName })
    }
}

/*
 * Mirrors each emitted list of always-allowed entries into LimitManager's package-name collection,
 * replacing its previous contents entirely.
 */
package master.app.screentime.modules.lock

import androidx.lifecycle.Observer
import master.app.screentime.database.AlwaysAllowed

internal object AlwaysAllowedObserver : Observer<List<AlwaysAllowed>> {
    override fun onChanged(packageList: List<AlwaysAllowed>) {
        LimitManager.alwaysAllowedApps.clear()
        LimitManager.alwaysAllowedApps.addAll(packageList.map { it.packageName })
    }
}

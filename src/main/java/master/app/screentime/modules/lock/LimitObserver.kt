/*
 * Reacts to each change in the stored limit list by forgetting the current app and all blocked
 * packages or categories, then rebuilding the cached limits.
 */
package master.app.screentime.modules.lock

import androidx.lifecycle.Observer
import app.utils.Logger
import master.app.screentime.database.AppLimit

internal object LimitObserver : Observer<List<AppLimit>> {
    override fun onChanged(appLimitList: List<AppLimit>) {
        Logger.debug("limit_manager", "limit data changed, re-initialize")
        LimitManager.currentApp = null
        LimitManager.overQuotaApps.clear()
        LimitManager.cacheLimits(appLimitList)
    }
}
